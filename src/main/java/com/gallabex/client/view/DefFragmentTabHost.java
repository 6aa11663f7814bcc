/*
 * Tab host that handles tab changes itself, without calling FragmentTabHost's onTabChanged. On a
 * change it hides the previous tab's fragment and then either shows the new tab's fragment or adds
 * it the first time. Fragments therefore stay in the manager with their views, instead of being
 * detached. addTab records each tab's class and arguments, and setup records the manager and
 * container. Both must run before a tab is switched.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import java.util.HashMap;

/** FragmentTabHost that keeps each tab's fragment once created and switches tabs by hiding and showing them. */
public class DefFragmentTabHost extends FragmentTabHost {
    /**
     * Maps each tag to {fragment class, argument bundle}. The fragment is built from these only
     * the first time its tab is selected.
     */
    private final HashMap<String, Object[]> tabs = new HashMap<String, Object[]>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private boolean attached;
    private String lastTag;
    private OnTabChangeListener userListener;

    public DefFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabs.put(tabSpec.getTag(), new Object[] { clss, args });
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Stores the caller's listener, so onTabChanged can call it after switching fragments.
        userListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Starts from the tab that is current at attach time, so the first switch hides that tab's
        // fragment.
        lastTag = getCurrentTabTag();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // A switch happens only while attached, for a known tag, and when the tab really changes.
        // The caller's listener is told in every case.
        if (attached && tabs.containsKey(tabId) && !tabId.equals(lastTag)) {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment last = lastTag == null ? null : manager.findFragmentByTag(lastTag);
            if (last != null) {
                ft.hide(last);
            }
            Fragment f = manager.findFragmentByTag(tabId);
            if (f == null) {
                Object[] tab = tabs.get(tabId);
                // The new fragment is added under its tab tag, so findFragmentByTag finds it on
                // later switches.
                ft.add(containerId, Fragment.instantiate(context, ((Class<?>) tab[0]).getName(), (Bundle) tab[1]), tabId);
            } else {
                if (f.isDetached()) {
                    ft.attach(f);
                }
                ft.show(f);
            }
            lastTag = tabId;
            ft.commit();
            // Runs the transaction now, so the fragment exists and is visible before the caller's
            // listener runs.
            manager.executePendingTransactions();
        }
        if (userListener != null) {
            userListener.onTabChanged(tabId);
        }
    }
}
