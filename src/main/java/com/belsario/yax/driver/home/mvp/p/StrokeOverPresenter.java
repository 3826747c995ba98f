/*
 * Drives the trip-end rating screen for StrokeOverIView. ratingBarChange wires a RatingBar so that
 * any positive rating shows the tag chips, the comment box and an optional extra view, and fills
 * the chips from one of two fixed four-entry tag maps. A zero rating hides them again. Each chip
 * toggles its own selected state when clicked. createEvaluation sends the rating and reports
 * start, success and finish back to the view. getUnfinishOrder replaces the locally stored orders
 * with the server's list before handing that list to the view.
 */
package com.belsario.yax.driver.home.mvp.p;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.bean.CommentResult;
import com.belsario.yax.driver.home.mvp.v.StrokeOverIView;
import com.belsario.yax.driver.home.utils.TextWatcherUtils;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrokeOverPresenter extends BasePresenter<StrokeOverIView> implements View.OnClickListener {

    public OrderDetail mNextOrderDetail;

    /**
     * Tag set used when the rating is above 3. Each key becomes a chip's tag and its value becomes
     * the chip's text. A new map is built on every call.
     */
    public Map<String, String> getCommentData() {
        Map<String, String> data = new HashMap<>();
        data.put("10", "准时上车");
        data.put("11", "态度友好");
        data.put("12", "干净礼貌");
        data.put("13", "沟通顺畅");
        return data;
    }

    /**
     * Tag set used for ratings above 0 up to and including 3, in the same key-to-label shape as
     * getCommentData.
     */
    public Map<String, String> getBadCommentData() {
        Map<String, String> data = new HashMap<>();
        data.put("50", "不准时");
        data.put("51", "态度恶劣");
        data.put("52", "谎报目的地");
        data.put("53", "弄脏或损坏车辆");
        return data;
    }

    /**
     * Call once during setup. chooseList must be non-empty, because its last entry goes to the
     * text watcher, and must hold at least four chips for bindData. commentView may be null, but
     * commentText may not.
     */
    public void ratingBarChange(RatingBar tripOverRating, ArrayList<AppCompatTextView> chooseList, EditText commentText, View commentView) {
        tripOverRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating > 0) {
                // allVisible binds the above-3 set first, and the branch below then rebinds. For
                // rating 2.5 the second bindData replaces keys 10–13 with 50–53; for 4.0 the same
                // 10–13 set is bound again.
                allVisible(chooseList);
                if (commentView != null) commentView.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.VISIBLE);
                if (rating > 3) {
                    bindData(chooseList, getCommentData());
                } else {
                    bindData(chooseList, getBadCommentData());
                }
            } else {
                // A rating of 0 hides the chips and comment inputs but leaves chip text, tags and
                // selected state as they were.
                if (commentView != null) commentView.setVisibility(View.GONE);
                allInvisible(chooseList);
                commentText.setVisibility(View.GONE);
            }
        });
        // Click listeners and the text watcher are attached once here rather than inside the
        // rating listener, so repeated rating changes do not stack them.
        setLisentner(chooseList);
        textWatcher(commentText, chooseList.get(chooseList.size() - 1));
    }

    /**
     * Chip i gets the i-th key in HashMap iteration order, which need not match insertion order.
     * Chips past the fourth keep their previous tag and text. A list with fewer than four chips
     * throws IndexOutOfBoundsException.
     */
    private void bindData(ArrayList<AppCompatTextView> chooseList, Map<String, String> data) {
        Object[] keys = data.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            Object key = keys[i];
            chooseList.get(i).setTag(key);
            chooseList.get(i).setText(data.get(key));
        }
    }

    /**
     * Fetches the driver's orders with the toast turned off. A null result leaves both the local
     * table and the view untouched. An empty list still clears the table and is passed to
     * newAOrder.
     */
    public void getUnfinishOrder() {
        FenvivelHttpController.getDriverOrder(TAG, new DriverHttpCallBack<List<OrderDetail>>() {
            @Override
            public boolean showToast() {
                return false;
            }

            @Override
            public void onSuccessHandler(List<OrderDetail> orderDetails) {
                super.onSuccessHandler(orderDetails);
                if (null != orderDetails) {
                    // Clearing before inserting makes the table hold exactly the server's list
                    // instead of accumulating old rows.
                    OrderDetailDbService.deleteAll();
                    for (int i = 0; i < orderDetails.size(); i++) {
                        OrderDetailDbService.insert(orderDetails.get(i));
                    }
                    view.newAOrder(orderDetails);
                }
            }
        });
    }

    /**
     * Besides showing each chip, this rebinds all of them to the above-3 tag set.
     */
    public void allVisible(ArrayList<AppCompatTextView> chooseList) {
        for (int i = 0; i < chooseList.size(); i++) {
            chooseList.get(i).setVisibility(View.VISIBLE);
        }
        bindData(chooseList, getCommentData());

    }

    public void allInvisible(ArrayList<AppCompatTextView> chooseList) {
        for (int i = 0; i < chooseList.size(); i++) {
            chooseList.get(i).setVisibility(View.GONE);
        }
    }


    /**
     * The edit text and the given view are handed to TextWatcherUtils along with the value 60;
     * what it does with them is defined in that class.
     */
    private void textWatcher(EditText editText, AppCompatTextView finishCommentButton) {
        TextWatcherUtils textWatcherUtils = new TextWatcherUtils();
        textWatcherUtils.addTextChangedListener(editText, finishCommentButton, null, 60);
    }

    private void setLisentner(ArrayList<AppCompatTextView> chooseList) {
        for (int i = 0; i < chooseList.size(); i++) {
            chooseList.get(i).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // The cast relies on this listener being registered only on AppCompatTextView chips, as
        // setLisentner does. Selection is the only chip state changed here.
        AppCompatTextView tagTextView = (AppCompatTextView) v;
        tagTextView.setSelected(!tagTextView.isSelected());
    }

    /**
     * Arguments are forwarded to the request unchanged. View calls in the callbacks are
     * null-checked because view can be null when a response arrives.
     */
    public void createEvaluation(String orderId, String star, String label, String note, String labelTags) {
        FenvivelHttpController.createEvaluation(orderId, star, label, note, labelTags, new DriverHttpCallBack<CommentResult>() {
            @Override
            public void onStart() {
                super.onStart();
                if (view != null) {
                    view.showDialog();
                }
            }

            @Override
            public void onSuccessHandler(CommentResult commentResult) {
                super.onSuccessHandler(commentResult);
                if (view != null) {
                    view.success(commentResult);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failure only shows a short toast; no view method is called here.
                ToastUtils.INSTANCE.showShortToast("评论失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // dismiss closes the dialog opened in onStart before evaluationFinish is
                // signalled.
                if (view != null) {
                    view.dismiss();
                    view.evaluationFinish();
                }
            }
        });
    }

}
