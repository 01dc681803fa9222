/*
 * On the UI thread after a failed registration, hides the dialog and sets info state 1 with the
 * message. It then reports to RegistActivity.callback and toasts the message, while RegistActivity
 * stays open.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.util.ToastUtil;

class RegistFailTask implements Runnable {
    final RegistResultCallback owner;
    final String message;

    RegistFailTask(RegistResultCallback registResultCallback, String message) {
        super();
        this.owner = registResultCallback;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        owner.info.state = 1;
        owner.info.msg = message;
        RegistActivity.callback.callBack(owner.info);
        ToastUtil.show(owner.activity.getContext(), message);

    }
}
