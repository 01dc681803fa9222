package com.valrovan.sdk.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Only pulling up does anything. It loads the next page and appends it.
 */
class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ChargeRecordActivity activity;

    RecordRefreshListener(ChargeRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉不做刷新
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // pageNo goes up before the request is made, and the next pageSize records of that page
        // are asked for.
        activity.pageNo++;
        activity.loadRecords(activity.pageSize, activity.pageNo);

    }
}
