/*
 * Wraps one OkHttp client that all requests share, posting form bodies asynchronously and tagging
 * each with the app's package name so that cancel can drop them together.
 */
package com.valrovan.sdk.api;

import android.content.Context;

import com.valrovan.sdk.util.DeviceInfoUtil;
import com.valrovan.sdk.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.concurrent.TimeUnit;

public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return HttpClientHolder.instance;
    }

    HttpClient() {
        configureTimeouts();
    }

    private void configureTimeouts() {
        // Connect, write and read each time out after 10 seconds, and a timeout reaches the
        // callback's onFailure.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
    }

    public Request post(Context context, RequestBody requestBody, String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .tag(DeviceInfoUtil.getPackageName(context))
                .build();
        // enqueue returns at once, and OkHttp invokes the callback on a background thread rather
        // than the caller's.
        client.newCall(request).enqueue(callback);
        return request;
    }

    /**
     * Cancels every queued or running call with this tag; post tags each call with the package
     * name, so that string cancels them all.
     */
    public void cancel(String tag){
        client.cancel(tag);
        LogUtil.log(LogUtil.TAG, "取消加载----------------");
    }
}
