/*
 * Shows a progress dialog while a charge request runs. On success it stores the order id and moves
 * from ChargeActivity to the web page of the first payment. On failure, or when there is no page
 * to open, the static ChargeActivity.callback receives the same callbackInfo instead.
 */
package com.valrovan.sdk.activity;

import android.content.Context;

import com.valrovan.sdk.bean.ChargeBean;
import com.valrovan.sdk.bean.Payment;
import com.valrovan.sdk.callback.StatusCallback;
import com.valrovan.sdk.ui.ProgressDialogUI;

class ChargeRequestCallback implements StatusCallback {

	ProgressDialogUI progressDialog;
	Context context;
	final ChargeActivity activity;

	public ChargeRequestCallback(ChargeActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		// The dialog is built once and shared by onStart and both outcome methods.
		progressDialog = new ProgressDialogUI(context);
	}

	@Override
	public void onStart() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onSuccess(Object vo) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// vo must be a ChargeBean.Data; any other type throws ClassCastException.
		ChargeBean.Data data = (ChargeBean.Data) vo;
		// Stored before branching, so both the web page and a direct chargeFinish report this
		// order id.
		activity.callbackInfo.orderId = data.orderid;
		// The page of the first payment opens; with no payment or no url, the callback is told at
		// once, as on failure.
		Payment pt = data.payment.isEmpty() ? null : data.payment.get(0);
		if (pt != null && pt.url != null) {
			// ChargeActivity closes before the web page opens; the page later reports through the
			// same callback and info.
			activity.finish();
			WebViewActivity.start(activity.getContext(), pt.url,ChargeActivity.callback,activity.callbackInfo);
		} else {
			ChargeActivity.callback.chargeFinish(activity.callbackInfo);
		}

	}

	@Override
	public void onFail(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ChargeActivity.callback.chargeFinish(activity.callbackInfo);

	}

}
