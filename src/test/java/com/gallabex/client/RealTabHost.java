package com.gallabex.client;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run under Robolectric (its legacy TabHost shadow lays the tab indicators over the screen). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
