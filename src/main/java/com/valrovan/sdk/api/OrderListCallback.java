/*
 * Handles an order-list reply for SdkApi.fetchOrderList and passes the parsed result list to the
 * DataCallback. Only a successful first page is written to the per-account cache that
 * fetchOrderList reads before making its network request, so later pages never replace the cached
 * copy.
 */
package com.valrovan.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.bean.OrderBean;
import com.valrovan.sdk.callback.DataCallback;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class OrderListCallback implements Callback {
    final SdkApi sdkApi;
    final DataCallback callback;
    /**
     * Page number of the request; page 1 is the one that gets cached.
     */
    final int page;
    final Context context;

    OrderListCallback(SdkApi sdkApi, DataCallback callback, int page, Context context){
        this.sdkApi = sdkApi;
        this.callback = callback;
        this.page = page;
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callback.onError("获取订单列表失败!");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(!response.isSuccessful()) {
            response.body().close();
            callback.onError("获取订单列表失败!");
            return;
        }
        String result = response.body().string();
        LogUtil.log(LogUtil.TAG, "订单详情结果------->"+result);
        if(TextUtils.isEmpty(result)) {
            callback.onError("获取订单列表失败!");
            return;
        }

        try {
            OrderBean orderBean = JsonUtil.getInstance()
                    .fromJson(OrderBean.class, result);
            if(orderBean.errcode != 0){
                callback.onError(orderBean.msg);
            }else{
                if(page == 1) {
                    // The raw JSON is cached, not the parsed bean, and fetchOrderList parses it
                    // again with the same OrderBean class.
                    UserCacheManager.getInstance(context).saveOrderList(context, result);
                }
                // Delivered after caching; for page 1 this can be a second onSuccess, following
                // the one fetchOrderList gave from the cache.
                callback.onSuccess(orderBean.data.result);
            }
        } catch (JsonException e) {
            e.printStackTrace();
            callback.onError("获取订单列表失败!");
        }
    }
}
