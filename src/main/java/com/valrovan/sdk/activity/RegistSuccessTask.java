/*
 * Runs on the UI thread after a successful registration. It hides the dialog, parses the server
 * reply into the shared info and reports it through RegistActivity.callback. It then closes both
 * LoginActivity and RegistActivity through ActivityManager.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.util.ActivityManager;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;

class RegistSuccessTask implements Runnable {

    final RegistResultCallback owner;
    final String message;

    RegistSuccessTask(RegistResultCallback registResultCallback, String message) {
        super();
        this.owner = registResultCallback;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        try {
            LoginOrRegistBean retBean = JsonUtil.getInstance()
                    .fromJson(LoginOrRegistBean.class, message);
            // state takes the server's errcode, so a success call can still carry a non-zero
            // state.
            owner.info.state = retBean.errcode;
            owner.info.accountId = retBean.data.lnpay_uid;
            owner.info.msg = retBean.msg;
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // This fires even when parsing threw JsonException; info then keeps its earlier values.
        RegistActivity.callback.callBack(owner.info);

        // Login is closed along with registration, so neither screen is left open afterwards.
        ActivityManager.getInstance().finishActivity(LoginActivity.class);
        ActivityManager.getInstance().finishActivity(RegistActivity.class);

    }
}
