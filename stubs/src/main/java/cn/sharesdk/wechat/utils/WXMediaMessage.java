// Stand-in for the WeChat SDK's media message, as bundled with ShareSDK (not available).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
