/*
 * Plain public-field holder for three string values, with no logic.
 */
package com.belsario.yax.driver.home.bean;

public class CancelInfo {

    public String exemAdvanceDispatchTime;
    public String nowTimesNm;
    public String limitTimesNum;

}
