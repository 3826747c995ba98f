/*
 * Adds a cancelSuccess signal next to the redeclared IBaseView methods showDialog and dismiss.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface CancelOrderView extends IBaseView {

    @Override
    void dismiss();

    void cancelSuccess();

    @Override
    void showDialog();
}
