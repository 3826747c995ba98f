/*
 * Builds a request envelope holding a seconds timestamp, the payload as Base64 of its JSON, and a
 * native signature over timestamp, pid and encoded payload. It also records the app version.
 */
package com.belsario.yax.driver.base.provider;

import com.google.gson.Gson;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.jniutils.DriverJniUtils;
import com.fenvivel.utils.lib.utils.Base64Util;

public class DriverRequestDto {
    private String opentime;
    private String reqdata;
    private String sign;
    private String pid = "20190819004";
    private String version;

    public DriverRequestDto(Object object) {
        long time = System.currentTimeMillis();
        String formatTime = time + "";
        // 取秒级时间戳
        if (formatTime.length() > 9) {
            formatTime = formatTime.substring(0, 10);
        }
        this.opentime = formatTime;
        this.reqdata = new Gson().toJson(object);
        LogUtils.e(reqdata);
        this.reqdata = Base64Util.getBase64(this.reqdata);
        // Signs the already encoded payload, so moving the encoding after this line would change
        // the signature.
        this.sign = DriverJniUtils.sign(BaseApp.getInstance(), opentime + pid + reqdata);
        version = ToolUtills.getAppVersionName(BaseApp.getInstance());
    }
}
