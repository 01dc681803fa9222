/*
 * Asks the player to type an amount when the order has none, then forwards the order to
 * ChargeActivity. start keeps the callback in a static field and packs the order fields into a
 * Bundle extra with no amount key. On confirm, an empty field shows a prompt. Otherwise the
 * whole-yuan figure is scaled and passed on with the saved fields and the callback.
 */
package com.valrovan.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrovan.sdk.common.ChargeCallback;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.ResourcesUtil;
import com.valrovan.sdk.util.ToastUtil;

public class ChargeUnAmountActivity extends BaseActivity implements
View.OnClickListener {
	Button confirmButton;
	EditText amountEdit;
	/**
	 * Shared static field, set by each start call and passed on unchanged to ChargeActivity.start.
	 */
	public static ChargeCallback callback;
	Bundle params;

	/**
	 * onClick forwards the extras to ChargeActivity by these keys.
	 */
	public static void start(Context context, String serverId, String roleId, String productName, String appOrderId, String ext, String productDesc, ChargeCallback chargeCallback) {
		callback = chargeCallback;
		Intent intent = new Intent(context, ChargeUnAmountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("serverid", serverId);
		bundle.putString("roleid", roleId);
		bundle.putString("productname", productName);
		bundle.putString("appOrderId", appOrderId);
		bundle.putString("ext", ext);
		bundle.putString("productdesc", productDesc);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	public void initViews() {
		setContentView(ResourcesUtil.getInstance(this).getLayout("charge_unamount_layout"));
		TitleLayout chargeUnamount_title = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("charge_unamount_title"));
		chargeUnamount_title.setTitleText("充值");
		amountEdit = (EditText) findViewById(ResourcesUtil.getInstance(this).getId("amount_edit"));
		confirmButton = (Button) findViewById(ResourcesUtil.getInstance(this).getId("charge_comfirm_btn"));
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == confirmButton.getId()) {
			String amount = amountEdit.getText().toString();
			// TextUtils.isEmpty treats both null and an empty string as missing, so nothing is
			// sent until something is typed.
			if(TextUtils.isEmpty(amount)) {
				ToastUtil.show(this, "请输入充值金额");
			} else {
				// The typed number is in yuan; ChargeActivity's amount is in hundredths of a yuan.
				// The static callback is handed on. Finishing this screen means Back skips it.
				ChargeActivity.start(this, params.getString("serverid"), params.getString("roleid"), params.getString("productname"), Long.valueOf(amount) * 100, params.getString("appOrderId"), params.getString("ext"), params.getString("productdesc"), callback);
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// params is read after initViews here and is used only on click, which comes after
		// onCreate has finished.
		params = getIntent().getBundleExtra("bundle");
	}
}
