// Stand-in for ShareSDK's share platform (WeChat friends / Moments; not available). The WeChat client is not
// installed on this device, so share() reports a WechatClientNotExistException through the listener's onError.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Always reports the missing-client error and never reads the params; ShareSDK's Platform
        // raises this error only when WeChat is not installed, and otherwise hands the share on to
        // the platform.
        if (listener != null) listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
