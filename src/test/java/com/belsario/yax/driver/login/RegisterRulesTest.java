/*
 * Checks the input rules of the registration upload pages. Each test feeds wrong values, then
 * reads the latest toast, the text a field shows and what the local registration store kept. Every
 * test opens a fresh person_join registration under its own phone number through
 * Registration.start.
 */
package com.belsario.yax.driver.login;

import static org.junit.Assert.assertEquals;

import com.belsario.yax.driver.db.service.RegisterCarInfoService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.belsario.yax.driver.login.activity.RegisterActivity;
import com.belsario.yax.driver.login.activity.UploadActivity;
import com.belsario.yax.driver.testing.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The field checks of the registration papers: ID number, date order, plate and VIN. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    /**
     * Only the most recent toast is read, so each check must follow the action that raises it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 18 characters with a real month and day, or the old 15-digit form; the last may be X. */
    @Test
    public void idCardNumberMustBeWellFormed() {
        Phone phone = Registration.start("13900000011", "person_join");
        phone.tap("driver_upload_idcard").waitFor(300);
        Registration.photo(phone, "licence_front", "realName", "王五", "sex", "男");
        Registration.photo(phone, "licence_back");
        phone.tap("driver_regist_commit");
        // This front photo prints no certNum, so the field is empty and commit asks for a number.
        assertEquals("请输入真实身份证号", toast());
        // Refused in turn: 17 characters, month 13, day 32, and a number starting with 0.
        for (String wrong : new String[]{"11010119900307123", "110101199013071234", "110101199003321234", "010101199003071234"}) {
            phone.type("driver_owner_input", wrong).tap("driver_regist_commit");
            // The rejected number is the assertion message, so a failure names which one slipped
            // through.
            assertEquals(wrong, "请输入正确的身份证号", toast());
            assertEquals(UploadActivity.class, phone.top().getClass());
        }
        // A 15-digit number is accepted and stored unchanged.
        phone.type("driver_owner_input", "110101900307123").tap("driver_regist_commit").waitFor(300);
        assertEquals(RegisterActivity.class, phone.top().getClass());
        assertEquals("110101900307123", RegistserDriverInfoDBService.getInfo().getCertNum());
    }

    /** Validity start before its end (never equal at the end), first issue no later than either. */
    @Test
    public void drivingLicenceDatesMustBeInOrder() {
        Phone phone = Registration.start("13900000012", "person_join");
        phone.tap("driver_upload_driver_licence").waitFor(300);
        Registration.photo(phone, "driver_licence", "vehicleType", "C1");
        phone.tap("driver_end_date_input").pickDate(2026, 1, 1).tap("tv_finish");
        // On this page this field holds the validity start; 2026-01-02 after the end 2026-01-01 is
        // refused and the field stays empty.
        phone.tap("driver_driver_car_type_input").pickDate(2026, 1, 2).tap("tv_finish");
        assertEquals("有效期开始时间必须小于有效期结束时间", toast());
        assertEquals("", phone.text("driver_driver_car_type_input"));
        // A start equal to the end, 20260101, is accepted from the start side.
        phone.tap("driver_driver_car_type_input").pickDate(2026, 1, 1).tap("tv_finish");
        assertEquals("20260101", phone.text("driver_driver_car_type_input"));
        // The same date picked as the end is refused, so equality passes only when the start is
        // set.
        phone.tap("driver_end_date_input").pickDate(2026, 1, 1).tap("tv_finish");
        assertEquals("有效期结束时间必须大于有效期开始时间", toast());
        phone.tap("driver_end_date_input").pickDate(2032, 1, 1).tap("tv_finish");
        assertEquals("20320101", phone.text("driver_end_date_input"));
        // First issue 2026-01-02 is after the start 2026-01-01 and is refused; 2016-01-02 passes.
        phone.tap("driver_first_licence_input").pickDate(2026, 1, 2).tap("tv_finish");
        assertEquals("初次领取时间不能大于有效期开始日期", toast());
        phone.tap("driver_first_licence_input").pickDate(2016, 1, 2).tap("tv_finish");
        assertEquals("20160102", phone.text("driver_first_licence_input"));
        // Commit still stops at the missing address, yet the end date is already in the store, so
        // picked dates are saved before commit.
        phone.tap("driver_regist_commit");
        assertEquals("请输入通讯地址", toast());
        assertEquals("20320101", RegistserDriverInfoDBService.getInfo().getEndDate());
    }

    /** The vehicle licence needs a plate of the national format and a 17-character VIN; a transport term must end after it starts, and a chosen end stays when the page opens again. */
    @Test
    public void carPapersCheckPlateVinAndTerm() {
        Phone phone = Registration.start("13900000013", "person_join");
        // The driver page is filled and submitted first, which leads on to the car papers.
        Registration.driverPapers(phone);
        phone.tap("driver_regist_commit").waitFor(1000);

        phone.tap("driver_upload_car_licence").waitFor(300);
        // The plate lacks its province character and the VIN has only 16 characters, so both
        // checks are hit.
        Registration.photo(phone, "licence_front", "plateNum", "A12345", "owner", "张三", "vehicleType", "小型车",
                "model", "大众朗逸", "engineNum", "EA211", "vin", "LSVAB4187E212345", "registerDate", "20190301", "seats", "5人");
        Registration.photo(phone, "licence_back");
        assertEquals("A12345", phone.text("driver_car_no_input"));
        phone.tap("driver_commit");
        assertEquals("请输入正确的车牌号码", toast());
        // 京A1234 has six characters and is refused; 川A1234D has seven and is taken.
        phone.tap("driver_car_no_input").waitFor(300).type("car_no", "京A1234").tap("commit");
        assertEquals("请输入正确的车牌号码", toast());
        phone.type("car_no", "川A1234D").tap("commit").waitFor(300);
        assertEquals("川A1234D", phone.text("driver_car_no_input"));
        phone.tap("driver_commit");
        assertEquals("请输入17位车辆识别代码", toast());
        // With a 17-character VIN the commit goes through and the car is read back with
        // getInfo("1").
        phone.type("driver_car_uid_input", "LSVAB4187E2123456").tap("driver_commit").waitFor(300);
        assertEquals("川A1234D", RegisterCarInfoService.getInfo("1").getLpNum());
        assertEquals("小型车", RegisterCarInfoService.getInfo("1").getVehicleType());

        phone.tap("driver_upload_car_transport_licence").waitFor(300);
        phone.tap("driver_sart_input").pickDate(2021, 3, 15).tap("tv_finish");
        assertEquals("20210315", phone.text("driver_sart_input"));
        // An end equal to the start is refused here as well.
        phone.tap("driver_end_input").pickDate(2021, 3, 15).tap("tv_finish");
        assertEquals("有效期结束日期必须大于有效开始日期", toast());
        phone.tap("driver_end_input").pickDate(2027, 3, 14).tap("tv_finish");
        assertEquals("20270314", phone.text("driver_end_input"));
        // A new end is picked and the page left without commit; reopening shows it, and the store
        // holds it too.
        phone.tap("driver_end_input").pickDate(2028, 1, 1).tap("tv_finish");
        phone.back();
        phone.waitFor(300).tap("driver_upload_car_transport_licence").waitFor(300);
        assertEquals("20280101", phone.text("driver_end_input"));
        assertEquals("20280101", RegisterCarInfoService.getInfo("1").getTransDateStop());
    }
}
