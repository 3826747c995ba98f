/*
 * Enum naming the four corners of the crop frame.
 */
package com.fenvivel.idcard.cropper;

public enum CropPosition {
    /**
     * 截取框左上角
     */
    TOP_LEFT,

    /**
     * 截取框右上角
     */
    TOP_RIGHT,

    /**
     * 截取左下角
     */
    BOTTOM_LEFT,

    /**
     * 截取框右下角
     */
    BOTTOM_RIGHT


}
