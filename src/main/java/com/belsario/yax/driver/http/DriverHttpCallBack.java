/*
 * Parses a JSON string reply into a ResultBean whose result is typed by the subclass's type
 * argument, then calls onSuccessHandler when the code equals HttpConfig.HTTP_OK and onSystemError
 * with the code otherwise. The type is read once in the constructor. If the typed parse throws, a
 * second untyped parse still routes the code, passing a null result on success.
 */
package com.belsario.yax.driver.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.fenvivel.base.http.response.StringHttpCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DriverHttpCallBack<T> extends StringHttpCallBack {
    private Type type;

    public DriverHttpCallBack() {
        try {
            // For new DriverHttpCallBack<UserInfo>(){} this yields UserInfo. A raw or
            // unparameterized subclass throws here, and the field stays null.
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(String value) {
        if (TextUtils.isEmpty(value)) {
            // An empty or null body counts as a failure with code 0.
            onSystemError(0);
            return;
        }
        ResultBean<T> bean;
        try {
            // Wraps T as ResultBean<T> so Gson builds the result field as T instead of a generic
            // map.
            ParameterizedTypeImpl type = new ParameterizedTypeImpl(ResultBean.class, new Type[]{this.type});
            bean = new Gson().fromJson(value, type);
        } catch (Exception e) {
            e.printStackTrace();
            ResultBean rawBean;
            try {
                rawBean = new Gson().fromJson(value, ResultBean.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A body that cannot be parsed at all is reported as code 0, like an empty one.
                onSystemError(0);
                return;
            }
            if (HttpConfig.HTTP_OK == rawBean.getCode()) {
                onSuccessHandler(null);
            } else {
                if (showToast())
                    ToastUtils.INSTANCE.showShortToast(rawBean.getMessage());
                onSystemError(rawBean.getCode());
            }
            return;
        }
        // For example, code 2000 delivers getResult(), while code 2001 toasts the message and
        // calls onSystemError(2001).
        if (bean.getCode() == HttpConfig.HTTP_OK) {
            onSuccessHandler(bean.getResult());
        } else {
            if (showToast())
                ToastUtils.INSTANCE.showShortToast(bean.getMessage());
            onSystemError(bean.getCode());
        }

    }

    /**
     * 系统异常
     */
    public void onSystemError(int... codes) {

    }

    /**
     * 是否弹Toast，默认为true
     */
    @Override
    public boolean showToast() {
        // Overriding this to return false silences the message toast in both failure branches
        // above.
        return true;
    }

    public void onSuccessHandler(T t) {

    }
}
