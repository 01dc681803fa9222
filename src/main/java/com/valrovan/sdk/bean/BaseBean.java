package com.valrovan.sdk.bean;

/**
 * Base of the response beans here: an error code and a message for each server reply.
 */
public class BaseBean {
	public int errcode;
	public String msg;
}
