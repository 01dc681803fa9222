/*
 * Task callback: start, then success with a payment channel name or a failure message.
 */
package com.valrovan.sdk.callback;

/**
 * 任务回调
 *
 */
public interface TaskCallback {
	
	void start();
	
	void success(String needPayChannel);
	
	void fail(String errorMsg);
}
