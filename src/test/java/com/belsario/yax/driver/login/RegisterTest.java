package com.belsario.yax.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.belsario.yax.driver.base.provider.RegistserDriverInfo;
import com.belsario.yax.driver.base.provider.YUserLocationBean;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.belsario.yax.driver.login.activity.RegisterActivity;
import com.belsario.yax.driver.login.activity.RegisterChooseCarTypeActivity;
import com.belsario.yax.driver.login.activity.UploadActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** Registering as a driver: join type and city, the driver papers, the face check, the car and the result page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Parses the backend's account JSON for a number so the tests can read what was submitted.
     */
    static JsonObject account(String phone) {
        return JsonParser.parseString(Backend.driver(phone)).getAsJsonObject();
    }

    static int page(Phone phone) {
        return ((ViewPager) phone.find("driver_regist_viewpager")).getCurrentItem();
    }

    @Test
    public void choosesTheJoinTypeAndTheCity() {
        Phone phone = Login.as("13900000001");
        YUserLocationBean.city = YUserLocationBean.cityCode = ""; // no fix yet: an earlier test's stays in the static
        phone.grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Registration.openFromHome(phone);
        assertEquals(RegisterChooseCarTypeActivity.class, phone.top().getClass());
        // Tapping yonon_join before a city is chosen opens no notice, so hint_info is absent.
        phone.tap("yonon_join");
        assertNull(phone.find("hint_info"));

        phone.tap("city_name").waitFor(500);
        assertEquals("城市选择", phone.text("center_text"));
        // The chosen city comes back as city code 110100 in the stored info below.
        phone.tapText("北京市").waitFor(300);
        assertEquals("北京市", phone.text("city_name"));
        phone.tap("yonon_join");
        assertEquals("加盟必读", phone.text("title"));
        assertEquals("需要准备资料有身份证、驾驶证、道路运输从业资格证", phone.text("hint_info"));
        phone.tap("ok").waitFor(500);

        assertEquals(RegisterActivity.class, phone.top().getClass());
        // Two indicator titles: this join type has no car step, only the driver step and the
        // result.
        assertEquals(2, ((LinearLayout) phone.find("regist_indicator_title_root")).getChildCount());
        RegistserDriverInfo info = RegistserDriverInfoDBService.getInfo();
        assertEquals("110100", info.getCityCode());
        // yonon_join is stored as join type 1.
        assertEquals("1", info.getJoinType());
    }

    @Test
    public void fillsInTheDriverInfoAndSubmitsIt() {
        Phone phone = Registration.start("13900000002", "other_join");
        // Commit with nothing filled asks for the photo first.
        phone.tap("driver_regist_commit");
        assertEquals("请先上传照片", toast());
        Registration.driverPapers(phone);
        phone.tap("driver_regist_commit");
        // With every paper done, the missing operating company is the next refusal.
        assertEquals("请选择运营公司", toast());
        phone.tap("driver_company_input").waitFor(500).pick("北京汽车服务有限公司").tap("btnSubmit");
        assertEquals("北京汽车服务有限公司", phone.text("driver_company_input"));
        // This field carries the inviting number, sent as inviteMobile.
        phone.type("driver_drivin_inva_input", "13900009999");
        phone.tap("driver_regist_commit").waitFor(1000);

        assertEquals("提交成功", toast());
        assertEquals(1, page(phone));
        // Status 13 is kept both locally and on the backend once the driver info is accepted.
        assertEquals("13", CommonDBService.getAuthStatus());
        JsonObject account = account("13900000002");
        assertEquals(13, account.get("authStatus").getAsInt());
        JsonObject sent = account.getAsJsonObject("registration");
        assertEquals("张三", sent.get("realName").getAsString());
        assertEquals("110101199003071234", sent.get("certNum").getAsString());
        // other_join is sent as join type 2.
        assertEquals("2", sent.get("joinType").getAsString());
        assertEquals("110100", sent.get("cityCode").getAsString());
        assertEquals("北京汽车服务有限公司", sent.get("carCompanyName").getAsString());
        assertEquals("13900009999", sent.get("inviteMobile").getAsString());
        assertEquals("C1", sent.get("vehicleType").getAsString());
        assertEquals("QC110100001", sent.get("certificateNo").getAsString());
        // The photo is uploaded, so the registration carries a file URL under the backend, not a
        // local path.
        assertTrue(sent.get("profilePhoto").getAsString().startsWith(Backend.BASE + "files/"));
    }

    /** A platform-car driver has no car step: submitted, then checking on home, then refused with the reason. */
    @Test
    public void followsTheReviewOnTheResultPage() {
        Phone phone = Registration.start("13900000006", "yonon_join");
        Registration.driverPapers(phone);
        // Opens the company picker and confirms it without picking another entry.
        phone.tap("driver_company_input").waitFor(500).tap("btnSubmit");
        phone.tap("driver_regist_commit");
        // Commit is refused until the agreement is ticked.
        assertEquals("请同意证件真实性协议", toast());
        phone.tap("agreen").tap("driver_regist_commit").waitFor(1000);
        assertEquals(1, page(phone));
        assertEquals("资料提交成功，我们会尽快审核", phone.text("driver_regist_over_dis"));

        // The result page's button goes home, where the register button then shows the review
        // state.
        phone.tap("driver_regist_go_study").waitFor(1000);
        assertEquals("审核中", phone.text("driver_register_right_now"));
        phone.tap("driver_register_right_now").waitFor(300);
        assertEquals("别着急～您的资料正在审核中", phone.text("driver_regist_over_dis"));

        // The backend refuses the registration with a reason; going back to home picks up the new
        // state.
        Backend.review("13900000006", false, "身份证照片不清晰");
        phone.back().waitFor(1000);
        assertEquals("审核失败，重新提交", phone.text("driver_register_right_now"));
        phone.tap("driver_register_right_now").waitFor(300);
        assertEquals("抱歉，您的资料审核未通过，请检查资料后重新提交注册", phone.text("driver_regist_over_dis"));
        // Each reason is shown after a * and followed by a newline.
        assertEquals("*身份证照片不清晰\n", phone.text("fail_reason"));
        phone.tap("driver_regist_go_study").waitFor(500);
        assertEquals(RegisterActivity.class, phone.top().getClass());
        // Resubmitting restarts at the driver page, index 0.
        assertEquals(0, page(phone));
    }

    @Test
    public void uploadsTheIdCardTheDrivingLicenceAndTheQualificationCertificate() {
        Phone phone = Registration.start("13900000003", "person_join");
        phone.tap("driver_upload_idcard").waitFor(300);
        assertEquals(UploadActivity.class, phone.top().getClass());
        // An ID number ending in X is accepted.
        Registration.photo(phone, "licence_front", "realName", "李四", "certNum", "11010119850101002X", "sex", "女");
        // On the ID page these field ids show the name, ID number and sex read from the photo.
        assertEquals("李四", phone.text("driver_car_no_input"));
        assertEquals("11010119850101002X", phone.text("driver_owner_input"));
        assertEquals("女", phone.text("driver_driver_car_type_input"));
        Registration.photo(phone, "licence_back");
        phone.tap("driver_regist_commit").waitFor(300);
        RegistserDriverInfo info = RegistserDriverInfoDBService.getInfo();
        assertEquals("李四", info.getRealName());
        // 女 is stored as sex code 11.
        assertEquals("11", info.getSex());
        assertEquals("已上传", phone.text("driver_upload_idcard"));

        phone.tap("driver_upload_driver_licence").waitFor(300);
        Registration.photo(phone, "driver_licence", "vehicleType", "A2", "addr", "北京市西城区2号", "startDate", "20190601",
                "endDate", "20290601", "getDriverLicenseDate", "20090601", "archiveNo", "110100654321");
        assertEquals("A2", phone.text("driver_car_no_input"));
        assertEquals("20190601", phone.text("driver_driver_car_type_input"));
        assertEquals("20290601", phone.text("driver_end_date_input"));
        phone.tap("driver_regist_commit").waitFor(300);
        info = RegistserDriverInfoDBService.getInfo();
        // Values read from the photo but not checked on screen still reach the store.
        assertEquals("20090601", info.getGetDriverLicenseDate());
        assertEquals("110100654321", info.getArchiveNo());
        assertEquals("已上传", phone.text("driver_upload_driver_licence"));

        Registration.qualification(phone);
        info = RegistserDriverInfoDBService.getInfo();
        assertEquals("QC110100001", info.getCertificateNo());
        // The other dates follow from the end 20270510: six years back is 20210510, plus one day
        // gives 20210511.
        assertEquals("20270510", info.getNetworkCarProofOff());
        assertEquals("20210511", info.getNetworkCarProofOn());
        assertEquals("20210511", info.getGetNetworkCarProofDate());
        assertEquals("已上传", phone.text("driver_upload_road_licence"));
    }

    @Test
    public void passesTheFaceCheck() {
        Phone phone = Registration.start("13900000004", "person_join");
        phone.tap("driver_start_face_auth");
        // The face check needs the ID first, since it shows the ID's name.
        assertEquals("请先上传身份证信息", toast());
        Registration.idCard(phone);
        phone.tap("driver_start_face_auth").waitFor(300);
        // The name 张三 from the ID is shown with its first character masked.
        assertEquals("请确认是 *三 本人操作", phone.text("sure_yourself"));
        // The start button ignores taps within 1.5 s of the last one, so the test waits 1.6 s.
        Registration.sleep(1600);
        phone.tap("start_verify").waitFor(1500);
        assertEquals("人脸验证成功", toast());
        assertEquals(RegisterActivity.class, phone.top().getClass());
        assertEquals("已识别", phone.text("driver_start_face_auth"));
        assertTrue(RegistserDriverInfoDBService.isFaceAuth());
    }

    @Test
    public void addsThePersonalCarAndSeesTheResult() {
        Phone phone = Registration.start("13900000005", "person_join");
        Registration.driverPapers(phone);
        phone.tap("driver_regist_commit").waitFor(1000);
        // In the person_join flow the driver submit moves on to page 1, the car page.
        assertEquals(1, page(phone));

        Registration.carPapers(phone);
        assertEquals("已上传", phone.text("driver_upload_car_licence"));
        assertEquals("已上传", phone.text("driver_upload_car_transport_licence"));
        assertEquals("已上传", phone.text("driver_upload_driver_car_pic"));
        assertEquals("已上传", phone.text("driver_upload_insurance"));
        phone.tap("driver_fuel_input").pick("燃油车").tap("btnSubmit");
        phone.tap("driver_car_color_input").pick("白色").tap("btnSubmit");
        phone.type("driver_displacement_input", "1.5L");
        phone.tap("driver_car_commit");
        // The car commit also needs the agreement ticked.
        assertEquals("请勾选同意协议", toast());
        phone.tap("agreen").tap("driver_car_commit").waitFor(1000);

        // After the car submit the pager shows the result at index 2.
        assertEquals(2, page(phone));
        assertEquals("资料提交成功，我们会尽快审核", phone.text("driver_regist_over_dis"));
        JsonObject car = account("13900000005").getAsJsonArray("cars").get(0).getAsJsonObject();
        assertEquals("京A12345", car.get("lpNum").getAsString());
        JsonObject sent = car.getAsJsonObject("entity");
        assertEquals("LSVAB4187E2123456", sent.get("vin").getAsString());
        assertEquals("小型车", sent.get("vehicleType").getAsString());
        // The printed model 大众牌朗逸 is split into brand 大众牌 and car type 朗逸.
        assertEquals("大众牌", sent.get("brand").getAsString());
        assertEquals("朗逸", sent.get("carType").getAsString());
        assertEquals("白色", sent.get("carColor").getAsString());
        assertEquals("1", sent.get("plateColor").getAsString());
        assertEquals("20210315", sent.get("transDateStart").getAsString());
        // Only the start 20210315 was picked; the end is six years on less a day: 20270315 minus
        // one day gives 20270314.
        assertEquals("20270314", sent.get("transDateStop").getAsString());

        phone.tap("driver_regist_go_study").waitFor(300);
        // From the person_join result page the button leads to home.
        assertTrue(LoginTest.wentHome(phone));
    }
}
