/*
 * Redeclares only IBaseView's showDialog and dismiss and adds no methods of its own.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface CallPhoneView extends IBaseView {

    @Override
    void showDialog();

    @Override
    void dismiss();
}
