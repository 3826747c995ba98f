/*
 * Draws 27 fixed labels ("当前", then A to Z) in equal-height rows and maps a touch's y position to
 * one of them. A down or move onto a new row records it in currentIndex, shows the label in the
 * overlay, calls the listener once and redraws with that row highlighted. Up or cancel clears the
 * highlight and hides the overlay. The overlay and the listener are both optional.
 */
package com.belsario.yax.driver.login.citypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter column beside the city list: "当前" (the located city's section) and A-Z. Touching or sliding over it
 * shows the letter in the overlay text view and reports the section under the finger.
 */
public class SideIndexBar extends View {

    /**
     * Row height and touch mapping both divide by this length, so adding or removing a label keeps
     * drawing and touch in step.
     */
    private static final String[] INDEX_ITEMS = {"当前", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no row is touched; it matches no row in onDraw, so nothing is highlighted.
     */
    private int currentIndex = -1;
    private TextView overlayTextView;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11sp is converted to pixels for the screen's density and font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlayTextView(TextView overlayTextView) {
        this.overlayTextView = overlayTextView;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 px gives rows of 20 px, and row i is centred at 20i + 10.
        float itemHeight = (float) getHeight() / INDEX_ITEMS.length;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == currentIndex ? Color.parseColor("#1E90FF") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the text's middle sits on the row centre.
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 95 give 95 / 540 × 27 = 4.75, truncated to 4, which is "D". A
        // zero height gives row 0 instead of dividing by zero.
        int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * INDEX_ITEMS.length);
        // The finger can slide past either edge. y -10 gives -0.5, cast to 0; y 600 gives 30,
        // clamped to 26, which is "Z".
        index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener and the redraw run only when the row changes, not on every move
                // event.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                // Returning true claims the gesture, so the later move and up events come to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 also lets the next touch on the same row report again.
                currentIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnIndexTouchedChangedListener {
        /**
         * position indexes INDEX_ITEMS, with 0 for "当前", and section is that row's label.
         */
        void onIndexChanged(String section, int position);
    }
}
