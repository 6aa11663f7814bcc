// Stand-in for ShareSDK's "WeChat client not installed" error (not available).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
