/*
 * Collects device and app details into public string fields, all filled once in the constructor
 * from the given Context through DeviceInfoUtil. Only sdkverson has a fixed default, and the other
 * fields hold whatever the utility returns.
 */
package com.valrovan.sdk.bean;

import android.content.Context;
import android.os.Build;

import com.valrovan.sdk.util.DeviceInfoUtil;

public class ClientInfo {

	public String phonemodel;//手机型号
	public String sysversion;//系统版本
	public String imsi;//imsi手机移动用户识别码
	public String imei;//手机imei
	public String gamename;//游戏名
	public String gameversion;//游戏版本号
	public String packagename;//包名
	public String deviceparams;//设备参数
	public String networktype;//网络
	public String sdkverson = "1.0.1_20150901";//sdk版本
	
	public ClientInfo(Context context) {
		phonemodel = DeviceInfoUtil.getDeviceModel(context);
		// Stores the platform API level as a decimal string, for example 23 becomes "23".
		sysversion = String.valueOf(Build.VERSION.SDK_INT);
		imsi = DeviceInfoUtil.getSubscriberId(context);
		imei = DeviceInfoUtil.getRawDeviceId(context);
		gamename = DeviceInfoUtil.getVersionName(context);
		gameversion = DeviceInfoUtil.getVersionCode(context);
		packagename = DeviceInfoUtil.getPackageName(context);
		deviceparams = DeviceInfoUtil.getDeviceFingerprint(context);
		networktype = DeviceInfoUtil.getActiveNetworkName(context);
	}
}
