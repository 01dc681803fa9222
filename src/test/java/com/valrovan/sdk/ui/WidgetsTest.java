/*
 * Inflates a test layout that holds the SDK's title bar, version label and charge item. It checks
 * that their setters reach the inner TextView: the title text, a size given in sp, and a colour
 * given as a resource id. It also builds a TitleLayout in code to show that the title works
 * without XML attributes.
 */
package com.valrovan.sdk.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrovan.sdk.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    @Test
    public void sdkWidgetsWorkInAGameLayout() {
        Context context = SdkTestSupport.app();
        // The layout is found by name at run time. getIdentifier returns 0 if the name is missing,
        // and the inflate then fails.
        int layout = context.getResources().getIdentifier("widgets_in_game_layout", "layout", context.getPackageName());
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);

        TitleLayout title = (TitleLayout) root.getChildAt(0);
        int color = context.getResources().getIdentifier("title_color", "color", context.getPackageName());
        title.setTitleText("帐号登录");
        title.setTitleSize(22);
        // setTitleColor takes a colour resource id, not an ARGB value, as the assertion below
        // shows by resolving it through getColor.
        title.setTitleColor(color);
        TextView titleText = (TextView) title.getChildAt(0);
        assertEquals("帐号登录", titleText.getText().toString());
        // The size is taken in sp, so 22 sp is turned into pixels by the display metrics and
        // compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, context.getResources().getDisplayMetrics()),
                titleText.getTextSize(), 0.01f);
        assertEquals(context.getResources().getColor(color), titleText.getCurrentTextColor());

        TitleLayout built = new TitleLayout(context);
        built.setTitleText("支付中心");
        assertEquals("支付中心", ((TextView) built.getChildAt(0)).getText().toString());

        VersionTextView version = (VersionTextView) root.getChildAt(1);
        // The version label's text comes from the layout alone, with no setter called.
        assertEquals("V1.0", version.textView.getText().toString());

        ChargeItemLayout item = (ChargeItemLayout) root.getChildAt(2);
        item.setChargeText("支付宝");
        assertEquals("支付宝", item.getTextView().getText().toString());
    }
}
