/*
 * Feeds ChargeActivity's payments list to a list view, one row per payment. Each row gets an icon
 * chosen by the payment name and shows the payment title as text. Rows for payments whose status
 * is not 1 still count toward getCount but are hidden with GONE.
 */
package com.valrovan.sdk.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovan.sdk.util.ResourcesUtil;

class ChargeItemAdapter extends BaseAdapter {

    final ChargeActivity activity;

    ChargeItemAdapter(ChargeActivity chargeActivity) {
        super();
        this.activity = chargeActivity;
    }

    @Override
    public int getCount() {
        // Count and items read the activity's list on every call, so a change to it shows up once
        // the view refreshes.
        return activity.payments.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.payments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids follow the order of the list, not the payment.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused. Only the names "yeepay" and "alipay" set an icon; any other
        // name clears the background the row already had.
        if (view == null)
            view = LayoutInflater.from(activity.getContext()).inflate(
                    ResourcesUtil.getInstance(activity.getContext()).getLayout("charge_item_layout"), null);
        ImageView imageView = (ImageView) view.findViewById(ResourcesUtil
                .getInstance(activity.getContext()).getId("charge_item_image"));
        if (activity.payments.get(i).name.equals("yeepay"))
            imageView.setBackground(activity.getContext().getResources().getDrawable(ResourcesUtil.getInstance(activity.getContext()).getDrawable("yee")));
        else if (activity.payments.get(i).name.equals("alipay"))
            imageView.setBackground(activity.getContext().getResources().getDrawable(ResourcesUtil.getInstance(activity.getContext()).getDrawable("alipay")));
        else
            imageView.setBackground(null);
        TextView textView = (TextView) view.findViewById(ResourcesUtil
                .getInstance(activity.getContext()).getId("charge_item"));
        textView.setText(activity.payments.get(i).title);
        // Visibility is set on both branches because a recycled row may carry another payment's
        // state. For example, status 0 gives GONE and status 1 gives VISIBLE.
        if (activity.payments.get(i).status == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return view;
    }
}
