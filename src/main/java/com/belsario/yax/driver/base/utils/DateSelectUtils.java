/*
 * Builds and shows picker dialogs from a soft-referenced Activity: one date picker for year, month
 * and day, and option pickers with one or two levels. Each dialog uses a custom layout whose
 * confirm button calls returnData and then dismiss. returnData fires the builder's listener, which
 * passes the result to the caller's callback. The cancel button only dismisses, so no callback
 * fires. The most recently built picker is kept in a field so that the layout's button listeners
 * can reach it.
 */
package com.belsario.yax.driver.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belsario.yax.driver.base.R;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;

public class DateSelectUtils {

    /**
     * Replaced on every showDateView call; the button listeners read it when clicked, so they act
     * on the most recently built time picker.
     */
    TimePickerView pvCustomLunar = null;
    /**
     * Shared by both option pickers, so opening one replaces the reference that the other's
     * buttons would use.
     */
    OptionsPickerView mOptionsPickerView = null;


    /**
     * 选择时间
     */
    public void showDateView(String title, SoftReference<Activity> activity,SelectCall call) {

        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Month 0 with day 0 rolls back, under Calendar's default lenient mode, to December 31 of
        // the previous year. With current year Y, the range ends on December 31 of Y+49, and the
        // next line makes it start on December 31 of Y−51.
        endDate.set(endDate.get(Calendar.YEAR) + 50, 0, 0);
        startDate.set(startDate.get(Calendar.YEAR) - 50, 0, 0);
        //时间选择器
        pvCustomLunar = new TimePickerBuilder(activity.get(), (date, v) -> {

            // Passes the chosen date as epoch milliseconds to FormatUtil.getYMDTime and gives the
            // resulting string to call.
            call.setTime(FormatUtil.getYMDTime(date.getTime()));
        }).setDate(selectedDate)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.driver_pickerview_custom_lunar, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    // With a null or empty title, the layout's own title text stays.
                    if (!TextUtils.isEmpty(title)) {
                        TextView tvtitle = (TextView) v.findViewById(R.id.title);
                        tvtitle.setText(title);
                    }
                    tvFinish.setOnClickListener(v1 -> {
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });
                    ivCancel.setOnClickListener(v1 -> {

                        pvCustomLunar.dismiss();
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false}).setDividerColor(Color.parseColor("#F3F3F3")).isCenterLabel(false)
                .build();

        pvCustomLunar.show();
    }

    /**
     * Receives the formatted date string when the date picker's confirm button is pressed.
     */
    public interface SelectCall {
        void setTime(String time);
    }


    /**
     * 司机车型选择
     */
    public void showDriverType(List<String> options, String title, SoftReference<Activity> activity, OptionsPickerSelectCall call) {
        mOptionsPickerView = new OptionsPickerBuilder(activity.get(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (call != null) {
                // The third-level index is dropped; only the first two reach the callback.
                call.optionsPicker(options1, option2);
            }
        })
                .setSelectOptions(0)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)
                .setLayoutRes(R.layout.driver_pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.btnCancel).setOnClickListener(view -> mOptionsPickerView.dismiss());
                        TextView tx = (TextView) v.findViewById(R.id.title);
                        tx.setText(title);
                        v.findViewById(R.id.btnSubmit).setOnClickListener(view -> {
                            mOptionsPickerView.returnData();
                            mOptionsPickerView.dismiss();
                        });
                    }
                })
                .build();

        // Passing null as the second level leaves only the first-level list to choose from.
        List<List<String>> mOptions2Items = null;
        mOptionsPickerView.setPicker(options, mOptions2Items);//二级选择器

        mOptionsPickerView.show();
    }


    /**
     * Receives the selected first- and second-level indexes; showDriverType offers only one level
     * to pick from.
     */
    public interface OptionsPickerSelectCall {
        void optionsPicker(int option1, int option2);
    }


    /**
     * 二级选项选择
     */
    public void showModelSetTime(List<String> options, List<List<String>> option2, SoftReference<Activity> activity,OptionsPickerSelectCall call) {
        // option2 must line up with options by index, so option2.get(i) lists the choices under
        // options.get(i). No title is set here, so the layout's default title shows.
        mOptionsPickerView = new OptionsPickerBuilder(activity.get(), (options1, option, s, v) -> {
            //返回的分别是三个级别的选中位置
            if (call != null) {
                call.optionsPicker(options1, option);
            }
        })
                .setSelectOptions(0,0)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)
                .setLayoutRes(R.layout.driver_pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.btnCancel).setOnClickListener(view -> {
                            mOptionsPickerView.dismiss();
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(view -> {
                            mOptionsPickerView.returnData();
                            mOptionsPickerView.dismiss();
                        });
                    }
                })
                .build();

        mOptionsPickerView.setPicker(options, option2);//二级选择器

        mOptionsPickerView.show();
    }


}
