/*
 * Robolectric tests that follow an order from OrderDetailActivity into the screens it starts for a
 * result: cancelling, picking coupons and writing a review. opened launches the child from the
 * intent the detail recorded, and back hands the child's result to the detail. After back, tests
 * wait for the detail to show the reloaded state from backend.server.store. The seeded orders are
 * in different states, so the tests use one per state and read its labels and visible button bars.
 */
package com.gallabex.client.module.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.order.ui.EvaluationActivity;
import com.gallabex.client.module.order.ui.OrderDetailActivity;
import com.gallabex.client.module.order.ui.OrderUnsubActivity;
import com.gallabex.client.module.order.ui.UsefulTicketActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.json.Order;
import app.order.UserOrderListTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailFlowTest {

    @Rule
    public BackendRule backend = new BackendRule();

    static OrderDetailActivity detail(String id) throws Exception {
        OrderDetailActivity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", id));
        // Returns only once the order number label shows the requested id, meaning the first load
        // has filled the screen.
        BackendRule.waitFor(() -> id.equals(text(a, R.id.orderNum)));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Launches the screen the activity started for a result. */
    static <T extends Activity> T opened(Activity from) throws Exception {
        // peek leaves the recorded intent queued so back can still take it. For any child, call
        // opened before back.
        return Screens.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // Takes the request intent off the queue and delivers the child's result code and data,
        // which runs the detail's onActivityResult.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private JSONObject order(String id) {
        return backend.server.store.find("orders", "order_id", id);
    }

    @Test
    public void detailShowsTheServerFieldsAndTheActionsOfEachState() throws Exception {
        BackendRule.login();
        OrderDetailActivity d = detail("8001011");
        // 8001011 can still be cancelled: the header offers the action and neither bottom bar
        // shows.
        assertEquals("退单", text(d, R.id.tv_head_right));
        assertTrue(shown(d, R.id.tv_head_right));
        assertEquals("待确认 未定价 阿May 13800138000 中式推拿", text(d, R.id.serviceMoney) + " " + text(d, R.id.payState) + " "
                + text(d, R.id.people) + " " + text(d, R.id.telephone) + " " + text(d, R.id.serviceType));
        assertFalse(shown(d, R.id.layout_bottom) || shown(d, R.id.layout_bottom_pay));

        d = detail("8001001");
        OrderDetailActivity unpaid = d;
        // The usable-coupon count arrives separately from the order, so it is awaited on its own.
        BackendRule.waitFor(() -> text(unpaid, R.id.tv_ticket_num).equals("3张可用"));
        assertEquals("待支付 ¥298", text(d, R.id.payState) + " " + text(d, R.id.tv_bottom_money_new));
        // An unpaid order shows the pay bar and hides the cancel action.
        assertTrue(shown(d, R.id.layout_bottom_pay) && shown(d, R.id.layout_unpay) && !shown(d, R.id.tv_head_right));

        d = detail("8001013");
        assertEquals("已完成,未评价 立即晒单 ¥308 已使用1张优惠券", text(d, R.id.payState) + " " + text(d, R.id.btn_confirm) + " "
                + text(d, R.id.serviceMoney) + " " + text(d, R.id.tv_tickets_num));
        // For a finished, unreviewed order, the bottom button starts EvaluationActivity.
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals(EvaluationActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        d = detail("8001024");
        assertEquals("已评价 分享晒单", text(d, R.id.payState) + " " + text(d, R.id.btn_confirm));
        assertTrue(shown(d, R.id.layout_bottom));

        d = detail("8001028");
        // A cancelled order shows no amount and none of the action bars.
        assertEquals("已取消 --", text(d, R.id.payState) + " " + text(d, R.id.serviceMoney));
        assertFalse(shown(d, R.id.layout_bottom) || shown(d, R.id.layout_bottom_pay) || shown(d, R.id.tv_head_right));
    }

    @Test
    public void cancelNeedsAReasonThenTheServerCancelsTheOrderAndTheDetailShowsIt() throws Exception {
        BackendRule.login();
        OrderDetailActivity d = detail("8001011");
        d.findViewById(R.id.tv_head_right).performClick();
        // The cancel action asks first; only the dialog's confirm starts OrderUnsubActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        OrderUnsubActivity u = opened(d);
        u.findViewById(R.id.submit).performClick();
        // With no reason chosen, submit is refused before any request, so the server order keeps
        // state 1.
        assertEquals("请选择退单原因", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order("8001011").optString("order_state"));
        ListView reasons = (ListView) u.findViewById(R.id.lvUnsub);
        shadowOf(reasons).performItemClick(1);
        // Lets the list redraw so row 1 shows its check mark.
        Screens.pass(100);
        assertTrue(reasons.getChildAt(1).findViewById(R.id.isCheck).getVisibility() == View.VISIBLE);
        u.findViewById(R.id.submit).performClick();
        BackendRule.waitFor(u::isFinishing);
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
        // The server stores state 4 together with the text of the chosen reason row.
        assertEquals("4 后悔了，不想要了", order("8001011").optString("order_state") + " " + order("8001011").optString("cancel_content"));
        back(d, u);
        // The returned result makes the detail reload into the cancelled state, without the cancel
        // action.
        BackendRule.waitFor(() -> text(d, R.id.payState).equals("已取消"));
        assertFalse(shown(d, R.id.tv_head_right));
    }

    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        // A downward drag at x 50 from y 5 to y 405, in four 100-pixel moves, which the
        // pull-to-refresh list handles as a reload.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, 5 + 100 * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 405, 0));
    }

    @Test
    public void couponsOneOfEachTypeAndTheDetailRecomputesTheAmountToPay() throws Exception {
        BackendRule.login();
        OrderDetailActivity d = detail("8001001");
        BackendRule.waitFor(() -> text(d, R.id.tv_ticket_num).equals("3张可用"));
        ArrayList picked = null;
        // Round 0 makes the choice. Round 1 reopens the picker and checks the choice is kept, even
        // across a reload.
        for (int round = 0; round < 2; round++) {
            d.findViewById(R.id.layout_select_quan).performClick();
            UsefulTicketActivity u = opened(d);
            PullToRefreshListView pull = (PullToRefreshListView) u.findViewById(R.id.list);
            ListView list = (ListView) pull.getRefreshableView();
            BackendRule.waitFor(() -> list.getChildCount() == 3);
            if (round == 0) { // r1001 (cash coupon ¥20), r1002 (cash coupon ¥10), r1003 (stylist red packet ¥15)
                list.getChildAt(0).performClick();
                list.getChildAt(1).performClick();
                // r1002 is refused because r1001 has the same type, so the choice ends at two once
                // r1003 is added.
                assertEquals("已选择过相同类型的券", ShadowToast.getTextOfLatestToast());
                list.getChildAt(2).performClick();
                assertEquals("确定(2)", text(u, R.id.btn_appoint));
            } else { // the earlier choice comes back marked, also after a pull-down reload
                Object first = list.getAdapter().getItem(0);
                pullDown(pull);
                // A reload brings new item objects, so a changed item 0 shows the refresh finished
                // before confirming.
                BackendRule.waitFor(() -> list.getAdapter().getItem(0) != first);
            }
            u.findViewById(R.id.btn_appoint).performClick();
            picked = (ArrayList) shadowOf(u).getResultIntent().getSerializableExtra("TicketBeanList");
            // Both rounds return two coupons: ¥20 + ¥15 = ¥35 off, and ¥298 − ¥35 = ¥263 to pay.
            assertEquals(2, picked.size());
            back(d, u);
            assertEquals("优惠¥35 ¥263 -¥35", text(d, R.id.tv_save_money) + " " + text(d, R.id.tv_order_pay_price) + " " + text(d, R.id.tv_save_money_2));
        }

        // a choice that comes back before the reopened order has loaded is applied once it has
        OrderDetailActivity again;
        // While the test holds the store's monitor, the server cannot answer, so the result is
        // delivered before the order arrives.
        synchronized (backend.server.store) { // the reopened order waits at the server
            again = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "8001001"));
            // Delivered under REQUEST_SELECT_TICKET with the same TicketBeanList extra the picker
            // returns, bypassing back.
            shadowOf(again).callOnActivityResult(OrderDetailActivity.REQUEST_SELECT_TICKET, Activity.RESULT_OK, new Intent().putExtra("TicketBeanList", picked));
        }
        BackendRule.waitFor(() -> text(again, R.id.tv_ticket_num).equals("3张可用"));
        assertEquals("优惠¥35 ¥263", text(again, R.id.tv_save_money) + " " + text(again, R.id.tv_order_pay_price));

        // an order without a price still shows, with nothing to pay
        order("8001001").put("service_product_price", "");
        OrderDetailActivity unpriced = detail("8001001");
        BackendRule.waitFor(() -> text(unpriced, R.id.tv_ticket_num).equals("3张可用"));
        assertEquals("¥", text(unpriced, R.id.tv_order_pay_price));
    }

    private static File image(String name) throws Exception {
        // Writes a real 40 by 30 JPEG into the app cache for the picked photo's Uri to point at.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    @Test
    public void reviewNeedsRatingsAndTextKeepsThePickedPhotosAndLeavesTheToReviewList() throws Exception {
        BackendRule.login();
        OrderDetailActivity d = detail("8001014");
        d.findViewById(R.id.btn_confirm).performClick();
        EvaluationActivity e = opened(d);
        // Submit is refused with no ratings and still with two of three. With all three set, it
        // fails next on the empty text.
        e.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请对服务人员的服务品质、态度、准时进行评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) e.findViewById(R.id.quality_ratingbar)).setRating(5);
        ((RatingBar) e.findViewById(R.id.attitude_ratingbar)).setRating(4);
        e.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请对服务人员的服务品质、态度、准时进行评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) e.findViewById(R.id.schedule_ratingbar)).setRating(3);
        e.findViewById(R.id.btn_confirm).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) e.findViewById(R.id.showPhoto);
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            Screens.pass(100);
            // The last grid cell adds a photo. Its dialog's tv_photo starts a picker for a result,
            // answered here with a file Uri.
            shadowOf(grid).performItemClick(grid.getCount() - 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
            shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(image(name))));
        }
        Screens.pass(100);
        // Two photos plus the add cell make three cells. Deleting the first photo leaves one photo
        // and the add cell.
        assertEquals(3, grid.getCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.img_del).getVisibility() == View.VISIBLE);
        grid.getChildAt(0).findViewById(R.id.img_del).performClick();
        Screens.pass(100);
        assertEquals(2, grid.getCount());

        ((EditText) e.findViewById(R.id.tv_comment_content)).setText("发型很满意");
        e.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(e::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject c = backend.server.store.find("comments", "order_id", "8001014");
        // The stored comment holds the text and the ratings 5, 4, 3, and one upload reached the
        // server: the photo kept after the deletion.
        assertEquals("发型很满意 5 4 3 1", c.optString("comment_info") + " " + c.optString("service_quality") + " " + c.optString("service_attitude")
                + " " + c.optString("service_ontime") + " " + backend.server.store.table("uploads").size());
        back(d, e);
        BackendRule.waitFor(() -> text(d, R.id.payState).equals("已评价"));
        assertEquals("分享晒单", text(d, R.id.btn_confirm));

        BackendRule.Recorder toReview = new BackendRule.Recorder();
        // Fetched outside any screen through UserOrderListTask. await yields the reply whose obj
        // holds the orders, and the reviewed order must not be among them.
        new UserOrderListTask(toReview).execute("3", "1");
        for (Object o : (ArrayList) toReview.await().obj) {
            assertNotEquals("8001014", ((Order) o).orderId);
        }
    }
}
