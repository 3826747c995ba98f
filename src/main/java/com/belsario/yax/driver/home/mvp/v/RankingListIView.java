/*
 * Ranking list callbacks: setRankData delivers a RankingDto tagged with an int type, alongside
 * error, request-finished and dialog signals.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.home.bean.RankingDto;

public interface RankingListIView extends IBaseView {

    void setRankData(int type, RankingDto rankingDto);

    void error();

    void requestFnish();

    @Override
    void showDialog();

    @Override
    void dismiss();
}
