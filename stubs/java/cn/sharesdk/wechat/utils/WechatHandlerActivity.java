/* Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat opens with its requests. No WeChat runs
   here; whoever plays WeChat opens it with the extra "wx_request": "show" (a person tapped this app's message in
   WeChat; "wx_ext_info" is the message's extra info) or "get" (WeChat asks the app for a message). The matching
   handler, which the app overrides, runs and the activity closes. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        if ("show".equals(getIntent().getStringExtra("wx_request"))) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = getIntent().getStringExtra("wx_ext_info");
            msg.mediaObject = obj;
            onShowMessageFromWXReq(msg);
        } else if ("get".equals(getIntent().getStringExtra("wx_request"))) {
            onGetMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
