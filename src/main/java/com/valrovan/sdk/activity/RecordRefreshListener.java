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

        // The next page's pageSize records are asked for. pageNo goes up only when that page
        // arrives, so a failed page is asked for again on the next pull.
        activity.loadRecords(activity.pageSize, activity.pageNo + 1);

    }
}
