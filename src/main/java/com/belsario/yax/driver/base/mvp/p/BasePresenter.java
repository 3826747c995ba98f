/*
 * Base presenter that holds a typed view and a Context from attachView until detachView, and
 * exposes the view to subclasses and through getView.
 */
package com.belsario.yax.driver.base.mvp.p;

import android.content.Context;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public class BasePresenter<V extends IBaseView> {
    public String TAG = getClass().getSimpleName();
    protected V view;
    protected Context context;

    public void attachView(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void detachView(boolean isActivity) {
        // Only an activity caller clears the view; the context stays set either way.
        if (isActivity) {
            this.view = null;
        }
    }

    public V getView() {
        return view;
    }
}
