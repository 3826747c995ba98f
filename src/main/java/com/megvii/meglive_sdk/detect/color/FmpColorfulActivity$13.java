/*
 * Animation-end listener tied to one FmpColorfulActivity. On every end it runs one activity
 * accessor, then counts ends in the activity's aH field and calls a second accessor with d.a(2)
 * the first time and d.a(1) the second time.
 */
package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.megvii.meglive_sdk.f.d;

final class FmpColorfulActivity$13 extends AnimatorListenerAdapter {

    final FmpColorfulActivity activity;

    FmpColorfulActivity$13(FmpColorfulActivity fmpcolorfulactivity) {
        activity = fmpcolorfulactivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        FmpColorfulActivity.access$8800(activity);
        // The count rises before the checks, so from 0 the first end sees 1 and the second sees 2.
        // Later ends run only the first accessor.
        activity.aH = 1 + activity.aH;
        if (activity.aH == 1) {
            FmpColorfulActivity.access$6800(activity, d.a(2));
            return;
        }
        if (activity.aH == 2) {
            FmpColorfulActivity.access$6800(activity, d.a(1));
            FmpColorfulActivity.access$9100(activity);
        }
    }
}
