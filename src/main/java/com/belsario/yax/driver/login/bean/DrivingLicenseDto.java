/*
 * Carries values recognised from a vehicle-licence photo. There are no setters or logic, and each
 * getter returns its field unchanged, null when the value was absent.
 */
package com.belsario.yax.driver.login.bean;

/**
 * Fields read from a photo of a vehicle licence (recognition type "1").
 */
public class DrivingLicenseDto {
    private String plateNum;
    private String owner;
    private String vehicleType;
    private String model;               // 品牌型号
    private String engineNum;
    private String vin;
    /**
     * registerDate stays as the string received, and seats stays text rather than a number, so any
     * counting must parse it first.
     */
    private String registerDate;
    private String seats;               // 如 "5人"

    public String getPlateNum() {
        return plateNum;
    }

    public String getOwner() {
        return owner;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getModel() {
        return model;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getVin() {
        return vin;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getSeats() {
        return seats;
    }
}
