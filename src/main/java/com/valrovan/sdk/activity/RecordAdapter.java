/*
 * Fills list rows from ChargeRecordActivity's records. Each row shows the order id, product name,
 * amount and a status label. Each inflated row keeps a RecordViewHolder in its tag, so recycled
 * rows skip the findViewById lookups.
 */
package com.valrovan.sdk.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrovan.sdk.util.ResourcesUtil;

class RecordAdapter extends BaseAdapter {
    final ChargeRecordActivity activity;

    RecordAdapter(ChargeRecordActivity chargeRecordActivity) {
        super();
        this.activity = chargeRecordActivity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A new row is inflated and its four TextViews are looked up once. A recycled row hands
        // back the holder stored on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.getBaseContext()).inflate(
                    ResourcesUtil.getInstance(activity.getContext()).getLayout("charge_record_item"), null);
            holder = new RecordViewHolder(this);
            holder.orderText = (TextView) convertView.findViewById(ResourcesUtil
                    .getInstance(activity.getContext()).getId("order_text"));
            holder.goodsText = (TextView) convertView.findViewById(ResourcesUtil
                    .getInstance(activity.getContext()).getId("good_text"));
            holder.stateText = (TextView) convertView.findViewById(ResourcesUtil
                    .getInstance(activity.getContext()).getId("state_text"));

            holder.amountText = (TextView) convertView.findViewById(ResourcesUtil
                    .getInstance(activity.getContext()).getId("amount_text"));
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // The tag is needed for new rows, whose holder is not stored yet; for recycled rows it
        // re-stores the same holder.
        convertView.setTag(holder);
        // Every text is rewritten on each call, so a recycled row shows only this position's
        // record.
        holder.orderText.setText("订单：" + activity.records.get(position).orderid);
        holder.goodsText.setText("物品：" + activity.records.get(position).productname);

        // amount is treated as hundredths and divided by 100.0. For example, 99 is shown as
        // 金额:0.99元 and 100 as 金额:1.0元.
        holder.amountText.setText("金额:" + Long.parseLong(activity.records.get(position).amount) / 100.0 + "元");

        // Statuses 1, -1 and 0 map to labels. Any other value leaves stateText with the text the
        // row already had.
        switch (activity.records.get(position).status) {
            case 1:

                holder.stateText.setText("状态：成功");
                break;

            case -1:
                holder.stateText.setText("状态：未支付");
                break;
            case 0:
                holder.stateText.setText("状态:失败");
                break;
            default:
                break;
        }
        return convertView;
    }

}
