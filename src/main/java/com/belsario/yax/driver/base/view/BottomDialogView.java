package com.belsario.yax.driver.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belsario.yax.driver.base.R;

/**
 * A dialog sliding up from the bottom at full width. Without a layout it shows the photo
 * choice: camera (bike_camera), album (bike_choose_pic) and cancel.
 */
public class BottomDialogView extends Dialog {

    public BottomDialogView(Context context) {
        this(context, R.style.MyDialog, R.layout.dialog_choose_photo);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    public BottomDialogView(Context context, int themeResId, int layout) {
        super(context, themeResId);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
