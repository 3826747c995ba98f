/*
 * Holds the shared codes the driver app compares against: order states, order and dispatch types,
 * message and push kinds, activity, review and vehicle statuses, request codes and numeric codes.
 * Most fields are compile-time constants, but several are plain static fields (join type,
 * force-update flag, timers, availability, request codes and the numeric codes), so they act as
 * process-wide state that any code can reassign. A value is unique only within its own group: "1",
 * "2", "10" and "12" each stand for different things in several groups. So a value read from a
 * server or a push must be matched against the group it came from.
 */
package com.belsario.yax.driver;

/**
 * Has only static members apart from two private instance fields, so there is nothing to do with
 * an instance of it.
 */
public class DriverContants {
    public static final String signTypePlatform = "2";
    public static final String signTypeSelf = "1";
    public static final int ARRIVE = 5;
    /**
     * Order-state integer codes are spread over the class: CLOSE 1, ACCEPTED 2, GOSTART 3,
     * GOTOSTARTPOINT 4, ARRIVE 5, PROCESSING 6, GOPAY 7, PAYING 8, FINISHED 9, REFUND 10; each is
     * distinct, so a new state needs a number outside 1 to 10.
     */
    public static final int CLOSE = 1;
    /**
     * Not final, so this value is shared mutable state and can be reassigned at runtime.
     */
    public static String FORCE_UPDATE = "10";
    public static final int FINISHED = 9;
    public static final int GOPAY = 7;
    public static final int GOSTART = 3;
    public static final int GOTOSTARTPOINT = 4;
    public static final int PAYING = 8;
    public static final int PROCESSING = 6;
    public static final int REFUND = 10;
    public static int SHOW = 1;
    public static final int ACTIVITY_MSG_CENTER = 3;
    public static final String ACTIVITY_NOT_START = "1";
    public static final String ACTIVITY_STARTING = "2";
    public static final String ACTIVITY_SHOW = "1";
    public static final String ACTIVITY_OVER = "3";
    public static final String ACTIVITY_NOTIFY = "14";
    public static final String ACTIVITY_HIDDEN = "0";
    public static final int ACCEPTED = 2;
    public static final String ADVANCESING = "2";
    public static final String ADVANCES_OK = "1";
    public static final String ADVANCES_FAILE = "0";
    /**
     * Starts as "0" even though PERCENTNAL_JOIN is declared further down: that field is a
     * compile-time constant, so its value is inlined here and not read as null. Other code may
     * later set it to COMPANY_JOIN "1" or DRIVER_JOIN_TYPE_ORG "2".
     */
    public static String JOIN_TYPE = DriverContants.PERCENTNAL_JOIN;
    public static final String DRIVER_JOIN_TYPE_ORG = "2";
    public static final int ORDER_MSG_CENTER = 1;
    public static final int SYSTEM_MSG_CENTER = 2;
    public static final String ORDERTYPEACTUALTIME = "10";
    public static final String ORDERTYPEALL = "12";
    public static final String ORDERTYPEBESPOKE = "11";
    public static final String ORDERRECEE = "10";
    public static final String ORDERRECEIVEPAUSE = "11";
    public static final String ORDERRECEIVING = "12";
    public static final int ORDER_TYPE_BESPOKE = 2;
    public static final int ORDER_TYPE_BESPOK_HELP = 4;
    public static final String ORDER_TYPE_ISINTENDING = "1";
    public static final int ORDER_TYPE_NOW = 1;
    public static final int ORDER_TYPE_NOW_HELP = 3;
    public static final String PERCENTNAL_JOIN = "0";
    public static final String COMPANY_JOIN = "1";
    public static final String FIXSTATE_FAILE = "2";
    public static final String FIXSTATE_NOT = "0";
    public static final String FIXSTATE_OK = "1";
    public static final String PLATECOLOR_BLUE = "1";
    public static final String PLATECOLOR_GREEN = "5";
    public static final String RANDOMFACEAUTHOFF = "2";
    public static final String RANDOMFACEAUTHON = "1";
    public static final String YEAR_SERVICE_FAILE = "2";
    public static final String YEAR_SERVICE_NOT = "0";
    public static final String YEAR_SERVICE_OK = "1";
    public static final String MAN = "10";
    public static final String WOMAM = "11";
    public static final String CAR_TYPE_LICENCE = "1";
    public static final String DRIVER_TYPE_LICENCE = "2";
    public static final String IDCAR_TYPE_NO = "3";
    /**
     * The closed and open values have different types (String "0" against int 1), so one value
     * cannot be tested against both without converting it.
     */
    public static String OPENQUICKDISPATCH_CLOSE = "0";
    public static int OPENQUICKDISPATCH_OPEN = 1;

    public static final int VEHICLE_AUTH_STATUS_VERIFYING = 1;
    public static final int VEHICLE_AUTH_STATUS_VERIFY_PASSED = 2;
    public static final int VEHICLE_AUTH_STATUS_VERIFY_DENY = 3;
    public static final String VEHICLE_BELONG_PERSONAL = "1";
    public static final String VEHICLE_BELONG_RENT_FENVIVEL_CAR = "2";
    public static final String VEHICLE_BELONG_RENT_OTHER_CAR = "3";
    public static final String VEHICLE_LISENCE_DETECT_FACE = "face";
    public static final String VEHICLE_LISENCE_DETECT_BACK = "back";
    public static final int VEHICLE_TYPE_HYBRID = 1;
    public static final int VEHICLE_TYPE_OIL = 2;
    public static final int VEHICLE_TYPE_ELECTRIC = 3;

    /**
     * These five request codes, 101 to 105, are distinct so a returned result can be routed. They
     * are not final, so they cannot appear as switch case labels and must be compared with if
     * statements.
     */
    public static int idcardTypeFrom = 101;
    public static int idcardTypeback = 102;
    public static int toCamerReq = 103;
    public static int toPhotoAlbumReq = 104;
    public static int toPhotoClipReq = 105;
    public static final String ZC = "1";
    public static final String CZC = "2";
    public static final String KC = "3";

    /**
     * Instance state on a class otherwise used statically; each instance holds its own copy,
     * starting as null.
     */
    private String checkState;
    private String fixState;

    /**
     * Message kinds "1" to "8" form one group. The push kinds below reuse some of the same
     * strings, for example DRIVER_LIMIT and DRIVER_RIDER_SEND_POINT are both "9".
     */
    public static final String DRIVER_MSG_CHAT = "1";
    public static final String DRIVER_MSG_UPLOAD = "2";
    public static final String DRIVER_MSG_SERVICE = "3";
    public static final String DRIVER_MSG_UPLOAD_STROKE = "4";
    public static final String DRIVER_MSG_ORDER_STATUS = "5";
    public static final String DRIVER_MSG_CANCEL_ORDER = "6";
    public static final String DRIVER_MSG_CREATE_ORDER = "7";
    public static final String DRIVER_MSG_RIDER_SEND_ORDER = "8";

    public static final String REGISTER_FACE = "3";
    public static final String DRIVER_CHECK_STATUS = "100";
    public static final String DRIVER_INVATE = "8";
    public static final String DRIVER_LIMIT = "9";
    public static final String DRIVER_ORDERS = "7";
    public static final String DRIVER_ORDERS_DAY = "10";
    public static final String DRIVER_RIDER_SEND_POINT = "9";
    public static final String DRIVER_INVATE_RIDER = "12";

    /**
     * HAVE_ORDER shares "11" with UNBINGINGCARSTATUS, and PASSENGER_PAY_SUCCESS below shares "12"
     * with DRIVER_INVATE_RIDER. A handler that tests a value against both of a pair takes
     * whichever check comes first.
     */
    public static final String HAVE_ORDER = "11";

    public static final String CHANGE_DESTINATION = "18";

    public static final String PASSENGER_PAY_SUCCESS = "12";
    public static final String PASSENGER_CANCEL = "13";

    public static final String PUSHLOGIN = "17";

    public static final String DRIVER_CHECK = "22";
    public static final String DRIVER_APPOINTMENT = "26";
    public static final String RESERVATION_ORDER_START = "15";
    public static final String TODRIVERINTENDINGTIMEEND = "16";
    public static final String SHOW_NOTIFICATION = "1";
    public static final String HIND_NOTIFICATION = "0";
    public static final String BINGINGCARSTATUS = "10";
    public static final String UNBINGINGCARSTATUS = "11";

    //msg
    public static final String MSG_H5 = "2";
    public static final String MSG_ACTIVITY_CENTER = "3";
    public static final String MSG_CENTER = "4";
    public static final String MSG_ORDER_LIST = "5";
    public static final String MSG_ORDER_DETAIL = "6";
    public static final String MSG_HOME_PAGE = "7";
    /**
     * Mutable pair: the first holds 120 and the second starts at 0. Both are static, so every
     * screen reading them sees the same values.
     */
    public static long NEW_ORDER_TIMER_TIME = 120;
    public static long CURRENT_NEW_ORDER_TIMER_TIME = 0;
    /**
     * Shared flag starting at 0; any code may change it, and all readers see the change.
     */
    public static int driverAvailable = 0;

    /**
     * Non-final ints compared against numeric codes; because they are not constants, they cannot
     * be used as switch case labels.
     */
    public static int UAC10010029 = 10011029;
    public static int UAC10010052 = 10010052;
    public static int UAC10010051 = 10010051;
    public static int UAC10010050 = 10010050;
    public static int UAC10010045 = 10010045;
    public static int UAC10010044 = 10010044;
    public static int UAC10010043 = 10010043;
    public static int UAC10010040 = 10010040;
    public static int UAC10012003 = 10012003;
    public static int UAC10011036 = 10011036;
    public static int UAC10011042 = 10011042;
    public static int UAC10011044 = 10011044;
    public static int UAC101000001 = 101000001;
    public static int UAC10031012 = 10031012;
    public static int UAC10031001 = 10031001;
    public static int UAC10031020 = 10031020;
    public static int UAC10031035 = 10031035;
    public static int UAC10031036 = 10031036;
    public static int UAC401 = 401;

}
