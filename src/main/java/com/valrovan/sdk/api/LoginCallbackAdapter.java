/*
 * Turns the reply to an account-id login into a LoginCallbackInfo for a LoginCallback, for
 * SdkApi.login. A single info object starts as a failure, with state 1 and a fixed message, and is
 * sent unchanged on every error path. Only the server's msg, or state 0 on errcode 0, overwrites
 * it. On success the shared UserBean is saved after the listener has been called.
 */
package com.valrovan.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.common.LoginCallback;
import com.valrovan.sdk.common.LoginCallbackInfo;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LoginCallbackAdapter implements Callback {
    final SdkApi sdkApi;
    final LoginCallback callback;
    final Context context;
    LoginCallbackAdapter(SdkApi sdkApi, LoginCallback logincallback, Context context){
        this.sdkApi = sdkApi;
        this.callback = logincallback;
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LoginCallbackInfo info = new LoginCallbackInfo();
        // Transport errors use state 1, the same failure state that onResponse starts from.
        info.state=1;
        info.msg="登陆失败";
        callback.callBack(info);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        LoginCallbackInfo info = new LoginCallbackInfo();
        info.state=1;
        info.msg="登陆失败";
        if(!response.isSuccessful()) {
            response.body().close();
            callback.callBack(info);
            return;
        }

        String resultStr = response.body().string();
        LogUtil.log(LogUtil.TAG, "登陆结果------->"+resultStr);
        if(TextUtils.isEmpty(resultStr)) {
            callback.callBack(info);
            return;
        }
        try {
            LoginOrRegistBean resultBean=JsonUtil.getInstance().fromJson(LoginOrRegistBean.class, resultStr);
            // Replaces the shared bean before errcode is checked, so even a rejected login
            // overwrites it.
            LoginOrRegistBean.setInstance(resultBean);
            if(resultBean.errcode != 0){
                info.msg = resultBean.msg;
                callback.callBack(info);
            }else{
                // errcode is 0 on this branch, so state becomes 0 to mark success.
                info.state = resultBean.errcode;
                info.msg = resultBean.msg;
                callback.callBack(info);

                // Runs after the callback returns, so the listener runs before the account is
                // stored.
                UserCacheManager.getInstance(context).saveUser(UserBean.getInstance());
            }
        } catch (JsonException e) {
            e.printStackTrace();
            callback.callBack(info);
        }
    }
}
