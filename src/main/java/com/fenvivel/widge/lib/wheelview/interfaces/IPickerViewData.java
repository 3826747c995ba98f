/*
 * Supplies the text a picker shows for one data item.
 */
package com.fenvivel.widge.lib.wheelview.interfaces;

public interface IPickerViewData {
    String getPickerViewText();

}
