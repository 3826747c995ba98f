package com.belsario.yax.driver.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.home.activity.WebViewActivity;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.jniutils.DriverJniUtils;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.belsario.yax.driver.wallet.activity.WalletActivity;
import com.belsario.yax.driver.wallet.activity.WalletDePostDetailActivity;
import com.belsario.yax.driver.wallet.activity.WalletDepositActivity;
import com.belsario.yax.driver.wallet.sm2.util.SM2EnDecryption;
import com.belsario.yax.driver.wallet.sm2.util.Util;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.recycleerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Backend;

/** The wallet's jobs from the app's start (log in, side menu, wallet), then the withdrawal's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTest {
    static final String PHONE = "13900000010";
    String driverId;

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        driverId = Backend.addDriver(PHONE, "张三", "A12345");
    }

    /** Logs in and opens the wallet from the home screen's side menu. */
    static Phone wallet() {
        Phone phone = Login.as(PHONE).tap("left_image").waitFor(500).tap("driver_menu_wallet").waitFor(1000);
        assertEquals(WalletActivity.class, phone.top().getClass());
        return phone;
    }

    /** Rows of the list with this id (its adapter's items, shown or scrolled away). */
    static int rows(Phone phone, String id) {
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) phone.find(id)).findViewById(com.belsario.yax.driver.R.id.fenvivel_list);
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** From the wallet: fills the withdrawal form and asks for the SMS code; returns the code sent. */
    static String form(Phone phone, String amount) {
        phone.tap("driver_deposit").waitFor(1000);
        phone.type("name", "张三").type("account", "zhangsan@example.com").type("deposit_m", amount).tap("send_msg").waitFor(1000);
        return Backend.lastCode(PHONE);
    }

    static Phone withdraw(Phone phone, String amount) {
        phone.type("user_verify_code", form(phone, amount)).tap("commit").waitFor(1000);
        return phone.tap("right_text").waitFor(1000);
    }

    static String url(Phone phone) {
        assertEquals(WebViewActivity.class, phone.top().getClass());
        return ((WebView) phone.find("web_view")).getUrl();
    }

    @Test
    public void walletShowsBalanceIncomeAndBillsByDate() {
        Backend.addBill(PHONE, "30.00", 0, "");
        String yesterdays = Backend.addBill(PHONE, "20.00", 1, "");
        Backend.addBill(PHONE, "5.00", 0, "7");
        Phone phone = wallet();
        assertEquals("55.00", phone.text("balance_money"));
        assertEquals("35.00", phone.text("driver_today_money_l"));
        assertEquals("20.00", phone.text("driver_wallet_money_yesterday"));
        assertEquals(2, rows(phone, "wallet_list"));
        // An award row has no detail page.
        phone.tapText("高峰冲单奖励:+5.00元").waitFor(500);
        assertEquals(WalletActivity.class, phone.top().getClass());

        // Pulling refreshes totals and the first page (10 rows); scrolling to the end brings the next page.
        for (int i = 0; i < 10; i++) Backend.addBill(PHONE, "1.00", 0, "");
        phone.pull("wallet_list").waitFor(1000);
        assertEquals("65.00", phone.text("balance_money"));
        assertEquals(10, rows(phone, "wallet_list"));
        phone.scrollToEnd("wallet_list").waitFor(1000);
        assertEquals(12, rows(phone, "wallet_list"));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        phone.tap("driver_calendar_bt").pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        phone.tap("tv_finish").tap("search").waitFor(1000);
        assertEquals(1, rows(phone, "wallet_list"));
        phone.tapText("收到车费:+20.00元").waitFor(1000);
        assertTrue(url(phone), url(phone).contains("/h5/21?id=" + yesterdays + "&driverId=" + driverId));
    }

    @Test
    public void signedWithdrawalIsAcceptedAndLowersTheBalance() {
        Backend.addBill(PHONE, "100.00", 0, "");
        Phone phone = wallet();
        String code = form(phone, "30");
        assertEquals(WalletDepositActivity.class, phone.top().getClass());
        assertEquals("可提现余额 100.00 元", phone.text("wallet_balance"));
        assertEquals("请输入金额10.00-10000.00元", ((android.widget.TextView) phone.find("deposit_m")).getHint().toString());
        assertEquals("验证码已发送", phone.toast());
        assertTrue(phone.text("send_msg"), phone.text("send_msg").replace("\u00a0", "").matches("5\\ds"));

        phone.type("user_verify_code", code).tap("commit").waitFor(1000);
        assertEquals("提现申请已提交", phone.toast());
        assertEquals("提现申请已提交，提现金额 30 元", phone.text("deposit_status"));
        assertNull(phone.find("commit"));
        phone.tap("right_text").waitFor(1000);
        assertEquals(WalletActivity.class, phone.top().getClass());
        assertEquals("70.00", phone.text("balance_money"));
    }

    @Test
    public void withdrawalRecordsListTheDaysWithdrawals() {
        Backend.addBill(PHONE, "100.00", 0, "");
        Phone phone = withdraw(wallet(), "30");
        phone.tap("right_text").waitFor(1000);
        assertEquals(WalletDePostDetailActivity.class, phone.top().getClass());
        assertEquals(1, rows(phone, "driver_stroke_list"));
        phone.tapText("提现已发起金额:30.00元").waitFor(1000);
        assertTrue(url(phone), url(phone).matches(".*/h5/20\\?id=W\\d+&driverId=" + driverId + "&.*"));

        phone.back();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        phone.tap("driver_calendar_bt").pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        phone.tap("tv_finish").tap("seach").waitFor(1000);
        assertEquals(0, rows(phone, "driver_stroke_list"));
        assertEquals("暂无提现记录", phone.text("empty_text"));
    }

    /** Every check runs before a code is asked for; the amount field takes nothing above the configured maximum. */
    @Test
    public void withdrawalFieldChecks() {
        Backend.addBill(PHONE, "50.00", 0, "");
        Phone phone = wallet().tap("driver_deposit").waitFor(1000);
        String loginCode = Backend.lastCode(PHONE);
        String[][] cases = {
                // name, account, amount, phone, toast
                {"", "zhangsan@example.com", "20", PHONE, "请输入姓名"},
                {"张三", "", "20", PHONE, "请输入正确的支付宝账号"},
                {"张三", "1234567", "20", PHONE, "请输入正确的手机号"},
                {"张三", "zhangsan@example", "20", PHONE, "请输入正确的邮箱账号"},
                {"张三", "12345678", "", PHONE, "请输入正确的提现金额"},
                {"张三", "12345678", "60", PHONE, "提现金额不能大于可提现金额,请重新输入"},
                {"张三", "13800000000", "5", PHONE, "提现金额必须大于10元人民币,请重新输入"},
                {"张三", "13800000000", "20", "1390000001", "请输入正确的手机号"},
        };
        for (String[] c : cases) {
            phone.type("name", c[0]).type("account", c[1]).type("deposit_m", c[2]).type("user_phone", c[3]);
            phone.tap("send_msg").waitFor(300);
            assertEquals(String.join("|", c), c[4], phone.toast());
            phone.tap("send_voice");
            assertNull("no voice dialog", phone.find("ok"));
        }
        assertEquals(loginCode, Backend.lastCode(PHONE));

        phone.type("deposit_m", "10001");
        assertEquals("", phone.text("deposit_m"));
        phone.type("deposit_m", "1.2.3");
        assertEquals("", phone.text("deposit_m"));
        phone.type("deposit_m", "20").type("user_phone", PHONE).tap("commit").waitFor(300);
        assertEquals("请输入验证码", phone.toast());
    }

    /** The voice code (after the call dialog), a wrong code, and the two-a-day limit the hint tells of. */
    @Test
    public void voiceCodeWrongCodeAndDailyLimit() {
        Backend.addBill(PHONE, "100.00", 0, "");
        Phone phone = wallet().tap("driver_deposit").waitFor(1000);
        phone.type("name", "张三").type("account", "zhangsan@example.com").type("deposit_m", "10");
        String loginCode = Backend.lastCode(PHONE);
        phone.tap("send_voice").tapText("免费接听").waitFor(1000);
        assertEquals("语音验证码已发送，请注意接听", phone.toast());
        String code = Backend.lastCode(PHONE);
        assertNotEquals(loginCode, code);

        phone.type("user_verify_code", code.equals("000000") ? "111111" : "000000").tap("commit").waitFor(1000);
        assertNotEquals("提现申请已提交", phone.toast());
        assertNotNull(phone.find("commit"));
        phone.type("user_verify_code", code).tap("commit").waitFor(1000).tap("right_text").waitFor(1000);

        withdraw(phone, "10");
        assertEquals("80.00", phone.text("balance_money"));
        phone.type("user_verify_code", form(phone, "10")).tap("commit").waitFor(1000);
        assertEquals("当日提现不能超过2次", phone.toast());
        phone.back().waitFor(1000);
        assertEquals("80.00", phone.text("balance_money"));
    }

    /** The backend takes a withdrawal only when its sign decrypts, with the backend's key, to the fields sent. */
    @Test
    public void signatureIsRefusedForOtherFieldsOrAnotherKey() throws Exception {
        Backend.addBill(PHONE, "100.00", 0, "");
        Phone phone = Login.as(PHONE);
        byte[] key = Util.hexToByte(DriverJniUtils.walkey(RuntimeEnvironment.getApplication()));
        java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("EC", new org.bouncycastle.jce.provider.BouncyCastleProvider());
        g.initialize(new java.security.spec.ECGenParameterSpec("sm2p256v1"));
        byte[] otherKey = ((org.bouncycastle.jce.interfaces.ECPublicKey) g.generateKeyPair().getPublic()).getQ().getEncoded(false);

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("clientIp", "10.0.0.2");
        map.put("driverId", driverId);
        map.put("mobile", PHONE);
        map.put("smsCode", "123456");
        map.put("withdrawAccount", "zhangsan@example.com");
        map.put("withdrawAmount", "20.00");
        map.put("withdrawName", "张三");
        String signed = "10.0.0.2" + driverId + PHONE + "123456zhangsan@example.com20.00张三";
        String[] signs = {
                SM2EnDecryption.encrypt(key, signed.replace("20.00", "90.00").getBytes()),
                SM2EnDecryption.encrypt(otherKey, signed.getBytes()),
        };
        for (String sign : signs) {
            map.put("sign", sign);
            String[] reply = new String[1];
            FenvivelHttpController.withdrowMoney("test", map, new StringHttpCallBack() {
                @Override
                public void onSuccess(String s) {
                    reply[0] = s;
                }
            });
            phone.waitUntil(() -> reply[0] != null);
            assertTrue(reply[0], reply[0].contains("\"code\":10040001"));
        }
        phone.tap("left_image").waitFor(500).tap("driver_menu_wallet").waitFor(1000);
        assertEquals("100.00", phone.text("balance_money"));
    }
}
