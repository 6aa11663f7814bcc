/*
 * Robolectric tests for tab index 2 of MainActivity: a logged-out visit sends the user to login,
 * and a logged-in visit shows three pager pages of orders served by the BackendRule server.
 * ordersTab must run before page, because page reads the main field that ordersTab sets. page
 * switches the pager through its header views and returns a page's list once it has rows. states
 * reduces those rows to state strings for set comparison, and drag sends synthetic touch gestures
 * that trigger pull-down refresh or pull-up paging.
 */
package com.gallabex.client.module.order;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.order.ui.OrderDetailActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.json.Order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

    /**
     * The rule exposes backend.server.store, which the tests use to seed and read the server's
     * rows.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Null until ordersTab runs; page and the tests read views through it.
     */
    private MainActivity main;

    private MainActivity ordersTab() throws Exception {
        main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        Screens.pass(100);
        return main;
    }

    /** The list of pager page i (0 to pay, 1 finished, 2 to review), shown through its tab. */
    private ListView page(int i) throws Exception {
        // The array maps the page index to its header view: 0 to tv_wait_pay, 1 to tv_finish, 2 to
        // tv_un_price. Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException before
        // anything is clicked.
        main.findViewById(new int[] {R.id.tv_wait_pay, R.id.tv_finish, R.id.tv_un_price}[i]).performClick();
        Screens.pass(500);
        ViewPager pager = (ViewPager) main.findViewById(R.id.manager_viewpage);
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        // The rows sit inside the pull-to-refresh wrapper, and drag later targets the wrapper
        // through getParent.
        ListView list = (ListView) ((PullToRefreshListView) v.findViewById(R.id.serviceList)).getRefreshableView();
        // page returns only once the list has at least one row, so it cannot observe an empty
        // page.
        BackendRule.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Each row becomes orderState followed by commentFlag, so state "2" with flag "0" gives "20".
     * Duplicates collapse, so the set records which combinations appear but not how often.
     */
    private static Set<String> states(ListView list) {
        Set<String> s = new HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Order o = (Order) list.getAdapter().getItem(i);
            s.add(o.orderState + o.commentFlag);
        }
        return s;
    }

    /**
     * A positive dy starts 5px below the top and moves down, which is a pull-down. A negative dy
     * starts 5px above the bottom and moves up, which is a pull-up. For a view 800px high with dy
     * = -400, the touch goes down at 795, moves in quarters to 695, 595, 495 and 395 at 10 ms
     * steps, and lifts at 395 at t+50.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void loggedOutTabAsksForLoginAndAfterLoginThereEachListShowsItsStates() throws Exception {
        ordersTab();
        // The first visit while logged out starts QuickLoginActvity instead of loading orders.
        assertEquals(QuickLoginActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_go).performClick();
        QuickLoginActvity login = (QuickLoginActvity) Screens.next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.btn_getcode).performClick();
        BackendRule.waitFor(() -> !login.findViewById(R.id.btn_getcode).isEnabled()); // the app has the code's reply
        ((EditText) login.findViewById(R.id.et_code)).setText(backend.server.store.find("sms_codes", "mobile", "13800138000").optString("code"));
        ((CheckBox) login.findViewById(R.id.cbUserRule)).setChecked(true);
        login.findViewById(R.id.btn_confirm).performClick();
        // The login screen finishing marks a successful login; the order pages are read only after
        // it.
        BackendRule.waitFor(login::isFinishing);

        ListView toPay = page(0);
        // Page one of the to-pay list holds 10 rows whose states are only 00, 10 and 20.
        assertEquals(new HashSet<String>(Arrays.asList("00", "10", "20")), states(toPay));
        assertEquals(10, toPay.getAdapter().getCount());
        // The list is scrolled to its last row, index 9, so the upward drag reaches the end and
        // loads the next page. The count going from 10 to 12 means the second page appended 2
        // rows.
        toPay.setSelection(9);
        Screens.pass(100);
        drag((View) toPay.getParent(), -400);
        BackendRule.waitFor(() -> toPay.getAdapter().getCount() == 12);
        // The check runs in one direction only: every state on the finished page must be among 30,
        // 31, 40 and 50, but not all four have to appear.
        assertTrue(Arrays.asList("30", "31", "40", "50").containsAll(states(page(1))));
        assertEquals(new HashSet<String>(Arrays.asList("30")), states(page(2)));

        ListView toReview = page(2);
        // Tapping the first to-review row starts OrderDetailActivity with that row's orderId as
        // the order_id extra.
        shadowOf(toReview).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Order) toReview.getAdapter().getItem(0)).orderId, detail.getStringExtra("order_id"));
    }

    @Test
    public void pullDownAndComingBackToTheTabReloadFromPageOne() throws Exception {
        BackendRule.login();
        ordersTab();
        ListView toPay = page(0);
        // Changing this order's state on the server is what the pull-down must pick up. The wait
        // below ends once no row has state 00.
        backend.server.store.find("orders", "order_id", "8001012").put("order_state", "4");
        drag((View) toPay.getParent(), 400);
        BackendRule.waitFor(() -> !states(toPay).contains("00"));
        // After the refresh the count is still 10, so the reload replaced page one rather than
        // appending to it.
        assertEquals(10, toPay.getAdapter().getCount());
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Switching away and back twice tests that returning to the tab reloads page one without
        // stacking a copy of it.
        for (int i = 0; i < 2; i++) {
            tabs.setCurrentTab(0);
            tabs.setCurrentTab(2);
            Screens.pass(300);
            BackendRule.settle();
        }
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < toPay.getAdapter().getCount(); i++) {
            ids.add(((Order) toPay.getAdapter().getItem(i)).orderId);
        }
        // Equal sizes mean no orderId appears twice; the next assert pins the total to one page of
        // 10.
        assertEquals(toPay.getAdapter().getCount(), ids.size());
        assertEquals(10, ids.size());
    }
}
