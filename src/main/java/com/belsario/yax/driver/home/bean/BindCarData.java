package com.belsario.yax.driver.home.bean;

import java.util.List;

/**
 * One page of the cars bound to the driver (uac/driver/listAddCar).
 */
public class BindCarData {
    private boolean hasNextPage;
    private List<TaxiInfo> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<TaxiInfo> getList() {
        return list;
    }
}
