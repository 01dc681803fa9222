/*
 * On the UI thread after a record page fails, toasts the error, refreshes the list and ends the
 * pull-to-refresh state. records and pageNo are left untouched.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.util.ToastUtil;

class RecordFailTask implements Runnable {
    final RecordLoadCallback owner;
    final String msg;

    RecordFailTask(final RecordLoadCallback owner, final String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastUtil.show(owner.activity.getContext(), msg);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.listView.onRefreshComplete();
    }
}
