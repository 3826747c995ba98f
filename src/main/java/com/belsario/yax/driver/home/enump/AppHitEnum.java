/*
 * Enumerates app event kinds, each tied to a numeric code kept as a string. OrderDialog passes
 * getStatus() of a constant to AppHitService.addAppHitData to record order acceptance events.
 */
package com.belsario.yax.driver.home.enump;

public enum AppHitEnum {
    OPEN_LOCATION("15"),
    CLOSE_LOCATION("16"),
    OPEN_NET("17"),
    COLSE_NET("18"),
    BACK_CHANGE("19"),
    FRONT_CHANGE("20"),
    KILL_APP("21"),

    ACCEPT_REAL_TIME_ORDER("22"),
    ACCEPT_APPOINTMENT_ORDER("23"),
    OUT_RECEIVING_REAL_TIEM_ORDER("24"),
    OUT_RECEIVING_APPOINTMENT_ORDER("25"),
    OUT_RECEIVING_ALL_ORDER("26"),
    RECEIVING_APPOINTMENT_ORDER("27"),
    RECEIVING_REAL_TIEM_ORDER("28"),
    RECEIVING_ALL_ORDER("29"),
    GOTO_START_REAL_TIME_ORDER("30"),
    GOTO_START_APPOINTMENT_ORDER("31"),
    DRIVERIN("32"),
    DRIVE_CALL_RIDER("33"),
    DRIVE_UPDATE_REAL_TIME("34"),
    DRIVE_UPDATE_APPOINTMENT("35"),
    DRIVE_UPDATE_ALL("36");

    /**
     * Code string for the constant, fixed at construction; the values run from 15 to 36 in
     * declaration order with no gaps.
     */
    String status;

    private AppHitEnum(String status) {
        this.status = status;
    }


    /**
     * Returns the code string exactly as given to the constructor.
     */
    public String getStatus() {
        return status;
    }
}
