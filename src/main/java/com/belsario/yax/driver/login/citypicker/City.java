package com.belsario.yax.driver.login.citypicker;

import java.io.Serializable;

/**
 * A city of ride/city/getAvailableCity. section is the non-empty group title shown in the list
 * (its first character also serves the index bar); gaodeCityCode is matched against the located
 * city code.
 */
public class City implements Serializable {
    private String cityName;
    private String section;
    private String cityCode;
    private String gaodeCityCode;

    /**
     * The row of the located city: it carries only the Gaode code, so a click on it is matched
     * to the service city with the same Gaode code.
     */
    public City(String cityName, String section, String gaodeCityCode) {
        this.cityName = cityName;
        this.section = section;
        this.gaodeCityCode = gaodeCityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSection() {
        return section;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getGaodeCityCode() {
        return gaodeCityCode;
    }
}
