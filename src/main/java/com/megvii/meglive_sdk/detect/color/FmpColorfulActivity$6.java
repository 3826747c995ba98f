/*
 * Animation-end listener holding one FmpColorfulActivity. Each time the animation finishes, it
 * runs the adapter's default handler and then a single accessor on that activity.
 */
package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FmpColorfulActivity$6 extends AnimatorListenerAdapter {

    final FmpColorfulActivity activity;

    FmpColorfulActivity$6(FmpColorfulActivity fmpcolorfulactivity) {
        activity = fmpcolorfulactivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        FmpColorfulActivity.access$8700(activity);
    }
}
