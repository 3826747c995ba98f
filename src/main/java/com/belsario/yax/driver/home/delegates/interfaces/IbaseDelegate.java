/*
 * Declares the callbacks a delegate gets from its host: attachBaseContext hands over the Activity,
 * then data and views are set up with the saved state, followed by resume, pause, destroy and
 * back-key events.
 */
package com.belsario.yax.driver.home.delegates.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IbaseDelegate {
    void attachBaseContext(Activity context);


    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化视图
     */
    void initView(Bundle savedInstanceState, View view);

    /**
     * 在Activity或Fragment被销毁时调用
     */
    void onDestroy();

    // 当Activity或Fragment恢复时，该方法会被调用。
    void onResume();

    // 当Activity或Fragment暂停时，该方法会被调用。
    void onPause();

    /**
     * true表示处理了返回键事件，false表示未处理
     *
     * @return true表示处理了返回键事件，false表示未处理
     */
    boolean onBackPressed();

}
