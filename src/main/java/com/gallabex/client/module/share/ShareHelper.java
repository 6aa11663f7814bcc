/*
 * Shares a web page link to WeChat chat or WeChat Moments through ShareSDK, and reports the
 * outcome to the user as a long toast. Each share method initializes the SDK and builds
 * ShareParams with share type 4. It then picks the "Wechat" or "WechatMoments" platform and
 * registers this object as the result listener. The thumbnail comes either from an image URL or
 * from the bundled icon decoded to a Bitmap. The SDK callbacks pack an outcome code into arg1 and
 * the action code into arg2, then post the message through UIHandler, so handleMessage builds and
 * shows the toast from the stored context. downloadBitmap and readStream are static helpers that
 * fetch an image over HTTP and decode it, separate from the share flow.
 */
package com.gallabex.client.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.log.LogTrace;

import app.apk.ProxyUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

public class ShareHelper implements Handler.Callback, PlatformActionListener {

    /**
     * Used for SDK init, resources, strings and toasts, so it must stay usable until the
     * asynchronous share callbacks have shown their toast.
     */
    public Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void shareWebPageToMoments(String title, String iconUrl, String webpageUrl) {
        ShareSDK.initSDK(context);
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(4); // web page
        sp.setUrl(webpageUrl);
        sp.setImageUrl(iconUrl);

        Platform platform = ShareSDK.getPlatform("WechatMoments");
        // Setting this object as listener routes the share result to onComplete, onError or
        // onCancel below.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    public void shareBitmapToMoments(String title, String webpageUrl) {
        // The bundled icon is decoded from resources and sent as raw image data instead of an
        // image URL, so no thumbnail URL is needed.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        ShareSDK.initSDK(context);
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(4);
        sp.setUrl(webpageUrl);
        sp.setImageData(bitmap);

        Platform platform = ShareSDK.getPlatform("WechatMoments");
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    public void shareToWechat(String title, String content, String iconUrl, String webpageUrl) {
        ShareSDK.initSDK(context);
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setShareType(4);
        sp.setUrl(webpageUrl);
        sp.setImageUrl(iconUrl);

        Platform platform = ShareSDK.getPlatform("Wechat");
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    public void shareBitmapToWechat(String title, String content, String webpageUrl) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        ShareSDK.initSDK(context);
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setShareType(4);
        sp.setUrl(webpageUrl);
        sp.setImageData(bitmap);

        Platform platform = ShareSDK.getPlatform("Wechat");
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        // arg1 carries the outcome read by handleMessage (1 success, 2 error, 3 cancel); arg2
        // carries the action code that getActionName turns into text.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, ShareHelper.this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, ShareHelper.this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();

        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        // Unlike success and cancel, obj holds the Throwable rather than the Platform, because
        // handleMessage chooses the error text from the exception's class name.
        msg.obj = t;
        UIHandler.sendMessage(msg, ShareHelper.this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Computed first so success and cancel can embed it; the error case replaces it, and an
        // unknown arg1 shows only the action name, such as "UNKNOWN".
        String expName = getActionName(msg.arg2);
        switch (msg.arg1) {
            case 1: { // 成功
                Platform plat = (Platform) msg.obj;
                expName = plat.getName() + " completed at " + expName;
            }
            break;
            case 2: { // 失败
                // The exception is matched by simple class name only, so a class of that name from
                // any package matches; both the missing-client and unsupported-timeline cases show
                // the same unavailable-client string.
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    expName = context.getString(R.string.wechat_client_inavailable);
                } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                    expName = context.getString(R.string.wechat_client_inavailable);
                } else {
                    expName = context.getString(R.string.share_failed);
                }

            }
            break;
            case 3: { // 取消
                Platform plat = (Platform) msg.obj;
                expName = plat.getName() + " canceled at " + expName;
            }
            break;
            default:
                break;
        }

        // Toast 提示文字
        Toast.makeText(context, expName, Toast.LENGTH_LONG).show();
        // Returns false, which under the Handler.Callback contract marks the message as not
        // handled.
        return false;
    }

    /**
     * Maps SDK action codes to readable names for the toast; for example 9 gives "ACTION_SHARE",
     * while 3, 4 and any unlisted value give "UNKNOWN".
     */
    public static String getActionName(int action) {
        String name = null;
        switch (action) {
            case 1: {
                name = "ACTION_AUTHORIZING";
            }
            break;
            case 2: {
                name = "ACTION_GETTING_FRIEND_LIST";
            }
            break;
            case 6: {
                name = "ACTION_FOLLOWING_USER";
            }
            break;
            case 5: {
                name = "ACTION_SENDING_DIRECT_MESSAGE";
            }
            break;
            case 7: {
                name = "ACTION_TIMELINE";
            }
            break;
            case 8: {
                name = "ACTION_USER_INFOR";
            }
            break;
            case 9: {
                name = "ACTION_SHARE";
            }
            break;
            default: {
                name = "UNKNOWN";
            }
            break;
        }
        return name;
    }

    /**
     * Downloads an image and decodes it into a Bitmap, returning null on a malformed URL, any
     * caught exception or error, or data BitmapFactory cannot decode. With isByte true, decoding
     * uses RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), no dithering, purgeable pixels
     * and a 12 KB temp buffer.
     */
    public static Bitmap downloadBitmap(String imageUrl, boolean isByte) {
        InputStream in = null;
        HttpURLConnection conn = null;
        byte[] data = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        if (isByte) {
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inTempStorage = new byte[12 * 1024];
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        try {
            try {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e1) {
                    LogTrace.error("MalformedURLException", "MalformedURLException");
                }

                if (url != null) {
                    conn = (HttpURLConnection) url.openConnection();
                    // If a proxy host can be parsed from the app's proxy configuration, the
                    // connection is replaced by one routed through an HTTP proxy on that host at
                    // port 80.
                    String host = ProxyUtils.parseProxyHost(ProxyUtils.getProxyConfig(BaseApplication.getInstance()));

                    if (host != null) {
                        conn = (HttpURLConnection) url.openConnection(
                                new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, 80)));
                    }

                    conn.setDoInput(true);
                    conn.connect();
                    in = conn.getInputStream();
                    // The whole response body is read into memory before decoding, so very large
                    // images need a matching amount of heap.
                    data = readStream(in);
                    if (isByte) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    return bitmap;
                }
            } catch (IOException e) {
                LogTrace.error("IOException", e.getMessage());
            } catch (Exception e) {
                LogTrace.error("Exception", e.getMessage());

            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during reading or decoding is swallowed after requesting a
                // GC, and null is returned; a NoClassDefFoundError is likewise swallowed without
                // logging.
                System.gc();
            } catch (NoClassDefFoundError e) {
            }

            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                LogTrace.error("IOException", e.getMessage());
            }
        }
    }

    /**
     * Copies the stream into a byte array in 1 KB chunks until read returns -1, then closes both
     * streams; an empty stream yields a zero-length array.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
}
