/*
 * Looks up the active connection's name and maps it to a fixed proxy host; getNetworkName (or
 * getProxyConfig) feeds getProxyHost (or parseProxyHost), and each second name just calls the
 * first.
 */
package app.apk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * The carrier WAP proxy for the active network: the APN names (cmwap, uniwap, 3gwap, ctwap) whose traffic must
 * go through the carrier's HTTP proxy on port 80. Null means no proxy.
 */
public class ProxyUtils {

    public static String getNetworkName(Context context) {
        NetworkInfo info = FunctionUtils.getActiveNetworkInfo(context);
        // No active network and Wi-Fi both give null, so getProxyHost then also returns null.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        return info.getExtraInfo();
    }

    public static String getProxyHost(String networkName) {
        if (TextUtils.isEmpty(networkName)) {
            return null;
        }
        // Lower-casing plus prefix matching lets "CMWAP" or a name with a suffix still match.
        String apn = networkName.toLowerCase();
        if (apn.startsWith("cmwap") || apn.startsWith("uniwap") || apn.startsWith("3gwap")) {
            return "10.0.0.172";
        }
        if (apn.startsWith("ctwap")) {
            return "10.0.0.200";
        }
        return null;
    }

    public static String getProxyConfig(Context context) {
        return getNetworkName(context);
    }

    public static String parseProxyHost(String networkName) {
        return getProxyHost(networkName);
    }
}
