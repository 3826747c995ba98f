/*
 * Shows a web page whose title, share text and URL come from the launching intent, with a progress
 * bar, an error panel and back navigation through the page history. The WebViewClient handles
 * every link itself. Links containing "diverrecommend" fetch share content for the current
 * recommend-driver activity and open the share sheet. Links with the QR scheme download an image
 * and composite it onto a background before sharing. All other links load in the same view. Page
 * titles replace the header unless they look like a URL. The shareUrl field is written by the
 * share-content callback and read later by the QR-code callback.
 */
package com.belsario.yax.driver.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belsario.yax.driver.YShareManager;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.base.view.LollipopFixedWebView;
import com.belsario.yax.driver.base.view.ProgressView;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.bean.ConditionActivity;
import com.belsario.yax.driver.home.bean.ShareBean;
import com.belsario.yax.driver.home.utils.ActivityManager;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.ScreenUtils;
import com.fenvivel.utils.lib.utilcode.util.SizeUtils;
import com.fenvivel.utils.lib.utils.Base64Util;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @类名描述：显示h5的webview
 */
public class WebViewActivity extends BaseActivity {
    /**
     * 分享的标题
     */
    String mTitle;
    /**
     * 分享的时候显示的内容
     */
    String content;
    /**
     * 分享的跳转连接
     */
    String htmlUrl;
    /**
     * Used by the client callbacks below, as well as by onBackPressed and onKeyDown to step back
     * through history.
     */
    LollipopFixedWebView web_view;
    private ProgressView progress;
    TextView empty_text;
    View empty_root;
    /**
     * Null until a share-content request succeeds; afterwards it holds the template with its
     * placeholders filled in.
     */
    String shareUrl;

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_activity_webview;
    }

    @Override
    protected void initView(Bundle state) {
        super.initView(state);
        // Prefers a nested "bundle" extra and falls back to the top-level extras when that is
        // absent or reading it throws; the reads below do not check the result for null.
        Bundle bundle;
        try {
            bundle = getIntent().getBundleExtra("bundle");
            if (bundle == null){
                bundle = getIntent().getExtras();
            }
        } catch (Exception e) {
            bundle = getIntent().getExtras();
        }
        mTitle = bundle.getString("title");
        content = bundle.getString("content");
        htmlUrl = bundle.getString("htmlUrl");
        // The key must match the sender's spelling exactly; only when it is true does the
        // right-hand text appear, and onClick turns that text into a share of this page.
        boolean fromActiviy = bundle.getBoolean("fromActiviy");
        if (fromActiviy) {// 从活动来的
            setRightText("分享");
        }
        setCenterText(mTitle);
        web_view = findViewById(R.id.web_view);
        progress = (ProgressView) findViewById(R.id.progress);
        progress.setMax(100);
        empty_text = findViewById(R.id.empty_text);
        empty_root = findViewById(R.id.empty_root);

        webSetting(web_view);
        web_view.loadUrl(htmlUrl);

        progress.setVisibility(View.VISIBLE);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears any error panel left from an earlier failed load, so a later navigation
                // shows content again.
                empty_root.setVisibility(View.INVISIBLE);
                web_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources such as images or scripts are ignored; only a
                // main-frame failure swaps the page for the error panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                empty_root.setVisibility(View.VISIBLE);
                empty_text.setText(R.string.driver_h5_load_error);
                web_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Every branch returns true, so the WebView never navigates on its own; ordinary
                // links are loaded explicitly in the else branch. An empty URL or a tap that
                // isFastClick reports as too quick is swallowed.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (ToolUtills.isFastClick()) {
                    return true;
                }
                // Share content is fetched only when a recommend-driver activity exists, its share
                // id is non-empty and its shareable flag is "2"; otherwise the tap does nothing.
                // The dialog opens in onStart and closes in onFinish.
                if (url.contains("diverrecommend")) {
                    ConditionActivity recommendDriver = ActivityManager.mActivityManager.hasRecommendDriver();
                    if (recommendDriver!=null && !TextUtils.isEmpty(recommendDriver.getShareId())){
                        if (TextUtils.equals("2",recommendDriver.getShareable())){
                            FenvivelHttpController.getContentShare(TAG, recommendDriver.getShareId(), new DriverHttpCallBack<ShareBean>() {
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
                                public void onSuccessHandler(ShareBean shareBean) {
                                    super.onSuccessHandler(shareBean);
                                    shareUrl = shareBean.getShareUrl();
                                    if (!TextUtils.isEmpty(shareUrl)) {
                                        Userinfo currentUserinfo = DriverUserInfoDBService.getUserinfo();
                                        String id = "";
                                        if (null != currentUserinfo) {
                                            id = currentUserinfo.getDriverId();
                                        }
                                        // Fills the placeholders. For example, with driver id
                                        // "42", {driverId} becomes "42" and {inviteCode} becomes
                                        // the value of Base64Util.getBase64("42"). With no stored
                                        // user, both use the empty string.
                                        shareUrl = shareUrl.replace("{driverId}", id)
                                                .replace("{activityId}", recommendDriver.getActivityId())
                                                .replace("{inviteCode}", Base64Util.getBase64(id))
                                                .replace("{isShare}", shareBean.getShareType())
                                                .replace("{deviceId}", ToolUtills.getUniquePsuedoID());
                                    }
                                    // The "key_qr" callback opens InviteDriverActivity with the
                                    // field shareUrl. That is the value this success handler just
                                    // stored, or the raw share URL when it was empty.
                                    YShareManager.startShare(WebViewActivity.this, shareBean.getShareTitle(), shareBean.getShareDescribe(),
                                            shareBean.getSharePicUrl(), shareUrl, "key_qr", qrView -> {
                                                Intent intent = new Intent(BaseApp.getInstance(), InviteDriverActivity.class);//调到二维码页面
                                                intent.putExtra("diverrecommend",shareUrl);
                                                ActivityUtils.startActivity(intent);
                                            },null);
                                }
                            });
                        }
                    }
                    return true;
                }else if (url.contains("ShareDtUQrcode://") || url.contains("sharedtuqrcode://")){
                    showDialog();
                    driverShareDtUQrcode(url);
                }else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values of 95 or more hide the bar. For example, 60 shows it at 60 out of the max
                // of 100 set in initView.
                if (newProgress >= 95) {
                    progress.setVisibility(View.INVISIBLE);

                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title starting with "http" is treated as a failed load and shown as the error
                // panel, and the header keeps its previous text.
                if (!TextUtils.isEmpty(title) && title.startsWith("http")) {
                    empty_root.setVisibility(View.VISIBLE);
                    empty_text.setText(R.string.driver_h5_load_error);
                    web_view.setVisibility(View.INVISIBLE);
                    return;
                }
                WebViewActivity.this.mTitle = title;
                setCenterText(mTitle);
            }
        });

    }

    private void driverShareDtUQrcode(String mUrl) {
        final String url = mUrl.replace("ShareDtUQrcode://", "").replace("sharedtuqrcode://", "");
        if (TextUtils.isEmpty(url)){dismiss(); return;}
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // OkHttp delivers these callbacks off the main thread, so the share sheet is started
        // through web_view.post.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.INSTANCE.showShortToast("分享失败");
                dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    InputStream inStream = response.body().byteStream();
                    // The response body is decoded as the QR bitmap and merged onto the drawable
                    // background. Any exception on this path closes the response and shows the
                    // failure toast.
                    Bitmap qr = BitmapFactory.decodeStream(inStream);

                    Bitmap topBg = BitmapFactory.decodeResource(getResources(), R.drawable.driver_inva_rider_bg);
                    final Bitmap bitmapWithQr = mergeBitmap(topBg, qr);
                    web_view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the image URL and the merged bitmap, with empty title and
                            // text.
                            YShareManager.startShare(WebViewActivity.this,"","",url,"", "1", null, bitmapWithQr);
                        }
                    });
                    inStream.close();
                    dismiss();
                } catch (Exception e) {
                    response.close();
                    dismiss();
                    ToastUtils.INSTANCE.showShortToast("分享失败");
                }
            }
        });


    }

    /**
     * The result takes the background's size, but positions are computed from screen pixels. With
     * w as a quarter of the screen width and h as half its height, the QR is scaled into the
     * square from (w, h) to (3w, h+2w). On a 1080x1920 screen this is the square (270, 960) to
     * (810, 1500).
     */
    private Bitmap mergeBitmap(Bitmap bgBitmap, Bitmap qrBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        //先画底图
        canvas.drawBitmap(bgBitmap, new Matrix(), null);
        //把二维码画上去
        Rect src = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
        //画在中间位置
        int w = ScreenUtils.getScreenWidth() / 4;
        int h = ScreenUtils.getScreenHeight() / 2;
        int lenth = w * 2;
        Rect dst = new Rect(w, h, w * 3, h + lenth);
        canvas.drawBitmap(qrBitmap, src, dst, null);
        //写文字
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(SizeUtils.dp2px(16));

        float textWidth = paint.measureText("扫二维码登陆示例打车");
        float xoffset = (ScreenUtils.getScreenWidth() - textWidth) / 2;
        // Each text line is centred on the screen width. The baselines sit 1.5 and 2.7 text sizes
        // below the QR square. At 48 px per 16 dp, they fall at 1572 and 1629.6.
        canvas.drawText("扫二维码登陆示例打车", xoffset, (float) (h + lenth + (SizeUtils.dp2px(16) * 1.5)), paint);

        float textWidth1 = paint.measureText("惊喜礼包等你拿！");
        float xoffset1 = (ScreenUtils.getScreenWidth() - textWidth1) / 2;
        canvas.drawText("惊喜礼包等你拿！", xoffset1, (float) (h + lenth + (SizeUtils.dp2px(16) * 2.7)), paint);

        return bitmap;
    }

    private void visitStatistic() {
        FenvivelHttpController.visitStatistic(TAG, "", DriverUserLocationBean.cityCode, new StringHttpCallBack());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            // Shares this page's current title, the intent's content text and the original
            // htmlUrl, even after navigating elsewhere.
            YShareManager.startShare(this, mTitle, content, "", htmlUrl, "1", null,null);
        } else if (v.getId() == R.id.left_image) {
            // Goes through onBackPressed, so web history is unwound before the activity closes.
            onBackPressed();
        }
    }

    private void webSetting(WebView web_view) {
        // All WebView settings are delegated to WebUtils.setting.
        WebUtils.setting(web_view);
    }



    @Override
    public void onBackPressed() {
        // Walks back through the page history first and leaves the activity only when none is
        // left.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while history exists; otherwise the default handling runs and
        // reaches onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
