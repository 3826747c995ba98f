package com.fenvivel.base.http.response;

/**
 *
 * 网络请求返回默认方法类
 */
public class StringHttpCallBack {

    /**
     * 网络请求之前调用的方法
     */
    public void onStart() {
    }

    /**
     * 网络请求成功之后返回的数据
     *
     * @param respone 返回String类型的数据然后对数据做处理 建议使用gson进行解析
     */
    public void onSuccess(String respone) {
    }

    /**
     * @param message 请求错误
     */
    public void onError(Throwable message) {
    }

    /**
     * The response wrappers call this after onSuccess or onError.
     */
    public void onFinish() {

    }

    /**
     * @return 默认返回true
     */
    public boolean showToast() {
        return true;
    }

}
