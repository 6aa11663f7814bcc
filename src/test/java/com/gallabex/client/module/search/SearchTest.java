/*
 * Robolectric tests of the search history and result screens against the BackendRule server.
 * search types a word and taps the header button, and it works on either screen. shown copies the
 * adapter's items in order, so list comparisons also check order. The tests cycle the history
 * screen through pause and resume to make it re-read its saved words, then check storage order,
 * de-duplication, picking a word and clearing.
 */
package com.gallabex.client.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.home.HomeTabTest;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.search.ui.SearchHistoryActivity;
import com.gallabex.client.module.search.ui.SearchResultActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.shop.ShopDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Used on both the history and the result screen, which share the et_search_content and
     * tv_head_right ids.
     */
    private static void search(Activity screen, String word) {
        ((TextView) screen.findViewById(R.id.et_search_content)).setText(word);
        screen.findViewById(R.id.tv_head_right).performClick();
    }

    /**
     * Keeps the adapter's item order, so Arrays.asList comparisons check order as well as content.
     */
    private static List<Object> shown(ListView list) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i));
        }
        return out;
    }

    private SearchResultActivity results(String word) throws Exception {
        // The word reaches the result screen only through the KEY_WORD extra.
        return Screens.launch(new Intent(app, SearchResultActivity.class).putExtra(SearchResultActivity.KEY_WORD, word));
    }

    private static ListView resultList(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
    }

    @Test
    public void aSearchedWordIsSavedAndItsTechniciansListed() throws Exception {
        ActivityController<SearchHistoryActivity> history = Robolectric.buildActivity(SearchHistoryActivity.class).setup();
        search(history.get(), "Tony");
        Activity results = Screens.next(history.get());
        assertEquals("Tony", ((TextView) results.findViewById(R.id.et_search_content)).getText().toString());
        ListView list = resultList(results);
        BackendRule.waitFor(() -> list.getAdapter().getCount() == 1);
        // The single result for "Tony" must be the technician whose alias_name is Tony in the
        // server store.
        assertEquals(backend.server.store.find("technicians", "alias_name", "Tony").getString("tech_id"),
                ((ShopDetail) list.getAdapter().getItem(0)).techId);
        // Pausing and resuming the history screen reloads its list, and the searched word is then
        // in it.
        history.pause().resume();
        assertEquals(Arrays.asList("Tony"), shown((ListView) history.get().findViewById(R.id.list_history)));
    }

    @Test
    public void historyKeepsTheNewestFirstWithoutRepeatsPicksAWordAndClears() throws Exception {
        ActivityController<SearchHistoryActivity> history = Robolectric.buildActivity(SearchHistoryActivity.class).setup();
        ListView list = (ListView) history.get().findViewById(R.id.list_history);
        // Three searches with a repeat end as [烫发, 美甲]: the newest word comes first and the repeat
        // moves to the front instead of being added twice.
        for (String word : new String[] {"烫发", "美甲", "烫发"}) {
            search(history.get(), word);
        }
        history.pause().resume();
        assertEquals(Arrays.asList("烫发", "美甲"), shown(list));
        // Tapping position 1 searches 美甲, which then moves ahead of 烫发 on the next reload.
        shadowOf(list).performItemClick(1);
        assertEquals("美甲", shadowOf(history.get()).getNextStartedActivity().getStringExtra(SearchResultActivity.KEY_WORD));
        history.pause().resume();
        assertEquals(Arrays.asList("美甲", "烫发"), shown(list));
        history.get().findViewById(R.id.btn_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void resultsPageOnPullUpAndAnEmptyKeywordIsRefused() throws Exception {
        SearchResultActivity results = results("师");
        ListView list = resultList(results);
        // The first result page holds 10 rows and the pull-up brings the total to 20.
        BackendRule.waitFor(() -> list.getAdapter().getCount() == 10);
        HomeTabTest.pull((PullToRefreshListView) results.findViewById(R.id.list), true);
        BackendRule.waitFor(() -> list.getAdapter().getCount() == 20);
        // An empty word only raises the toast. The count is still 20 after settling, so no new
        // search replaced the list.
        search(results, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        Screens.pass(300);
        BackendRule.settle();
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void noMatchShowsTheEmptyViewWhoseButtonGoesHome() throws Exception {
        SearchResultActivity results = results("Tony");
        BackendRule.waitFor(() -> resultList(results).getAdapter().getCount() == 1);
        search(results, "没有这个人");
        TextView tip = (TextView) results.findViewById(R.id.tv_tip);
        // When nothing matches, tv_tip is shown with "无搜索结果" and the list is hidden.
        BackendRule.waitFor(() -> tip.isShown());
        assertEquals("无搜索结果", tip.getText().toString());
        assertTrue(!results.findViewById(R.id.list).isShown());
        results.findViewById(R.id.btn_go).performClick();
        Intent home = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The empty view's button returns to MainActivity with TAB_APPOINTMENT as the intent
        // action.
        assertEquals(MainActivity.TAB_APPOINTMENT, home.getAction());
    }
}
