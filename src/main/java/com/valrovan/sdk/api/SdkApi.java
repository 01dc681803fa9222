/*
 * Public entry point for SDK operations. Each method pairs a RequestFactory call with a response
 * handler that reports to the caller's listener. All methods except fetchOrderList first check
 * DeviceInfoUtil.isNetworkUsable, and with no usable network they return without calling the
 * listener at all. Where the listener has a start hook, it runs before the request is built, so if
 * RequestFactory then stops for missing initialization, start has fired but no result follows.
 */
package com.valrovan.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.bean.OrderBean;
import com.valrovan.sdk.callback.DataCallback;
import com.valrovan.sdk.callback.StatusCallback;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.common.LoginCallback;
import com.valrovan.sdk.util.DeviceInfoUtil;
import com.valrovan.sdk.util.JsonException;
import com.valrovan.sdk.util.JsonUtil;

/**
 * 业务接口
 */
public class SdkApi {

    SdkApi() {

    }

    /**
     * Returns the single instance held by SdkApiHolder; the constructor is package-private.
     */
    public static SdkApi getInstance() {
        return SdkApiHolder.instance;
    }

    /**
     * 登录
     */
    public void login(Context context, final String accountId, final LoginCallback logincallback) {

        if (DeviceInfoUtil.isNetworkUsable(context)) {
            // There is no start call here; LoginCallbackAdapter reports every outcome through a
            // single callBack.
            RequestFactory.getInstance().requestLogin(context, accountId, new LoginCallbackAdapter(this, logincallback, context));
        }
    }

    /**
     * 初始化
     */
    public void initialize(Context context, String appId, String appSecret, final TaskCallback callback) {
        if (DeviceInfoUtil.isNetworkUsable(context)) {
            callback.start();
            RequestFactory.getInstance().buildInitRequest(context, appId, appSecret, new InitCallback(this, callback));
        }

    }

    /**
     * 支付 函数
     */
    public void pay(Context context, String acshex, String accountid, String productname,
            long amount, String paytype, String apporderid, String ext, String productdesc,
            final StatusCallback callback) {
        if (DeviceInfoUtil.isNetworkUsable(context)) {
            callback.onStart();
            // PayCallback is given this SdkApi and the StatusCallback to report the pay result.
            RequestFactory.getInstance().requestPay(context, acshex, accountid, productname, amount, paytype, apporderid,
                    ext, productdesc, new PayCallback(this, callback));
        }
    }

    /**
     * 注册函数
     */
    public void signUp(Context context, String acshex, String account, String password,
            String repassword, final TaskCallback callback) {

        if (DeviceInfoUtil.isNetworkUsable(context)) {
            callback.start();
            // The plaintext account and password go to RegisterCallback, which stores them after a
            // successful sign-up.
            RequestFactory.getInstance().requestSignUp(context, acshex, account, password, repassword, new RegisterCallback(this, callback,
                    account, password, context));
        }
    }

    /**
     * 更改密码函数
     */
    public void changePassword(Context context, String account, String acshex, String oldpassword,
            String newpassword, final TaskCallback taskCallback) {

        if (DeviceInfoUtil.isNetworkUsable(context)) {
            taskCallback.start();
            // newpassword is handed to ChangePasswordCallback, which stores it only if the server
            // accepts the change.
            RequestFactory.getInstance().requestChangePassword(context, account, acshex, oldpassword, newpassword,
                    new ChangePasswordCallback(this, taskCallback, newpassword, context));
        }
    }

    /**
     * 获取订单列表
     */
    public void fetchOrderList(Context context, int length, final int page,
            final DataCallback dataCallback) {
        // Runs on the calling thread, with no network check, and reads the cache for the current
        // user's account.
        String json = UserCacheManager.getInstance(context).loadOrderList(context);
        // For page 1 with a cached copy, onSuccess fires at once with the cached orders and again
        // when the network reply arrives; other pages wait for the network only.
        if (!TextUtils.isEmpty(json) && page == 1) {
            try {
                OrderBean orderBean = JsonUtil.getInstance().fromJson(OrderBean.class,
                        json);
                dataCallback.onSuccess(orderBean.data.result);
            } catch (JsonException e) {
                // A corrupt cache is only logged, and the network request below still runs.
                e.printStackTrace();
            }
        }
        RequestFactory.getInstance().requestOrderList(context, length, page, new OrderListCallback(this, dataCallback, page, context));
    }

    /**
     * 密码登陆
     */
    public void loginWithPassword(Context context, String account, String password, final TaskCallback taskCallback) {
        if (DeviceInfoUtil.isNetworkUsable(context)) {
            taskCallback.start();
            // LoginResultCallback saves the shared user after a successful password login.
            RequestFactory.getInstance().requestLoginWithPassword(context, account, password, new LoginResultCallback(this, taskCallback, context));
        }
    }

}
