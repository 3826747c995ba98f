/* Stand-in for MobTech's MobSDK: init keeps the application context (with the app key and secret, which
   nothing checks here) for the share platforms to use. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void init(Context ctx, String appKey, String appSecret) {
        init(ctx);
    }

    public static Context getContext() {
        return context;
    }
}
