/*
 * Activity that loads a background and a thumb image from two URLs, sizes the background to the
 * container width and the thumb to the same height, and slides the thumb sideways as the seek bar
 * moves. startValidate passes the URLs as extras and stores the listener in a static field that
 * every callback reads. On seek-bar release, the thumb offset as a fraction of the background
 * width goes to the listener as a string. Load failures and refresh taps are also reported, and
 * changePic loads a new pair and resets the slider.
 */
package com.fenvivel.widge.lib.validate_dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ly.a010000000widge.R;
import com.fenvivel.widge.lib.bar.ImmersionBar;

public class ValidateDialog extends AppCompatActivity {
    private String bgUrl,thumbUrl;
    private Context context;

    private ImageView ivbg;
    private ImageView ivthumb;
    private TextSeekbar seekBar;
    private ImageView refresh;
    private FrameLayout flContainer;

    /**
     * Thumb's left margin in pixels, taken from seek-bar progress; reset() sets it back to 0.
     */
    private float left;
    private ImageView iv1;
    /**
     * Thumb offset as a fraction of the background's measured width, sent on seek-bar release.
     */
    private double percent;
    private boolean cancleable=false;
    private ValidateDialog validateDialog;
    /**
     * Static, so one listener serves every instance; each startValidate call replaces it, and
     * every callback checks it for null first.
     */
    public static  OnPercentListene onPercentListener;
    /**
     * percent receives the ratio in Double's string form, e.g. "0.4166666666666667";
     * loadBitmapFailed fires for either image.
     */
    public interface  OnPercentListene{
        void percent(String percent,ValidateDialog validateDialog);
        void onRefresh(ValidateDialog validateDialog);
        void loadBitmapFailed(ValidateDialog validateDialog);
    }

    /**
     * The listener is stored after startActivity, which only queues the launch, so onCreate and
     * the callbacks still see it.
     */
    public static void startValidate(Context context, String bgUrl, String thumbUrl, OnPercentListene listener) {
        Intent intent = new Intent(context, ValidateDialog.class);
        intent.putExtra("bgUrl", bgUrl);
        intent.putExtra("thumbUrl", thumbUrl);
        context.startActivity(intent);
        onPercentListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenvivel_widget_validate);

        ivbg = findViewById(R.id.ivbg);
        ivthumb = findViewById(R.id.ivthumb);
        iv1 = findViewById(R.id.iv1);
        seekBar = findViewById(R.id.seekBar);
        refresh = findViewById(R.id.refresh);
        flContainer = findViewById(R.id.flContainer);


        iv1.setOnClickListener(v -> finish());

        // Above API 21 the layout extends under a transparent status bar before ImmersionBar is
        // applied.
        if (Build.VERSION.SDK_INT > 21) {
            Window w = this.getWindow();
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.setStatusBarColor(Color.TRANSPARENT);
            ImmersionBar.with(this).statusBarDarkFont(true,0.1f).init();
        }

        // Extras are read before show(), which loads from these fields.
        bgUrl = getIntent().getStringExtra("bgUrl");
        thumbUrl = getIntent().getStringExtra("thumbUrl");
        show();
    }

    /**
     * 切换图片
     */
    public void changePic( String bgUrl ,String thumbUrl ) {
        // Same sizing chain as show(), but the fields are overwritten first, and reset() runs
        // after the thumb loads so the slider restarts from zero.
        this.bgUrl = bgUrl;
        this.thumbUrl = thumbUrl;
        new BitmapLoaderTask((b) -> {
            if(b==null) {
                if(onPercentListener!=null) onPercentListener.loadBitmapFailed(ValidateDialog.this);
                return;
            }
            // Background fills the container width and keeps its aspect ratio, e.g. a 600x400
            // bitmap in a 300px container gives 300x200; integer division truncates the height.
            final int containerWidth = flContainer.getWidth();
            // Held in a final array so the thumb callback can reuse the height and overwrite the
            // width.
            final int[] size = {containerWidth, b.getHeight() * containerWidth / b.getWidth()};
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivbg.getLayoutParams();
            lp.height = size[1];
            lp.width = size[0];
            ivbg.setLayoutParams(lp);
            ivbg.setImageBitmap(b);

            new BitmapLoaderTask((b2) -> {
                if(b2==null) {
                    if(onPercentListener!=null) onPercentListener.loadBitmapFailed(ValidateDialog.this);
                    return;
                }
                // Thumb takes the background's height and keeps its own aspect ratio, e.g. a
                // 100x400 bitmap at height 200 gives width 50.
                size[0] = b2.getWidth() * size[1] / b2.getHeight();
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ivthumb.getLayoutParams();
                lp2.height = size[1];
                lp2.width = size[0];
                ivthumb.setLayoutParams(lp2);
                ivthumb.setImageBitmap(b2);
                reset();
            }).execute(this.thumbUrl);
        }).execute(this.bgUrl);
    }

    public void reset(){
        left=0;
        percent=0;
        seekBar.setProgress(0);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ivthumb.getLayoutParams();
        lp2.setMarginStart((int) left);
        ivthumb.setLayoutParams(lp2);
    }

    private void show() {
        // Loads and sizes both images as changePic does, without reset, and wires the seek bar and
        // refresh button while the loads run.
        new BitmapLoaderTask((b) -> {
            if(b==null) {
                if(onPercentListener!=null) onPercentListener.loadBitmapFailed(ValidateDialog.this);
                return;
            }
            final int containerWidth = flContainer.getWidth();
            final int[] size = {containerWidth, b.getHeight() * containerWidth / b.getWidth()};
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivbg.getLayoutParams();
            lp.height = size[1];
            lp.width = size[0];
            ivbg.setLayoutParams(lp);
            ivbg.setImageBitmap(b);

            new BitmapLoaderTask((b2) -> {
                if(b2==null) {
                    if(onPercentListener!=null) onPercentListener.loadBitmapFailed(ValidateDialog.this);
                    return;
                }
                size[0] = b2.getWidth() * size[1] / b2.getHeight();
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ivthumb.getLayoutParams();
                lp2.height = size[1];
                lp2.width = size[0];
                ivthumb.setLayoutParams(lp2);
                ivthumb.setImageBitmap(b2);
            }).execute(thumbUrl);
        }).execute(bgUrl);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress is divided by 100 and scaled over the free track, background width minus
            // thumb width; e.g. progress 50 with widths 300 and 50 gives left 125 and percent
            // 125/300 ≈ 0.4167.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //中间小块图片最左边与外层左边的距离
                left = (float) progress / 100 * (float) (getMeasuredWidth(ivbg) - getMeasuredWidth(ivthumb));
                //小块图片当前位置与效验后的位置差与背景图宽的比
                percent = progress / 100.00 * (getMeasuredWidth(ivbg) - getMeasuredWidth(ivthumb)) / getMeasuredWidth(ivbg);
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ivthumb.getLayoutParams();
                lp2.setMarginStart((int) left);
                ValidateDialog.this.ivthumb.setLayoutParams(lp2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A ratio that prints as NaN, as when both measured widths are 0, is not sent.
                if(onPercentListener!=null&&!("Nan".equalsIgnoreCase(""+percent))) onPercentListener.percent(""+percent,ValidateDialog.this);
            }
        });
        // Only notifies; nothing reloads unless the listener calls changePic.
        refresh.setOnClickListener(v->{
            if(onPercentListener!=null) onPercentListener.onRefresh(this);
        });
    }

    /**
     * 获取指定控件的宽
     */
    public static int getMeasuredWidth(View view) {
        // Width comes from a fresh measure pass, so it reflects the layout params set at load even
        // before the next layout.
        int w = measureView(view)[0];
        return w;
    }

    /**
     * @return int[] { w, h }
     */
    public static int[] measureView(View view) {

        // Views without params are measured as full width and wrap-content height.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Against a zero unspecified parent spec, a fixed pixel width is measured exactly; match
        // or wrap widths are left unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive pixel height is exact; match_parent, wrap_content and 0 are measured
        // unconstrained.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

}
