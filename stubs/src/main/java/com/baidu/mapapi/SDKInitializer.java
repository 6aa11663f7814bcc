// Stand-in for the Baidu map SDK's initializer (not available); the stand-in map has no native engine to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
