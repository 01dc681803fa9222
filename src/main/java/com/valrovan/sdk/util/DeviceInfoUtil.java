/*
 * Validates registration input and reads app, device and network facts from an Android Context.
 * checkRegisterInput chains the network check and the account and password validators, stopping
 * with a toast at the first failure. The validators themselves only return a (passed, message)
 * pair and show no UI. One static timestamp backs the click throttle and is shared by every
 * caller. Device identity is built from telephony IDs, build fields, ANDROID_ID and the Wi-Fi MAC,
 * then hashed by Md5Util.
 */
package com.valrovan.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 用户账号信息校验及设备、网络信息工具类.
 */
@SuppressLint({"SdCardPath", "SimpleDateFormat"})
public class DeviceInfoUtil {

    // Shared by every isWithinInterval and isClickTooFast caller, so a check anywhere restarts the
    // window for all of them. Starting at 0 makes the first check count as outside the interval.
    private static long lastCheckTime = 0; // 上一次被检查时间

    // 手机号码号段
    private static final Pattern MOBILE_PREFIX_PATTERN = Pattern.compile("13[0-9]|15[0-3]|15[7-9]|18[0-9]|145|147|15[5-6]|184");

    public static Pair<Boolean, String> validateAccount(String enteredText) {
    	Boolean rValidateSuccessful = false;
    	String rValidateMessage = null;
    	// Lowercasing first lets uppercase letters pass. The pattern is one letter plus 5 to 19
    	// letters or digits, 6 to 20 in all, so "Abc123" passes while "1abcde" and "ab12" fail.
    	if (TextUtils.isEmpty(enteredText) || !enteredText.toLowerCase().matches("[a-z][a-z0-9]{5,19}")) {
	        rValidateMessage = "请输入账号6-20字母或数字，并以字母开头";
    	} else {
    		rValidateSuccessful = true;
    	}
    	// On success the message is null; callers read it only when first is false.
    	return new Pair<Boolean, String>(rValidateSuccessful, rValidateMessage);
    }
    /**
     * 获取程序的当前版本号
     */
    public static String getVersionName(Context context) {  
        try {  
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);  
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {  
            return "1.0.0";  
        }  
    }  
    
    
    /**
     * 防止快速点击 
     */
    public static boolean isClickTooFast() {
    	return isWithinInterval(555);
    }
    /**
     * 看距离上次检测有没有超过某个毫秒数,没超过返回true,超过则返回false并重置时间
     * @param interval 距离上次检测的毫秒数
     */
    public static boolean isWithinInterval(int interval) {
    	boolean flag = true;
    	long cur = System.currentTimeMillis(); //当前时间
    	long diff = cur - lastCheckTime; // 跟上一次检测相差的时间
    	// Only a result outside the window moves lastCheckTime, so repeated fast calls don't
    	// extend it. With 555 ms and checks at 1000, 1300 and 1600: the first returns false and
    	// stores 1000, the second sees 300 and returns true, and the third sees 600, returns false
    	// and stores 1600. A diff of 0 or a backward clock also counts as outside.
    	if (0 < diff && diff < interval) {
    		flag = true;
    	}else{
        	flag = false;
        	lastCheckTime = cur; //更新时间
    	}
    	return flag;
    }
    /**
     * 检查注册用户输入的内容是否有效: 1.查看网络是否可用 2.账号和密码不能为空 3.验证账号格式
     * 4.验证输入的密码是否符合要求 5.验证两次输入的密码是否相同
     */
    public static boolean checkRegisterInput(Context context, String enteredAccount, String enteredPassword, String confirmPassword) {
        // The checks run in this order and stop at the first failure, so only one toast is shown.
        // The network check comes first, so nothing else is validated while offline.
        if (!isNetworkAvailable(context)) {
            ToastUtil.show(context, "网络连接失败！");
            return false;
        }
        if (enteredAccount == null || enteredAccount.length() == 0) {
            ToastUtil.show(context, "请输入账号");
            return false;
        }
        if (enteredPassword == null || enteredPassword.length() == 0) {
            ToastUtil.show(context, "请输入密码");
            return false;
        }
        Pair<Boolean, String> rValidateResult = DeviceInfoUtil.validateAccount(enteredAccount);
        if (!rValidateResult.first) {
            ToastUtil.show(context, rValidateResult.second);
            return false;
        }

        rValidateResult = DeviceInfoUtil.validatePassword(enteredPassword);
        if (!rValidateResult.first) {
            ToastUtil.show(context, rValidateResult.second);
            return false;
        }
        
        rValidateResult = DeviceInfoUtil.validatePassword(enteredPassword);
        if (!rValidateResult.first) {
            ToastUtil.show(context, rValidateResult.second);
            return false;
        }
        // A null confirmPassword never matches, so it is reported as a mismatch.
        if (!enteredPassword.equals(confirmPassword)) {
            ToastUtil.show(context, "两次密码不相同");
            return false;
        }
        return true;
    }
    public static Pair<Boolean, String> validatePassword(String enteredText) {
        Boolean rValidateSuccessful = false;
        String rValidateMessage = null;

        // The length bounds are inclusive, 6 to 32 characters. A null password fails here with the
        // length message, before the character check runs.
        if (enteredText == null || enteredText.length() < 6 || enteredText.length()>32) {
            rValidateMessage = "密码不能少于6位且不能大于32位";
        } else {
            if(containsChinese(enteredText)){
				rValidateMessage = "密码不能包含中文";
			} else {
				rValidateSuccessful = true;
	        }
        }

        return new Pair<Boolean, String>(rValidateSuccessful, rValidateMessage);
    }
    

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getVersionCode(Context context) {
    	try {  
	          PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);  
	          // Returns the integer versionCode as decimal text; the fallback is the same string
	          // getVersionName uses.
	          return String.valueOf(pi.versionCode);
	      } catch (PackageManager.NameNotFoundException e) {  
	          return "1.0.0";  
	      }  
    }
    /**
     * 获取程序包名
     */
    public static String getPackageName(Context context){
    	return context.getPackageName();
    }
    
    private static boolean containsChinese(String strName) {
      boolean isChinese = false;
      // Blank or whitespace-only text counts as containing no Chinese.
      if (strName == null || "".equals(strName.trim()))
          return isChinese;
      char[] ch = strName.toCharArray();
      for (int i = 0; i < ch.length; i++) {
          // Tests each char against the CJK range U+4E00 to U+9FA5, so "abc中def" is rejected.
          // Characters outside that range, including full-width punctuation, pass.
          if (Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(ch[i]))) {
              return true;
          }
      }
      return isChinese;
    }
    
	public static String getDeviceId(Context context) {
	    String identity;
	    TelephonyManager telephonyManager = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
	    if(telephonyManager == null) {
	       // Uses the literal text "null" instead of a null reference, so callers, including the
	       // fingerprint, always get a string.
	       identity = "null";
	    } else {
	       identity = telephonyManager.getDeviceId();
	       if(identity == null) {
	           identity = "null";
	       }
	    }
		return identity;
	}
	/*
	 * 根据设备号、硬件信息、ANDROID_ID 和 MAC 地址生成设备识别码(MD5)
	 */
	public static String getDeviceFingerprint(Context context){
		String deviceid = getDeviceId(context);
		// Builds 15 characters: "99" followed by the last decimal digit of the length of each of
		// 13 Build fields. For example, a BRAND of "google" (6 chars) adds '6', and a 12-character
		// MODEL adds '2'.
		String fp = "99"+ Build.BOARD.length()%10+ Build.BRAND.length()%10+ Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 
				   + Build.DISPLAY.length()%10 + Build.HOST.length()%10 + Build.ID.length()%10 
				   + Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + Build.TAGS.length()%10
				    + Build.TYPE.length()%10 + Build.USER.length()%10;
		// String concatenation turns a null ANDROID_ID or MAC into the text "null". The MD5 input
		// is therefore never null, and the result is always a hash.
		String uniqueId = deviceid + fp + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = wifi.getConnectionInfo();  
		uniqueId += info.getMacAddress();
		return Md5Util.md5(uniqueId);
	}
	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}
	/**
	 * 获取手机IMSI号
	 */
	public static String getSubscriberId(Context context) {
		 TelephonyManager mgr = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
		 String subscriberId = mgr.getSubscriberId();
		 // A missing subscriber ID becomes an empty string, unlike getDeviceId, which uses "null".
		 return (subscriberId == null) ? "" : subscriberId;

	}
	/**
	 * 获取IMEI号
	 */
	public static String getRawDeviceId(Context context) {
		// Returns the telephony value as is, with no substitution for null.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
	}
	
    /**
     * 检查网络是否可用, 不可用时给出提示
     */
    public static boolean isNetworkUsable(Context context) {  
        boolean isUsable = false;  
        // Requires both a connected Wi-Fi or mobile link and an available active network, and
        // shows a different toast for each failing case.
        if (isWifiConnected(context) || isMobileConnected(context)) {  
            if (isNetworkAvailable(context)) {  
                isUsable = true;  
            } else {  
                Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();  
            }  
        } else {  
            Toast.makeText(context, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT).show();  
        }  
        return isUsable;  
    }  
    public static boolean isWifiConnected(Context context) {  
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        if (networkInfo != null) {  
            return networkInfo.isConnected();  
        }  
          
        return false;  
    }  
    public static boolean isMobileConnected(Context context) {  
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        if (networkInfo != null) {  
            return networkInfo.isConnected();  
        }  
          
        return false;  
    }  
    public static boolean isNetworkAvailable(Context context) {  
        // A null context and no active network both count as unavailable.
        if(context != null){  
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();  
            if (activeNetworkInfo != null) {  
                return activeNetworkInfo.isAvailable();  
            }  
        }  
        return false;  
    }
    public static String getActiveNetworkName(Context context) {
    	String name = null;
    	ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo == null) {
        	return null;
        }
        name = networkInfo.getExtraInfo(); // 查询网络名
        // Falls back to the type name when the network has no extra info. Returns null only when
        // there is no active network.
        if (name == null || name.length() <= 0) {
        	name = networkInfo.getTypeName();// 网络类型 (WIFI, MOBILE, ...)
        }
        return name;
    }
}
