/*
 * Robolectric tests of the payment screen for order 8001001, checked against the BackendRule
 * server's store. payScreen logs in, opens the order detail, optionally picks two coupons on the
 * coupon screen, and launches PayMethodSelectActivity from the detail's pending for-result intent.
 * backTo then delivers a finished child's result to the detail. The WeChat and Alipay answers come
 * from static test switches on WxPayApi and AlipayPayTask, and unpaid resets them after every
 * test. waitForPayments and the store's order row show what the app actually sent to the server.
 */
package com.gallabex.client.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.order.ui.OrderDetailActivity;
import com.gallabex.client.module.pay.ui.PayMethodSelectActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import alipay.AlipayPayTask;
import server.Store;
import wechat.WxPayApi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayMethodTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private OrderDetailActivity detail;

    /**
     * The switches are set on the classes, not on an instance, so without this reset a paid answer
     * chosen by one test would carry into the next.
     */
    @After
    public void unpaid() {
        WxPayApi.setTestPaid(false);
        AlipayPayTask.setTestResult(AlipayPayTask.USER_CANCEL);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONObject order() {
        return backend.server.store.find("orders", "order_id", "8001001");
    }

    /** The pay screen of order 8001001, opened from its detail (with the cash coupon ¥20 and the stylist red packet ¥15 when asked). */
    private PayMethodSelectActivity payScreen(boolean coupons) throws Exception {
        BackendRule.login();
        detail = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "8001001"));
        // The coupon label reading "3张可用" means the detail has loaded its order and coupons; the
        // clicks below depend on that.
        BackendRule.waitFor(() -> text(detail, R.id.tv_ticket_num).equals("3张可用"));
        if (coupons) {
            detail.findViewById(R.id.layout_select_quan).performClick();
            // The peek leaves the started intent queued, and backTo later takes it with
            // getNextStartedActivityForResult. Replacing the peek with a get would leave backTo
            // with no intent.
            Activity u = Screens.launch(shadowOf(detail).peekNextStartedActivityForResult().intent);
            ListView list = (ListView) ((PullToRefreshListView) u.findViewById(R.id.list)).getRefreshableView();
            // Three coupon rows must be drawn before rows 0 and 2 are tapped; the docstring names
            // them as the ¥20 and ¥15 coupons.
            BackendRule.waitFor(() -> list.getChildCount() == 3);
            list.getChildAt(0).performClick();
            list.getChildAt(2).performClick();
            u.findViewById(R.id.btn_appoint).performClick();
            backTo(u);
        }
        detail.findViewById(R.id.btn_confirm_pay).performClick();
        // This intent also stays queued so that backTo(pay) can pair it with the pay screen's
        // result.
        return Screens.launch(shadowOf(detail).peekNextStartedActivityForResult().intent);
    }

    /**
     * The child must already be finishing. Its result code and intent are delivered to the detail
     * against the oldest queued for-result intent, which this call removes.
     */
    private void backTo(Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 seconds, and fails if the count never
     * equals n. A count above n also fails. The check runs while holding the store's lock.
     */
    private void waitForPayments(int n) throws Exception {
        Store st = backend.server.store;
        for (int i = 0; i < 500; i++) {
            synchronized (st) {
                if (st.findAll("payments", "order_id", "8001001").size() == n) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("no pay call");
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaidOfflinePayIsRecordedAndTheDetailShowsIt() throws Exception {
        PayMethodSelectActivity pay = payScreen(true);
        pay.findViewById(R.id.layout_alipay_pay).performClick();
        // Each tap on a pay method is expected to add one payment row, so the second tap brings
        // the count to 2.
        waitForPayments(1);
        pay.findViewById(R.id.layout_wx_pay).performClick();
        waitForPayments(2);
        BackendRule.settle();
        Screens.pass(500);
        assertNull(ShadowDialog.getLatestDialog());
        // With both SDKs answering unpaid, the order stays at order_state 2 and pay_state 0, and
        // no dialog appears.
        assertEquals("2 0", order().optString("order_state") + " " + order().optString("pay_state"));

        pay.findViewById(R.id.layout_outline_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        // Offline pay leaves the order at state 3, pay_state 1 and pay_type 4. The amount 26300 is
        // the 29800 paid without coupons (see paidOnTheServer) minus 2000 and 1500 for the two
        // coupons, and it shows as ¥263 below.
        assertEquals("3 1 4 26300", order().optString("order_state") + " " + order().optString("pay_state") + " "
                + order().optString("pay_type") + " " + order().optString("service_real_money"));
        assertEquals(2, backend.server.store.findAll("coupons", "used_order_id", "8001001").size());
        Dialog success = ShadowDialog.getLatestDialog();
        // The success dialog cannot be cancelled, so its button is the only way out, and that
        // button sets RESULT_OK.
        assertFalse(shadowOf(success).isCancelable());
        success.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        backTo(pay);
        // The detail is refreshed after receiving the pay screen's result, and the label reads
        // "已完成,未评价".
        BackendRule.waitFor(() -> text(detail, R.id.payState).equals("已完成,未评价"));
        assertEquals("¥263", text(detail, R.id.serviceMoney));
    }

    @Test
    public void wechatSuccessComesThroughTheBroadcastAndShowsOnlyForAnOrderTheServerHoldsPaid() throws Exception {
        PayMethodSelectActivity pay = payScreen(false);
        // A paid answer from WeChat alone is not enough: the first attempt runs before the server
        // knows of the payment, so no dialog appears and the order stays at state 2.
        WxPayApi.setTestPaid(true);
        pay.findViewById(R.id.layout_wx_pay).performClick();
        waitForPayments(1);
        BackendRule.settle();
        Screens.pass(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2", order().optString("order_state"));

        pay.findViewById(R.id.layout_wx_pay).performClick();
        waitForPayments(2);
        paidOnTheServer(pay);
    }

    /** The payment service tells the server the order is paid before the SDK answers the app; the app then shows success. */
    private void paidOnTheServer(PayMethodSelectActivity pay) throws Exception {
        new URL(backend.server.getHost() + "/userapp-web/pay/notify.htm?out_trade_no=8001001").openStream().close();
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("3 29800", order().optString("order_state") + " " + order().optString("service_real_money"));
    }

    @Test
    public void alipayPaidAnswerChecksTheOrderWithTheServer() throws Exception {
        PayMethodSelectActivity pay = payScreen(false);
        AlipayPayTask.setTestResult(AlipayPayTask.PAID);
        pay.findViewById(R.id.layout_alipay_pay).performClick();
        waitForPayments(1);
        paidOnTheServer(pay);
    }
}
