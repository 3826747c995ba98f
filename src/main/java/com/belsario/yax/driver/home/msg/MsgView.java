/*
 * Provides the base view with dialog show and dismiss that do nothing.
 */
package com.belsario.yax.driver.home.msg;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public class MsgView implements IBaseView {
    @Override
    public void showDialog() {

    }

    @Override
    public void dismiss() {

    }
}
