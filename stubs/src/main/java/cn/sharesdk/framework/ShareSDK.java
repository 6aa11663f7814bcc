// Stand-in for ShareSDK's entry point (not available): hands out the named share platforms.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /** The stand-in has no app key or server to set up. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
