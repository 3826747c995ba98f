/* Stand-in for ShareSDK's WeChat friends platform: its NAME and the package of its client app. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
