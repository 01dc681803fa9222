package com.valrovan.sdk.bean;

/**
 * 支付方式
 */
public class Payment {
	
	/**
	 * Pairs a payment method name with the URL its request goes to.
	 */
	public String name;//支付方式名称
	public String url;//支付请求地址
	
}
