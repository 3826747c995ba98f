/*
 * Indexed item source for a wheel, with reverse lookup by item.
 */
package com.fenvivel.widge.lib.wheelview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();
    
    T getItem(int index);

    
    int indexOf(T o);
}
