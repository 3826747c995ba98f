/* Stand-in for ShareSDK's Sina Weibo platform: its NAME and the package of its client app. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    protected String getClientPackage() {
        return "com.sina.weibo";
    }
}
