/*
 * Replaces the system keyboard for a plate field with two XML keyboards shown in one KeyboardView:
 * the province page and the letter page. Callers use hideSoftInputMethod to keep the system
 * keyboard away, then showKeyboard and hideKeyboard. The listener edits the field at the cursor
 * and picks the page from the field's content: an empty field gets the province page, and any
 * typed character moves to the letter page.
 */
package com.belsario.yax.driver.home.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belsario.yax.driver.home.R;

/**
 * Plate-number keyboard shown in place of the system one: the province page while the plate is
 * empty, then digits and letters. Its KeyboardView is R.id.keyboard_view of the activity's layout.
 */
public class AutoKeyboardUtil {
    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public AutoKeyboardUtil(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        provinceKeyboard = new Keyboard(activity, R.xml.home_keyboard_province);
        letterKeyboard = new Keyboard(activity, R.xml.home_keyboard_letter);
        // The view is looked up in the activity's layout, so setContentView must come before
        // construction; otherwise findViewById returns null and the next line throws.
        keyboardView = activity.findViewById(R.id.keyboard_view);
        // Turning off the preview stops the key popup from showing above a pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Keeps the system keyboard away from the plate field.
     */
    public void hideSoftInputMethod() {
        // ALWAYS_HIDDEN applies to the whole window, so every field in the activity is affected,
        // not only this one.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Focus no longer raises the system keyboard, but the cursor stays, so onKey can still
        // work at the selection.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // An empty field opens on the province page; a field that already holds one character
        // opens on letters.
        keyboardView.setKeyboard(editText.getText().length() == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable text = editText.getText();
            // getSelectionStart can be -1 when there is no selection. Delete then does nothing
            // because of the start > 0 check, and insert is clamped to position 0.
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (start > 0) {
                    text.delete(start - 1, start);
                }
                // Emptying the field returns to the province page, so the next key starts a new
                // plate.
                if (text.length() == 0) {
                    keyboardView.setKeyboard(provinceKeyboard);
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // Comparing by reference is enough, because only these two Keyboard instances are
                // ever set.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                hideKeyboard();
            } else {
                // Each key's code is the single character it types; for example, code 65 inserts
                // "A" at the cursor.
                text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
                // After the province comes the rest of the plate.
                if (keyboardView.getKeyboard() == provinceKeyboard) {
                    keyboardView.setKeyboard(letterKeyboard);
                }
            }
        }

        // Only onKey does anything. Key text given as a string instead of a code would reach the
        // empty onText and not be inserted.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
