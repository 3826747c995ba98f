package com.fenvivel.app.update.service;

import java.io.File;

public interface DownloadCallback {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载进度
     *
     * @param progress 当前已经下载的大小
     * @param total    总大小
     */
    void onProgress(float progress, long total);


    /**
     * 设置进度条总数
     *
     * @param total 总大小
     */
    void setMax(long total);

    /**
     * 下载完成
     *
     * @param file             地址
     */
    void onFinish(File file);

    /**
     * 下载出错
     */
    void onError();

    /**
     * 下载完成后或者下载失败后 释放资源
     */
    void dismiss();
}
