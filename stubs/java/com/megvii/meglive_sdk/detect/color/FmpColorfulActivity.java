/* Stand-in for the Megvii MegLive SDK's FmpColorfulActivity (the colour-flash liveness screen), only as far as the
   decompiled listeners FmpColorfulActivity$6 and $13 use it: the count aH of ended flash animations and the
   accessors they call. The stand-in MegLiveManager never opens this screen and it runs no animation, so the
   accessors have nothing to do. */
package com.megvii.meglive_sdk.detect.color;

import android.app.Activity;

public class FmpColorfulActivity extends Activity {

    int aH;

    static void access$8700(FmpColorfulActivity activity) {
    }

    static void access$8800(FmpColorfulActivity activity) {
    }

    static void access$6800(FmpColorfulActivity activity, int step) {
    }

    static void access$9100(FmpColorfulActivity activity) {
    }
}
