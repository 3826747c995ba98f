/*
 * Extends the compat SeekBar so that, only while progress is exactly 0, onDraw paints the hint
 * string centred over the finished bar in grey. Once the thumb leaves 0, the bar draws as a plain
 * SeekBar.
 */
package com.fenvivel.widge.lib.validate_dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ly.a010000000widge.R;

/**
 * The slider of ValidateDialog: a SeekBar that writes its hint across the track until it is
 * dragged away from the start.
 */
public class TextSeekbar extends AppCompatSeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;

    public TextSeekbar(Context context) {
        this(context, null);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mText = context.getString(R.string.fenvivel_validate_hint);
        mTextPaint.setColor(Color.parseColor("#9B9B9B"));
        // scaledDensity makes the 14 follow the user's font-scale setting as well as screen
        // density.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getProgress() == 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean from the vertical
            // centre puts the glyphs' middle on the centre line. For example, height 48, ascent
            // -13 and descent 3 give a baseline of 24 + 5 = 29.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mText, getWidth() / 2f, baseline, mTextPaint);
        }
    }
}
