/*
 * Collects free-text feedback from the driver and posts it with saveFeedback. initView connects
 * the text box, a length label and the commit view through TextWatcherUtils, limits input with
 * EmojiFilter, and routes commit clicks to onClick. onClick sends only non-empty text. While the
 * request runs a loading dialog is shown, and success toasts and closes the screen.
 */
package com.belsario.yax.driver.home.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.utils.EmojiFilter;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.utils.TextWatcherUtils;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity {

    EditText driver_feedback_edt;

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_activity_feedback;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCenterText(getResources().getString(R.string.feedback));
        driver_feedback_edt = findViewById(R.id.driver_feedback_edt);
        AppCompatTextView driver_feedback_edt_length = findViewById(R.id.text_length);
        AppCompatTextView driver_feedback_commit = findViewById(R.id.tv_commit);
        new TextWatcherUtils().addTextChangedListener(driver_feedback_edt, driver_feedback_edt_length, driver_feedback_commit, 100);
        // setFilters replaces the view's whole filter array, including any length filter set in
        // the layout, so EmojiFilter becomes the only filter.
        driver_feedback_edt.setFilters(new InputFilter[]{new EmojiFilter()});
        driver_feedback_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            // The text is sent untrimmed, and TextUtils.isEmpty rejects only length zero, so input
            // made only of spaces is still submitted.
            String feedeback = driver_feedback_edt.getText().toString();
            if (!TextUtils.isEmpty(feedeback)) {
                FenvivelHttpController.saveFeedback(TAG, feedeback, new DriverHttpCallBack<String>() {
                    @Override
                    public void onSuccessHandler(String result) {
                        super.onSuccessHandler(result);
                        ToastUtils.INSTANCE.showShortToast(getString(R.string.driver_commit_sucess));
                        finish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showDialog();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable er) {
                        // The screen stays open with the text, so it can be sent again.
                        super.onError(er);
                        ToastUtils.INSTANCE.showShortToast(getString(R.string.login_net_error));
                    }
                });
            } else {
                ToastUtils.INSTANCE.showShortToast(getString(R.string.driver_not_content));
            }

        }
    }

}
