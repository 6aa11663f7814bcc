// Stand-in for the WeChat SDK's app-extend media object, as bundled with ShareSDK (not available).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
