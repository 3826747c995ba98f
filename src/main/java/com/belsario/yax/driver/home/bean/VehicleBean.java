/*
 * Holds a vehicle registration record's fields with getters and setters, plus three derived
 * getters. getSeatNum trims the seat text to its first character. getBranch and getCarType split
 * model at the first 牌 character: getBranch returns the part up to and including it, and
 * getCarType returns the part after it.
 */
package com.belsario.yax.driver.home.bean;

import android.text.TextUtils;

public class VehicleBean {

    private String plateNum;
    private String fileNo;
    private String engineNum;
    private String address;
    private String useCharacter;
    private String vehicleType;
    private String owner;
    private String model;
    private String issueDate;
    /**
     * These Object fields hold whatever type the value was set with, so callers must check the
     * type before casting; null is returned unchanged.
     */
    private Object approvedLoad;
    private Object grossMass;
    private Object inspectionRecord;
    private Object scrapDate;
    private String seats;
    private String registerDate;
    private String vin;
    private String tractionMass;
    private Object unladenMass;
    private String overallDimension;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }


    public Object getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(Object scrapDate) {
        this.scrapDate = scrapDate;
    }

    public String getSeats() {
        return seats;
    }

    /**
     * Returns only the first character of seats, so "5" and "5 seats" both give "5". A null or ""
     * value is returned as is, which also keeps substring from failing on an empty string.
     */
    public String getSeatNum(){
        if(TextUtils.isEmpty(seats)) {
            return seats;
        }
        return seats.substring(0, 1);
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }



    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public Object getApprovedLoad() {
        return approvedLoad;
    }

    public void setApprovedLoad(Object approvedLoad) {
        this.approvedLoad = approvedLoad;
    }

    public Object getGrossMass() {
        return grossMass;
    }

    public void setGrossMass(Object grossMass) {
        this.grossMass = grossMass;
    }

    public Object getInspectionRecord() {
        return inspectionRecord;
    }

    public void setInspectionRecord(Object inspectionRecord) {
        this.inspectionRecord = inspectionRecord;
    }

    public Object getOverallDimension() {
        return overallDimension;
    }

    public void setOverallDimension(String overallDimension) {
        this.overallDimension = overallDimension;
    }

    public String getTractionMass() {
        return tractionMass;
    }

    public void setTractionMass(String tractionMass) {
        this.tractionMass = tractionMass;
    }

    public Object getUnladenMass() {
        return unladenMass;
    }

    public void setUnladenMass(Object unladenMass) {
        this.unladenMass = unladenMass;
    }

    public String getBranch(){
        // The guard skips a null or empty model. With model "AB牌XY", indexOf gives 2, index
        // becomes 3, and substring(0, 3) returns "AB牌", keeping the character. Without 牌, the
        // whole model comes back, including null.
        if (!TextUtils.isEmpty(model) && model.contains("牌")){
            int index = model.indexOf("牌") + 1;
            return model.substring(0,index);
        }
        return model;
    }

    /**
     * Uses the same split as getBranch: "AB牌XY" gives substring(3) = "XY". If 牌 is the last
     * character, the result is an empty string. Without 牌, the whole model is returned, so both
     * getters then give the same value.
     */
    public String getCarType(){
        if (!TextUtils.isEmpty(model) && model.contains("牌")){
            int index = model.indexOf("牌") + 1;
            return model.substring(index);
        }
        return model;
    }
}
