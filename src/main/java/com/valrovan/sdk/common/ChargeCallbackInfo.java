/*
 * Charge result passed to ChargeCallback, holding state, title, order id and amount.
 */
package com.valrovan.sdk.common;

public class ChargeCallbackInfo{
	public int state;
	public String title;
	public String orderId;
	public long amount;
	@Override
	public String toString(){
		// Builds text like ChargeCallbackInfo:{state:1,title:x,orderId:42,amount:100}.
		return "ChargeCallbackInfo:{" +
				"state:"+state +
				",title:"+title +
				",orderId:"+orderId +
				",amount:"+amount +
				"}";
	}
}
