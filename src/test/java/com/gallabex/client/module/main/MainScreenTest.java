/*
 * Tests the main screen's city handling, its singleTask relaunch onto a named tab, and the
 * press-back-twice exit. Location is supplied through the system properties location.latitude,
 * location.longitude and location.city, which a test sets and the @After method clears. main()
 * builds MainActivity through a controller and waits for the application's cityList to load, since
 * the located city is matched against that list. The tests then read BaseApplication's locateInfo
 * and its saved objects.
 */
package com.gallabex.client.module.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.main.ui.ChooseCityActivity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.search.ui.SearchHistoryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.region.CityInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void noFix() {
        // Clearing the properties after each test stops a located city from carrying into tests
        // that set no location.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
    }

    private ActivityController<MainActivity> main() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The city list comes from the backend; until it arrives, neither the city match nor the
        // label can be checked.
        BackendRule.waitFor(() -> BaseApplication.getInstance().cityList != null);
        return main;
    }

    private static String cityLabel(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_loacate)).getText().toString();
    }

    private static void back(Activity a) {
        // Sends a full down-then-up back key pair through dispatchKeyEvent, so the activity's key
        // handling runs as it does for a real press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theLocatedCityOfTheServersListBecomesCurrentWithItsCoordinates() throws Exception {
        System.setProperty("location.latitude", "32.06");
        System.setProperty("location.longitude", "118.79");
        System.setProperty("location.city", "南京市");
        MainActivity main = main().get();
        // The label shows the list's name 南京, not the located 南京市, so the located city was matched
        // to an entry in the server's list.
        BackendRule.waitFor(() -> "南京".equals(cityLabel(main)));
        // Both the in-memory locateInfo and the copy stored under cur_user_locate_info must carry
        // the list entry's id together with the located coordinates.
        for (CityInfo city : new CityInfo[] {BaseApplication.getInstance().locateInfo,
                (CityInfo) BaseApplication.getInstance().getObject("cur_user_locate_info")}) {
            assertEquals("320100", city.cityId);
            assertEquals("32.06", city.latitude);
            assertEquals("118.79", city.longitude);
        }
    }

    @Test
    public void aChosenCityIsCurrentAndRestoredOnTheNextStart() throws Exception {
        Activity choose = Screens.launch(new Intent(app, ChooseCityActivity.class));
        ListView list = (ListView) choose.findViewById(R.id.list);
        // The list fills from the backend, so the test waits for the adapter and all three rows.
        BackendRule.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("选择城市", ((TextView) choose.findViewById(R.id.title)).getText().toString());
        // Row 2 is the 南京 entry, as the next assertions show.
        shadowOf(list).performItemClick(2);
        Screens.pass(50);
        assertEquals("南京", BaseApplication.getInstance().locateInfo.cityName);
        // The check mark moves from the first row to the chosen one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_check_status).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_check_status).getVisibility());

        // Clearing cityList and running onCreate again acts as a fresh start; locateInfo comes
        // back from the saved choice, and a new main screen shows it.
        BaseApplication.getInstance().cityList = null;
        BaseApplication.getInstance().onCreate(); // the next start
        assertEquals("320100", BaseApplication.getInstance().locateInfo.cityId);
        assertEquals("南京", cityLabel(main().get()));
    }

    @Test
    public void startMainActivityBringsBackTheMainScreenOnTheNamedTab() throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        // The manifest must declare singleTask so that startMainActivity reaches the running
        // instance instead of creating a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        ActivityController<MainActivity> main = main();
        BaseFragmentActivity other = Screens.launch(new Intent(app, SearchHistoryActivity.class));
        other.startMainActivity(MainActivity.TAB_ORDERS);
        main.newIntent(shadowOf(other).getNextStartedActivity()); // singleTask: the running one gets it
        // TAB_ORDERS selects tab index 2.
        assertEquals(2, ((TabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void backTwiceExitsAndFinishesEveryScreen() throws Exception {
        MainActivity main = main().get();
        Activity other = Screens.launch(new Intent(app, SearchHistoryActivity.class));
        back(main);
        // The first back press only shows the warning and keeps main open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        Screens.pass(10);
        // The second press finishes main and also the other screen that is still open.
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
