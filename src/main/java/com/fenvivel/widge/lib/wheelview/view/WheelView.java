/*
 * Draws seven rows of adapter items around a centre row found from initPosition plus the whole
 * items in totalScrollY; the leftover fraction shifts every row smoothly. Touch events go to the
 * gesture detector first. A fling schedules InertiaTimerTask, handing it the view itself, on a
 * single-thread scheduler. A drag edits the scroll on the UI thread, and any other action posts
 * the snap message. Snapping rounds the scroll to a whole item, stores selectedItem and calls the
 * listener. The scheduler is shut down on detach and replaced on reattach, so the order attach →
 * fling → detach holds for each life in a window.
 */
package com.fenvivel.widge.lib.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvivel.widge.lib.wheelview.adapter.WheelAdapter;
import com.fenvivel.widge.lib.wheelview.interfaces.IPickerViewData;
import com.fenvivel.widge.lib.wheelview.listener.OnItemSelectedListener;
import com.fenvivel.widge.lib.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical picker wheel. totalScrollY is the scroll in pixels from the initial item, positive
 * towards later items. A drag moves it directly; a fling runs InertiaTimerTask every 5 ms, which
 * sends 1000 (redraw) and finally 2000 (snap to the nearest item and report it).
 */
public class WheelView extends View {
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SMOOTH_SCROLL = 2000;
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Bound to the main looper, so invalidate and snapToItem run on the UI thread even when the
     * message is sent from the scheduler's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                snapToItem();
            }
        }
    };

    /**
     * Not final, because onAttachedToWindow swaps in a new executor after onDetachedFromWindow has
     * shut this one down.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector gestureDetector;
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    /**
     * Volatile because setTotalScrollY can be called from the inertia task's thread while onDraw
     * reads the value on the UI thread.
     */
    private volatile float totalScrollY;
    /**
     * The origin of scrolling: the item shown centred when totalScrollY is 0. Every index is
     * initPosition plus round(totalScrollY / itemHeight).
     */
    private int initPosition;
    private int selectedItem;
    private float itemHeight;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paintOuterText.setColor(Color.parseColor("#A8A8A8"));
        paintOuterText.setTextSize(16 * density);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(Color.parseColor("#2A2A2A"));
        paintCenterText.setTextSize(18 * density);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        // One row is 40 dp, so onMeasure asks for 7 × 40 = 280 dp of height.
        itemHeight = 40 * density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // The running future is cancelled first so that two inertia tasks never move the
                // same scroll at once. The new task starts at once and repeats 5 ms after each run
                // ends.
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets the scroll so the wheel shows initPosition again. No listener call is made here.
        totalScrollY = 0;
        selectedItem = initPosition;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Whether the wheel wraps from the last item to the first.
     */
    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        // Moves the origin instead of scrolling to it, so the item sits centred with totalScrollY
        // back at 0.
        initPosition = currentItem;
        selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) interrupts a run in progress. The field is cleared so the next check
            // skips straight past.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Overridden so callers get the main-looper handler even when the view is not attached, where
     * View.getHandler would give null.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a shut-down executor is replaced, so a first attach keeps the one made at
        // construction.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // shutdownNow also drops any queued inertia run, so no task touches the view after it
        // leaves the window.
        mExecutor.shutdownNow();
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /**
     * Index of the item at scroll offset scrollY, wrapped for a looping wheel and clamped
     * otherwise.
     */
    private int indexAt(float scrollY) {
        // The count must be above 0: in loop mode the modulo would divide by zero, and snapToItem
        // checks this first. Example: count 10, initPosition 2, itemHeight 40, scrollY -140 gives
        // round(-3.5) = -3 and index -1. Looping, ((-1 % 10) + 10) % 10 = 9; not looping, the
        // index is clamped to 0.
        int count = getItemsCount();
        int index = initPosition + Math.round(scrollY / itemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    private void snapToItem() {
        cancelFuture();
        if (getItemsCount() == 0) {
            return;
        }
        selectedItem = indexAt(totalScrollY);
        // Rounding to a whole item puts the chosen row exactly on the centre line. Without
        // looping, the next line overwrites this with the clamped item's offset, which also pulls
        // back a fling past either end. Example: count 5, initPosition 0, scroll 300 at 40 → index
        // 8 clamped to 4 → scroll 160.
        totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        if (!isLoop) {
            totalScrollY = (selectedItem - initPosition) * itemHeight;
        }
        invalidate();
        // The listener is called on every snap, even when the item has not changed.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an AT_MOST or EXACTLY parent spec cap the seven-row height; the width
        // simply takes the spec's size.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // steps is the nearest whole item and offset the remainder, in [-h/2, h/2]. Example:
        // totalScrollY 50 with h 40 gives steps 1 and offset 10, so every row is drawn 10 px above
        // its resting place.
        int steps = Math.round(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        Rect bounds = new Rect();
        // Integer division gives -3..3, seven slots with slot 0 on the centre line.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = initPosition + steps + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            // The larger, darker paint goes by slot, so the row nearest the centre uses it even
            // mid-scroll.
            Paint paint = i == 0 ? paintCenterText : paintOuterText;
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Adding half the text's bounds height centres the glyphs on the row's middle rather
            // than sitting them on it.
            float y = centerY + i * itemHeight - offset + bounds.height() / 2f;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        float half = itemHeight / 2f;
        // The two lines bracket the centre row, half an item above and below the centre.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paintOuterText);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paintOuterText);
    }

    /**
     * Null items show as empty text; IPickerViewData supplies its own label; anything else uses
     * toString.
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With SimpleOnGestureListener's defaults, this is true only when onFling returns true.
        // Returning early then skips the snap message, so the inertia task is left to finish the
        // movement.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which scrolls towards later items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // Without looping, the scroll is kept between item 0 and the last item.
                    // Example: count 10, initPosition 2, h 40 gives the range [-80, 280].
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action snap to the nearest item through the handler.
                handler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                break;
        }
        // Always true, so the view keeps getting the rest of the gesture.
        return true;
    }
}
