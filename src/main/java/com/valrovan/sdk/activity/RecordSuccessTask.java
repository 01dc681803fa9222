/*
 * On the UI thread, merges a loaded page of records into ChargeRecordActivity, updates pageNo,
 * refreshes the adapter and ends pull-to-refresh.
 */
package com.valrovan.sdk.activity;

import java.util.List;

class RecordSuccessTask implements Runnable {
    final RecordLoadCallback owner;
    final Object data;

    RecordSuccessTask(final RecordLoadCallback owner, final Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.page == 1) {
            // 刷新
            owner.activity.records.clear();
        }
        // data must be a List. Its elements are added to records without any type check.
        List orders = (List) data;
        owner.activity.records.addAll(orders);
        // pageNo advances only here; for example, page 3 arriving sets pageNo to 3.
        owner.activity.pageNo = owner.page;
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.listView.onRefreshComplete();
    }
}
