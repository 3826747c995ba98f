package com.belsario.yax.driver.home.bean;

import com.belsario.yax.driver.base.provider.DriverLatLngBean;

import java.util.List;

/**
 * The recorded track of a trip: the points the driver uploaded, in the same shape.
 */
public class TripRecordDetail {
    private List<DriverLatLngBean> coordinates;

    public List<DriverLatLngBean> getCoordinates() {
        return coordinates;
    }
}
