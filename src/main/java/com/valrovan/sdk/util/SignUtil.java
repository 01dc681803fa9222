/*
 * Builds MD5 request signatures and matching URLs. Each signer collects "key=value" strings, sorts
 * them as whole strings, joins each followed by "|", appends the secret and hashes the text with
 * Md5Encoder. buildUrl or buildAndroidUrl then places the timestamp and signature in the URL. A
 * signature from generateAndroidSign pairs with buildAndroidUrl, which adds the same from=android
 * field.
 */
package com.valrovan.sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignUtil {
    
    /**
     * 生成请求签名
     * @param api 接口api
     * @param secret 服务端提供的密钥secret
     * @param timeSec 时间戳
     */
    public static String generateSign(final String api, final String secret, final String timeSec) {
        String signcontext = "";
        List<String> params = new ArrayList<String>();
        // An empty api or timestamp drops the field entirely rather than signing "api=". For api
        // "login" and ts "123", the signed text is "api=login|ts=123|" followed by the secret.
        if (!TextUtils.isEmpty(api)) // 接口api
           params.add("api=" + api);
        if (!TextUtils.isEmpty(timeSec)) // 时间戳
            params.add("ts=" + timeSec);
        Object[] nparams = params.toArray();
        Arrays.sort(nparams);
        for (Object obj : nparams) {
            signcontext += obj.toString() + "|";
        }
        // A null secret is appended as the text "null".
        signcontext += secret;
        return Md5Encoder.md5Locked(signcontext);
    }
    
    /**
     * 生成请求URL
     * @param baseUrl 服务端地址
     * @param api 接口api
     * @param timeSec 时间戳
     * @param sign 生成的签名
     */
    public static String buildUrl(final String baseUrl, final String api, final String timeSec, final String sign){
    	 StringBuffer sb = new StringBuffer(baseUrl);
    	 sb.append(api+"?");
         // An empty timestamp or signature leaves that parameter out of the query.
         if(!TextUtils.isEmpty(timeSec)) // 获取的时间戳
         sb.append("&ts=").append(timeSec);
         if(!TextUtils.isEmpty(sign)) // 产生的签名
         sb.append("&tk=").append(sign);
         return sb.toString();
    }
    
    
    public static String generateOrderSign(final String api, final String secret, final String timeSec, final String amount,
            final String apporderid, final String ext, final String productname) {
        String signcontext = "";
        List<String> params = new ArrayList<String>();
        if (!TextUtils.isEmpty(api)) // 接口api
            params.add("api=" + api);
        if (!TextUtils.isEmpty(timeSec)) // 时间戳
            params.add("ts=" + timeSec);
        // Unlike api and ts, these four are always signed, even when empty or null, giving
        // "amount=" or "amount=null". Sorting puts them in the order amount, api, apporderid, ext,
        // productname, ts, because "amount" sorts before "api" and "api=" before "apporderid".
        params.add("amount=" + amount); // 价格
        params.add("apporderid=" + apporderid); // 订单号
        params.add("ext=" + ext); // 扩展参数
        params.add("productname=" + productname); // 商品名
        Object[] nparams = params.toArray();
        Arrays.sort(nparams);
        for (Object obj : nparams) {
            signcontext += obj.toString() + "|";
        }
        signcontext += secret;
        String sign = Md5Encoder.md5Locked(signcontext);
        // The computed signature is also written to the log under LogUtil.TAG.
        LogUtil.log(LogUtil.TAG, "mToken-------->" + sign);

        return sign;
    }
    
    /**
     * 生成带平台标识的请求签名
     * @param api 接口api
     * @param secret 服务端提供的密钥secret
     * @param timeSec 时间戳
     */
    public static String generateAndroidSign(final String api, final String secret, final String timeSec) {
        String signcontext = "";
        List<String> params = new ArrayList<String>();
        if (!TextUtils.isEmpty(api)) // 接口api
           params.add("api=" + api);
        if (!TextUtils.isEmpty(timeSec)) // 时间戳
            params.add("ts=" + timeSec);
        // Sorts between api and ts, so for the earlier example the signed text reads
        // "api=login|from=android|ts=123|" plus the secret.
        params.add("from=" + "android"); // 平台标识
        Object[] nparams = params.toArray();
        Arrays.sort(nparams);
        for (Object obj : nparams) {
            signcontext += obj.toString() + "|";
        }
        signcontext += secret;
        return Md5Encoder.md5Locked(signcontext);
    }
    
    
    /**
     * 生成带平台标识的请求URL
     * @param baseUrl 服务端地址
     * @param api 接口api
     * @param timeSec 时间戳
     * @param sign 生成的签名
     */
    public static String buildAndroidUrl(final String baseUrl, final String api, final String timeSec, final String sign){
   	 StringBuffer sb = new StringBuffer(baseUrl);
   	 sb.append(api+"?");
   	 // from=android goes first here, followed by the optional ts and tk, matching the field
   	 // generateAndroidSign adds.
   	 sb.append("from=android"); // 平台标识
        if(!TextUtils.isEmpty(timeSec)) // 获取的时间戳
        sb.append("&ts=").append(timeSec);
        if(!TextUtils.isEmpty(sign)) //产生的签名
        sb.append("&tk=").append(sign);
        return sb.toString();
   }
}
