/* Stand-in for the app's backend: the in-memory records of the stand-in server (drivers, tokens, codes, cars,
 * orders and trips, fares, wallet, messages, files) and the rules that compute replies from them.
 * Field names of the record classes follow the app's beans (Userinfo, TaxiInfo, OrderDetail, CallCarVoBean, FeeRule),
 * so Gson writes them as the app reads them; transient fields are the server's own bookkeeping. */
package standin.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class State {

    /** A driver account, written out as the app's Userinfo. */
    static final class Driver {
        long id;
        String driverId, realName, certNum, licenseId, profilePhoto = "", mobile, deviceNum = "", serviceType = "3", plateNum = "";
        int authStatus = 10;
        String status = "11", registerTime, cityCode = "", creditScore = "100", cityName = "", bingingCarStatus = "11";
        String orderTakeType = "12";
        Long orderStartTime, orderEndTime;
        String signType = "1", randomFaceAuth = "2", carCompanyName = "", carCompanyId = "", joinType = "0", isSelfEmployed = "0";
        transient String reasonDescrible = "";
        transient JsonObject registration;
        transient String outTime = "", backTime = "";
        transient long workStart, workedMs, workDay;
        transient boolean quickDispatch;
        transient String takeOrderDistance = "";
        transient double lat, lng;
        transient String adCode = "", gaodeCityCode = "";
        transient final List<Withdrawal> withdrawals = new ArrayList<>();
        transient final List<Bill> bills = new ArrayList<>();
        transient double withdrawn;
        transient final List<String> feedback = new ArrayList<>();
        transient String deviceId = "";
    }

    /** A car the driver added, written out as the app's TaxiInfo. */
    static final class Car {
        String driverAddCarId, driverId, lpNum, deviceNum = "", carColor = "", carIcon = "", brand = "", carType = "", status = "11";
        String tripDistance = "0", seatNum = "";
        long inputDate, stampDate;
        int isDelete, authStatus = 1;
        String authMessage = "", vehicleBelongs = "";
        transient JsonObject entity;
    }

    /** The passenger's call, written out as the app's CallCarVoBean. */
    static final class CallCarVo {
        long callid;
        String uid, callNo, userPhone;
        double aboardLat, aboardLon;
        String aboardAddress;
        double destinationLat, destinationLon;
        String destinationAddress;
        int callCarType, callStatus = 2;
        String intendingTime, createdTime, distance, aboardCityCode = "", destinationCityCode = "";
    }

    /** An order with its trip, written out as the app's OrderDetail. */
    static final class Order {
        String orderNo, uid, driverId, driverPhone, userPhone, plateNum, orderType, isIntending;
        String orderAmount = "0.00", tripTotalAmount = "0.00";
        int status;
        String createdTime, arriveAboardTime = "", updateTime, driverEvaluationId = "0", callNo, tripNo;
        double distance, tripTime;
        String aboardAddress, destinationAddress, waitTime = "0", serviceType, feeRatioId = "1", feeRuleId;
        String tripStartTime = "", joinPaymentFee = "0.00", reportStatus = "", advanceDes = "", advanceStatus = "0";
        String intendingTime;
        CallCarVo callCarVo;
        transient final List<double[]> track = new ArrayList<>();   // lat, lng, time ms, trip status when sent
        transient double tripKm, extraFees, payAmount;
        transient long arriveMs, startMs, endMs, paidMs, cancelMs;
        transient String paymentMethod = "", cancelReason = "", cancelBy = "";
        transient int star;
        transient String comment = "", evaluation = "";
        transient long pressedMs;
        transient long pushedMs;
    }

    /** One withdrawal, written out as DepositInfo (createdTime in ms). */
    static final class Withdrawal {
        String id, withdrawAmount, withdrawAccount, withdrawName;
        int withdrawStatus = 1;
        long createdTime;
    }

    /** One wallet line, written out as WalletHomeMsgItem. */
    static final class Bill {
        String id, remark, conditions = "", payAmount;
        int accountDirectionStatus;
        long createdTime;
    }

    /** An operating message for the driver's message centre, written out as MessageCentre (createdTime in ms). */
    static final class Msg {
        String id, messageId, dpMessageId, title, content, jumpType = "0", jumpUrl = "", picUrl = "", hasRead = "0";
        int messageType;
        long createdTime;
        transient String driverId;
    }

    /** A chat line relayed for an order. */
    static final class Chat {
        String orderNo, sendPhone, receivedId, chatMsg;
        long timestamp;
    }

    final Map<String, Driver> drivers = new LinkedHashMap<>();          // by driverId
    final Map<String, String> accessTokens = new LinkedHashMap<>();     // token -> driverId
    final Map<String, Long> tokenExpiry = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new LinkedHashMap<>();    // refresh token -> driverId
    final Map<String, String> codes = new LinkedHashMap<>();            // "login:"/"change:"/"wallet:" + phone -> code
    final Map<String, Car> cars = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> faceTokens = new LinkedHashMap<>();      // liveness biz token -> the sign issued with it
    final List<Msg> messages = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final AtomicLong seq = new AtomicLong(1000);

    String next(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    Driver driverByPhone(String phone) {
        for (Driver d : drivers.values()) {
            if (d.mobile.equals(phone)) return d;
        }
        return null;
    }

    List<Order> ordersOf(Driver d) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (d.driverId.equals(o.driverId)) list.add(o);
        }
        return list;
    }

    List<Car> carsOf(Driver d) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars.values()) {
            if (d.driverId.equals(c.driverId) && c.isDelete == 0) list.add(c);
        }
        return list;
    }

    void message(Driver d, int type, String title, String content, String jumpType, String jumpUrl) {
        Msg m = new Msg();
        m.messageId = next("M");
        m.id = m.messageId;
        m.dpMessageId = next("DP");
        m.driverId = d.driverId;
        m.messageType = type;
        m.title = title;
        m.content = content;
        m.jumpType = jumpType;
        m.jumpUrl = jumpUrl;
        m.createdTime = System.currentTimeMillis();
        messages.add(0, m);
    }

    // ---- fares -------------------------------------------------------------------------------------------------

    /** The fee rule of a city and service type, written out as the app's FeeRule. */
    static Map<String, String> feeRule(String cityCode, String serviceType) {
        Map<String, String> r = new LinkedHashMap<>();
        boolean premium = "1".equals(serviceType);
        r.put("cityCode", cityCode);
        r.put("serviceType", serviceType);
        r.put("initFee", premium ? "14.00" : "10.00");
        r.put("initDistance", "3");
        r.put("perKmFee", premium ? "2.80" : "2.00");
        r.put("perMinsFee", premium ? "0.50" : "0.40");
        r.put("longDistance", "15");
        r.put("freeWaitTime", "5");
        r.put("perWaitFee", "0.50");
        r.put("cancelFreeTime", "3");
        r.put("cancelFee", "5.00");
        return r;
    }

    static String feeRuleId(String cityCode, String serviceType) {
        return "FR-" + cityCode + "-" + serviceType;
    }

    static Map<String, String> feeRuleById(String id) {
        String[] p = id == null ? new String[0] : id.split("-");
        return feeRule(p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "3");
    }

    /** Distance driven in the trip (status 6 points), in km. */
    static double tripKm(Order o) {
        double km = 0;
        double[] last = null;
        for (double[] p : o.track) {
            if (p[3] != 6) continue;
            if (last != null) km += meters(last[0], last[1], p[0], p[1]) / 1000d;
            last = p;
        }
        return km;
    }

    /** Fare parts from the fee rule: {distance fee, time fee, wait fee, total}. */
    static double[] fare(Order o, long now) {
        Map<String, String> r = feeRuleById(o.feeRuleId);
        double km = tripKm(o);
        double minutes = o.startMs == 0 ? 0 : Math.max(0, ((o.endMs == 0 ? now : o.endMs) - o.startMs) / 60000d);
        double initKm = num(r.get("initDistance")), perKm = num(r.get("perKmFee")), longKm = num(r.get("longDistance"));
        double distFee = Math.max(0, km - initKm) * perKm + Math.max(0, km - longKm) * perKm * 0.5;
        double timeFee = minutes * num(r.get("perMinsFee"));
        double waitMin = o.arriveMs == 0 ? 0 : Math.max(0, ((o.startMs == 0 ? now : o.startMs) - o.arriveMs) / 60000d);
        double waitFee = Math.max(0, waitMin - num(r.get("freeWaitTime"))) * num(r.get("perWaitFee"));
        double total = num(r.get("initFee")) + distFee + timeFee + waitFee;
        return new double[]{round(distFee), round(timeFee), round(waitFee), round(total), km, minutes, waitMin};
    }

    /** Brings the order's running figures up to date from its track. */
    static void updateFare(Order o, long now) {
        double[] f = fare(o, now);
        o.tripKm = f[4];
        o.distance = round(f[4]);
        o.tripTime = round(f[5]);
        o.waitTime = money(f[6]);
        o.tripTotalAmount = money(f[3]);
        o.orderAmount = money(f[3] + o.extraFees);
        o.joinPaymentFee = o.tripTotalAmount;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100d;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long parseTime(String s) {
        if (s == null) return 0;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd", "yyyy-MM"}) {
            try {
                return new SimpleDateFormat(f).parse(s.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
