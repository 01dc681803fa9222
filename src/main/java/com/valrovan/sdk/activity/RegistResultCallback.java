/*
 * Passes registration task events to RegistActivity. start shows the dialog if it is not already
 * up, and fail and success hand the message to tasks on the UI thread. Those tasks fill the one
 * LoginCallbackInfo created here.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.common.LoginCallbackInfo;

class RegistResultCallback implements TaskCallback {

    final RegistActivity activity;

    LoginCallbackInfo info;

    RegistResultCallback(RegistActivity registActivity) {
        super();
        this.activity = registActivity;
        info = new LoginCallbackInfo();
    }

    @Override
    public void fail(String message) {
        activity.runOnUiThread(new RegistFailTask(this, message));

    }

    @Override
    public void start() {

        // The checks stop a repeated start from showing the dialog twice.
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }

    }

    @Override
    public void success(String message) {
        activity.runOnUiThread(new RegistSuccessTask(this, message));
    }
}
