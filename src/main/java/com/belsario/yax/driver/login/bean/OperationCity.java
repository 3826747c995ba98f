package com.belsario.yax.driver.login.bean;

/**
 * An operating company of a city (listCarCompany).
 */
public class OperationCity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
