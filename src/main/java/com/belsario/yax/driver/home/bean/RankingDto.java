/*
 * Serializable holder of a driver's city code, a sort value as text and a list of DriverRankVoList
 * entries, each behind get and set methods.
 */
package com.belsario.yax.driver.home.bean;

import java.io.Serializable;
import java.util.List;

public class RankingDto implements Serializable {
    private String driverCityCode;
    private String driverSort;
    /**
     * Serializing this object also serializes the list, which works only if DriverRankVoList is
     * Serializable; the field is public, so it can also be replaced without the setter.
     */
    public List<DriverRankVoList> driverRankVoList;

    public String getDriverSort() {
        return driverSort;
    }

    public void setDriverSort(String driverSort) {
        this.driverSort = driverSort;
    }

    public String getDriverCityCode() {
        return driverCityCode;
    }

    public void setDriverCityCode(String driverCityCode) {
        this.driverCityCode = driverCityCode;
    }

    public List<DriverRankVoList> getDriverRankVoList() {
        return driverRankVoList;
    }

    public void setDriverRankVoList(List<DriverRankVoList> driverRankVoList) {
        this.driverRankVoList = driverRankVoList;
    }
}
