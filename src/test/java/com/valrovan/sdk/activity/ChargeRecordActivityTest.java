/*
 * Robolectric tests of the order list. Orders are created through the SDK's pay call, and the list
 * screen loads them ten per page, newest first. A pull past the end asks the server for the next
 * page, and a refused request leaves the loaded rows untouched. rowsShown reads the laid-out rows
 * as text, and pullUp plays the touch gesture that asks for more.
 */
package com.valrovan.sdk.activity;

import static com.valrovan.sdk.SdkTestSupport.await;
import static com.valrovan.sdk.SdkTestSupport.launched;
import static com.valrovan.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valrovan.sdk.SdkTestSupport;
import com.valrovan.sdk.SdkTestSupport.Recorder;
import com.valrovan.sdk.WithPayServer;
import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeRecordActivityTest extends WithPayServer {

    private final Activity gameActivity = SdkTestSupport.gameActivity();

    /** The texts of the rows on screen, each as "order goods amount state". */
    private static List<String> rowsShown(ChargeRecordActivity screen) {
        // Only rows currently laid out are read, so the result covers what fits on screen, not the
        // whole adapter.
        ListView list = screen.listView.getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (view(row, "order_text") != null) {
                List<String> texts = new ArrayList<>();
                for (String id : new String[] {"order_text", "good_text", "amount_text", "state_text"}) {
                    texts.add(SdkTestSupport.<TextView>view(row, id).getText().toString());
                }
                rows.add(String.join(" ", texts));
            }
        }
        return rows;
    }

    /** Scrolls to the end of the list, then drags it up and lets go, as a finger pulls it. */
    private static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Scrolls one list height at a time, idling the looper after each step so layout catches
        // up, until the list cannot move down further.
        while (list.canScrollList(1)) {
            list.scrollListBy(list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        // Down at 80% of the height, then upward moves of 40 and 60 pixels, one to the top edge,
        // and the lift: a long upward drag at the list's end.
        float[] ys = {y, y - 40, y - 60, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], x, ys[i], 0));
        }
    }

    @Test
    public void orderRecordsShowPageOneThenAppendPageTwoAndKeepPageOne() {
        SdkTestSupport.signUpAndLogIn("player01", "secret01");
        // Eleven orders: ten at 600 and the eleventh at 99, so the newest differs in amount as
        // well as in id.
        for (int i = 1; i <= 11; i++) {
            Recorder paid = new Recorder();
            SdkApi.getInstance().pay(SdkTestSupport.app(), InitDataBean.getInstance().data.acshex, "10001", "钻石",
                    i == 11 ? 99L : 600L, "alipay", "order-" + i, "s1", "desc", paid);
            await(paid::done);
        }
        // Ids run upward from VR100001 in creation order; only the newest is marked paid.
        server.markPaid("VR100011");

        ChargeRecordActivity.start(gameActivity);
        ChargeRecordActivity records = launched(gameActivity, ChargeRecordActivity.class);
        // Page one: VR100011 shows 99 as 0.99 and success; VR100010 shows 600 as 6.0 and unpaid.
        await(() -> records.adapter.getCount() == 10);
        List<String> rows = rowsShown(records);
        assertEquals("订单：VR100011 物品：钻石 金额:0.99元 状态：成功", rows.get(0));
        assertEquals("订单：VR100010 物品：钻石 金额:6.0元 状态：未支付", rows.get(1));

        // a new session that no login has bound: the server refuses page 2 and the list stays
        SdkTestSupport.initialize();
        pullUp(records.listView);
        // Waited for because the refusal arrives through the network callback.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, records.adapter.getCount());

        // logged in again, the next pull asks for page 2 once more and appends it
        SdkTestSupport.signUpAndLogIn("player01", "secret01");
        pullUp(records.listView);
        // The eleventh row is the oldest order. The third order/lists request, after page one and
        // the refused try, asked for page 2.
        await(() -> records.adapter.getCount() == 11);
        assertEquals("VR100001", records.records.get(10).orderid);
        assertEquals("2", server.requests("order/lists").get(2).get("page"));

        // A new screen starts again from page one: the appended row is not carried over, and the
        // first row is the same.
        ChargeRecordActivity.start(gameActivity);
        ChargeRecordActivity again = launched(gameActivity, ChargeRecordActivity.class);
        assertEquals(10, again.adapter.getCount());
        assertEquals(rows.get(0), rowsShown(again).get(0));
    }

    @Test
    public void paymentCentreOpensTheRecords() {
        // Started by a plain intent, with no initialization or login.
        gameActivity.startActivity(new Intent(gameActivity, CenterActivity.class));
        CenterActivity centre = launched(gameActivity, CenterActivity.class);
        assertEquals("支付中心", SdkTestSupport.title(centre, "center_title"));
        assertEquals("V1.0.0", SdkTestSupport.<TextView>view(centre, "version_text").getText().toString());
        view(centre, "payRecord_btn").performClick();
        launched(centre, ChargeRecordActivity.class);
    }
}
