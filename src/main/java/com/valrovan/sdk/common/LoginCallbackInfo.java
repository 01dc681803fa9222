/*
 * Login result with a state code, account id and message.
 */
package com.valrovan.sdk.common;

public class LoginCallbackInfo{
	public int state;
	public String accountId;
	public String msg;
	@Override
	public String toString(){
		// Gives text like LoginCallbackInfo:{state:0,accountId:7,msg:ok}.
		return "LoginCallbackInfo:{" +
				"state:"+state +
				",accountId:"+accountId +
				",msg:"+msg +
				"}";
	}
}
