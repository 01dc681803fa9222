package com.valrovan.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovan.sdk.util.ResourcesUtil;

/**
 * 计费通道列表Item
 *
 */
@SuppressLint("NewApi")
public class ChargeItemLayout extends LinearLayout {
	
	View view;
	TextView textview;
	
	public ChargeItemLayout(Context context) {
		super(context);
		initUI(context);
	}

	public ChargeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}
	
	public ChargeItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}
	
	public TextView getTextView(){
		return textview;
	}
	
	/**
	 * Inflating with this as the root attaches the layout, so the returned view is this layout and
	 * the lookup searches its children.
	 */
	public void initUI(Context context) {
		view = LayoutInflater.from(context).inflate(ResourcesUtil.getInstance(context).getLayout("charge_item_layout"), this);
		textview = (TextView) view.findViewById(ResourcesUtil.getInstance(getContext()).getId("charge_item"));

	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		textview = (TextView) findViewById(ResourcesUtil.getInstance(getContext()).getId("charge_item"));
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	public void setChargeText(String text){
		textview.setText(text);
	}
	
	/**
	 * After the id changes, a lookup by the "charge_item" id no longer finds this text view.
	 */
	public void setTextViewId(int id){
		textview.setId(id);
	}
}
