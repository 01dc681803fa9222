/*
 * Turns the HTTP answer to a pay request into one StatusCallback report, on the OkHttp worker
 * thread that delivers it. A transport error, a non-2xx status, an empty body or JSON that cannot
 * be parsed all end in onFail with the same fixed message. A parsed ChargeBean with a non-zero
 * errcode ends in onFail with its own msg; errcode 0 ends in onSuccess with its data.
 */
package com.valrovan.sdk.api;

import android.text.TextUtils;

import com.valrovan.sdk.bean.ChargeBean;
import com.valrovan.sdk.callback.StatusCallback;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class PayCallback implements Callback {
    final SdkApi sdkApi;
    final StatusCallback callback;
    PayCallback(SdkApi sdkApi, StatusCallback callback){
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callback.onFail("充值失败！");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(!response.isSuccessful()) {
            // The body is never read on this path, so it is closed here to release the connection;
            // string() below reads and closes it on the other path.
            response.body().close();
            callback.onFail("充值失败！");
            return;
        }
        String resultStr = response.body().string();
        LogUtil.log(LogUtil.TAG, "支付订单信息---->" + resultStr);
        if(TextUtils.isEmpty(resultStr)) {
            callback.onFail("充值失败！");
            return;
        }
        try {
            ChargeBean cb=JsonUtil.getInstance().fromJson(ChargeBean.class, resultStr);
            if(cb.errcode != 0){
                callback.onFail(cb.msg);
            }else{
                callback.onSuccess(cb.data);
            }
        } catch (JsonException e) {
            e.printStackTrace();
            callback.onFail("充值失败！");
        }
    }
}
