/*
 * Shows the player's order history as a paged list that is filled through SdkApi.fetchOrderList.
 * onCreate builds the views, an empty records list and the adapter. onStart then requests page
 * pageNo with pageSize rows and passes the requested page number to RecordLoadCallback along with
 * the activity. Pulling up the list is handled by RecordRefreshListener.
 */
package com.valrovan.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.OrderBean.Result;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecordActivity extends BaseActivity {
	PullToRefreshListView listView;

	public int pageSize = 10;
	public int pageNo = 1;
	public RecordAdapter adapter;
	public List<Result> records;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, ChargeRecordActivity.class);
		context.startActivity(intent);
	}

	public void loadRecords(int size, int requestPageNo) {
		SdkApi.getInstance().fetchOrderList(getContext(), size, requestPageNo,
				new RecordLoadCallback(this, requestPageNo));
	}

	public void initViews() {
		setContentView(ResourcesUtil.getInstance(this).getLayout(
				"charge_record_layout"));
		
		TitleLayout title = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("charge_record_title"));
        title.setTitleText("支付详情");

		listView = (PullToRefreshListView) findViewById(ResourcesUtil
				.getInstance(this).getId("charge_record_listview"));
		// Only pulling up is enabled, which fits loading further pages rather than refreshing from
		// the top.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		listView.getRefreshableView().setFastScrollEnabled(true);
		listView.setOnRefreshListener(new RecordRefreshListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		records = new ArrayList<Result>();
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, with the current pageNo; a
		// first visit asks for page 1 with 10 rows.
		loadRecords(pageSize, pageNo);
	}

}
