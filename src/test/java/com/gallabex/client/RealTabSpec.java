package com.gallabex.client;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabHost.TabSpec run under Robolectric (see RealTabHost). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
