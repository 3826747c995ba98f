/*
 * Minimal contract a presenter relies on from its view: show a dialog and dismiss it.
 */
package com.belsario.yax.driver.base.mvp.v;

public interface IBaseView {
    void showDialog();

    void dismiss();
}
