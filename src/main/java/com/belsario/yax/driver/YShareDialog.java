/*
 * Shows a sheet of share targets and, when one is tapped, passes the title, text, picture URL,
 * link and optional bitmap to YShareUtils.startShare with that platform's name. The share fields
 * are filled only by the constructor that takes an Intent; the other constructors leave them null.
 * setBitmap and setOnclic must be called before a tap to take effect. The QR target does no
 * sharing itself and only forwards the tap to the caller's listener. Every tap, including one on
 * the backdrop, closes the dialog.
 */
package com.belsario.yax.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belsario.yax.driver.share.R;

import java.util.ArrayList;
import java.util.List;

public class YShareDialog extends Dialog implements View.OnClickListener {
    private Bitmap bitmap;
    /**
     * Collects the five target views in initView so that one loop can give them all the same click
     * handler.
     */
    private List<View> ViewArray = new ArrayList<View>();
    private View root;
    public YShareDialog(Context context) {
        super(context);
    }

    public YShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * This is the only constructor that reads share data; it runs setData before onCreate, so the
     * fields are ready when initView checks the type.
     */
    public YShareDialog(Context context,int theme,Intent intent){
        super(context, theme);
        setData(intent);
    }

    protected YShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener is used only for the QR target; if it is never set, a QR tap just closes the
     * dialog.
     */
    public void setOnclic(View.OnClickListener listener){
        this.listener = listener;
    }

    /**
     * Passed unchanged to every startShare call; it stays null unless it is set before a tap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view
        // and would return null otherwise.
        setContentView(R.layout.dialog_share_layout);
        initView();
    }

    private String type;
    private boolean keyBottomPop ;
    /**
     * Returns the "share_pop_type" extra, which is false when it is absent or when no Intent was
     * given.
     */
    private boolean isBottomPop(){
        return keyBottomPop;
    }
    private String title;
    private String content;
    private String picurl;
    private String url;

    /**
     * Missing string extras leave their fields null, which startShare then receives as they are.
     */
    private void setData(Intent intent){
        title = intent.getStringExtra("share_title");
        content = intent.getStringExtra("share_content");
        picurl = intent.getStringExtra("share_picurl");
        url = intent.getStringExtra("share_url");
        type = intent.getStringExtra("share_type");
        keyBottomPop = intent.getBooleanExtra("share_pop_type", false);
    }
    private void initView() {
        root = findViewById(R.id.contentView);
        root.setOnClickListener(this);
        ViewArray.add(root.findViewById(R.id.wechat_layout));
        ViewArray.add(root.findViewById(R.id.wechat_layout_cicle));
        ViewArray.add(root.findViewById(R.id.qq_layout));
        ViewArray.add(root.findViewById(R.id.sina_layout));
        ViewArray.add(root.findViewById(R.id.qr_layout));
        // Written as "key_qr".equals(type) so that a null type, as with the constructors that take
        // no Intent, simply skips this branch.
        if ("key_qr".equals(type)){
            findViewById(R.id.sina_layout).setVisibility(View.GONE);
            findViewById(R.id.qr_layout).setVisibility(View.VISIBLE);
        }
        for(int i=0;i<ViewArray.size();i++){
            ViewArray.get(i).setOnClickListener(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // On API 21 and later both this block and the one above run, so the status bar gets a
        // transparent colour and the translucent flag.
        if (Build.VERSION.SDK_INT >= 19) {
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop matches no target and falls straight through to dismiss.
        if (v.getId() != R.id.contentView) {
            if (v.getId() == R.id.wechat_layout) {
                // Passes the application context to startShare, not the dialog's own context.
                YShareUtils.startShare(getContext().getApplicationContext(), Wechat.NAME, title, content, picurl, url,bitmap);
            } else if (v.getId() == R.id.wechat_layout_cicle) {
                YShareUtils.startShare(getContext().getApplicationContext(), WechatMoments.NAME, title, content, picurl, url,bitmap);
            } else if (v.getId() == R.id.qq_layout) {
                YShareUtils.startShare(getContext().getApplicationContext(), QQ.NAME, title, content, picurl, url,bitmap);
            } else if (v.getId() == R.id.sina_layout) {
                YShareUtils.startShare(getContext().getApplicationContext(), SinaWeibo.NAME, title, content, picurl, url,bitmap);
            } else if (v.getId() == R.id.qr_layout){
                if (listener != null){
                    listener.onClick(v);
                }
            }
        }
        // Runs after every branch, so the dialog closes after starting a share, after calling the
        // listener, or even when the listener is null.
        dismiss();
    }
    private View.OnClickListener listener;
}
