/*
 * A flag for whether an intended order exists, plus its time as text.
 */
package com.belsario.yax.driver.home.bean;

public class HaveIntendingOrder {
    public boolean hasIntending;

    public String intendingTime;//空闲时间：运送再次做好准备！60-
}
