/*
 * Runs the main screen's home tab against the local backend. The tests cover the banner and hot
 * technician pagers, the photo floor list with paging and pull-to-refresh, pages that turn on a
 * timer, empty states, navigation and recreation. A java.util.logging handler on the server's
 * logger records each request line, so tests can check which API calls and parameters were sent.
 * home builds one MainActivity per test on its first call and keeps the controller. Each later
 * call only waits until the pagers and the list show the given counts, so home serves both as the
 * launcher and as the wait after a refresh.
 */
package com.gallabex.client.module.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.tech.ui.TechDetailActivity;
import com.gallabex.client.module.webview.WebViewActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import app.shop.TechReviewDetail;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Synchronized because the server logs from its own threads while the test reads here;
     * floorRequests copies the list before iterating.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Handler log = new Handler() {
        public void publish(LogRecord r) {
            requests.add(r.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    private ActivityController<MainActivity> controller;

    @Before
    public void listen() {
        // Attached before each test so requests from the first screen load are recorded, and
        // removed afterwards so handlers do not pile up on the static logger.
        BackendServer.LOG.addHandler(log);
    }

    @After
    public void stopListening() {
        BackendServer.LOG.removeHandler(log);
    }

    /** Drags the list down at its top or up at its end, as a finger does. */
    public static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        // Selects the last row for a pull-up and the first for a pull-down, so the wrapper sees
        // the list at the matching end.
        list.setSelection(up ? list.getCount() - 1 : 0);
        Screens.pass(50);
        long t = SystemClock.uptimeMillis();
        // Starts 10 px from the bottom or top and moves 30 px per step toward the other end; ten
        // moves drag 300 px, for example from height-10 up to height-310.
        float x = view.getWidth() / 2f, y = up ? view.getHeight() - 10 : 10, dy = up ? -30 : 30;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
    }

    /**
     * Builds and sets up MainActivity only once; later calls reuse it and just wait for the
     * counts.
     */
    private MainActivity home(int banners, int techPages, int rows) throws Exception {
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        }
        // All three counts must match at the same time, within waitFor's 15 s limit.
        BackendRule.waitFor(() -> pages(R.id.fragment_ad) == banners && pages(R.id.fragment_tuijian) == techPages && rows() == rows);
        return controller.get();
    }

    private ViewPager pager(int fragment) {
        // The banner and hot technician fragments each contain a view with id pager, so the search
        // starts inside the given fragment's view.
        return (ViewPager) controller.get().findViewById(fragment).findViewById(R.id.pager);
    }

    private int pages(int fragment) {
        // A pager with no adapter yet counts as 0 pages, which also lets home wait for 0 in the
        // empty-state test.
        return pager(fragment).getAdapter() == null ? 0 : pager(fragment).getAdapter().getCount();
    }

    private PullToRefreshListView list() {
        return (PullToRefreshListView) controller.get().findViewById(R.id.list);
    }

    /** Floor rows (six photos each), without the header. */
    private int rows() {
        // The adapter also counts the header row, so 5 floor rows give an adapter count of 6.
        return list().getRefreshableView().getAdapter().getCount() - 1;
    }

    private int floorRequests() {
        int n = 0;
        for (String r : new ArrayList<String>(requests)) {
            // Counts floor requests for any page parameter.
            n += r.startsWith("main/public/get_hot_comment_list.htm") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeShowsBannersHotTechniciansAndFloorsPagedToTheEnd() throws Exception {
        // 30 photos at six a row make 5 rows.
        home(3, 2, 5); // 3 banners, 8 hot technicians 4 a page, 30 of the 51 photos
        assertTrue(requests.contains("main/public/get_hot_comment_list.htm {number=30, page=1}"));
        pull(list(), true);
        // The second page brings 21 more photos, 51 in all, which fill 9 rows: 8 full rows and one
        // with three photos.
        BackendRule.waitFor(() -> rows() == 9);
        assertTrue(requests.contains("main/public/get_hot_comment_list.htm {number=30, page=2}"));
        // After the last page, another pull-up must send no further floor request.
        int sent = floorRequests();
        pull(list(), true);
        Screens.pass(500);
        // Lets any request the pull did send finish before the count is compared.
        BackendRule.settle();
        assertEquals("the last page stops paging", sent, floorRequests());
    }

    @Test
    public void pullingDownReloadsBannersTechniciansAndTheFirstFloorPage() throws Exception {
        home(3, 2, 5);
        // Loads page 2; home(3, 2, 9) then waits for it.
        pull(list(), true);
        home(3, 2, 9);
        // The store is edited under its own lock, since server threads may read it at the same
        // time.
        synchronized (backend.server.store) {
            backend.server.store.table("banners").remove(0);
            backend.server.store.find("technicians", "hot", "1").remove("hot");
        }
        // Pull-down reloads everything: one banner fewer, and the list returns to the first page
        // of 5 rows.
        pull(list(), false);
        home(2, 2, 5);
        ViewPager techs = pager(R.id.fragment_tuijian);
        // With one technician no longer hot, the two pages together show 7 technicians instead of
        // 8.
        BackendRule.waitFor(() -> ((GridView) techs.getChildAt(0).findViewById(R.id.myGrid)).getCount()
                + ((GridView) techs.getChildAt(1).findViewById(R.id.myGrid)).getCount() == 7);
    }

    @Test
    public void hotTechnicianPagesAndBannersTurnEveryFiveSeconds() throws Exception {
        home(3, 2, 5);
        assertEquals(0, pager(R.id.fragment_tuijian).getCurrentItem());
        // 5.1 s of looper time turns both pagers once; after 5 s more, the two-page technician
        // pager wraps back to 0 while the banner pager moves on to 2.
        Screens.pass(5100);
        assertEquals(1, pager(R.id.fragment_tuijian).getCurrentItem());
        assertEquals(1, pager(R.id.fragment_ad).getCurrentItem());
        Screens.pass(5000);
        assertEquals(0, pager(R.id.fragment_tuijian).getCurrentItem());
        assertEquals(2, pager(R.id.fragment_ad).getCurrentItem());
    }

    @Test
    public void withoutBannersOrHotTechniciansTheEmptyViewsShow() throws Exception {
        backend.server.store.table("banners").clear();
        // Removing hot from every technician leaves no hot list.
        for (JSONObject t : backend.server.store.table("technicians")) {
            t.remove("hot");
        }
        // Waits for 0 banner pages and 0 technician pages, but still 5 floor rows.
        MainActivity main = home(0, 0, 5);
        for (int id : new int[] {R.id.fragment_ad, R.id.fragment_tuijian}) {
            View frag = main.findViewById(id);
            // Each fragment shows its empty view and hides its gallery.
            BackendRule.waitFor(() -> frag.findViewById(R.id.view_no_ad).isShown());
            assertEquals(View.GONE, frag.findViewById(R.id.layout_gallery).getVisibility());
        }
    }

    @Test
    public void aBannerOpensItsWebPageAndAHotTechnicianItsDetail() throws Exception {
        MainActivity main = home(3, 2, 5);
        Fragment ads = main.getSupportFragmentManager().findFragmentById(R.id.fragment_ad);
        // Banner pages are child fragments of the ad fragment; the first one is clicked.
        BannerFragment banner = (BannerFragment) ads.getChildFragmentManager().getFragments().get(0);
        banner.getView().performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's url extra must match a banner's jump_url, and its title extra must match
        // that row's title.
        JSONObject row = backend.server.store.find("banners", "jump_url", web.getStringExtra("url"));
        assertEquals(row.getString("title"), web.getStringExtra("title"));

        GridView grid = (GridView) pager(R.id.fragment_tuijian).getChildAt(0).findViewById(R.id.myGrid);
        // The second cell on the first technician page.
        grid.getChildAt(1).performClick();
        Intent tech = shadowOf(main).getNextStartedActivity();
        assertEquals(TechDetailActivity.class.getName(), tech.getComponent().getClassName());
        JSONObject t = backend.server.store.find("technicians", "tech_id", tech.getStringExtra("tech_id"));
        assertEquals(t.getString("alias_name"), ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aFloorPhotoOpensItsSharedOrderWhoseHeadOpensTheTechnician() throws Exception {
        MainActivity main = home(3, 2, 5);
        ListView floors = list().getRefreshableView();
        // Child 0 is the header, so child 1 is the first floor row; the tag on its layout_2 cell
        // holds the review shown there.
        View cell = floors.getChildAt(1).findViewById(R.id.layout_2);
        TechReviewDetail shown = (TechReviewDetail) cell.getTag();
        cell.performClick();
        ShareOrderDetailActivity detail = (ShareOrderDetailActivity) Screens.next(main);
        JSONObject row = backend.server.store.find("comments", "order_id", shown.orderId);
        assertEquals("晒单精选", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(row.getString("comment_info"), ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(shown.priseCount, ((TextView) detail.findViewById(R.id.tv_praise_count)).getText().toString());
        // The photo pager has one page per comma-separated URL.
        assertEquals(row.getString("url_list").split(",").length,
                ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        detail.findViewById(R.id.iv_head).performClick();
        Intent tech = shadowOf(detail).getNextStartedActivity();
        assertEquals(TechDetailActivity.class.getName(), tech.getComponent().getClassName());
        assertEquals(row.getString("tech_id"), tech.getStringExtra("tech_id"));
    }

    @Test
    public void theHomeTabSurvivesTheMainScreenBeingRecreated() throws Exception {
        home(3, 2, 5);
        // recreate destroys and rebuilds the activity as a configuration change would; home then
        // waits for the new instance's pagers to fill.
        controller.recreate(); // a rotation: the fragment managers re-create the banner and technician pages
        home(3, 2, 5);
        Fragment ads = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_ad);
        for (Fragment page : ads.getChildFragmentManager().getFragments()) {
            // Each re-created banner page must still hold its banner with an http view URL.
            assertTrue(((BannerFragment) page).banner.viewUrl.startsWith("http"));
        }
    }
}
