/*
 * Tests the start path: the splash screen leads to the guide on a first start and straight to main
 * afterwards, and the guide pages animate and survive a rotation. splash() launches
 * InitalActivity, lets two seconds of scheduler time pass, and returns whatever it started, so
 * each call is one app start. The first-start state persists within a test, so a second splash()
 * call behaves like a later start.
 */
package com.gallabex.client.module.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.appointment.OlderBookingTest;
import com.gallabex.client.module.main.guide.HomeGuideActivity;
import com.gallabex.client.module.main.guide.LastGuideFragment;
import com.gallabex.client.module.main.ui.InitalActivity;
import com.gallabex.client.module.main.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Activity splash() throws Exception {
        Activity splash = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InitalActivity.class));
        // Two seconds is long enough for the splash screen to finish and hand off, which is
        // asserted straight away.
        Screens.pass(2000);
        assertTrue(splash.isFinishing());
        return Screens.next(splash);
    }

    @Test
    public void firstStartShowsTheGuideThenMainLaterStartsGoStraightToMain() throws Exception {
        Activity guide = splash();
        assertTrue(guide instanceof HomeGuideActivity);
        guide.findViewById(R.id.btn_skip).performClick();
        Activity main = Screens.next(guide);
        assertTrue(main instanceof MainActivity);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // The main screen has four tabs and opens on the first.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getCurrentTab());

        assertTrue(splash() instanceof MainActivity);
    }

    @Test
    public void theGuidesLastPageRevealsItsSloganWhichOpensMain() throws Exception {
        Activity guide = splash();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Index 3 is the page that holds the LastGuideFragment.
        pager.setCurrentItem(3);
        View slogan = null;
        for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            // Keeps the previous value for other fragments, so after the loop slogan is the last
            // fragment's iv_slogan.
            slogan = f instanceof LastGuideFragment ? f.getView().findViewById(R.id.iv_slogan) : slogan;
        }
        // The slogan appears only after the page's reveal, so time passes before isShown is
        // checked.
        Screens.pass(1000);
        assertTrue(slogan.isShown());
        slogan.performClick();
        assertTrue(Screens.next(guide) instanceof MainActivity);
    }

    @Test
    public void guidePagesReplayTheirLogoInPlaceAndKeepTheirPicturesAfterARotation() throws Exception {
        ActivityController<HomeGuideActivity> c = Robolectric.buildActivity(HomeGuideActivity.class).setup();
        Screens.pass(1000);
        View logo = OlderBookingTest.page(c.get(), 0).findViewById(R.id.iv_logo);
        // After a second on page 0 the logo has moved up, i.e. it has a negative translation.
        float up = logo.getTranslationY();
        assertTrue(up < 0);
        ViewPager pager = (ViewPager) c.get().findViewById(R.id.pager);
        // Leaving the page and coming back replays the animation, which ends at the same offset
        // within half a pixel instead of moving further.
        pager.setCurrentItem(1);
        Screens.pass(1000);
        pager.setCurrentItem(0);
        Screens.pass(1000);
        assertEquals(up, logo.getTranslationY(), 0.5f);

        // recreate rebuilds the activity as a rotation does; the pages are taken afterwards from
        // the new activity.
        c.recreate();
        Screens.pass(100);
        View second = OlderBookingTest.page(c.get(), 1);
        // Page 1's background is still the gallabex_guide_p2_bg resource after the rebuild.
        assertEquals(R.drawable.gallabex_guide_p2_bg, shadowOf(((ImageView) second.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());
        ((ViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(second.findViewById(R.id.iv_slogan).isShown());
    }
}
