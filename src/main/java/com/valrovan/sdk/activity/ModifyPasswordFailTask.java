/*
 * On the UI thread after a failed password change, hides the progress dialog if it is showing and
 * toasts the message. ModifyPasswordActivity stays open.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.util.ToastUtil;

class ModifyPasswordFailTask implements Runnable {
    final ModifyPasswordCallback owner;
    final String message;

    ModifyPasswordFailTask(ModifyPasswordCallback modifyPasswordCallback,
            String message) {
        super();
        this.owner = modifyPasswordCallback;
        this.message = message;
    }

    @Override
    public void run() {

        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        ToastUtil.show(owner.activity.getContext(), message);
    }
}
