package com.fenvivel.water.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the centre and wrap back to it when they reach the edge. While running,
 * every frame moves the rings out by one pixel and the next frame follows after the delay set by
 * setDelaye.
 */
public class WaterRippleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRippleCount = 3;
    /**
     * Distance between rings in px; 0 spaces them evenly over the radius.
     */
    private int mRippleSpacing = 0;
    private int mWaveColor = Color.parseColor("#009CEB");
    private boolean mAutoRunning = false;
    /**
     * When true, each ring fades out as it grows.
     */
    private boolean mAlpha = true;
    private int mDelaye = 30;
    private boolean mRunning = false;
    private int mOffset = 0;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            mOffset++;
            invalidate();
            if (mRunning) {
                postDelayed(this, mDelaye);
            }
        }
    };

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setRippleCount(int rippleCount) {
        mRippleCount = rippleCount;
        invalidate();
    }

    public void setRippleSpacing(int rippleSpacing) {
        mRippleSpacing = rippleSpacing;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        mWaveColor = waveColor;
        invalidate();
    }

    /**
     * When true, the rings start by themselves once the view is attached to a window.
     */
    public void setAutoRunning(boolean autoRunning) {
        mAutoRunning = autoRunning;
    }

    public void setAlpha(boolean alpha) {
        mAlpha = alpha;
        invalidate();
    }

    /**
     * Milliseconds between two frames.
     */
    public void setDelaye(int delaye) {
        mDelaye = delaye;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        removeCallbacks(mFrame);
        post(mFrame);
    }

    /**
     * Stops the rings and clears them from the view.
     */
    public void stop() {
        mRunning = false;
        removeCallbacks(mFrame);
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoRunning) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        mRunning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning || mRippleCount <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int maxRadius = Math.min(getWidth(), getHeight()) / 2;
        if (maxRadius <= 0) {
            return;
        }
        int spacing = mRippleSpacing > 0 ? mRippleSpacing : Math.max(1, maxRadius / mRippleCount);
        for (int i = 0; i < mRippleCount; i++) {
            int radius = (mOffset + i * spacing) % maxRadius;
            int alpha = mAlpha ? 255 * (maxRadius - radius) / maxRadius : 255;
            mPaint.setColor(mWaveColor);
            mPaint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
