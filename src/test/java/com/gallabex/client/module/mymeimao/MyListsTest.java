/*
 * Robolectric tests for the "my" tab of MainActivity and the paged lists it opens: favourites,
 * coupons and shared orders. started reports which screen an activity launched, and rows waits for
 * a pull-to-refresh list to end its first load. Tests change backend.server.store before launching
 * a screen, so the first request already sees the change.
 */
package com.gallabex.client.module.mymeimao;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.QuickLoginTest;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.mymeimao.ui.MyFavoriteActivity;
import com.gallabex.client.module.mymeimao.ui.SettingActivity;
import com.gallabex.client.module.mymeimao.ui.UserInfoActivity;
import com.gallabex.client.module.mymeimao.ui.shareorder.MyShareOrderActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.MyCashTicketActivity;
import com.gallabex.client.module.tech.ui.TechDetailActivity;
import com.gallabex.client.module.webview.WebViewActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The my tab and the lists it opens: favourites, coupons, shared orders. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * JUnit builds a new test object, and so a new rule, for every test method.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * getNextStartedActivity removes the intent, so repeated calls walk through the started
     * screens in order. An explicit intent gives its class name, an implicit one gives "action
     * data", and no intent gives null.
     */
    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getClassName();
    }

    private static AdapterView rows(Activity a, int id) throws Exception {
        // Lets queued main-thread work run so the list exists and its first request has gone out.
        Screens.pass(10);
        AdapterView v = (AdapterView) ((PullToRefreshBase) a.findViewById(id)).getRefreshableView();
        // The wait ends either way: rows arrived, or the empty or error view's btn_go is showing.
        BackendRule.waitFor(() -> v.getCount() > 0 || a.findViewById(R.id.btn_go).isShown());
        return v;
    }

    @Test
    public void myTabShowsLoginThenTheMaskedPhoneAndEachRowOpensItsScreen() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        assertTrue(main.findViewById(R.id.layout_unlogin).isShown());
        assertFalse(main.findViewById(R.id.rlUserInfo).isShown());
        // The button opens quick login, which signIn completes. Pause and resume make the tab read
        // the new session.
        main.findViewById(R.id.btn_confirm).performClick();
        QuickLoginTest.signIn(backend.server, Screens.next(main), "13800138000");
        c.pause().resume();
        assertFalse(main.findViewById(R.id.layout_unlogin).isShown());
        // 13800138000 is shown with its sixth to eighth digits masked.
        assertEquals("13800***000", ((TextView) main.findViewById(R.id.tvUserPhone)).getText().toString());

        main.findViewById(R.id.rlHotTel).performClick();
        // The hot-line row sends an ACTION_DIAL intent, which started reports as the action plus
        // its tel: data.
        assertEquals(Intent.ACTION_DIAL + " tel:" + main.getString(R.string.user_center_hot_tel_num), started(main));
        int[] ids = {R.id.rlUserInfo, R.id.rlSetting, R.id.rlMyFavorite, R.id.rlMyCashTicket, R.id.layout_share_order};
        Class[] screens = {UserInfoActivity.class, SettingActivity.class, MyFavoriteActivity.class, MyCashTicketActivity.class, MyShareOrderActivity.class};
        // ids and screens are paired by index. started takes each click's intent off the queue
        // before the next click.
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void favouritesPageOnPullUpAndARowOpensTheTechnician() throws Exception {
        BackendRule.login();
        // Adds twelve favourites, tech ids 2004 to 2015, to u100's two seeded ones, fourteen in
        // all.
        for (int i = 4; i < 16; i++) {
            backend.server.store.table("favorites").add(new JSONObject().put("user_id", "u100").put("tech_id", String.valueOf(2000 + i)));
        }
        Activity fav = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
        ListView list = (ListView) rows(fav, R.id.list);
        // The first page holds ten of the fourteen.
        assertEquals(10, list.getCount());
        list.setSelection(9);
        Screens.pass(10);
        PullToRefreshBase pull = (PullToRefreshBase) fav.findViewById(R.id.list);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Drags from y 400 up to y 100 in three events one millisecond apart: down, move, up.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 10, i == 0 ? 400 : 100, 0));
        }
        // The next page brings the remaining four rows: 10 + 4 = 14.
        BackendRule.waitFor(() -> list.getCount() == 14);
        list.setSelection(0);
        Screens.pass(10);

        // Row 0 is the favourite added last, so it opens technician 2015.
        list.getChildAt(0).performClick();
        Intent tech = shadowOf(fav).getNextStartedActivity();
        assertEquals(TechDetailActivity.class.getName(), tech.getComponent().getClassName());
        assertEquals("2015", tech.getStringExtra("tech_id"));
    }

    @Test
    public void noFavouritesShowTheEmptyViewWhoseButtonGoesHome() throws Exception {
        BackendRule.login();
        // With an empty table the first load returns nothing, so the empty view and its button
        // show.
        backend.server.store.table("favorites").clear();
        Activity fav = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
        assertEquals(0, rows(fav, R.id.list).getCount());
        fav.findViewById(R.id.btn_go).performClick();
        assertEquals(MainActivity.class.getName(), started(fav));
    }

    @Test
    public void anExpiredSessionAsksForLoginAndTheListReloadsAfterIt() throws Exception {
        BackendRule.login();
        // The backend no longer accepts the session's token, so the first request fails as logged
        // out.
        backend.server.store.find("users", "user_id", "u100").put("token", "expired");
        Activity fav = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
        Screens.pass(10);
        BackendRule.waitFor(() -> shadowOf(fav).peekNextStartedActivity() != null);
        assertFalse(BaseApplication.getInstance().isLoggedIn());
        Activity login = Screens.next(fav);
        assertTrue(login instanceof QuickLoginActvity);
        QuickLoginTest.signIn(backend.server, login, "13800138000");
        // After signing in, the favourites screen reloads without another launch and shows the two
        // seeded rows.
        assertEquals(2, rows(fav, R.id.list).getCount());
    }

    @Test
    public void couponsRetryAfterAFailedRequest() throws Exception {
        BackendRule.login();
        String host = System.getProperty("api.host");
        // Port 1 on the local host has nothing listening, so the first coupon load fails and the
        // error view shows. The host is restored before the retry button, which then loads four
        // coupons.
        System.setProperty("api.host", "http://127.0.0.1:1");
        Activity c = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyCashTicketActivity.class));
        AdapterView list = rows(c, R.id.list);
        assertEquals(0, list.getCount());
        System.setProperty("api.host", host);
        c.findViewById(R.id.btn_go).performClick();
        BackendRule.waitFor(() -> list.getCount() == 4);
    }

    @Test
    public void sharedOrdersShowInTwoColumnsAndATapOpensTheReviewPage() throws Exception {
        BackendRule.login();
        Activity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyShareOrderActivity.class));
        GridView grid = (GridView) rows(a, R.id.myGrid);
        assertEquals(4, grid.getCount());
        assertEquals(2, grid.getNumColumns());
        // Item 1 of the two-column grid opens WebViewActivity on a share URL built from that
        // item's orderId.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example/share/order/" + ((app.share.OrderComment) grid.getItemAtPosition(1)).orderId + ".html", web.getStringExtra("url"));
    }
}
