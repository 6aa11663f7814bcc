// Stand-in for ShareSDK's WeChat entry activity (not available). WeChat starts it with the extra "_wxapi_command_type":
// 3 = WeChat asks this app for a message, 4 = WeChat shows a message from this app (its app-extend info in
// "_wxappextendobject_extInfo"). It hands the request to the matching method and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("_wxappextendobject_extInfo")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = obj;
        }
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        if (command == 3) onGetMessageFromWXReq(msg);
        else if (command == 4) onShowMessageFromWXReq(msg);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
