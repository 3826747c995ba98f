/* Stand-in for Android-PickerView's CustomListener: lets the app bind the custom layout it gave the picker. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
