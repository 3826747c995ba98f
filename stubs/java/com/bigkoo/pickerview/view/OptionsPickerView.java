/* Stand-in for Android-PickerView's OptionsPickerView: one wheel for the first level of options and, when the app
   gives a second level, a wheel showing the second-level options of the chosen first one; returnData hands the
   chosen positions to the app's OnOptionsSelectListener. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final int option1;
    private final int option2;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int option1, int option2,
                             int layoutRes, CustomListener customListener) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        this.option1 = option1;
        this.option2 = option2;
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        contentContainer.addView(wheel1);
        contentContainer.addView(wheel2);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, level2(newVal), 0));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        fill(wheel1, options1Items, option1);
        fill(wheel2, level2(wheel1.getValue()), option2);
    }

    public void returnData() {
        if (listener != null) {
            int second = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
            listener.onOptionsSelect(wheel1.getValue(), second, 0, contentContainer);
        }
    }

    private List<T> level2(int option1) {
        return options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1);
    }

    /** Shows the items on the wheel at the given position; a wheel with no items is hidden. */
    private void fill(NumberPicker wheel, List<T> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
        wheel.setVisibility(View.VISIBLE);
    }
}
