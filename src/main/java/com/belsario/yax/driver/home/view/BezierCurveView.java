/*
 * Draws a bitmap centred on a point that circles a fixed centre at a radius of 20 pixels, once per
 * second, while the animation runs. onSizeChanged sets the centre, startAnimation drives the angle
 * through setAngle, and onDraw paints the bitmap at the current point. stop cancels the animation
 * and parks the bitmap at 55% of the width and 60% of the height.
 */
package com.belsario.yax.driver.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BezierCurveView extends View {

    private Bitmap bitmap;
    private Paint paint;

    /**
     * Rotation centre, set in onSizeChanged to 56% of the width and 60% of the height; both stay 0
     * until the first size change.
     */
    private int x;
    private int y;

    //当前状态坐标
    private int pointX;
    private int pointY;
    private ValueAnimator valueAnimator;

    public BezierCurveView(Context context) {
        super(context);
        init();
    }

    public BezierCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setImg(Bitmap aBitmap) {
        bitmap = aBitmap;
        invalidate();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setAngle(int angle) {
        // Example: centre (280, 300) and angle 90 give (280, 320). Screen y grows downward, so
        // rising angles move the point clockwise, and the casts truncate.
        pointX = (int) (x + 20 * Math.cos(Math.toRadians(angle)));
        pointY = (int) (y + 20 * Math.sin(Math.toRadians(angle)));
        invalidate();
    }

    public void stop() {
        if (null != valueAnimator) {
            valueAnimator.cancel();
        }
        // Before the view is measured both sizes are 0, so the bitmap would be centred on the
        // origin.
        pointX = (int) (getMeasuredWidth() * 0.55);
        pointY = (int) (getMeasuredHeight() * 0.6);
        invalidate();
    }

    /**
     * 当尺寸变化时，确定动画旋转的中心坐标
     *
     * @param w    当前View的宽度
     * @param h    当前View的高度
     * @param oldw 变化之前的宽度
     * @param oldh 变化之前的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        y = (int) (height * 0.6);
        x = (int) (width * 0.56);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != bitmap) {
            // Half the bitmap size is subtracted, with integer division, so the point is the
            // bitmap's centre.
            canvas.drawBitmap(bitmap,
                    pointX - bitmap.getWidth() / 2,
                    pointY - bitmap.getHeight() / 2, paint);
        }

    }

    public void startAnimation() {
        // Runs later on the view's message queue; the earlier animator is cancelled first so only
        // one animator moves the point.
        post(() -> {
            if (null != valueAnimator) {
                valueAnimator.cancel();
            }
            // Counts 0 to 360 evenly over 1000 ms and repeats forever, so it makes one turn per
            // second.
            valueAnimator = ValueAnimator.ofInt(360);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                int currentValue = (Integer) animation.getAnimatedValue();
                //计算角度计算出此时的点的x,y的坐标
                setAngle(currentValue);
            });
            valueAnimator.start();
        });
    }

}
