/*
 * Turns a numeric edit field into a row of etNumber boxes with one digit in each, and tells a
 * listener about completion and deletion. The constructor caps the length and installs a text
 * watcher. The watcher stores the length before every edit and compares it after the edit, so it
 * can tell a deletion from an insertion. onDraw reads the current text on every frame, so the
 * boxes follow each edit without extra state.
 */
package com.belsario.yax.driver.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Verification code input: a number field drawn as one box per digit. The listener hears when all
 * etNumber digits are in and when one is deleted.
 */
public class VerificationCodeView extends AppCompatEditText {

    /**
     * Number of boxes and the maximum text length, used by the length filter, the watcher's
     * completion check and the box layout.
     */
    private final int etNumber = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCompleteListener inputCompleteListener;
    private int lengthBefore;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Because of the length filter the text never grows past etNumber characters, so a length
        // equal to etNumber can only mean the last box was just filled; longer pasted text is cut
        // to fit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        // onDraw never calls the field's own drawing, so the cursor and the plain text would not
        // show anyway; hiding the cursor and clearing the background keeps the standard edit-field
        // look from appearing behind the boxes.
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        boxPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#4A4A4A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Recorded before each edit so afterTextChanged can compare it with the new
                // length.
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the text still changes and the boxes still redraw; only the
                // callbacks are skipped.
                if (inputCompleteListener == null) {
                    return;
                }
                // Any shrink counts as a deletion, including clearing everything at once. For
                // example, "12345" plus "6" gives 6 == etNumber and inputComplete fires, while
                // deleting from "123456" gives 5 < 6 and deleteContent fires.
                if (s.length() < lengthBefore) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == etNumber) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    /**
     * The boxes and digits replace the field's own text drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // The width left after the five gaps is split evenly: at 600 px wide with 8 dp = 16 px,
        // (600 - 16 * 5) / 6 ≈ 86.7 px per box.
        float box = (getWidth() - gap * (etNumber - 1)) / etNumber;
        String code = getInputContent();
        // ascent is negative and descent positive, so subtracting their half-sum from the middle
        // height centers the glyphs vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < etNumber; i++) {
            float left = i * (box + gap);
            canvas.drawRect(left, 0, left + box, getHeight(), boxPaint);
            // Boxes beyond the typed length stay empty.
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), left + box / 2f, baseline, textPaint);
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getInputContent() {
        // A null text gives "" so callers and onDraw can use length() without a check.
        return getText() == null ? "" : getText().toString();
    }

    public int getEtNumber() {
        return etNumber;
    }

    /**
     * Focuses the input and opens the soft keyboard.
     */
    public void setFocus() {
        requestFocus();
        // If the input service is missing, focus is still requested but no keyboard opens.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
