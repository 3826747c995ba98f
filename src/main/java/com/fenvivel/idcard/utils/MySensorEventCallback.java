/*
 * Callback interface whose openLight method is invoked to turn a light on.
 */
package com.fenvivel.idcard.utils;

public interface MySensorEventCallback {
    public void openLight();
}
