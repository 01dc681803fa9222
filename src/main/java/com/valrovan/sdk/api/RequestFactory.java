/*
 * Builds and posts the SDK's signed form requests. SignUtil signs every endpoint URL from its
 * path, a per-module key and the current time in milliseconds, and the pay sign also covers
 * amount, order id, ext and product name. Apart from initialization, each request first runs
 * checkInitialized, which needs the acshex stored by InitCallback. When that is missing it shows a
 * toast and returns without posting, so the caller's Callback never fires. Passwords are encrypted
 * with CryptoUtil before they go into form bodies.
 */
package com.valrovan.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.bean.ClientInfo;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.util.CryptoUtil;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;
import com.valrovan.sdk.util.LogUtil;
import com.valrovan.sdk.util.SignUtil;
import com.valrovan.sdk.util.ToastUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * 请求工厂类
 */
public class RequestFactory {

    /**
     * Module key for the account endpoints: sign-up, both logins and password change. It is public
     * and non-final, so assigning it changes the signing of every later request.
     */
    public static String ucKey = "UC_KEY_PLACEHOLDER";
    /**
     * Key for initialization, used with the Android-specific SignUtil methods.
     */
    public static String appKey = "APP_KEY_PLACEHOLDER";
    /**
     * Key for pay, used with the sign that also covers order parameters.
     */
    public static String payKey = "PAY_KEY_PLACEHOLDER";
    /**
     * Key for the order list.
     */
    public static String orderKey = "ORDER_KEY_PLACEHOLDER";

    RequestFactory() {

    }

    /**
     * 实例化RequestFactory
     */
    public static RequestFactory getInstance() {
        // Returns the single instance created by RequestFactoryHolder.
        return RequestFactoryHolder.instance;
    }

    /**
     * 注册
     */
    public void requestSignUp(Context context, String acshex, String account, String password,
                              String repassword, Callback callback) {

        if (!checkInitialized(context)) {
            return;
        }

        // Only the path, key and time feed the token; the form body is not signed.
        String url = buildSignedUrl("http://pay.gamesdk.example/api/", "ucenter/signup", ucKey);
        //加密
        String encryptedPassword = CryptoUtil.encrypt(password, CryptoUtil.key);
        String encryptedRepassword = CryptoUtil.encrypt(repassword, CryptoUtil.key);

        // acshex comes from the caller here, not from InitDataBean as it does in login, pay and
        // order list.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("acshex", acshex)
                .add("account", account)
                .add("password", encryptedPassword)
                .add("repassword", encryptedRepassword)
                .build();

        // Posted asynchronously; the result reaches the given Callback on OkHttp's thread.
        HttpClient.getInstance().post(context, requestBody, url, callback);

    }

    //初始化
    public Request buildInitRequest(Context context, String appId, String appSecret, Callback callback) {
        // Stays null if ClientInfo cannot be serialized; nothing is posted then and the callback
        // is never called.
        Request request=null;
        // No checkInitialized here, because this request is what fills InitDataBean.
        String url = buildAndroidSignedUrl("http://pay.gamesdk.example/api/", "apps/initialize", appKey);

        try {
            // ClientInfo is built from the context and sent as a single JSON string field.
            String clientInfo = JsonUtil.getInstance().toJson(new ClientInfo(context));
            LogUtil.log(LogUtil.TAG, "clietinfo:" + clientInfo);

            RequestBody requestBody = new FormEncodingBuilder()
                    .add("appid", appId)
                    .add("appsecret", appSecret)
                    .add("clientinfo", clientInfo)
                    .build();
            request = HttpClient.getInstance().post(context, requestBody, url, callback);
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return request;
    }

    //登陆
    public void requestLogin(Context context, String accountId, Callback callback) {

        if (!checkInitialized(context)) {
            return;
        }

        String url = buildSignedUrl("http://pay.gamesdk.example/api/", "ucenter/login", ucKey);

        RequestBody requestBody = new FormEncodingBuilder()
                .add("acshex", InitDataBean.getInstance().data.acshex)
                .add("accountid", accountId)
                .build();

        HttpClient.getInstance().post(context, requestBody, url, callback);

    }

    //支付
    public void requestPay(Context context, String acshex, String accountid, String productname,
                           long amount, String paytype, String apporderid, String ext, String productdesc,
                           Callback callback) {

        if (!checkInitialized(context)) {
            return;
        }

        // The signed values must match the body exactly: an amount of 600 becomes "600" in both
        // the token and the amount field.
        String url = buildSignedUrlWithParams("http://pay.gamesdk.example/api/", "pay/process", payKey,
                String.valueOf(amount), apporderid, ext, productname);
        LogUtil.log(LogUtil.TAG, "ext:" + ext);
        RequestBody requestBody = new FormEncodingBuilder()
                .add("acshex", InitDataBean.getInstance().data.acshex)
                .add("productname", productname)
                .add("amount", String.valueOf(amount))
                .add("paytype", paytype)
                .add("apporderid", apporderid)
                .add("ext", ext)
                .add("productdesc", productdesc)
                .build();

        HttpClient.getInstance().post(context, requestBody, url, callback);

    }

    //订单列表
    public void requestOrderList(Context context, int length, int page, Callback callback) {

        if (!checkInitialized(context)) {
            return;
        }

        String url = buildSignedUrl("http://pay.gamesdk.example/api/", "order/lists", orderKey);

        RequestBody requestBody = new FormEncodingBuilder()
                .add("acshex", InitDataBean.getInstance().data.acshex)
                .add("length", String.valueOf(length))
                .add("page", String.valueOf(page))
                .build();

        HttpClient.getInstance().post(context, requestBody, url, callback);

    }

    //改密码
    public void requestChangePassword(Context context, String account, String acshex, String oldpassword,
                                      String newpassword, Callback callback) {

        if (!checkInitialized(context))  {
            return;
        }

        String url = buildSignedUrl("http://pay.gamesdk.example/api/", "ucenter/changepwd", ucKey);
        //加密
        String encryptedOldPassword = CryptoUtil.encrypt(oldpassword, CryptoUtil.key);
        String encryptedNewPassword = CryptoUtil.encrypt(newpassword, CryptoUtil.key);

        // acshex comes from the caller, as in sign-up.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("acshex", acshex)
                .add("oldpassword", encryptedOldPassword)
                .add("newpassword", encryptedNewPassword)
                .build();

        HttpClient.getInstance().post(context, requestBody, url, callback);
    }

    /**
     * 检查初始化
     */
    public boolean checkInitialized(Context context) {
        // A null data object and a null or empty acshex both count as uninitialized.
        if (InitDataBean.getInstance().data == null
                || TextUtils.isEmpty(InitDataBean.getInstance().data.acshex)) {
            // Only a toast is shown; the caller gets false and no Callback result.
            ToastUtil.show(context, "请重新初始化");
            return false;
        }
        return true;
    }

    /**
     * 密码登陆
     * @param accountId 用户ID
     * @param password  密码
     */
    public void requestLoginWithPassword(Context context, String accountId, String password, Callback callback) {
        if (!checkInitialized(context)) {
            return;
        }
        String url = buildSignedUrl("http://pay.gamesdk.example/api/", "ucenter/login", ucKey);
        //加密
        password = CryptoUtil.encrypt(password, CryptoUtil.key);

        // The password parameter was replaced by its encrypted form above, so only ciphertext
        // reaches the body.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("acshex", InitDataBean.getInstance().data.acshex)
                .add("account", accountId)
                .add("password", password)
                .build();
        HttpClient.getInstance().post(context, requestBody, url, callback);
    }

    public String buildAndroidSignedUrl(String basePath, String path, String moduleKey) {
        // 需要对请求时间进行编码
        String timeStr = String.valueOf(System.currentTimeMillis());
        // Android variant of the sign, used only by buildInitRequest.
        String token = SignUtil.generateAndroidSign(path, moduleKey, timeStr);
        // One timeStr feeds both the token and the URL; two separate clock reads could make them
        // differ.
        return SignUtil.buildAndroidUrl(basePath, path, timeStr, token);
    }

    /**
     * Prepare a url for common operations which requires app signing.
     */
    public String buildSignedUrl(String basePath, String path, String moduleKey) {
        // 需要对请求时间进行编码
        String timeStr = String.valueOf(System.currentTimeMillis());
        // The token depends only on the path, module key and timestamp.
        String token = SignUtil.generateSign(path, moduleKey, timeStr);
        return SignUtil.buildUrl(basePath, path, timeStr, token);
    }

    /**
     * Prepare a url for pay which requires app signing and extra parameters signing.
     */
    public String buildSignedUrlWithParams(String basePath, String path, String moduleKey, String amount, String appOrderId, String ext, String productName) {
        // 需要对请求时间进行编码
        String timeStr = String.valueOf(System.currentTimeMillis());
        // Adds amount, app order id, ext and product name to the signed input, in that argument
        // order.
        String token = SignUtil.generateOrderSign(path, moduleKey, timeStr, amount, appOrderId, ext, productName);
        return SignUtil.buildUrl(basePath, path, timeStr, token);
    }

}
