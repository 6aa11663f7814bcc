/*
 * Drives the app from its launcher activity against a local replacement backend and saves a
 * screenshot of every screen it reaches. start runs two launches in a row. Each launch repeatedly
 * calls step, which idles the main looper, waits for background requests, takes a screenshot, acts
 * as a user would, and then follows the activity the current screen started, stopping when no
 * activity was started. A screen with a pager is paged to its last page and its slogan is clicked;
 * any other screen just gets more looper time. The shots counter is shared by both launches, so
 * file numbers keep rising.
 */
package com.gallabex.client;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.gallabex.client.module.main.guide.LastGuideFragment;
import com.gallabex.client.module.main.ui.InitalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start (not a test): `mvn test -Dtest=AppStart`. Starts the replacement server, points api.host at it,
 * launches the launcher activity as a phone would, runs splash → guide → main screen (first start) and
 * splash → main screen (second start), and saves a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Running screenshot number across both launches; show increments it before using it, so the
     * first file gets 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the port system property and falls back to 0 when it is unset
        // or not a number.
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
        // Set before the first activity starts, so the app's requests go to this server.
        System.setProperty("api.host", server.getHost());
        System.out.println("backend at " + server.getHost());
        // The finally stops the server even when a screen throws.
        try {
            Activity screen = launcher();
            // Ends when a screen started no further activity, because Screens.next then returns
            // null.
            while (screen != null) {
                screen = step(screen);
            }
            System.out.println("second start");
            // Second launch in the same test run, after whatever the first launch left behind;
            // screenshot numbering continues from there.
            screen = launcher();
            while (screen != null) {
                screen = step(screen);
            }
        } finally {
            server.stop();
        }
    }

    private Activity launcher() throws Exception {
        // The action and category a home screen uses, with the class set explicitly so
        // Screens.launch can load it from the component name.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitalActivity.class);
        return Screens.launch(intent);
    }

    /** Shows one screen for a while, saves it, does what a user does there, and returns the next screen. */
    private Activity step(Activity screen) throws Exception {
        // A short idle lets the new activity's first posted messages run before requests are
        // awaited.
        Screens.pass(300);
        waitForRequests();
        show(screen);
        // Only a screen that has a pager id is handled as the guide; elsewhere findViewById
        // returns null.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        if (pager != null && screen instanceof FragmentActivity) {
            // Jumps straight to the last page: with an adapter count of 4 this selects item 3.
            // getAdapter must be non-null here.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            // Three seconds of looper time let the page change settle before the second
            // screenshot.
            Screens.pass(3000);
            show(screen);
            // Clicks the slogan view in every LastGuideFragment present, as a user taps it to
            // leave the guide.
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof LastGuideFragment) {
                    f.getView().findViewById(R.id.iv_slogan).performClick();
                }
            }
        } else {
            // Two more seconds of looper time, so delayed messages such as a timer that starts the
            // next screen can fire.
            Screens.pass(2000);
        }
        // Returns null when nothing was started, which ends the loop in start.
        return Screens.next(screen);
    }

    /**
     * Twenty rounds of 100 ms looper time plus 50 ms real sleep: about 1 s of real time for pool
     * threads to answer, and 2 s of simulated time to deliver their results.
     */
    private void waitForRequests() throws Exception {
        for (int i = 0; i < 20; i++) {
            Screens.pass(100);
            Thread.sleep(50);
        }
    }

    private void show(Activity screen) throws Exception {
        // For example, the third screenshot of InitalActivity is named 03-InitalActivity.
        String name = String.format("%02d-%s", ++shots, screen.getClass().getSimpleName());
        System.out.println("screen " + screen.getClass().getName() + " -> " + Screens.shot(screen, name));
    }
}
