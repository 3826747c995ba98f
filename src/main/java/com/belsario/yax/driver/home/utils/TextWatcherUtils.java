/*
 * Adds a length limit to an EditText: text that pushes it past maxLength is removed again.
 * Otherwise a counter view shows the remaining characters, and an optional save view is enabled
 * only for non-empty text.
 */
package com.belsario.yax.driver.home.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.home.R;

public class TextWatcherUtils {

    public void addTextChangedListener(final EditText mEditText, final TextView mTextView,
                                       final View saveView, final int maxLength) {
        mEditText.addTextChangedListener(new TextWatcher() {
            private int startTem;
            private int countTem;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("onTextChanged", "onTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                startTem = start;
                // These record the start and count of the latest insertion, so the inserted range
                // can be deleted after the change.
                countTem = count;
                Log.d("onTextChanged", "onTextChanged: ");
            }

            @Override
            public void afterTextChanged(Editable s) {
                int tmpInt = startTem + countTem;
                // Copied to locals before deleting, since editing the text can re-enter this
                // watcher and overwrite the fields.
                int selectionStart = startTem;
                if (s.toString().length() > maxLength){//超过字数
                    // The whole insertion is removed, not only the overflow: with maxLength 10 and
                    // 9 characters, pasting 3 at the end removes all 3 and puts the cursor back at
                    // 9.
                    s.delete(startTem,tmpInt);
                    mEditText.setText(s);
                    mEditText.setSelection(selectionStart);  //光标回到删除位置
                    ToastUtils.INSTANCE.showShortToast(mEditText.getContext().getApplicationContext().getString(R.string.driver_out_words_length));
                }else {
                    if (saveView != null) {
                        saveView.setEnabled(s.toString().length() > 0);
                    }
                    mTextView.setText(String.valueOf(maxLength - mEditText.getText().toString().length()));
                }
            }
        });
    }
}
