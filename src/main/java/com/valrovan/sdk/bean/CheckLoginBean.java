package com.valrovan.sdk.bean;

/**
 * Login-check response whose data holds the checked app id and account.
 */
public class CheckLoginBean extends BaseBean {
	public CheckLogin data;
}
