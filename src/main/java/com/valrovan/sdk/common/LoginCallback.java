/*
 * Receives the outcome of a login as a LoginCallbackInfo.
 */
package com.valrovan.sdk.common;

public interface LoginCallback{
	public void callBack(LoginCallbackInfo info);
}
