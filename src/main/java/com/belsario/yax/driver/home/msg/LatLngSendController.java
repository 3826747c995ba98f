/*
 * Wraps one shared static LatLngService so that every caller's coordinate uploads, posts, trip
 * updates and pauses go to that same service object.
 */
package com.belsario.yax.driver.home.msg;

public class LatLngSendController {
    static LatLngService mLocationUpload = new LatLngService();

    public static void uploadLatLng(double lat, double lng) {
        mLocationUpload.uploadLatLng(lat, lng);
    }

    public static void post() {
        mLocationUpload.post();
    }

    public static void updataTrip(LatLngService.UploadLatLngCall call) {
        mLocationUpload.updataTrip(call);
    }


    public static void pause() {
        mLocationUpload.pauseLatLngUpload();
    }
}
