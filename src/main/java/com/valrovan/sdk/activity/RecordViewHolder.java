/*
 * Holds the four text views of one record row. RecordAdapter looks them up once and keeps them in
 * the row's tag.
 */
package com.valrovan.sdk.activity;

import android.widget.TextView;

class RecordViewHolder {
    
    final RecordAdapter adapter;

    TextView orderText;
    TextView goodsText;
    TextView stateText;
    TextView amountText;

    RecordViewHolder(RecordAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
