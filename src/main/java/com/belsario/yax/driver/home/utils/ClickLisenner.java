/*
 * Callback for a click that passes the clicked item's id as an Object.
 */
package com.belsario.yax.driver.home.utils;

public interface ClickLisenner {
    void click(Object id);
}
