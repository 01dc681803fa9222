/*
 * Order query response: a total count plus one Result row for each order.
 */
package com.valrovan.sdk.bean;

import java.util.List;

public class OrderBean extends BaseBean {

	public OrderData data;
	
	public class OrderData {
		/**
		 * Total is sent as its own count and is not derived from the result list size.
		 */
		public int total;
		public List<Result> result;
		
	}
	
	public class Result {
		public String addtime;
		public String orderid;
		public String productdesc;
		public String amount;
		public String paytype;
		public String productname;
		public int status;
	}
}
