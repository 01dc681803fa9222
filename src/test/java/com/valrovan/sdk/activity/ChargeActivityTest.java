/*
 * Robolectric tests of the charge flow against the local pay server. The fixed-amount screen lists
 * the payment methods and opens the payment web page for the server's order. The typed-amount
 * screen turns the amount into the order amount and hands the same order on. The web page reports
 * the charge back to the game when it closes.
 */
package com.valrovan.sdk.activity;

import static com.valrovan.sdk.SdkTestSupport.await;
import static com.valrovan.sdk.SdkTestSupport.launched;
import static com.valrovan.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovan.sdk.SdkTestSupport;
import com.valrovan.sdk.SdkTestSupport.Recorder;
import com.valrovan.sdk.WithPayServer;
import com.valrovan.sdk.common.ChargeCallbackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest extends WithPayServer {

    /**
     * JUnit makes a new instance for every test, so each test sees only its own reports.
     */
    private final Recorder game = new Recorder();
    private final Activity gameActivity = SdkTestSupport.gameActivity();

    @Test
    public void chargeShowsThePaymentMethodsAndOpensThePaymentPage() {
        SdkTestSupport.initialize();
        // 1999 is in hundredths: the screen shows it as 19.99 and the server receives 1999
        // unchanged.
        ChargeActivity.start(gameActivity, "server1", "role1", "60 钻石", 1999L, "order-0001", "ratio10", "uprice1", game);
        ChargeActivity charge = launched(gameActivity, ChargeActivity.class);
        assertEquals("60 钻石", SdkTestSupport.title(charge, "charge_title"));
        assertEquals("19.99元", SdkTestSupport.<TextView>view(charge, "order_amount").getText().toString());
        GridView grid = charge.gridView.getRefreshableView();
        // Three cells, one per method registered in startServer; the third, registered with flag
        // 0, is laid out but GONE.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(2).getVisibility());
        View alipay = grid.getChildAt(1);
        assertEquals("支付宝", SdkTestSupport.<TextView>view(alipay, "charge_item").getText().toString());
        ImageView yeeIcon = view(grid.getChildAt(0), "charge_item_image");
        assertEquals(SdkTestSupport.id("drawable", "yee"), shadowOf(yeeIcon.getBackground()).getCreatedFromResId());

        // not logged in yet: the server refuses, the game is told at once and no page opens
        grid.performItemClick(alipay, 1, 1);
        await(() -> game.charges.size() == 1);
        assertNull(shadowOf(charge).getNextStartedActivity());
        assertFalse(charge.isFinishing());

        SdkTestSupport.signUpAndLogIn("player01", "secret01");
        // After login the same click is accepted, and the screen finishes as it starts the page.
        grid.performItemClick(alipay, 1, 1);
        await(() -> shadowOf(charge).peekNextStartedActivity() != null);
        assertTrue(charge.isFinishing());
        // Index 1 is the second pay/process request; the first was the refused one. The charge
        // arguments map to fields as follows: the app order id goes to apporderid, the ratio
        // string to ext, the title to productname and the uprice string to productdesc.
        Map<String, String> form = server.requests("pay/process").get(1);
        assertEquals("alipay 1999 order-0001 ratio10 60 钻石 uprice1", String.join(" ", form.get("paytype"), form.get("amount"),
                form.get("apporderid"), form.get("ext"), form.get("productname"), form.get("productdesc")));
        WebViewActivity page = launched(charge, WebViewActivity.class);
        String orderId = (String) server.orders().get(0).get("orderid");
        assertEquals("http://pay.gamesdk.example/api/pay/page?orderid=" + orderId, shadowOf(page.webView).getLastLoadedUrl());

        // the page's script calls valrovanJS.back()
        ((WebViewActivity.JavascriptListener) shadowOf(page.webView).getJavascriptInterface("valrovanJS")).back();
        // Waited for rather than asserted at once, so the test holds whether back finishes the
        // page directly or through a posted task.
        await(page::isFinishing);
        // Index 1 is the report after the earlier refusal: state 0, the server's order id, the
        // method's title and the original amount in hundredths.
        ChargeCallbackInfo info = game.charges.get(1);
        assertEquals(0, info.state);
        assertEquals(orderId, info.orderId);
        assertEquals("支付宝", info.title);
        assertEquals(1999L, info.amount);
    }

    @Test
    public void typedAmountOpensTheChargeScreenWithTheSameOrder() {
        SdkTestSupport.initialize();
        ChargeUnAmountActivity.start(gameActivity, "server1", "role1", "钻石", "order-0002", "ratio10", "uprice1", game);
        ChargeUnAmountActivity screen = launched(gameActivity, ChargeUnAmountActivity.class);
        view(screen, "charge_comfirm_btn").performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A typed 6 becomes an order amount of 6 × 100 = 600, and the charge screen shows 600 /
        // 100 as 6.0.
        SdkTestSupport.<EditText>view(screen, "amount_edit").setText("6");
        view(screen, "charge_comfirm_btn").performClick();
        assertTrue(screen.isFinishing());
        ChargeActivity charge = launched(screen, ChargeActivity.class);
        Bundle order = charge.params;
        assertEquals("server1 role1 钻石 600 order-0002 ratio10 uprice1", String.join(" ", order.getString("serverid"),
                order.getString("roleid"), order.getString("productname"), String.valueOf(order.getLong("amount")),
                order.getString("appOrderId"), order.getString("ext"), order.getString("productdesc")));
        assertEquals("6.0元", SdkTestSupport.<TextView>view(charge, "order_amount").getText().toString());
        // The game's callback is kept in a static field of ChargeActivity, not in the intent, so
        // the very same object arrives.
        assertSame(game, ChargeActivity.callback);
    }

    @Test
    public void paymentPageRunsScriptsReportsBackAndHidesItsProgress() {
        // The page is started directly with a hand-made info, with no initialization or login.
        ChargeCallbackInfo info = new ChargeCallbackInfo();
        info.orderId = "VR100001";
        info.title = "支付宝";
        info.amount = 600L;
        WebViewActivity.start(gameActivity, "http://pay.gamesdk.example/api/pay/page?orderid=VR100001", game, info);
        WebViewActivity page = launched(gameActivity, WebViewActivity.class);
        assertEquals("支付宝", SdkTestSupport.title(page, "webview_title"));
        ShadowWebView webView = shadowOf(page.webView);
        assertEquals("http://pay.gamesdk.example/api/pay/page?orderid=VR100001", webView.getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getJavascriptInterface("valrovanJS") instanceof WebViewActivity.JavascriptListener);

        // Progress goes straight to the WebChromeClient: the bar shows at 40 and hides at 100.
        webView.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        webView.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // Back ends the page the same way the script's back call does, giving one state-0 report
        // built from the info passed to start.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(1, game.charges.size());
        assertEquals("0 VR100001 支付宝 600", String.join(" ", String.valueOf(game.charges.get(0).state),
                game.charges.get(0).orderId, game.charges.get(0).title, String.valueOf(game.charges.get(0).amount)));
    }
}
