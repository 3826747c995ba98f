/* Stand-in for ShareSDK's QQ platform: its NAME and the package of its client app. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    protected String getClientPackage() {
        return "com.tencent.mobileqq";
    }
}
