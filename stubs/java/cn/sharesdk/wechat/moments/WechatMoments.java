/* Stand-in for ShareSDK's WeChat Moments platform: its NAME and the package of its client app. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
