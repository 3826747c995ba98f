/*
 * Carries one car record linked to a driver: plate, device number, colour, icon, brand, type, seat
 * count and audit fields. Every member is a plain getter or setter with no validation, defaults or
 * conversion, so any null or unparsed value passes straight through to callers.
 */
package com.belsario.yax.driver.home.bean;

public class TaxiInfo {

    private String driverAddCarId;
    private String driverId;
    private String lpNum;
    private String deviceNum;
    private String carColor;
    private String carIcon;
    private String brand;
    private String carType;
    /**
     * status is a String while authStatus is an int, so status needs equals for comparison rather
     * than ==.
     */
    private String status;
    /**
     * tripDistance and seatNum are held as text, so callers must parse them and handle null or
     * non-numeric values themselves.
     */
    private String tripDistance;
    private String seatNum;
    /**
     * inputDate and stampDate are raw longs with no unit or epoch applied here, and an unset value
     * reads as 0.
     */
    private long inputDate;
    private long stampDate;
    /**
     * isDelete and authStatus default to 0 when never set, and callers cannot tell that apart from
     * an explicit 0.
     */
    private int isDelete;
    private int authStatus;
    /**
     * authMessage is free text stored alongside authStatus; nothing here keeps the two consistent.
     */
    private String authMessage;
    private String vehicleBelongs;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDriverAddCarId() {
        return driverAddCarId;
    }

    public void setDriverAddCarId(String driverAddCarId) {
        this.driverAddCarId = driverAddCarId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getLpNum() {
        return lpNum;
    }

    public void setLpNum(String lpNum) {
        this.lpNum = lpNum;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTripDistance() {
        return tripDistance;
    }

    public void setTripDistance(String tripDistance) {
        this.tripDistance = tripDistance;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public long getInputDate() {
        return inputDate;
    }

    public void setInputDate(long inputDate) {
        this.inputDate = inputDate;
    }

    public long getStampDate() {
        return stampDate;
    }

    public void setStampDate(long stampDate) {
        this.stampDate = stampDate;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthMessage() {
        return authMessage;
    }

    public void setAuthMessage(String authMessage) {
        this.authMessage = authMessage;
    }

    public String getVehicleBelongs() {
        return vehicleBelongs;
    }

    public void setVehicleBelongs(String vehicleBelongs) {
        this.vehicleBelongs = vehicleBelongs;
    }
}
