/*
 * Timer task that plays one fling on a WheelView. Each run moves the total scroll by a hundredth
 * of the velocity, slows it by 20 and posts message 1000. At speed 20 or less it cancels future
 * runs and posts message 2000.
 */
package com.fenvivel.widge.lib.wheelview.timer;

import com.fenvivel.widge.lib.wheelview.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {


    private final float mFirstVelocityY;

    private final WheelView mWheelView;

    /**
     * Integer.MAX_VALUE marks that the first run has not set the velocity yet.
     */
    private float mCurrentVelocityY = Integer.MAX_VALUE;

    public InertiaTimerTask(WheelView wheelView, float mFirstVelocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = mFirstVelocityY;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Starting speed is capped at 2000 either way, e.g. 3500 becomes 2000 and moves 20px
            // on the first run.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 2000: smooth scroll message
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that end becomes the offset before this step, so a
            // move past it is pinned back.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // After this run's decay the speed is 20, so the next run ends the fling.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        // 1000: invalidate message
        mWheelView.getHandler().sendEmptyMessage(1000);
    }

}
