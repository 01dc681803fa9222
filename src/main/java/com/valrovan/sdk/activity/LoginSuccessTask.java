/*
 * Runs on the UI thread after a successful login. It hides the dialog, parses the server reply
 * into the shared info, reports it and closes LoginActivity.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;

class LoginSuccessTask implements Runnable {
    
    final LoginResultCallback owner;
    final String message;

    LoginSuccessTask(LoginResultCallback loginResultCallback,final String message) {
        this.owner = loginResultCallback;
        this.message = message;
    }

    @Override
    public void run()  {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }

        try {
            LoginOrRegistBean retBean = JsonUtil.getInstance()
                    .fromJson(LoginOrRegistBean.class, message);
            // state takes the server's errcode rather than a fixed value, so a success call can
            // still report a non-zero state.
            owner.info.state = retBean.errcode;
            owner.info.accountId = retBean.data.lnpay_uid;
            owner.info.msg = retBean.msg;
            
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // If parsing throws JsonException, the trace is printed and the callback still fires with
        // info as it stood before.
        LoginActivity.callback.callBack(owner.info);
        owner.activity.finish();
      
    }
}
