/*
 * Handles the password-login reply for SdkApi.loginWithPassword and reports through a
 * TaskCallback. A non-2xx code, an empty body or a parse error gives a fixed failure message, and
 * a non-zero errcode gives the server's msg. On errcode 0 the raw JSON goes to success, and then
 * the shared UserBean is saved through UserCacheManager.
 */
package com.valrovan.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LoginResultCallback implements Callback {
    final SdkApi sdkApi;
    final TaskCallback callback;
    final Context context;
    LoginResultCallback(SdkApi sdkApi, TaskCallback callback, Context context){
        this.sdkApi = sdkApi;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callback.fail("登陆失败");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(!response.isSuccessful()) {
            response.body().close();
            callback.fail("登陆失败");
            return;
        }
        String json = response.body().string();
        LogUtil.log(LogUtil.TAG, "登陆结果------->"+json);
        if(TextUtils.isEmpty(json)) {
            callback.fail("登陆失败");
            return;
        }
        try {
            LoginOrRegistBean resultBean=JsonUtil.getInstance().fromJson(LoginOrRegistBean.class, json);
            // Set before errcode is checked, so a rejected login also replaces the shared bean.
            LoginOrRegistBean.setInstance(resultBean);
            if(resultBean.errcode != 0){
                callback.fail(resultBean.msg);
            }else{
                // success fires before saveUser, so the account is not yet stored while the
                // listener runs.
                callback.success(json);
                UserCacheManager.getInstance(context).saveUser(UserBean.getInstance());
            }
        } catch (JsonException e) {
            e.printStackTrace();
            callback.fail("登陆失败");
        }
    }
}
