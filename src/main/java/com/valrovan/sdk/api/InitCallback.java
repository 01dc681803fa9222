/*
 * Parses the initialization reply requested by RequestFactory.buildInitRequest. On errcode 0 the
 * parsed InitDataBean becomes the shared instance that RequestFactory.checkInitialized later reads
 * for acshex, and the raw JSON goes to success. Transport errors, non-2xx codes, empty bodies and
 * unparsable JSON all report one fixed failure message, while a non-zero errcode reports the
 * server's msg.
 */
package com.valrovan.sdk.api;

import android.text.TextUtils;

import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class InitCallback implements Callback {
    final SdkApi sdkApi;
    final TaskCallback callback;

    InitCallback(SdkApi sdkApi, TaskCallback callback){
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callback.fail("初始化失败");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(!response.isSuccessful()) {
            response.body().close();
            callback.fail("初始化失败");
            return;
        }
        String resultStr = response.body().string();
        LogUtil.log(LogUtil.TAG, "初始化结果------->"+resultStr);
        if(TextUtils.isEmpty(resultStr)) {
            callback.fail("初始化失败");
            return;
        }
        try {
            InitDataBean idb=JsonUtil.getInstance().fromJson(InitDataBean.class, resultStr);

            if(idb.errcode!=0){
                callback.fail(idb.msg);
            }else{
                // Must come before success, so code reacting to success already sees the new init
                // data.
                InitDataBean.getInstance().setInstance(idb);
                callback.success(resultStr);
            }

        } catch (JsonException e) {
            e.printStackTrace();
            callback.fail("初始化失败");
        }
    }
}
