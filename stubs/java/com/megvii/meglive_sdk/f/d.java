/* Stand-in for the Megvii MegLive SDK's obfuscated helper com.megvii.meglive_sdk.f.d, only as far as the
   decompiled FmpColorfulActivity$13 calls it: a(int) gives the value for a step of the colour flash. */
package com.megvii.meglive_sdk.f;

public class d {

    public static int a(int step) {
        return step;
    }
}
