/*
 * Remembers which page a record request was for and hands the outcome to a success or failure task
 * on ChargeRecordActivity's UI thread.
 */
package com.valrovan.sdk.activity;

import com.valrovan.sdk.callback.DataCallback;

class RecordLoadCallback implements DataCallback {
    
    final ChargeRecordActivity activity;

    /**
     * The page requested; RecordSuccessTask uses it to decide whether to clear records and to set
     * pageNo.
     */
    final int page;

    RecordLoadCallback(ChargeRecordActivity activity, int page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(final Object data) {
    	
    	activity.runOnUiThread(new RecordSuccessTask(this, data));

    }

    @Override
    public void onError(final String msg) {
        activity.runOnUiThread(new RecordFailTask(this, msg));
    }
}
