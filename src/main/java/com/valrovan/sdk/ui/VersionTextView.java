/*
 * Shows the version text: it inflates a layout from a resource name, and on XML inflation it finds
 * the text view and sets it to "V1.0".
 */
package com.valrovan.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovan.sdk.util.ResourcesUtil;

/**
 * sdk版本显示控件
 *
 */
@SuppressLint("NewApi")
public class VersionTextView extends LinearLayout {

    public TextView textView;


    public VersionTextView(Context context) {
        super(context);
        initUI();
    }

    public VersionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public VersionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    /**
     * Only attaches the layout; the textView field is set only later in onFinishInflate.
     */
    public void initUI() {
        LayoutInflater.from(getContext()).inflate(ResourcesUtil.getInstance(getContext()).getLayout("version_textview"), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(ResourcesUtil.getInstance(getContext()).getId("version_tv"));
        textView.setText("V1.0");
    }
}
