/*
 * Lets the player pick a payment channel for a fixed-amount order, then hands the order to
 * SdkApi.pay. start stores the caller's callback in a static field and packs the order fields into
 * a Bundle extra. onCreate reads that Bundle into params before initViews, which needs it for the
 * title and amount. The grid lists the payment entries held by the InitDataBean singleton, so that
 * data must be loaded before this screen opens. A tap on an entry starts the payment under that
 * entry's name.
 */
package com.valrovan.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.bean.InitDataBean.PaymentList;
import com.valrovan.sdk.common.ChargeCallback;
import com.valrovan.sdk.common.ChargeCallbackInfo;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.ResourcesUtil;

import java.util.List;

@SuppressLint("NewApi")
public class ChargeActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    public PullToRefreshGridView gridView;
    public List<PaymentList> payments;
    /**
     * Static, so it does not travel in the Intent, and each start call replaces it;
     * ChargeUnAmountActivity forwards its own callback through here.
     */
    public static ChargeCallback callback;
    public Bundle params;
    public ChargeCallbackInfo callbackInfo;

    /**
     * onItemClick reads the extras back by these keys and passes them to pay() in the same order.
     */
    public static void start(Context context, String serverId, String roleId, String productName, long cash, String appOrderId, String ext, String productDesc, ChargeCallback chargeCallback) {
        callback = chargeCallback;
        Intent intent = new Intent(context, ChargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serverid", serverId);
        bundle.putString("roleid", roleId);
        bundle.putString("productname", productName);
        bundle.putLong("amount", cash);
        bundle.putString("appOrderId", appOrderId);
        bundle.putString("ext", ext);
        bundle.putString("productdesc", productDesc);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public void initViews() {
        setContentView(ResourcesUtil.getInstance(this).getLayout("charge_activity"));
        TitleLayout charge_title = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("charge_title"));
        charge_title.setTitleText(params.getString("productname"));
        // The amount is held in hundredths of a yuan and divided by 100.0, so 1999 shows as 19.99元.
        double amount = params.getLong("amount") / 100.0;
        TextView order_amount = (TextView) findViewById(ResourcesUtil.getInstance(this).getId("order_amount"));
        order_amount.setText(amount + "元");
        gridView = (PullToRefreshGridView) findViewById(ResourcesUtil.getInstance(this).getId("charge_listview"));
        // Pull-to-refresh is turned off, and the widget works only as a plain four-column grid.
        gridView.setMode(Mode.DISABLED);
        gridView.getRefreshableView().setFastScrollEnabled(true);
        gridView.getRefreshableView().setOnItemClickListener(this);
        gridView.getRefreshableView().setNumColumns(4);
        gridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // payments is assigned before the adapter is created, and onItemClick uses it to map a
        // grid position back to its entry.
        payments = InitDataBean.getInstance().getPayment();
        ChargeItemAdapter adapter = new ChargeItemAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getBundleExtra("bundle");
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes payments directly, so the grid order must match the list order; tapping
        // the third cell uses payments.get(2).
        PaymentList payment = payments.get(position);
        SdkApi.getInstance().pay(getContext(), params.getString("serverid"), params.getString("roleid"), params.getString("productname"), params.getLong("amount"), payment.name, params.getString("appOrderId"), params.getString("ext"), params.getString("productdesc"), new ChargeRequestCallback(this, getContext()));
        // callbackInfo is created only after pay() has been issued. It holds the chosen entry's
        // title and the amount in hundredths of a yuan.
        callbackInfo = new ChargeCallbackInfo();
        callbackInfo.title = payment.title;
        callbackInfo.amount = params.getLong("amount");
    }

}
