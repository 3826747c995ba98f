/*
 * String constants of three kinds: tokens wrapped in braces, plain keys without braces (content,
 * title, htmlUrl, bundle), and numeric type codes held as strings. Each token's value includes its
 * braces, so any code that matches one must use the exact text. Examples are the lower-case
 * "{adcode}" behind adCode and the spelling "{severiceType}" behind SEVERICETYPE.
 */
package com.belsario.yax.driver.base.utils;

public class HtmlConstans {

    public static final String id="{id}";

    public static final String uid="{uid}";

    public static final String content="content";

    public static final String title="title";

    public static final String htmlUrl="htmlUrl";

    public static final String bundle="bundle";

    public static final String message="{message}";

    public static final String ncType="{ncType}";

    public static final String time="{time}";

    public static final String activityId="{activityId}";

    /**
     * The numeric codes from here on are strings, not ints, and they are not final, so each read
     * returns the current value instead of an inlined constant. JOIN_RULE further down is final
     * but shares the value "4" with ACCOUNTINGRULES, so a lookup by value alone cannot tell the
     * two apart.
     */
    public static String USERGUIDE="1";

    public static String CUSTOMERSERVER="2";

    public static String NOTIOFICDETAIL="3";

    public static String ACCOUNTINGRULES="4";

    public static String CANCLERULES="5";

    public static String TUTORIAL="6";

    public static String SHARETRIP="7";

    public static String QUESTION="8";

    public static String feeDetail="11";

    public static String ACTIVITYDETAIL="12";

    public static String SERVICEPROTOCOL="13";

    public static String FAQ="14";

    public static String CERTIFICATEPROTOCOL="15";

    public static String SERVICESTANDARD="16";

    public static String PRIVATEPOLICY="17";

    public static String WALLET_DEPOSIT="19";

    public static String WITHDRAW_MSG="20";

    public static String ACCOUNTHISTORYMSG="21";

    public static String PERSENAL_AGREEN_XIEYI="22";

    public static String ADD_CAR_QUESTION="24";

    public static String FENVIVEL_SERVICE="26";

    public static String STROKE_REPORT="29";

    public static String ADVANCE_REPORT="30";

    public static String EQUITY_DETAIL="31";

    public static String PERSON_PRIVATE="36";

    public static final  String adCode="{adcode}";

    public static final  String cityCode="{cityCode}";

    public static final  String deviceId="{deviceId}";

    public static final  String orderNo="{orderNo}";

    public static final  String version="{version}";

    public static final  String phone="{phone}";

    public static final  String inviteCode="{inviteCode}";

    public static final  String isShare="{isShare}";

    public static final  String reportStatus="{reportStatus}";

    /**
     * 升级费率查询 id
     */
    public static final  String feeRatioId="{feeRatioId}";

    /**
     * The driverId token sits between the two fee tokens but is matched on its own text,
     * "{driverId}".
     */
    public static final  String driverId="{driverId}";

    /**
     * 升级费率查询 规则 id
     */
    public static final  String feeRuleId="{feeRuleId}";

    public static final String SEVERICETYPE="{severiceType}";

    /**
     * 加盟规则
     */
    public static final String JOIN_RULE="4";

}
