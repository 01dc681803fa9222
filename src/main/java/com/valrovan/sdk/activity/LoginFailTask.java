/*
 * Runs on the UI thread after a failed login. It hides the progress dialog, toasts the message and
 * reports it to LoginActivity.callback.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.util.ToastUtil;

class LoginFailTask implements Runnable {
    
    final LoginResultCallback owner;
    final String message;

    LoginFailTask(LoginResultCallback loginResultCallback,final String message) {
        super();
        this.owner = loginResultCallback;
        this.message = message;
    }

    @Override
    public void run() {

        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        ToastUtil.show(owner.activity.getContext(), message);
        // State 1 marks failure here; accountId on the shared info is left as it was.
        owner.info.state = 1;
        owner.info.msg = message;
        LoginActivity.callback.callBack(owner.info);
    }
}
