/*
 * Shows a help menu with four entries. Three of them pass a page key and the cached HtmlBean list
 * to WebUtils.setWebData, and the fourth starts SearchElectricPileActivity. initData takes the
 * list from WebUtils.getAllHtml. When that is null, it requests the list from the server, stores a
 * valid response through CommonDBService, and reads the list back through getAllHtml. A click that
 * finds the list still null runs initData again before handling the click.
 */
package com.belsario.yax.driver.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.util.List;

public class HelpCenterActivity extends BaseActivity {

    /**
     * Cached page list handed to setWebData; null until WebUtils.getAllHtml returns one.
     */
    List<HtmlBean> result;

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_activity_help_center;
    }

    @Override
    protected void initData() {
        result = WebUtils.getAllHtml();
        if (result == null) {
            FenvivelHttpController.getAllHtml(TAG, new StringHttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The response is stored only when it is non-empty and its code field is 2000.
                    if (!TextUtils.isEmpty(result) && WebUtils.isHtmlList(result)) {
                        CommonDBService.setAllHtml(result);
                    }
                    // Reads the list back rather than parsing the response, so a response that was
                    // not stored leaves the field with whatever getAllHtml returns, which may
                    // still be null.
                    HelpCenterActivity.this.result = WebUtils.getAllHtml();
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.driver_service).setOnClickListener(this);
        findViewById(R.id.driver_course).setOnClickListener(this);
        findViewById(R.id.driver_problem).setOnClickListener(this);
        findViewById(R.id.driver_query_battery_place).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click with no list starts another fetch before the branch below runs.
        if (result == null) {
            initData();
        }
        super.onClick(v);
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.driver_service) {
            WebUtils.setWebData(bundle, HtmlConstans.CUSTOMERSERVER, result);
        } else if (v.getId() == R.id.driver_query_battery_place) {
            ActivityUtils.startActivity(SearchElectricPileActivity.class);
        } else if (v.getId() == R.id.driver_course) {
            WebUtils.setWebData(bundle, HtmlConstans.TUTORIAL, result);
        } else if (v.getId() == R.id.driver_problem) {
            WebUtils.setWebData(bundle, HtmlConstans.FAQ, result);
        }
    }


}
