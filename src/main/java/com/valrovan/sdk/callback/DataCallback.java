/*
 * Callback for a request that either delivers an object or reports an error message.
 */
package com.valrovan.sdk.callback;

public interface DataCallback {
	void onSuccess(Object data);
	
	void onError(String msg);
}
