/*
 * Receives the result of a charge as a ChargeCallbackInfo.
 */
package com.valrovan.sdk.common;

public interface ChargeCallback{
	public void chargeFinish(ChargeCallbackInfo info);
}
