/*
 * Photo upload callbacks: success reports an int type with a thumb string, failure returns the
 * image path, plus the redeclared dialog methods.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface PersonIView extends IBaseView {
    void uploadPicSucess(int type, String thumb);

    void uploadPicError(String imgPath);

    @Override
    void showDialog();

    @Override
    void dismiss();
}
