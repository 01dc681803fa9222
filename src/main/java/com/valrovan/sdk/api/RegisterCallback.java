/*
 * Handles the sign-up reply for SdkApi.signUp. A non-2xx code or empty body gives one fixed
 * message, a parse error gives a different one, and a non-zero errcode gives the server's msg. On
 * errcode 0 the raw JSON goes to success. A new UserBean is then built from the account and
 * password this callback was given and saved, rather than the shared UserBean.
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

class RegisterCallback implements Callback {
    final SdkApi sdkApi;
    final TaskCallback callback;
    final String account;
    /**
     * Password as passed to SdkApi.signUp; RequestFactory.requestSignUp encrypts its own copy, not
     * this one.
     */
    final String password;
    final Context context;

    RegisterCallback(SdkApi sdkApi, TaskCallback callback, String account,String password, Context context){
        this.sdkApi = sdkApi;
        this.callback = callback;
        this.account = account;
        this.password = password;
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callback.fail("请求出错!");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The try covers the whole body, but it turns only a JsonException into fail; an
        // IOException from reading the body still propagates out of onResponse.
        try {
            if (!response.isSuccessful()) {
                response.body().close();
                callback.fail("请求出错!");
                return;
            }
            String resultStr = response.body().string();
            LogUtil.log(LogUtil.TAG, "注册结果------->"+resultStr);
            if (TextUtils.isEmpty(resultStr)) {
                callback.fail("请求出错!");
                return;
            }

            LoginOrRegistBean resultBean = JsonUtil.getInstance().fromJson(
                    LoginOrRegistBean.class, resultStr);
            // Stored before the errcode check, so a failed sign-up also replaces the shared bean.
            LoginOrRegistBean.setInstance(resultBean);
            if (resultBean.errcode != 0) {
                callback.fail(resultBean.msg);
            } else{
                callback.success(resultStr);
                UserBean ub = new UserBean();
                ub.setUserAccount(account);
                ub.setPassword(password);
                UserCacheManager.getInstance(context).saveUser(ub);
            }
        }catch(JsonException e) {
            e.printStackTrace();
            callback.fail("出现异常！");
        }
    }
}
