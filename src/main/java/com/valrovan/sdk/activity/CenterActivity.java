/*
 * Shows the payment centre screen: it inflates a layout found by name through ResourcesUtil, sets
 * a fixed title and version label, and opens the charge record list when the record row is tapped.
 * onCreate must call initViews first, because onClick compares against payRecordButton and only
 * initViews assigns it.
 */
package com.valrovan.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.ResourcesUtil;

public class CenterActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout payRecordButton;
	
	public void initViews() {
		setContentView(ResourcesUtil.getInstance(this).getLayout("center_layout"));
		TitleLayout title = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("center_title"));
		title.setTitleText("支付中心");
		TextView version = (TextView) findViewById(ResourcesUtil.getInstance(this).getId("version_text"));
		version.setText("V1.0.0");
		payRecordButton = (RelativeLayout) findViewById(ResourcesUtil.getInstance(this).getId("payRecord_btn"));
		payRecordButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The listener is set only on the record row, and this id check picks out that row.
		if (v.getId() == payRecordButton.getId()) {
			startActivity(new Intent(this, ChargeRecordActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
