/* Stand-in for Android-PickerView's OnOptionsSelectListener: receives the positions the options picker returns,
   one per level. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
