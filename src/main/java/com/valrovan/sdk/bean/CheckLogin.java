package com.valrovan.sdk.bean;

/**
 * Login-check result data: app id, account id and account name as strings.
 */
public class CheckLogin {
	public String appid;
	public String accountid;
	public String account;
}
