package com.belsario.yax.driver.login;

import android.Manifest;

import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;

/** The steps of the driver registration as a new driver takes them, shared by the registration tests. */
final class Registration {

    private Registration() {
    }

    /**
     * Logs in as a new driver and opens registration from the home page's register button, then picks the city
     * and the join type (person_join, yonon_join or other_join) and confirms the "加盟必读" notice.
     */
    static Phone start(String phoneNumber, String joinId) {
        Phone phone = Login.as(phoneNumber);
        phone.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        openFromHome(phone);
        phone.tap("city_name").waitFor(500).tapText("北京市").waitFor(300);
        phone.tap(joinId).tap("ok").waitFor(500);
        return phone;
    }

    /** The home page's "注册" button (a new driver's home page) opens the join-type screen. */
    static void openFromHome(Phone phone) {
        phone.tap("driver_register_right_now").waitFor(500);
    }

    /** Picks a photo from the gallery for the picture view with this id; printed: what the paper reads. */
    static void photo(Phone phone, String id, String... printed) {
        phone.tap(id).tap("bike_choose_pic").photo(printed).waitFor(1000);
    }

    static void idCard(Phone phone) {
        phone.tap("driver_upload_idcard").waitFor(300);
        photo(phone, "licence_front", "realName", "张三", "certNum", "110101199003071234", "sex", "男");
        photo(phone, "licence_back");
        phone.tap("driver_regist_commit").waitFor(300);
    }

    static void drivingLicence(Phone phone) {
        phone.tap("driver_upload_driver_licence").waitFor(300);
        photo(phone, "driver_licence", "vehicleType", "C1", "addr", "北京市东城区1号", "startDate", "20180101",
                "endDate", "20280101", "getDriverLicenseDate", "20120101", "archiveNo", "110100123456");
        phone.tap("driver_regist_commit").waitFor(300);
    }

    /** The ride-hailing qualification certificate; its end date sets the others (end - 6 years + 1 day). */
    static void qualification(Phone phone) {
        phone.tap("driver_upload_road_licence").waitFor(300);
        photo(phone, "licence_front");
        photo(phone, "licence_back");
        phone.type("driver_car_no_input", "QC110100001").type("driver_driver_car_type_input", "北京市交通委员会");
        phone.tap("driver_end_date_input").pickDate(2027, 5, 10).tap("tv_finish");
        phone.tap("driver_regist_commit").waitFor(300);
    }

    static void face(Phone phone) {
        phone.tap("driver_start_face_auth").waitFor(300);
        sleep(1600); // the start button ignores taps within 1.5 s of the last one
        phone.tap("start_verify").waitFor(1500);
    }

    /** Head photo, the papers and the face check of the driver-info page. */
    static void driverPapers(Phone phone) {
        photo(phone, "driver_register_upload_pic");
        idCard(phone);
        drivingLicence(phone);
        qualification(phone);
        face(phone);
    }

    /** The person-car page's papers: vehicle licence (plate from the plate screen), transport certificate, photos. */
    static void carPapers(Phone phone) {
        phone.tap("driver_upload_car_licence").waitFor(300);
        photo(phone, "licence_front", "owner", "张三", "vehicleType", "小型车", "model", "大众牌朗逸",
                "engineNum", "EA211", "vin", "LSVAB4187E2123456", "registerDate", "20190301", "seats", "5人");
        photo(phone, "licence_back");
        phone.tap("driver_car_no_input").waitFor(300).type("car_no", "京A12345").tap("commit").waitFor(300);
        phone.tap("driver_commit").waitFor(300);
        phone.tap("driver_upload_car_transport_licence").waitFor(300);
        photo(phone, "licence");
        phone.type("driver_trans_agency_input", "北京市运输管理局");
        phone.tap("driver_sart_input").pickDate(2021, 3, 15).tap("tv_finish");
        phone.tap("driver_regist_commit").waitFor(300);
        phone.tap("driver_upload_driver_car_pic").waitFor(300);
        photo(phone, "top_banner");
        phone.tap("driver_regist_commit").waitFor(300);
        phone.tap("driver_upload_insurance").waitFor(300);
        photo(phone, "top_banner_insurance");
        phone.tap("driver_regist_commit").waitFor(300);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
