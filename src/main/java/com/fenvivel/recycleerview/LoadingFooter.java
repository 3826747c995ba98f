/*
 * A LinearLayout that inflates its own spinner and text, then shows one of four looks picked by
 * setState. The chosen state is kept in mState, so getState returns whatever setState last
 * received.
 */
package com.fenvivel.recycleerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The paging row under a list: empty in Normal, a spinner while Loading, a closing note at
 * TheEnd, and a tap-to-retry note on NetWorkError.
 */
public class LoadingFooter extends LinearLayout {

    /**
     * Starts as Normal, and the constructor also passes Normal through setState so the views match
     * it.
     */
    protected State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        // Inflation has to come before the findViewById calls, or both views are null and setState
        // throws.
        inflate(context, R.layout.fenvivel_list_footer, this);
        mProgressBar = findViewById(R.id.fenvivel_footer_progress);
        mTextView = findViewById(R.id.fenvivel_footer_text);
        // Hides both views whatever visibility the layout gave them.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        // The state is stored before the switch, so a null status is kept and then throws
        // NullPointerException.
        mState = status;
        switch (status) {
            case Normal:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                break;
            case Loading:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.fenvivel_list_loading);
                break;
            case TheEnd:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.fenvivel_list_the_end);
                break;
            case NetWorkError:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.fenvivel_list_network_error);
                break;
        }
    }

    public enum State {
        Normal/**正常*/, TheEnd/**加载到最底了*/, Loading/**加载中..*/, NetWorkError/**网络异常*/
    }
}
