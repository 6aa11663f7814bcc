/*
 * Robolectric tests for the technician tab of the main screen, checked against the rule's backend
 * store. openTab() must run first in each test. It launches MainActivity, switches to tab 1 and
 * stores the pull-to-refresh container and its ListView in fields that row(), settle() and pick()
 * read. pick() drives a filter popup, drag() fakes a touch gesture for paging, and settle() is the
 * wait after every action that reloads the list. The error test reaches both error states: it
 * points the app at an unreachable host, then empties the backend's technician table.
 */
package com.gallabex.client.module.tech;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.tech.ui.TechDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.shop.ShopDetail;
import app.shop.TechWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The technician tab: city, area and sort filters, paging, the error layout and opening a row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TechListTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by openTab() and null before it runs.
     */
    private MainActivity main;
    private ViewGroup list;
    private ListView rows;

    /**
     * The list container holds the refresh header at 0, the ListView at 1 and the load footer at
     * 2, indexes that settle() also uses. The closing settle() lets each test start with no load
     * running.
     */
    private View openTab() throws Exception {
        main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        View root = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SPECIAL_PRICE).getView();
        list = (ViewGroup) root.findViewById(R.id.list);
        rows = (ListView) list.getChildAt(1);
        settle();
        return root;
    }

    /** Waits until the list's refresh/load indicator (header, footer) is gone again. */
    private void settle() throws Exception {
        BackendRule.waitFor(() -> list.getChildAt(0).getVisibility() == View.GONE && list.getChildAt(2).getVisibility() == View.GONE);
    }

    /**
     * i must be below the adapter's count.
     */
    private ShopDetail row(int i) {
        return (ShopDetail) rows.getAdapter().getItem(i);
    }

    /**
     * The popup appears only after the header click, hence the wait. Child 0 of its content is the
     * option list, clicked with the position also given as the row id. Choosing an option reloads
     * the list, so settle() follows.
     */
    private void pick(View header, int position) throws Exception {
        header.performClick();
        BackendRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) popup.getContentView()).getChildAt(0)).performItemClick(null, position, position);
        settle();
    }

    @Test
    public void listsTheCurrentCityAndReloadsForTheChosenAreaAndSort() throws Exception {
        View root = openTab();
        assertEquals(10, rows.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("330100", backend.server.store.find("technicians", "tech_id", row(i).techId).optString("city_id"));
        }
        // Area option 1 is 西湖区, checked below as area 330106. Sort option 1 is 人气排序, checked as a
        // collectCount that never rises down the list.
        pick(root.findViewById(R.id.layout_type), 1);
        assertEquals("西湖区", ((TextView) root.findViewById(R.id.tv_type)).getText().toString());
        pick(root.findViewById(R.id.layout_other_sort), 1);
        assertEquals("人气排序", ((TextView) root.findViewById(R.id.tv_other_sort)).getText().toString());
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            boolean inArea = false;
            // A technician counts as in the area when any one of its shops has area 330106.
            for (Object w : row(i).shopAddressList) {
                inArea |= "330106".equals(backend.server.store.find("shops", "shop_id", ((TechWork) w).shopId).optString("area_id"));
            }
            assertTrue(inArea);
            // Counts 30, 30, 12 pass; 12 followed by 30 fails.
            assertTrue(i == 0 || Integer.parseInt(row(i - 1).collectCount) >= Integer.parseInt(row(i).collectCount));
        }
        rows.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TechDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(row(0).techId, started.getStringExtra("tech_id"));
    }

    @Test
    public void pullUpAppendsTheNextPageUntilTheLastAndPullDownStartsOver() throws Exception {
        openTab();
        // From 10 rows, the first pull reaches 20 and the second reaches 26. The third finds
        // nothing more, so the count stays at 26.
        for (int expected : new int[] {20, 26, 26}) {
            rows.setSelection(rows.getAdapter().getCount() - 1);
            Screens.pass(100);
            drag(list, 400, 100);
            settle();
            assertEquals(expected, rows.getAdapter().getCount());
        }
        rows.setSelection(0);
        Screens.pass(100);
        // A downward drag from the top reloads, dropping back to the first 10 rows.
        drag(list, 100, 400);
        settle();
        assertEquals(10, rows.getAdapter().getCount());
    }

    /** Drags a finger over a pull-to-refresh list from one height to another. */
    static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void noNetworkAndEmptyShowTheErrorLayoutWhoseRetryReloads() throws Exception {
        String host = System.getProperty("api.host");
        System.setProperty("api.host", "http://127.0.0.1:1");
        View root = openTab();
        View error = root.findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("猫客，您手机网络挂了~", ((TextView) error.findViewById(R.id.tv_tip)).getText().toString());

        System.setProperty("api.host", host);
        // The table's own list is emptied in place, so the backend answers with no technicians;
        // saved holds the rows to put back.
        java.util.List<org.json.JSONObject> techs = backend.server.store.table("technicians");
        java.util.List<org.json.JSONObject> saved = new java.util.ArrayList<org.json.JSONObject>(techs);
        techs.clear();
        error.findViewById(R.id.btn_go).performClick();
        settle();
        assertEquals("暂无数据，请稍后重试", ((TextView) error.findViewById(R.id.tv_tip)).getText().toString());

        techs.addAll(saved);
        error.findViewById(R.id.btn_go).performClick();
        settle();
        // With the rows restored, the retry hides the error layout and the first 10 rows return.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(10, rows.getAdapter().getCount());
    }
}
