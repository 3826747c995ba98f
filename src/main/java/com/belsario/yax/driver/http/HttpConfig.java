/*
 * Central table of server endpoint paths, the fixed client credentials, the body-level success
 * code, and base addresses for production and test. It also holds shared mutable runtime flags.
 * HttpInterceptor reads USERNAME, PWD and the refreshToken path name, and DriverHttpCallBack
 * compares reply codes with HTTP_OK. Every path is relative, with no leading slash, and each base
 * address ends in '/'. The first path segment names the backend service, such as uac, order,
 * filters, account, assist, activity, ride, snipe or dispatch.
 */
package com.belsario.yax.driver.http;

public class HttpConfig {
    /**
     * Each path is appended to a base address as is, giving, for example, base +
     * "uac/productPicUpload". It is not a complete URL on its own.
     */
    public final static String PRODUCTPICUPLOAD = "uac/productPicUpload"; //上传工单图片
    public final static String BINDINGCAR = "uac/driver/bindingCar"; //绑定司机和车辆关系
    public final static String UPDATAAUTHSTATUS = "uac/driver/updateAuthStatus"; //更改司机认证状态
    public final static String GETFACEPPARGUMENTS = "uac/driver/getFacePPArguments"; //获取Face++的ID和Secret
    public final static String GETAUTHSTATUS = "uac/driver/getAuthStatus"; //获取认证状态(Face++需要)
    /**
     * The SMS code and the voice code share the uac/auth/code/get prefix and differ only in the
     * last segment.
     */
    public final static String PUSHSMS = "uac/auth/code/get/sms"; //获取短信验证码
    public final static String voiceSms = "uac/auth/code/get/voiceSms"; //获取语音验证码
    /**
     * HttpInterceptor sends this pair, USERNAME and PWD, as an HTTP Basic Authorization header. It
     * does so on refreshToken calls and on every request made while no token is stored.
     */
    public final static String PWD = "CLIENT_SECRET_PLACEHOLDER"; //统一密码
    public final static String USERNAME = "CLIENT_ID_PLACEHOLDER"; //统一用户名
    public final static String LOGIN = "uac/auth/mobile"; //登录
    /**
     * HttpInterceptor chooses Basic auth when the full URL string contains "refreshToken".
     * Renaming this path, or adding another path that contains that text, changes which requests
     * send the client credentials instead of the bearer token.
     */
    public final static String refreshToken = "uac/auth/user/refreshToken"; //刷新Token
    public final static String USERAUTH = "uac/driver/userAuth"; //获取用户类型
    public static final String updateCar = "uac/driver/updateCar";//修改车辆详细信息
    /**
     * This code is compared with the "code" field inside the JSON body, not with the HTTP status
     * line. A reply with HTTP status 200 and body code 2001 is still handled as an error by
     * DriverHttpCallBack.
     */
    public final static int HTTP_OK = 2000;//状态码
    /**
     * The constant's name and its path differ: the value points at saveCar. Search by the path
     * string when tracing which call hits that endpoint.
     */
    public static final String UPLOAD_DRIVING_LICENSE_INFO = "uac/driver/saveCar"; //上报行驶证上的信息
    public static final String IDENTIFY_DRIVING_LICENSE = "uac/driver/identifyDrivingLicense";
    public static final String addCar = "uac/driver/addCar"; //司机关联车辆(保存)
    public static final String deleteHashAddCar = "uac/driver/deleteHashAddCar";
    public static final String changeMobile = "uac/driver/changeMobile"; //司机重新绑定手机号
    public static final String sendChangeMobileSms = "uac/driver/sendChangeMobileSms"; //发送更换手机号的验证
    public static final String userLogoff = "uac/driver/userLogoff"; //注销司机
    public static final String updateProfilePhoto = "uac/driver/updateProfilePhoto";
    public static final String driverIn = "uac/driver/driverIn";
    public static final String driverOut = "uac/driver/driverOut";
    public static final String driverAppHit = "uac/driver/driverAppHit";
    public static final String listAddCar = "uac/driver/listAddCar"; //关联了一人多车
    public static final String qrcodeForRentCar = "uac/driver/qrcodeForRentCar"; //二维码司机抢车单-分顺风车和快车
    /**
     * The filters service carries the driver's dispatch settings. This path and
     * showMaxTakeOrderDistance, cancelTakeOrderDistance, createTakeOrderDistance and
     * getTakeOrderDistance all share the filters/driver prefix.
     */
    public static final String updateDriverQuickDispatch = "filters/driver/updateDriverQuickDispatch"; //更新司机抢车状态
    public static final String driverCanCelOrderTimes = "order/driver/driverCanCelOrderTimes"; //待服务:监听司机当日取消订单数
    /**
     * The snipe and dispatch services each have exactly one path in this table: this one and
     * createDispatchOrder.
     */
    public static final String createSnipeOrder = "snipe/driver/createSnipeOrder"; //创建抢单司机订单
    public static final String realtimeFare = "order/fare/realtimeFare"; //计算实时费用
    public static final String createEvaluation = "order/evaluation/createEvaluation"; //乘客为司机评价
    public static final String finishOrderTrip = "order/driver/finishOrderTrip"; //司机完成行程
    public static final String goToStartingPoint = "order/driver/goToStartingPoint"; //去起点
    public static final String getDriverMessageList = "assist/driver/getDriverMessageList"; //司机端获取运营消息
    public static final String getAllAdvertisingData = "activity/driver/getAllAdvertisingData"; //司机端获取消息中心(公告)
    public static final String getCarInfo = "uac/driver/getCarInfo"; //获取车辆详细信息
    public static final String updateTripLocation = "order/trip/updateTripLocation"; //保存行程中定位信息
    public static final String getContentShare = "activity/passenger/getContentShare"; //获取分享内容
    public static final String hasReadMessage = "assist/all/hasReadMessage"; //已读消息
    public static final String getUnFinishedOrder = "order/driver/getUnFinishedOrder"; //获取司机当前未完成订单
    public static final String getOrderDetail = "order/driver/getOrderDetail"; //获取订单详情
    public static final String showDriverIndexToOrder = "order/driver/showDriverIndexToOrder"; //判断是否显示去接单的小按钮
    public static final String listOrderWithPage = "order/driver/listOrderWithPage"; //查询订单列表
    public static final String deleteMessageWithPage = "uac/message/deleteMessageWithPage"; //删除司机运营消息
    public static final String showMaxTakeOrderDistance = "filters/driver/showMaxTakeOrderDistance"; //读取最大选择接单距离
    /**
     * The spelling "withdrow" is part of the server path and has to match it exactly.
     * getWithdrawConfig, on the same account service, spells the word differently.
     */
    public static final String withdrowMoney = "account/api/withdrowMoney"; //申请提现
    public static final String getWithdrowInfo = "account/api/getWithdrowInfo"; //司机账户查询接口
    public static final String getWithdrawConfig = "account/api/getWithdrawConfig"; //司机共控制提现额度的参数
    /**
     * SMS codes for the account service go through their own route here, separate from PUSHSMS
     * under uac/auth.
     */
    public static final String deposit_sms = "account/api/get/sms";
    public static final String listCarCompany = "uac/driver/listCarCompany"; //获取运营公司
    public static final String getAccessToken = "uac/aliyun/getAccessToken"; //img-token
    public static final String sendChatMessage = "order/message/sendChatMessage"; //发送语音
    /**
     * This path nests productPicUpload under assist/assist, so it is a different endpoint from
     * PRODUCTPICUPLOAD on the uac service.
     */
    public static final String uploadSoundRecording = "assist/assist/productPicUpload/uploadSoundRecording";
    public static final String listChatMessageByOrderNo = "assist/assist/listChatMessageByOrderNo";
    public static final String arriveStartingPoint = "order/driver/arriveStartingPoint"; //司机出发后到达起点
    public static final String cancelTakeOrderDistance = "filters/driver/cancelTakeOrderDistance";
    public static final String createTakeOrderDistance = "filters/driver/createTakeOrderDistance"; //设置司机可接单距离范围
    public static final String joinOpenCityActivity = "uac/driver/joinOpenCityActivity"; //司机参与活动,开通该城市自动开
    public static final String startOrderTrip = "order/driver/startOrderTrip"; //司机开始行程
    public static final String driverGetEvaluation = "order/evaluation/driverGetEvaluation"; //查看被乘客的评价
    public static final String getTakeOrderDistance = "filters/driver/getTakeOrderDistance"; //读取当前司机设置的可接单距离
    public static final String getDriverReputation = "order/evaluation/getDriverReputation";
    public static final String unBindingCar = "uac/driver/unBindingCar"; //解绑车辆
    public static final String listActivityMessage = "uac/actionCenter/listActivityMessage"; //司机获取来自运营的消息
    /**
     * The constant name and the endpoint differ: errorFinishOrder maps to the unusualFinishOrder
     * path.
     */
    public static final String errorFinishOrder = "order/driver/unusualFinishOrder"; //平台异常结束订单
    public static final String selfInspection = "uac/driver/selfInspection"; //获取自检config
    /**
     * Although the comment describes driver sharing, the path sits under activity/passenger, as
     * getContentShare does.
     */
    public static final String getActivityListByCondition = "activity/passenger/getActivityListByCondition"; //司机分享的档期活动内容
    public static final String GETAVAILABLECITY = "ride/city/getAvailableCity"; //查询可服务的城市信息
    public static final String getCallCarHistoryCityCode = "ride/driver/getCallCarHistoryCityCode"; //查询司机开工历史记录代码集
    public static final String noticePressMoney = "order/driver/noticePressMoney"; //到达终点前推送
    public static final String report = "uac/breakdown/report"; //异常行程上报
    public static final String callAlarmOrder = "order/alarm/callAlarmOrder";
    public static final String saveFeedback = "uac/assit/saveFeedback";
    public static final String getAllHtml = "uac/html/getDriverHtml";
    public static final String getFeeRule = "order/fare/getFeeRule"; //获取计费规则
    public static final String canCelOrder = "order/driver/canCelOrder"; //司机取消订单
    /**
     * The constant name speaks of an amount ranking, but the path requests
     * getDriverYesRankOrderNumAward.
     */
    public static final String driverYesOrderAmountRankAward = "uac/driver/getDriverYesRankOrderNumAward"; //司机每日排行榜奖励
    public static final String rankingDriverDayAmount = "uac/driver/rankingDriverDayAmount"; //获取排序列表
    public static final String rankingDriverOrderNum = "uac/driver/rankingDriverOrderNum"; //获取排序列表
    public static final String getStatisticalByDay = "uac/driver/getStatisticalByDay"; //司机每天听单时长统计
    public static final String updateOrderType = "uac/driver/updateOrderType";
    public static final String getDriverOrder = "order/driver/getDriverOrder"; //正在进行的订单
    public static final String createDispatchOrder = "dispatch/driver/createDispatchOrder"; //创建司机定向(派单)订单
    public static final String createPayment = "order/driver/createPayment"; //司机结单
    public static final String getGeoDriversLocation = "ride/driver/getGeoDriversLocation"; //取附近司机的位置信息(乘客)
    public static final String getAliSecretPhone = "order/phone/getAliSecretPhone"; //有显号的电话拨打
    public static final String getScheduler = "uac/driver/getScheduler"; //获取司机排班车型
    public static final String getUserInfo = "uac/driver/getUserInfo"; //获取用户基本信息
    public static final String PUTGEODRIVERLOCATION = "ride/driver/putGeoDriverLocation"; //司机上报自己位置信息
    public static final String getCommissionRuleDriverClient = "account/api/getCommissionRuleDriverClient"; //获取单个城市的佣金比例
    public static final String getDriverAccountInfo = "account/api/getDriverAccountInfo"; //获取司机帐户信息
    public static final String getDriverAccount = "account/api/getDriverAccount"; //获取提现信息
    public static final String versionHandle = "uac/driver/versionHandle"; //司机app版本升级接口
    public static final String getAwardList = "activity/driver/getAwardList"; //司机端:获取运营向司机派发的奖励列表
    public static final String visitStatistic = "assist/assist/visitStatistic"; //乘客、司机端访问量统计
    public static final String getParkAndEvsNear = "uac/driver/getParkAndEvsNear"; //司机端查询最近的停车场和充电桩
    /**
     * openChatMessage resolves to the ifOpenMessage path, so the endpoint name does not follow the
     * constant name.
     */
    public static final String openChatMessage = "assist/assist/ifOpenMessage"; //获取通信配置
    public static final String getIntendingOrdersByDriverId = "order/driver/getIntendingOrdersByDriverId"; //获取我的预约单
    public static final String startIntendingOrder = "order/driver/startIntendingOrder"; //司机提前开始预约单
    public static final String startAdvance = "order/driver/startAdvance"; //开始预约单
    public static final String getTripRecordDetailVo = "order/trip/getTripRecordDetailVo"; //查询最新行程记录信息


    //系统存的地址
    public static String MQTTPATH = "";
    public static String BASEURL = "";
    /**
     * Marked volatile so that a write on one thread is seen by reads on other threads without
     * further locking.
     */
    public static volatile String URL_TYPE = "pro";
    //下面的类容不用改
    //正式
    public static String httpProPath = "https://car.example/";
    public final static String mqttProPath = "https://mqtt.example/";

    /**
     * This test address uses port 7979 on a numeric host rather than a named one.
     */
    public static String httpPath = "http://203.0.113.24:7979/"; //测试人用

    public static String httpTemPath = "http://car-test.example/";


    //测试
    public final static String mqttTestPath = "http://mqtt-stage.example/";

    /**
     * The volatile on these location, navigation and test flags gives each read the latest write
     * from any thread. It makes no combined check-then-set atomic.
     */
    public static volatile boolean userGPSlocation = false;

    public static volatile boolean isUseNavipoint = false;
    public static volatile boolean isStartLoction = false;
    public static volatile boolean isStartNavi = false;
    public static volatile boolean isGps = true;
    public static volatile boolean isTest = false;

    /**
     * These two flags are not volatile, so a write on one thread is guaranteed visible on another
     * only through some other synchronization.
     */
    public static boolean stopMqttJG = false;
    public static boolean stopMqtt8 = false;
}
