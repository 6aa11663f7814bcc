package com.gallabex.client.module.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.main.guide.HomeGuideActivity;
import com.gallabex.client.module.main.guide.LastGuideFragment;
import com.gallabex.client.module.main.ui.InitalActivity;
import com.gallabex.client.module.main.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Activity splash() throws Exception {
        Activity splash = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InitalActivity.class));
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
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getCurrentTab());

        assertTrue(splash() instanceof MainActivity);
    }

    @Test
    public void theGuidesLastPageRevealsItsSloganWhichOpensMain() throws Exception {
        Activity guide = splash();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        pager.setCurrentItem(3);
        View slogan = null;
        for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            slogan = f instanceof LastGuideFragment ? f.getView().findViewById(R.id.iv_slogan) : slogan;
        }
        Screens.pass(1000);
        assertTrue(slogan.isShown());
        slogan.performClick();
        assertTrue(Screens.next(guide) instanceof MainActivity);
    }
}
