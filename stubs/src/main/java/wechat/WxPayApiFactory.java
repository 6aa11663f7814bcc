// Stand-in for the WeChat open SDK's API factory (WXAPIFactory; not available).
package wechat;

import android.content.Context;

public class WxPayApiFactory {
    /** Does not touch the context: callers create the API in an Activity constructor. */
    public static WxPayApi create(Context context, String appId) {
        return new WxPayApi(appId);
    }
}
