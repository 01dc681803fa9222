/*
 * Handles the server's reply to a password change started by SdkApi.changePassword through
 * RequestFactory.requestChangePassword. Every failure path reports through the TaskCallback's
 * fail. When the server accepts the change, the new password is written to the shared UserBean and
 * persisted before success is reported.
 */
package com.valrovan.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.bean.BaseBean;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ChangePasswordCallback implements Callback {
    final SdkApi sdkApi;
    final TaskCallback callback;
    /**
     * Plaintext new password as given to SdkApi.changePassword; it is stored locally only after
     * the server accepts the change.
     */
    final String newPassword;
    final Context context;
    ChangePasswordCallback(SdkApi sdkApi, TaskCallback callback, String newPassword, Context context){
        this.sdkApi = sdkApi;
        this.callback = callback;
        this.newPassword = newPassword;
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callback.fail("修改密码失败");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(!response.isSuccessful()) {
            // Closing the unread body releases the connection before returning.
            response.body().close();
            callback.fail("修改密码失败");
            return;
        }
        // string() reads the whole body and closes it.
        String result = response.body().string();
        LogUtil.log(LogUtil.TAG, "修改密码结果------->" + result);
        if(TextUtils.isEmpty(result)) {
            callback.fail("修改密码失败");
            return;
        }

        try {
            BaseBean bb = JsonUtil.getInstance().fromJson(BaseBean.class, result);
            if(bb.errcode != 0){
                callback.fail(bb.msg);
            }else{
                // Updated before success fires, so the listener already sees the new password in
                // both the shared bean and the stored account.
                UserBean.getInstance().setPassword(newPassword);
                UserCacheManager.getInstance(context).updateUser(UserBean.getInstance());
                callback.success(bb.msg);
                LogUtil.log(LogUtil.TAG, "新密码--------");
            }
        } catch (JsonException e) {
            e.printStackTrace();
            callback.fail("修改密码失败");
        }
    }
}
