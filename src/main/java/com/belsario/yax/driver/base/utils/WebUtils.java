/*
 * Configures WebViews, caches the server's list of html page entries and opens the app's web view
 * screen for one of them. getNetAllHtml fetches the list asynchronously and stores the raw body
 * through CommonDBService once isHtmlList accepts it. getAllHtml parses that cache back into
 * HtmlBean objects, getTabByhtmlType picks an entry by its html type, and the setWebData variants
 * copy title, url and content into a bundle and start the activity by class name. The cached
 * string in CommonDBService is the only state shared between calls, so getAllHtml returns null
 * until a fetch has succeeded.
 */
package com.belsario.yax.driver.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.util.List;
import com.belsario.yax.driver.http.HttpConfig;

public class WebUtils {

    /**
     * Applies a fixed configuration to the given view's settings: JavaScript on, wide viewport
     * fitted to the screen, zoom disabled in every form and the HTTP cache bypassed.
     */
    public static void setting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The strict comparison leaves out API 21 itself, so mixed content mode is only set from
        // API 22 upward.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setBlockNetworkImage(false);
        //屏蔽webview里面的缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // With LOAD_NO_CACHE each page load goes to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Returns null, not an empty list, when nothing is cached or the stored code differs from
     * HttpConfig.HTTP_OK, so callers must handle null.
     */
    public static List<HtmlBean> getAllHtml() {
        List<HtmlBean> lists = null;
        String data = CommonDBService.getAllHtml();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            ResultBean<List<HtmlBean>> listResultBean = gson.fromJson(data, new TypeToken<ResultBean<List<HtmlBean>>>() {
            }.getType());
            // 2000 is the server's success code
            if (HttpConfig.HTTP_OK == listResultBean.getCode()) {
                lists = listResultBean.getResult();
            }
        }
        return lists;
    }

    /**
     * The callback runs after this method returns, so the cache read by getAllHtml only changes
     * once the request succeeds; a failed request leaves the previous cache in place.
     */
    public static void getNetAllHtml(String url) {
        FenvivelHttpController.getAllHtml(url, new StringHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The response is stored only when its code field is 2000. getAllHtml checks it
                // again when reading the cache.
                if (!TextUtils.isEmpty(t) && isHtmlList(t)) {
                    CommonDBService.setAllHtml(t);
                }
            }
        });
    }

    /**
     * True when the body parses as the html list with code 2000, the only kind worth caching.
     */
    public static boolean isHtmlList(String t) {
        try {
            ResultBean<List<HtmlBean>> resultBean = new Gson().fromJson(t, new TypeToken<ResultBean<List<HtmlBean>>>() {
            }.getType());
            return null != resultBean && HttpConfig.HTTP_OK == resultBean.getCode();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Writes title, htmlUrl and content into the caller's bundle, replacing any values already
     * under those keys. If no entry matches tab_type, nothing happens and no toast is shown.
     */
    public static void setWebData(final Bundle bundle, final String tab_type, List<HtmlBean> allHtml) {
        Intent intent;
        final HtmlBean tabByhtmlType = getTabByhtmlType(tab_type, allHtml);

        if (null != tabByhtmlType) {
            // startsWith("http") accepts both http and https urls; a null or empty url, or any
            // other scheme, shows the invalid-address toast instead.
            if (!TextUtils.isEmpty(tabByhtmlType.getHtmlUrl()) && tabByhtmlType.getHtmlUrl().startsWith("http")) {
                bundle.putString("title", tabByhtmlType.getTitle());
                bundle.putString("htmlUrl", tabByhtmlType.getHtmlUrl());
                bundle.putString("content", tabByhtmlType.getContent());
                intent = new Intent();
                // The activity is launched through the top activity, but NEW_TASK is still set
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bundle", bundle);
                intent.setPackage(BaseApp.getInstance().getPackageName());
                intent.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.home.activity.WebViewActivity");
                ActivityUtils.getTopActivity().startActivity(intent);
            } else {
                ToastUtils.INSTANCE.showShortToast("无效地址,请重试");
            }
        }
    }

    /**
     * Same as setWebData, but started from the supplied context. Android requires NEW_TASK when
     * that context is not an Activity.
     */
    public static void setPushWebData(Context context, final Bundle bundle, String title, String htmlUrl, String content) {
        Intent intent;
        if (!TextUtils.isEmpty(htmlUrl) && htmlUrl.startsWith("http")) {
            bundle.putString("title", title);
            bundle.putString("htmlUrl", htmlUrl);
            bundle.putString("content", content);
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bundle", bundle);
            intent.setPackage(BaseApp.getInstance().getPackageName());
            intent.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.home.activity.WebViewActivity");

            context.startActivity(intent);
        } else {
            ToastUtils.INSTANCE.showShortToast("无效地址,请重试");
        }


    }

    /**
     * Unlike the tab-type overload, this one sets no NEW_TASK flag, so the screen opens in the top
     * activity's task.
     */
    public static void setWebData(final Bundle bundle, String title, String htmlUrl, String content) {
        Intent intent;
        if (!TextUtils.isEmpty(htmlUrl) && htmlUrl.startsWith("http")) {
            bundle.putString("title", title);
            bundle.putString("htmlUrl", htmlUrl);
            bundle.putString("content", content);
            intent = new Intent();
            intent.putExtra("bundle", bundle);
            intent.setPackage(BaseApp.getInstance().getPackageName());
            intent.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.home.activity.WebViewActivity");
            ActivityUtils.getTopActivity().startActivity(intent);
        } else {
            ToastUtils.INSTANCE.showShortToast("无效地址,请重试");
        }
    }

    /**
     * Linear scan that returns the first entry whose type equals the argument; with duplicate
     * types later entries are never reached. Returns null for a null list or when no entry
     * matches.
     */
    public static HtmlBean getTabByhtmlType(String type, List<HtmlBean> allHtml) {
        if (null != allHtml) {
            for (int i = 0; i < allHtml.size(); i++) {
                HtmlBean bean = allHtml.get(i);
                if (bean.getHtmlType().equals(type)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
