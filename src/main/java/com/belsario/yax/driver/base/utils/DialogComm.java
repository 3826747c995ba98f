/*
 * Builds and shows AppCompat dialogs for the driver screens. The static helpers create standalone
 * dialogs and hand them back. An instance keeps one current dialog in compatDialog: a show method
 * creates it, then the chained setters find views by id in its layout and change them. Each setter
 * does nothing once the field is null. The instance registers itself as the dismiss listener, so
 * closing the dialog by any route clears the field. A show method must run first for the setters
 * to have any effect.
 */
package com.belsario.yax.driver.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import com.belsario.yax.driver.base.R;

import java.lang.ref.SoftReference;

public class DialogComm implements DialogInterface.OnDismissListener {

    /**
     * The dialog the chained setters act on. Each instance show method replaces it, and dismissal
     * sets it back to null, so it is null before the first show and after the dialog closes.
     */
    AppCompatDialog compatDialog;

    /**
     * Returns the current dialog, or null before any show call and after dismissal.
     */
    public Dialog getDialog() {
        return compatDialog;
    }

    /**
     * 设置dialog框中的view宽度和宽高比
     *
     * @param dialog
     * @param view
     */
    public static void setViewWidthAndHight(Dialog dialog, View view) {
        // Sets the window to 80% of the display width and gives the view that width with a height
        // of 4/3 of it. For a 1080-pixel display, window and view width are 864 and view height is
        // 1080 × 0.8 × 4 / 3 = 1152. The view must already have layout params, because they are
        // read and changed rather than created.
        WindowManager windowManager = dialog.getWindow().getWindowManager();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
        dialog.getWindow().setAttributes(attributes);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (defaultDisplay.getWidth() * 0.8 * 4 / 3);
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.8);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows a cancelable loading dialog on the referenced activity. If the activity is finishing,
     * it returns null and shows nothing. The reference must still hold the activity, because get()
     * is dereferenced without a check.
     */
    public static Dialog showLoadingDialog(SoftReference<Activity>activity) {
        if(activity.get().isFinishing()){
            return null;
        }

        AppCompatDialog compatDialog = new AppCompatDialog(activity.get());
        compatDialog.setContentView(R.layout.dialog_base_loading);
        compatDialog.setCanceledOnTouchOutside(true);
        compatDialog.setCancelable(true);
        compatDialog.show();
        return compatDialog;
    }

    /**
     * Shows a hint dialog that an outside touch does not close; its know view dismisses it. The
     * window width is set to 90% of the display width after show(), so a 1080-pixel display gives
     * 972. This dialog does not go through compatDialog or the dismiss listener.
     */
    public static Dialog showHintView(SoftReference<Context>activityWeakReference) {
        AppCompatDialog compatDialog = new AppCompatDialog(activityWeakReference.get());
        compatDialog.setContentView(R.layout.dialog_register_hint);
        compatDialog.setCanceledOnTouchOutside(false);
        compatDialog.show();
        WindowManager.LayoutParams attributes = compatDialog.getWindow().getAttributes();
        WindowManager windowManager = compatDialog.getWindow().getWindowManager();
        compatDialog.findViewById(R.id.know).setOnClickListener(v -> compatDialog.dismiss());
        attributes.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.9);
        compatDialog.getWindow().setAttributes(attributes);
        return compatDialog;
    }

    /**
     * Shows the given layout in the driver_mydialog style, stores it as the current dialog and
     * returns it. The cancel view is optional here: if the layout has one, tapping it dismisses
     * the dialog. Outside touches and Back also close it.
     */
    public AppCompatDialog showDialog(Context context, @LayoutRes int res) {
        compatDialog = new AppCompatDialog(context, R.style.driver_mydialog);
        compatDialog.setContentView(res);
        compatDialog.setCanceledOnTouchOutside(true);
        compatDialog.setCancelable(true);
        compatDialog.setOnDismissListener(this);
        View viewById = compatDialog.findViewById(R.id.cancel);
        if (viewById != null) {
            viewById.setOnClickListener(v -> compatDialog.dismiss());
        }
        compatDialog.show();
        setDialogWidth(compatDialog);
        return compatDialog;
    }

    /**
     * Shows a blocking dialog that neither Back nor an outside touch closes, and attaches no
     * cancel handler. The caller must wire a button through the setters, such as
     * setOnOkClickListener, to dismiss it. Returns this for chaining.
     */
    public DialogComm showPolicyDialog(Activity context, @LayoutRes int res) {

        compatDialog = new AppCompatDialog(context, R.style.driver_mydialog);
        compatDialog.setContentView(res);
        compatDialog.setCanceledOnTouchOutside(false);
        compatDialog.setCancelable(false);

        compatDialog.setOnDismissListener(this);

        compatDialog.show();
        setDialogWidth(compatDialog);
        return this;
    }

    /**
     * The chained setters from here down act on the current dialog and return this. They skip all
     * work when no dialog is held.
     */
    public DialogComm setCanceledOnTouchOutside(boolean cancel) {
        if (compatDialog != null) {
            compatDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public DialogComm setCancelable(boolean cancel) {
        if (compatDialog != null) {
            compatDialog.setCancelable(cancel);
        }
        return this;
    }

    /**
     * Shows the shared dialog_comm layout, which the setters below target by id. Unlike the
     * layout-taking overload, this one requires the layout to contain the cancel view, which it
     * binds to dismiss.
     */
    public DialogComm showDialog(Context context) {
        compatDialog = new AppCompatDialog(context, R.style.driver_mydialog);
        compatDialog.setContentView(R.layout.dialog_comm);
        compatDialog.setCanceledOnTouchOutside(true);
        compatDialog.setCancelable(true);

        compatDialog.setOnDismissListener(this);
        View viewById = compatDialog.findViewById(R.id.cancel);
        viewById.setOnClickListener(v ->

                compatDialog.dismiss());
        compatDialog.show();
        setDialogWidth(compatDialog);
        return this;
    }

    /**
     * Sets the window to 80% of the display width and centers it, so a 1080-pixel display gives
     * 864.
     */
    private void setDialogWidth(Dialog compatDialog) {
        WindowManager.LayoutParams attributes = compatDialog.getWindow().getAttributes();
        attributes.width = (int) (compatDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);//width 属性
        attributes.gravity = Gravity.CENTER;
        compatDialog.getWindow().setAttributes(attributes);
    }

    /**
     * A null or empty title hides the title view. A non-empty title only sets the text and leaves
     * the visibility as it is.
     */
    public DialogComm setTitle(String title) {
        if (compatDialog != null) {
            TextView viewById = compatDialog.findViewById(R.id.title);
            if (viewById != null) {
                if (TextUtils.isEmpty(title)) {
                    viewById.setVisibility(View.GONE);
                }
                viewById.setText(title);
            }
        }

        return this;
    }

    /**
     * dirver_warn is the top image view. This setter and the next one change its drawable and
     * switch it between VISIBLE and GONE, and they do nothing if the layout lacks it.
     */
    public DialogComm setTopImg(int res) {
        if (compatDialog != null) {
            ImageView viewById = compatDialog.findViewById(R.id.dirver_warn);
            if (viewById != null) {
                viewById.setImageResource(res);
            }
        }

        return this;
    }

    public DialogComm setTopImgVisible(boolean hasImg) {
        if (compatDialog != null) {
            ImageView viewById = compatDialog.findViewById(R.id.dirver_warn);
            if (viewById != null) {
                viewById.setVisibility(hasImg ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }

    /**
     * Empty text hides the hint view and non-empty text shows it. This setter, and the later ones
     * that skip the null check, require the view to exist in the current layout.
     */
    public DialogComm setHintInfo(String msgInfo) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.hint_info);
            if (TextUtils.isEmpty(msgInfo)) {
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setText(msgInfo);
                viewById.setVisibility(View.VISIBLE);

            }

        }
        return this;
    }

    public DialogComm setHintInfoColor(@ColorInt int color) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.hint_info);
            if (viewById != null) {
                viewById.setTextColor(color);
            }
        }
        return this;
    }

    /**
     * The size goes to TextView.setTextSize(float), which reads it in scaled pixels.
     */
    public DialogComm setHintInfoTextSize(int size) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.hint_info);
            if (viewById != null) {
                viewById.setTextSize(size);
            }
        }
        return this;
    }

    /**
     * The argument is a Gravity flag passed to TextView.setGravity.
     */
    public DialogComm setHintViewGravity(int size) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.hint_info);

            viewById.setGravity(size);

        }
        return this;
    }

    public DialogComm setCancelViewText(String cancelText) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.cancel);
            viewById.setText(cancelText);
        }
        return this;

    }

    //确认按钮文字
    public DialogComm setOkViewText(String okText) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.ok);
            viewById.setText(okText);
        }

        return this;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public DialogComm setCancelViewVisible(int visible) {

        if (compatDialog != null) {
            View viewById = compatDialog.findViewById(R.id.cancel);
            viewById.setVisibility(visible);
        }
        return this;
    }

    /**
     * register_phone_call is the sub-hint text view. This setter and the next three change its
     * visibility, text, gravity and text size.
     */
    public DialogComm setSubHintViewVisible(int visible) {
        if (compatDialog != null) {
            View viewById = compatDialog.findViewById(R.id.register_phone_call);
            viewById.setVisibility(visible);
        }
        return this;
    }

    public DialogComm setSubHintViewInfo(String info) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.register_phone_call);
            viewById.setText(info);
        }
        return this;
    }

    public DialogComm setSubHintViewGravity(int gravity) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.register_phone_call);
            viewById.setGravity(gravity);
        }
        return this;
    }

    public DialogComm setSubHintViewTextSize(int size) {
        if (compatDialog != null) {
            TextView viewById = (TextView) compatDialog.findViewById(R.id.register_phone_call);
            viewById.setTextSize(size);
        }
        return this;
    }

    //取消icon
    public DialogComm setOnCancelClickListener(View.OnClickListener l) {
        // Replaces the dismiss listener that showDialog put on the cancel view. If the dialog
        // should still close, the given listener must dismiss it itself.
        if (compatDialog != null) {
            compatDialog.findViewById(R.id.cancel).setOnClickListener(l);
        }
        return this;
    }

    //子标题
    public DialogComm setOnSunHintInfoClickListener(View.OnClickListener l) {
        if (compatDialog != null) {
            compatDialog.findViewById(R.id.register_phone_call).setOnClickListener(l);
        }
        return this;
    }

    //确定按钮
    public DialogComm setOnOkClickListener(View.OnClickListener l) {
        // The show methods attach nothing to the ok view, so this is the only place here that
        // gives it a click action.
        if (compatDialog != null) {
            compatDialog.findViewById(R.id.ok).setOnClickListener(l);
        }
        return this;
    }

    /**
     * Dismisses and drops the current dialog. Dismissing also reaches onDismiss, and both paths
     * leave the field null. A second call with no dialog does nothing.
     */
    public void dismissDialog() {
        if (compatDialog != null) {
            compatDialog.dismiss();
            compatDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (compatDialog != null) {
            compatDialog.dismiss();
            compatDialog = null;
        }
    }
}
