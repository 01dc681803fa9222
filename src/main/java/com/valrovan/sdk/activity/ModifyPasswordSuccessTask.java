/*
 * On the UI thread after a successful password change, hides the progress dialog, toasts the
 * server's message and then closes ModifyPasswordActivity.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.util.ToastUtil;

class ModifyPasswordSuccessTask implements Runnable {
    final ModifyPasswordCallback owner;
    final String message;

    ModifyPasswordSuccessTask(ModifyPasswordCallback modifyPasswordCallback,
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
        owner.activity.finish();
    }
}
