package com.valrovan.sdk.bean;

import java.util.List;

/**
 * Charge response: an order id plus the payment methods offered for that order.
 */
public class ChargeBean extends BaseBean {

	public Data data;
	
	public class Data {
		public String orderid;
		public List<Payment> payment;
	}
}
