package com.valrovan.sdk.callback;

/**
 * Callback that reports a start first, then either a success with data or a failure message.
 */
public interface StatusCallback {
	
	void onStart();

	void onSuccess(Object data);

	void onFail(String msg);

}
