/*
 * Passes login task events to LoginActivity. start shows the dialog directly, while fail and
 * success hand the message to tasks run on the UI thread. One LoginCallbackInfo is created per
 * callback, and those tasks fill it in.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.common.LoginCallbackInfo;

class LoginResultCallback implements TaskCallback {
    final LoginActivity activity;
    LoginCallbackInfo info;

    LoginResultCallback(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
        info = new LoginCallbackInfo();
    }

    @Override
    public void fail(final String message) {
        activity.runOnUiThread(new LoginFailTask(this, message));

    }

    @Override
    public void start() {
        // Shows the dialog directly with no checks, so start must run on the UI thread after
        // progressDialog is set.
        activity.progressDialog.show();

    }

    @Override
    public void success(String message) {
        activity.runOnUiThread(new LoginSuccessTask(this, message));
    }
}
