/* Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat opens with its requests. No WeChat runs
   here, so no request ever comes and the two handlers, which the app overrides, are never called by it. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
