package com.valrovan.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovan.sdk.util.ResourcesUtil;

/**
 * 标题控件
 *
 */
@SuppressLint("NewApi")
public class TitleLayout extends LinearLayout {

    TextView textView;

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public TitleLayout(Context context) {
        super(context);
        initUI();
    }

    /**
     * Inflates the title layout into this view and looks up its text view, so that a TitleLayout
     * built in code can be set too.
     */
    public void initUI() {
        LayoutInflater.from(getContext()).inflate(ResourcesUtil.getInstance(getContext()).getLayout("title_layout_wiget"), this);
        textView = (TextView) findViewById(ResourcesUtil.getInstance(getContext()).getId("title_wiget"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The framework calls this only after inflating the view from XML.
        textView = (TextView) findViewById(ResourcesUtil.getInstance(getContext()).getId("title_wiget"));

    }

    /**
     * 设置标题文字
     *
     * @param text
     */
    public void setTitleText(String text) {
        textView.setText(text);
    }

    /**
     * 设置标题文字大小
     *
     * @param size
     */
    public void setTitleSize(float size) {
        textView.setTextSize(size);
    }

    /**
     * 设置标题颜色
     *
     * @param resID
     */
    public void setTitleColor(int resID) {
        textView.setTextColor(getResources().getColor(resID));
    }


}
