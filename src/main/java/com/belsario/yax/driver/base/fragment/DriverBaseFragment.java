/*
 * onCreate builds the presenter by reflection and attaches it together with the host activity.
 * onViewCreated adds a global-layout listener that compares the visible window frame with the root
 * view height on every layout pass. Teardown runs in two steps: onDestroyView removes that
 * listener while the view still exists, and onDestroy dismisses the loading dialog, detaches the
 * presenter and cancels HTTP requests filed under TAG. mPresenter is set before any view exists
 * and is never null afterwards, because getP falls back to a plain BasePresenter.
 */
package com.belsario.yax.driver.base.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.bar.OnKeyboardListener;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment counterpart of BaseActivity: inflates setBodyLayout(), creates the presenter P from the
 * type argument, then runs initView and initData once the view exists. It also reports the soft
 * keyboard opening and closing through onKeyboardChange.
 */
public abstract class DriverBaseFragment<P extends BasePresenter> extends Fragment implements View.OnClickListener, IBaseView, OnKeyboardListener {

    /**
     * The simple class name, used as the tag whose HTTP requests onDestroy cancels.
     */
    public final String TAG = getClass().getSimpleName();
    public P mPresenter;
    protected Dialog dialog;
    /**
     * Last state sent to onKeyboardChange; it starts false, so nothing is reported until the
     * keyboard first opens.
     */
    private boolean keyboardShown;
    /**
     * Kept in a field so onDestroyView can remove this exact instance; a second
     * this::checkKeyboard would be a different object.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = this::checkKeyboard;

    protected abstract int setBodyLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) getP();
        mPresenter.attachView(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(setBodyLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // The listener is added after initView and initData, so no keyboard callback reaches the
        // subclass before its views are set up.
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Presenter from the first type argument; a generic argument such as BasePresenter<*> counts
     * by its raw class. A plain BasePresenter stands in when it cannot be created.
     */
    private BasePresenter getP() {
        try {
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                // Only the direct superclass is read: a class that extends a subclass passing no
                // type argument sees a plain Class here and gets the fallback.
                Type param = ((ParameterizedType) genType).getActualTypeArguments()[0];
                if (param instanceof ParameterizedType) {
                    param = ((ParameterizedType) param).getRawType();
                }
                // Needs an accessible no-arg constructor; a failure, or a type variable that
                // cannot be cast to Class, ends in the catch below.
                Object model = ((Class) param).newInstance();
                if (model instanceof BasePresenter) {
                    return (BasePresenter) model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BasePresenter();
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    /**
     * The keyboard counts as open when it hides more than a quarter of the window.
     */
    private void checkKeyboard() {
        View view = getView();
        if (view == null) {
            return;
        }
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        // For example, a root height of 2000 px with a visible bottom of 1200 gives 800, which is
        // above 2000 / 4 = 500, so shown is true.
        int keyboardHeight = screenHeight - r.bottom;
        boolean shown = keyboardHeight > screenHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            onKeyboardChange(shown, shown ? keyboardHeight : 0);
        }
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }

    protected void setOnclicks(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showDialog() {
        // A dialog that is already showing is kept rather than stacked.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog = DialogComm.showLoadingDialog(new SoftReference<>(getActivity()));
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // getView is still set here because super.onDestroyView runs afterwards.
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismiss();
        mPresenter.detachView(false);
        FenvivelHttpController.cancelTAG(TAG);
    }
}
