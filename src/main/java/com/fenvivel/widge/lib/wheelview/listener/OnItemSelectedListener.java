/*
 * Callback that receives an item index from a wheel.
 */
package com.fenvivel.widge.lib.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
