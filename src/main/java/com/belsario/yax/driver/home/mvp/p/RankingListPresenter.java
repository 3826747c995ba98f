/*
 * Loads driver ranking lists for a time range and city. getrank sends order-count rankings to
 * rankingDriverOrderNum and any other type to the daily-amount endpoint. Both requests hand the
 * same type back to view.setRankData, so the view can tell which list the data fills. Each request
 * ends by dismissing the view's dialog and calling requestFnish, whether it succeeded or failed.
 */
package com.belsario.yax.driver.home.mvp.p;

import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.bean.RankingDto;
import com.belsario.yax.driver.home.mvp.v.RankingListIView;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

public class RankingListPresenter extends BasePresenter<RankingListIView> {
    /**
     * Type codes are plain instance fields; C_TYPE starts as ORDER_RANK.
     */
    public int ORDER_RANK = 1;
    public int PAY_MONEY_RANK = 2;
    public int C_TYPE = ORDER_RANK;

    /**
     * 接单排行数量获取
     */
    public void rankingDriverOrderNum(int type, String startTime, String endTime, String cityCode) {
        FenvivelHttpController.rankingDriverOrderNum(startTime, endTime, cityCode, new DriverHttpCallBack<RankingDto>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismiss();
                view.requestFnish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Only order-count failures call view.error(); amount failures just show the
                // toast.
                view.error();
                ToastUtils.INSTANCE.showShortToast(context.getString(R.string.login_net_error));
            }

            @Override
            public void onSuccessHandler(RankingDto data) {
                super.onSuccessHandler(data);
                view.setRankData(type, data);
            }
        });
    }

    public void getrank(int type, String startTime, String endTime, String cityCode) {
        // Every type other than ORDER_RANK, not only PAY_MONEY_RANK, loads the income ranking.
        if (type == ORDER_RANK) {
            rankingDriverOrderNum(type, startTime, endTime, cityCode);
        } else {
            //加载收入排行数据
            FenvivelHttpController.rankingDriverDayAmount(startTime, endTime, cityCode, new DriverHttpCallBack<RankingDto>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.INSTANCE.showShortToast(context.getString(R.string.login_net_error));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.dismiss();
                    view.requestFnish();
                }

                @Override
                public void onSuccessHandler(RankingDto data) {
                    super.onSuccessHandler(data);
                    view.setRankData(type, data);
                }
            });
        }
    }
}
