/*
 * Seeds the backend with drivers and trips, logs in through the app and opens each board from home
 * or the side menu. It then compares what the views show with backend figures or fixed
 * expectations. Helpers read a list's rows as texts and reach private fields by reflection to
 * count the hot map's heat points. Going by the test names, addDriver's fourth argument "1" marks
 * a company-car driver, and drivers added without it are own-car.
 */
package com.belsario.yax.driver.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.Marker;
import com.belsario.yax.driver.R;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** Rankings, data board, reputation and grade, hot map from the app's start (log in, home, side menu), then their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BoardsTest {
    /**
     * Each test registers only the drivers it needs after the reset.
     */
    static final String PHONE = "13940000001", OTHER = "13940000002", THIRD = "13940000003";

    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
    }

    /**
     * n trips with argument 9 at daysAgo days back. The order numbers are returned so that amounts
     * can be read back.
     */
    static String[] paid(String phone, int n, int daysAgo) {
        String[] orders = new String[n];
        for (int i = 0; i < n; i++) orders[i] = Backend.trip(phone, 9, daysAgo);
        return orders;
    }

    static double amount(String orderNo) {
        return JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject().get("orderAmount").getAsDouble();
    }

    static String money(double v) {
        // Locale.ROOT keeps a dot as the decimal mark whatever the default locale, matching texts
        // such as "15.00".
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** The texts with this id in each row of the list (a RecyclerView, or the one inside a list view). */
    static List<String> rows(Phone phone, String list, int id) {
        View v = phone.find(list);
        // A view that is not a RecyclerView must be a ViewGroup holding fenvivel_list, or the cast
        // fails.
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v : ((ViewGroup) v).findViewById(R.id.fenvivel_list);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, that is, the rows laid out within the fixed screen
        // size.
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's own class, not its superclasses, and throws
        // NoSuchFieldException otherwise.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The calls the hot map's heat layer shows. */
    static int heat(Phone phone) throws ReflectiveOperationException {
        Object overlay = ((HotMapActivity) phone.top()).getAddTileOverlay();
        // Walks overlay.options.tileProvider.data and counts that list.
        return ((List<?>) field(field(field(overlay, "options"), "tileProvider"), "data")).size();
    }

    @Test
    public void rankingListShowsTodaysOrderAndIncomeBoards() {
        Backend.addDriver(PHONE, "王小明", "A12345", "1");
        Backend.addDriver(OTHER, "李四", "A22222");
        Backend.addDriver(THIRD, "欧阳娜娜", "A33333");
        // Today's paid counts are 1, 2 and 3, so PHONE is third with 1 order, and the rows run
        // from most orders to fewest: THIRD, OTHER, PHONE.
        String[] mine = paid(PHONE, 1, 0);
        paid(OTHER, 2, 0);
        paid(THIRD, 3, 0);
        Phone phone = Login.as(PHONE).tap("home_center_kanban").waitFor(1500).tap("right_text").waitFor(1500);
        assertEquals(RankingListActivity.class, phone.top().getClass());
        assertEquals("3", phone.text("driver_rank_no"));
        assertEquals("1", phone.text("driver_order_num"));
        // Other drivers' names are masked, the driver's own is not.
        assertEquals(List.of("欧*娜", "李*", "王小明"), rows(phone, "rank_list", R.id.rank_user_name));

        // right_text toggles to the income board. PHONE's income is its one trip's amount, and it
        // still ranks third.
        phone.tap("right_text").waitFor(1500);
        assertEquals("今日收入（元）", phone.text("driver_day_info"));
        assertEquals("订单榜", phone.text("right_text"));
        assertEquals(money(amount(mine[0])), phone.text("driver_order_num"));
        assertEquals("3", phone.text("driver_rank_no"));
    }

    @Test
    public void dataBoardShowsTodaysFiguresAndAwards() {
        Backend.addDriver(PHONE, "王小明", "A12345");
        Backend.addDriver(OTHER, "李四", "A22222");
        paid(OTHER, 2, 1);
        paid(PHONE, 1, 1);
        // Today PHONE has 2 paid trips plus one trip with 7. day_o counts all three and day_m sums
        // all three amounts, while the daily task counts only the 2 paid.
        String[] today = paid(PHONE, 2, 0);
        String billed = Backend.trip(PHONE, 7, 0);
        Phone phone = Login.as(PHONE).tap("home_center_kanban").waitFor(2000);
        assertEquals(BillboardActivity.class, phone.top().getClass());
        assertEquals("3", phone.text("day_o"));
        assertEquals(money(amount(today[0]) + amount(today[1]) + amount(billed)), phone.text("day_m"));
        // Daily task: 2 paid orders today reach the first tier.
        assertEquals("2", phone.text("every_day_finish_order"));
        assertEquals("15.00", phone.text("every_day_task_money"));
        // Ranking award: first today; yesterday second of the city, worth 30.
        assertEquals("1", phone.text("day_task_money"));
        assertTrue(phone.text("activity_rank_num"), phone.text("activity_rank_num").contains("第2位，获得30.00元"));
        // Peak-hour sprint: one row a time slot.
        assertEquals(2, ((ViewGroup) phone.find("activity_list")).getChildCount());

        // The activity entry opens a web view whose URL is expected to carry activityId=S10.
        phone.tap("day_activity").waitFor(1500);
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertTrue(((WebView) phone.find("web_view")).getUrl().contains("activityId=S10"));
    }

    @Test
    public void reputationAndGradePrivileges() throws InterruptedException {
        Backend.addDriver(PHONE, "王小明", "A12345");
        paid(PHONE, 4, 0);
        Phone phone = Login.as(PHONE).tap("left_image").waitFor(500).tap("my_mouth_value").waitFor(1500);
        assertEquals(MouthValueActivity.class, phone.top().getClass());
        // 40 + 4 x 0.5 experience, 45 service.
        assertEquals("87.0", phone.text("like_num"));
        // Two service rule rows and one experience rule row are expected.
        assertEquals(2, ((ViewGroup) phone.find("service_rule")).getChildCount());
        assertEquals(1, ((ViewGroup) phone.find("experience_rule")).getChildCount());

        phone.tap("right_text").waitFor(1500);
        assertEquals(GradeActivity.class, phone.top().getClass());
        assertEquals("我的口碑值：87.0", phone.text("mouth_value"));
        assertEquals("我的等级：黄金", phone.text("grade_value"));
        // Awards of the level first and open; the rest locked.
        RecyclerView grid = (RecyclerView) phone.find("mRecyclerView");
        assertEquals(List.of("优先派单", "提现加速", "专属客服"), rows(phone, "mRecyclerView", R.id.title));
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.lock_ic).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.lock_ic).getVisibility());
        Thread.sleep(600); // the grid drops a tap within 0.5 s of the last one
        // The cell is clicked as a view, not through phone.tap by id, and the second award is
        // expected to open h5/31?id=2.
        grid.getChildAt(1).performClick();
        phone.waitFor(1500);
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertTrue(((WebView) phone.find("web_view")).getUrl().contains("h5/31?id=2"));
    }

    @Test
    public void hotMapShowsCallsAndNearbyCars() throws ReflectiveOperationException {
        Backend.addDriver(PHONE, "王小明", "A12345");
        Backend.addDriver(OTHER, "李四", "A22222");
        // OTHER's trips today and 3 days back give 1 heat point on the first tab and 2 after
        // tab_right.
        Backend.trip(OTHER, 9, 0);
        Backend.trip(OTHER, 9, 3);
        Backend.onDuty(OTHER, 30.662, 104.062);
        Backend.addDriver(THIRD, "张三", "A33333");
        // From the fix at 30.66, 104.06, OTHER is about 0.2 km away; THIRD is 0.1° of latitude
        // north, roughly 11 km, outside 5 km.
        Backend.onDuty(THIRD, 30.76, 104.06);
        Phone phone = Login.as(PHONE).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION).location(30.66, 104.06).waitFor(1000);
        phone.tap("home_center_hot").waitFor(2000);
        assertEquals(HotMapActivity.class, phone.top().getClass());
        assertEquals(1, heat(phone));
        // Cars on duty within 5 km: the one 11 km away is not shown.
        List<Marker> cars = ((HotMapActivity) phone.top()).mPresenter.getMMarkers();
        assertEquals(1, cars.size());
        // The marker's object is latitude and longitude joined as text: "30.662" + "104.062".
        assertEquals("30.662104.062", cars.get(0).getObject());

        phone.tap("tab_right").waitFor(1500);
        assertEquals(2, heat(phone));
    }

    @Test
    public void onlyCompanyCarDriversGetTheRankingListAndOnlyTodaysPaidOrdersRank() {
        Backend.addDriver(PHONE, "王小明", "A12345", "1");
        Backend.addDriver(OTHER, "李四", "A22222");
        paid(PHONE, 2, 1);
        paid(OTHER, 1, 0);
        // PHONE has two paid trips yesterday and one trip with 8 today; OTHER has one paid trip
        // today, so only OTHER ranks.
        Backend.trip(PHONE, 8, 0);
        Phone phone = Login.as(PHONE).tap("home_center_kanban").waitFor(1500);
        // Shown views only: the day's income row, no award sections.
        assertNotNull(phone.find("day_ll"));
        assertNull(phone.find("day_peak_lay"));
        assertNull(phone.find("every_day_peak_lay"));
        phone.tap("right_text").waitFor(1500);
        // Billed but unpaid today, paid only yesterday: not on today's board.
        assertEquals("未上榜", phone.text("driver_rank_no"));
        assertEquals(List.of("李*"), rows(phone, "rank_list", R.id.rank_user_name));
    }

    @Test
    public void ownCarDriverWithoutOrdersIsNotRankedAndEarnsNoAward() {
        Backend.addDriver(PHONE, "王小明", "A12345");
        Backend.addDriver(OTHER, "李四", "A22222");
        // PHONE has no trips, and OTHER has only yesterday's.
        paid(OTHER, 1, 1);
        Phone phone = Login.as(PHONE).tap("home_center_kanban").waitFor(2000);
        assertNull(phone.find("day_ll"));
        // An own-car driver's board shows an empty right_text and the not-ranked text, zero for
        // the daily task, and no ranking award line.
        assertEquals("", phone.text("right_text"));
        assertEquals("未上榜", phone.text("day_task_money"));
        assertEquals("0", phone.text("every_day_finish_order"));
        assertEquals("0.00", phone.text("every_day_task_money"));
        assertNull(phone.find("activity_rank_num"));
    }
}
