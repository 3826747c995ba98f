/*
 * Holds the signed-in driver's profile and session state: identity, token and refresh token with
 * expiry, face and car verification results, and a set of on/off preferences. The empty
 * constructor keeps the declared defaults for the switches, while the full constructor overwrites
 * every field. The two paths can therefore give different flag values when the caller has no value
 * to supply. All accessors are direct reads and writes with no checks.
 */
package com.belsario.yax.driver.base.provider;

public class Common {
    /**
     * id is a primitive long and so reads 0 under the empty constructor; driverId is a separate
     * string field.
     */
    private long id;                    //  司机id
    private String name;                //  司机姓名
    private String driverId;            //  vip码
    /**
     * Token, expiry and refresh token are plain strings; this class never checks or parses the
     * expiry, so deciding when to refresh is left to callers.
     */
    private String token;               //  token
    private String date_expires;        //  过期时间
    private String refresh_token;       //  refresh_token
    /**
     * Verification statuses and the daily-check settings are strings, not booleans or enums, so
     * callers compare text values themselves.
     */
    private String authStatus;          //  人脸识别状态
    private String carAuthStatus;       //  车辆识别状态
    private String randomFaceAuth;      //  是否开启每天第一次登录脸认识别
    private String userReasonDescrible; // 人脸识别错误原因描述
    private String carReasonDescrible;  // 车辆识别错误原因描述
    private String phone;               // 司机手机号码
    /**
     * Defaults under the empty constructor: msg_autoplay, naviVoiceOff and ttsPlay start true,
     * while armOff and homeNews start false.
     */
    private boolean msg_autoplay = true;        // 是否开启自动播报消息
    private String everDayFaceVerify;   // 司机上线是否需要验证脸认
    private boolean naviVoiceOff = true;          // 语音播报开关状态 是否关闭语音播报 开车播报开关
    private boolean armOff = false;               // 关闭 是否开启布撤防
    private boolean homeNews = false;             // 司机端首页底部信息
    private boolean ttsPlay = true;             // 开关导航语音播报
    /**
     * killTime is kept as text with no parsing here; its format is set by whoever fills it.
     */
    private String killTime;            // 强制下班时间
    /**
     * No initializer, so openQuickDispatch and person_private start false under the empty
     * constructor.
     */
    private boolean openQuickDispatch;           // 是否开启闪速派送
    private boolean person_private;     // 是否开启个人数据保护


    public Common() {
    }

    /**
     * Parameter order differs from field order near the end: killTime comes before ttsPlay here,
     * the reverse of their declarations, so positional callers must follow this signature rather
     * than the field list. Every boolean switch is taken as given, replacing the declared
     * defaults.
     */
    public Common(long id, String name, String driverId, String token, String date_expires, String refresh_token,
                  String authStatus, String carAuthStatus, String randomFaceAuth, String userReasonDescrible,
                  String carReasonDescrible, String phone, boolean msg_autoplay, String everDayFaceVerify,
                  boolean naviVoiceOff, boolean armOff, boolean homeNews, String killTime, boolean ttsPlay,
                  boolean openQuickDispatch, boolean person_private) {
        this.id = id;
        this.name = name;
        this.driverId = driverId;
        this.token = token;
        this.date_expires = date_expires;
        this.refresh_token = refresh_token;
        this.authStatus = authStatus;
        this.carAuthStatus = carAuthStatus;
        this.randomFaceAuth = randomFaceAuth;
        this.userReasonDescrible = userReasonDescrible;
        this.carReasonDescrible = carReasonDescrible;
        this.phone = phone;
        this.msg_autoplay = msg_autoplay;
        this.everDayFaceVerify = everDayFaceVerify;
        this.naviVoiceOff = naviVoiceOff;
        this.armOff = armOff;
        this.homeNews = homeNews;
        this.killTime = killTime;
        this.ttsPlay = ttsPlay;
        this.openQuickDispatch = openQuickDispatch;
        this.person_private = person_private;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDate_expires() {
        return date_expires;
    }

    public void setDate_expires(String date_expires) {
        this.date_expires = date_expires;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCarAuthStatus() {
        return carAuthStatus;
    }

    public void setCarAuthStatus(String carAuthStatus) {
        this.carAuthStatus = carAuthStatus;
    }

    public String getRandomFaceAuth() {
        return randomFaceAuth;
    }

    public void setRandomFaceAuth(String randomFaceAuth) {
        this.randomFaceAuth = randomFaceAuth;
    }

    public String getUserReasonDescrible() {
        return userReasonDescrible;
    }

    public void setUserReasonDescrible(String userReasonDescrible) {
        this.userReasonDescrible = userReasonDescrible;
    }

    public String getCarReasonDescrible() {
        return carReasonDescrible;
    }

    public void setCarReasonDescrible(String carReasonDescrible) {
        this.carReasonDescrible = carReasonDescrible;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Boolean flags are read through get-prefixed methods rather than is-prefixed ones, and every
     * boolean field below follows the same pattern.
     */
    public boolean getMsg_autoplay() {
        return msg_autoplay;
    }

    public void setMsg_autoplay(boolean msg_autoplay) {
        this.msg_autoplay = msg_autoplay;
    }

    public String getEverDayFaceVerify() {
        return everDayFaceVerify;
    }

    public void setEverDayFaceVerify(String everDayFaceVerify) {
        this.everDayFaceVerify = everDayFaceVerify;
    }

    public boolean getNaviVoiceOff() {
        return naviVoiceOff;
    }

    public void setNaviVoiceOff(boolean naviVoiceOff) {
        this.naviVoiceOff = naviVoiceOff;
    }

    public boolean getArmOff() {
        return armOff;
    }

    public void setArmOff(boolean armOff) {
        this.armOff = armOff;
    }

    public boolean getHomeNews() {
        return homeNews;
    }

    public void setHomeNews(boolean homeNews) {
        this.homeNews = homeNews;
    }

    public String getKillTime() {
        return killTime;
    }

    public void setKillTime(String killTime) {
        this.killTime = killTime;
    }

    public boolean getTtsPlay() {
        return ttsPlay;
    }

    public void setTtsPlay(boolean ttsPlay) {
        this.ttsPlay = ttsPlay;
    }

    public boolean getOpenQuickDispatch() {
        return openQuickDispatch;
    }

    public void setOpenQuickDispatch(boolean openQuickDispatch) {
        this.openQuickDispatch = openQuickDispatch;
    }

    public boolean getPerson_private() {
        return person_private;
    }

    public void setPerson_private(boolean person_private) {
        this.person_private = person_private;
    }

}
