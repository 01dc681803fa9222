/*
 * Connects a password-change task to ModifyPasswordActivity. start shows the activity's progress
 * dialog. fail and success pass the message to tasks run on the UI thread; both tasks toast it,
 * and the success task also closes the activity.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.callback.TaskCallback;

class ModifyPasswordCallback implements TaskCallback {
    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity modifyPasswordActivity) {
        super();
        this.activity = modifyPasswordActivity;
    }

    @Override
    public void fail(String message) {

        activity.runOnUiThread(new ModifyPasswordFailTask(this, message));
    }

    @Override
    public void start() {
        // The checks stop a repeated start from showing the dialog again while it is up.
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }

    }

    @Override
    public void success(String message) {
        activity.runOnUiThread(new ModifyPasswordSuccessTask(this, message));

    }
}
