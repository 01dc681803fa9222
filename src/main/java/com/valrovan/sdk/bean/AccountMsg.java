/*
 * Holds the account data returned after login or registration, with one user id field.
 */
package com.valrovan.sdk.bean;

public class AccountMsg {
	public String lnpay_uid;
}
