/*
 * Gives callers one static entry point for HTTP requests. All but two public methods pass their
 * arguments unchanged and in the same order to one shared HttpService, return nothing, and deliver
 * each result through the StringHttpCallBack the caller supplies. The exceptions are cancelTAG and
 * cancelAll, which go to the FenvivelHttp singleton instead. The service field is the only state
 * the methods share; no call here keeps data between requests. Two wrappers forward under another
 * name: updataOrder reaches goToStartingPoint and deleteDriver reaches userLogoff, so trace a call
 * by the service method it reaches.
 */
package com.belsario.yax.driver.http;

import com.belsario.yax.driver.base.msg.MqttResData;
import com.fenvivel.base.http.FenvivelHttp;
import com.fenvivel.base.http.response.StringHttpCallBack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Declares only static members. The implicit constructor still allows instances, but an instance
 * carries no state of its own and reaches the same static service.
 */
public class FenvivelHttpController {
	/**
	 * Built once during class initialisation and shared by every caller and thread. No method here
	 * reassigns it or synchronises, so whether concurrent calls are safe depends on HttpService
	 * alone.
	 */
	private static HttpService service = new HttpService();

	/**
	 * Goes to the FenvivelHttp singleton directly instead of through service. It cancels by tag on
	 * that client, so it only reaches requests the client holds under the same tag string.
	 */
	public static void cancelTAG(String tag) {
		FenvivelHttp.getInstance().cancelTag(tag);
	}

	/**
	 * Also goes to the FenvivelHttp singleton rather than service. It affects every request that
	 * client holds, not only those started from this class.
	 */
	public static void cancelAll() {
		FenvivelHttp.getInstance().cancelAll();
	}

	/**
	 * object is typed as plain Object, so nothing here limits at compile time what is sent. How it
	 * is turned into a request is decided entirely inside HttpService.userAuth.
	 */
	public static void userAuth(String token, Object object, StringHttpCallBack stringHttpCallBack) {
		service.userAuth(token, object, stringHttpCallBack);
	}

	/**
	 * status arrives as a String like every other value here. No parsing, trimming or null check
	 * happens in this class, so an empty or null value reaches the service as given.
	 */
	public static void updataAuthStatus(String token, String remark, String status, StringHttpCallBack stringHttpCallBack) {
		service.updataAuthStatus(token, remark, status, stringHttpCallBack);
	}

	public static void authStatus(String token, StringHttpCallBack stringHttpCallBack) {
		service.authStatus(token, stringHttpCallBack);
	}

	/**
	 * attempts and step are strings rather than numbers, so a caller must format them itself; this
	 * wrapper does no range checking on either.
	 */
	public static void getFacePPArguments(String token, String attempts, String step, StringHttpCallBack stringHttpCallBack) {
		service.getFacePPArguments(token, attempts, step, stringHttpCallBack);
	}

	public static void fileUpload(String token, String type, StringHttpCallBack stringHttpCallBack) {
		service.fileUpload(token, type, stringHttpCallBack);
	}

	public static void updateProfilePhoto(String token, String photo, StringHttpCallBack stringHttpCallBack) {
		service.updateProfilePhoto(token, photo, stringHttpCallBack);
	}

	/**
	 * pushSms, sendChangeMobileSms and voiceSms share the signature (token, mobile, callback) and
	 * differ only in the service method they reach, so picking the wrong one still compiles.
	 */
	public static void pushSms(String token, String mobile, StringHttpCallBack stringHttpCallBack) {
		service.pushSms(token, mobile, stringHttpCallBack);
	}

	public static void sendChangeMobileSms(String token, String mobile, StringHttpCallBack stringHttpCallBack) {
		service.sendChangeMobileSms(token, mobile, stringHttpCallBack);
	}

	public static void voiceSms(String token, String mobile, StringHttpCallBack stringHttpCallBack) {
		service.voiceSms(token, mobile, stringHttpCallBack);
	}

	/**
	 * Takes no token, unlike most wrappers around it. The four strings are forwarded positionally,
	 * so swapping client and info would compile and be sent unnoticed.
	 */
	public static void login(String username, String password, String client, String info, StringHttpCallBack stringHttpCallBack) {
		service.login(username, password, client, info, stringHttpCallBack);
	}

	public static void getAvailableCity(String cityCode, StringHttpCallBack stringHttpCallBack) {
		service.getAvailableCity(cityCode, stringHttpCallBack);
	}

	/**
	 * sendMsg and sendChatMessage both carry an MqttResData payload but key it differently: this
	 * one by msgId, the next one by orderNo.
	 */
	public static void sendMsg(String msgId, MqttResData mqttResData, StringHttpCallBack stringHttpCallBack) {
		service.sendMsg(msgId, mqttResData, stringHttpCallBack);
	}

	public static void sendChatMessage(String orderNo, MqttResData mqttResData, StringHttpCallBack stringHttpCallBack) {
		service.sendChatMessage(orderNo, mqttResData, stringHttpCallBack);
	}

	/**
	 * The map is handed on by reference and not copied here. Changing it after the call could
	 * change what is sent if the service reads it later.
	 */
	public static void putGeoDriverLocation(Map<String, Object> map, StringHttpCallBack stringHttpCallBack) {
		service.putGeoDriverLocation(map, stringHttpCallBack);
	}

	/**
	 * bindingCar and unBindingCar have identical parameters, so only the method name decides which
	 * service call is made.
	 */
	public static void bindingCar(String token, String msgId, StringHttpCallBack stringHttpCallBack) {
		service.bindingCar(token, msgId, stringHttpCallBack);
	}

	public static void unBindingCar(String token, String msgId, StringHttpCallBack stringHttpCallBack) {
		service.unBindingCar(token, msgId, stringHttpCallBack);
	}

	public static void deleteHashAddCar(String token, String carPhoto, String remark, StringHttpCallBack stringHttpCallBack) {
		service.deleteHashAddCar(token, carPhoto, remark, stringHttpCallBack);
	}

	public static void getUserInfo(String token, StringHttpCallBack stringHttpCallBack) {
		service.getUserInfo(token, stringHttpCallBack);
	}

	public static void changeMobile(String token, String mobile, String smsCode, StringHttpCallBack stringHttpCallBack) {
		service.changeMobile(token, mobile, smsCode, stringHttpCallBack);
	}

	public static void getAliSecretPhone(String token, String desphone, String destPort, StringHttpCallBack stringHttpCallBack) {
		service.getAliSecretPhone(token, desphone, destPort, stringHttpCallBack);
	}

	/**
	 * page and size are strings with no bounds check here. A value such as "0" or "-1" goes to the
	 * service unchanged.
	 */
	public static void listOrderWithPage(String token, String status, String page, String size, StringHttpCallBack stringHttpCallBack) {
		service.listOrderWithPage(token, status, page, size, stringHttpCallBack);
	}

	public static void getUnFinishedOrder(String token, StringHttpCallBack stringHttpCallBack) {
		service.getUnFinishedOrder(token, stringHttpCallBack);
	}

	public static void getOrderDetail(String token, String itemCode, StringHttpCallBack stringHttpCallBack) {
		service.getOrderDetail(token, itemCode, stringHttpCallBack);
	}

	public static void qrcodeForRentCar(String token, String itemCode, StringHttpCallBack stringHttpCallBack) {
		service.qrcodeForRentCar(token, itemCode, stringHttpCallBack);
	}

	public static void getCarInfo(String orderCode, StringHttpCallBack stringHttpCallBack) {
		service.getCarInfo(orderCode, stringHttpCallBack);
	}

	/**
	 * Four strings of the same type are forwarded positionally. Keeping cityCode, type and
	 * intendingOrderStatus in this order matters, because the compiler cannot catch a swap.
	 */
	public static void updateOrderType(String token, String cityCode, String type, String intendingOrderStatus, StringHttpCallBack stringHttpCallBack) {
		service.updateOrderType(token, cityCode, type, intendingOrderStatus, stringHttpCallBack);
	}

	public static void createDispatchOrder(String token, String content, String status, StringHttpCallBack stringHttpCallBack) {
		service.createDispatchOrder(token, content, status, stringHttpCallBack);
	}

	/**
	 * lat is passed before lon, and both are strings. Callers that hold the pair the other way
	 * round must reorder them before calling.
	 */
	public static void canCelOrder(String token, String cityCode, String lat, String lon, StringHttpCallBack stringHttpCallBack) {
		service.canCelOrder(token, cityCode, lat, lon, stringHttpCallBack);
	}

	public static void versionHandle(String token, StringHttpCallBack stringHttpCallBack) {
		service.versionHandle(token, stringHttpCallBack);
	}

	/**
	 * totalDistance and totalDuration are strings, so any unit or rounding is fixed by the caller,
	 * not by this wrapper.
	 */
	public static void report(String token, String lat, String lon, String totalDistance, String totalDuration, String address, StringHttpCallBack stringHttpCallBack) {
		service.report(token, lat, lon, totalDistance, totalDuration, address, stringHttpCallBack);
	}

	/**
	 * Forwards to goToStartingPoint, not to a service method named updataOrder. arriving is the
	 * only primitive parameter in this class, so it can never be null. lat/lon and
	 * lontitude/latitude are two separate coordinate pairs in opposite orders; since all are
	 * strings, mixing them up would compile and send the wrong values.
	 */
	public static void updataOrder(String orderNo, int arriving, String driverId, String lat, String lon, String imgUrl, String imgUrl2, String lontitude, String latitude, String address, StringHttpCallBack stringHttpCallBack) {
		service.goToStartingPoint(orderNo, arriving, driverId, lat, lon, imgUrl, imgUrl2, lontitude, latitude, address, stringHttpCallBack);
	}

	/**
	 * Eight consecutive String parameters, several of them amounts, are forwarded in the same
	 * order. A swapped totalAmount and couponAmount would pass unnoticed at compile time.
	 */
	public static void createPay(String coupon, String orderNo, String status, String totalAmount, String discount, String improvement, String agreement, String couponAmount, StringHttpCallBack stringHttpCallBack) {
		service.createPay(coupon, orderNo, status, totalAmount, discount, improvement, agreement, couponAmount, stringHttpCallBack);
	}

	/**
	 * labelList is a single String, not a collection, so any list encoding is the caller's job.
	 */
	public static void createEvaluation(String itemCode, String intendingOrder, String orderNo, String total, String labelList, StringHttpCallBack stringHttpCallBack) {
		service.createEvaluation(itemCode, intendingOrder, orderNo, total, labelList, stringHttpCallBack);
	}

	public static void saveFeedback(String token, String type, StringHttpCallBack stringHttpCallBack) {
		service.saveFeedback(token, type, stringHttpCallBack);
	}

	/**
	 * Like putGeoDriverLocation, it takes a Map<String, Object> by reference, so the caller must
	 * not rely on the map being copied here.
	 */
	public static void updateTripLocation(Map<String, Object> map, StringHttpCallBack stringHttpCallBack) {
		service.updateTripLocation(map, stringHttpCallBack);
	}

	public static void noticePressMoney(String orderNo, String lontitude, StringHttpCallBack stringHttpCallBack) {
		service.noticePressMoney(orderNo, lontitude, stringHttpCallBack);
	}

	public static void getStatisticalByDay(String token, StringHttpCallBack stringHttpCallBack) {
		service.getStatisticalByDay(token, stringHttpCallBack);
	}

	/**
	 * lat is the only coordinate passed here; no longitude parameter exists on this wrapper.
	 */
	public static void createSnipeOrder(String token, String orderNo, String status, String lat, StringHttpCallBack stringHttpCallBack) {
		service.createSnipeOrder(token, orderNo, status, lat, stringHttpCallBack);
	}

	public static void getTripRecordDetailVo(String token, String orderNo, StringHttpCallBack stringHttpCallBack) {
		service.getTripRecordDetailVo(token, orderNo, stringHttpCallBack);
	}

	public static void listActivityMessage(String token, String page, String size, StringHttpCallBack stringHttpCallBack) {
		service.listActivityMessage(token, page, size, stringHttpCallBack);
	}


	public static void driverGetEvaluation(String token, String urlCode, StringHttpCallBack stringHttpCallBack) {
		service.driverGetEvaluation(token, urlCode, stringHttpCallBack);
	}

	public static void listDriverMessageWithPage(String token, String page, String size, StringHttpCallBack stringHttpCallBack) {
		service.listDriverMessageWithPage(token, page, size, stringHttpCallBack);
	}

	public static void getDriverOrder(String token, StringHttpCallBack stringHttpCallBack) {
		service.getDriverOrder(token, stringHttpCallBack);
	}

	public static void deleteMessageWithPage(String token, String itemCode, StringHttpCallBack stringHttpCallBack) {
		service.deleteMessageWithPage(token, itemCode, stringHttpCallBack);
	}

	public static void getAllHtml(String token, StringHttpCallBack stringHttpCallBack) {
		service.getAllHtml(token, stringHttpCallBack);
	}

	public static void getParkAndEvsNear(String token, String lat, String lon, StringHttpCallBack stringHttpCallBack) {
		service.getParkAndEvsNear(token, lat, lon, stringHttpCallBack);
	}

	public static void getToken(String token, StringHttpCallBack stringHttpCallBack) {
		service.getToken(token, stringHttpCallBack);
	}

	public static void startIntendingOrder(String token, String content, StringHttpCallBack stringHttpCallBack) {
		service.startIntendingOrder(token, content, stringHttpCallBack);
	}

	/**
	 * The seven strings after the token are forwarded in declaration order, status before
	 * intendingOrderStatus. Both are untyped strings, so their order must be kept by every caller.
	 */
	public static void callAlarmOrder(String token, String cityCode, String lat, String lon, String status, String intendingOrderStatus, String orderNo, StringHttpCallBack stringHttpCallBack) {
		service.callAlarmOrder(token, cityCode, lat, lon, status, intendingOrderStatus, orderNo, stringHttpCallBack);
	}

	public static void getIntendingOrdersByDriverId(String token, StringHttpCallBack stringHttpCallBack) {
		service.getIntendingOrdersByDriverId(token, stringHttpCallBack);
	}

	public static void mqttLogin(String token, String msgId, StringHttpCallBack stringHttpCallBack) {
		service.mqttLogin(token, msgId, stringHttpCallBack);
	}

	public static void listAddCar(String token, String msgId, String info, StringHttpCallBack stringHttpCallBack) {
		service.listAddCar(token, msgId, info, stringHttpCallBack);
	}

	public static void listCarCompany(String token, String carColor, String carPhoto, StringHttpCallBack stringHttpCallBack) {
		service.listCarCompany(token, carColor, carPhoto, stringHttpCallBack);
	}

	/**
	 * Same as listCarCompany apart from the extra itemCode, and it reaches a separate service
	 * method.
	 */
	public static void listCarCompanyTest(String token, String carColor, String carPhoto, String itemCode, StringHttpCallBack stringHttpCallBack) {
		service.listCarCompanyTest(token, carColor, carPhoto, itemCode, stringHttpCallBack);
	}

	public static void addCar(String token, String msgId, StringHttpCallBack stringHttpCallBack) {
		service.addCar(token, msgId, stringHttpCallBack);
	}

	/**
	 * driverId is passed alongside the token, so the caller supplies both; this wrapper does not
	 * derive one from the other.
	 */
	public static void errorFinishOrder(String token, String orderNo, String driverId, String lat, String lon, String title, StringHttpCallBack stringHttpCallBack) {
		service.errorFinishOrder(token, orderNo, driverId, lat, lon, title, stringHttpCallBack);
	}

	public static void unBindJPush(String token, String itemCode, StringHttpCallBack stringHttpCallBack) {
		service.unBindJPush(token, itemCode, stringHttpCallBack);
	}

	public static void getDriverAccount(String token, StringHttpCallBack stringHttpCallBack) {
		service.getDriverAccount(token, stringHttpCallBack);
	}


	/**
	 * getDriverAccountInfo and getWithdrowInfo share the signature (token, itemCode, page, size,
	 * callback) and differ only in the service method called.
	 */
	public static void getDriverAccountInfo(String token, String itemCode, String page, String size, StringHttpCallBack stringHttpCallBack) {
		service.getDriverAccountInfo(token, itemCode, page, size, stringHttpCallBack);
	}


	public static void getWithdrowInfo(String token, String itemCode, String page, String size, StringHttpCallBack stringHttpCallBack) {
		service.getWithdrowInfo(token, itemCode, page, size, stringHttpCallBack);
	}


	/**
	 * Takes no token. The request is identified by itemCode, with the remaining fields carried in
	 * the map by reference.
	 */
	public static void withdrowMoney(String itemCode, Map<String, Object> map, StringHttpCallBack stringHttpCallBack) {
		service.withdrowMoney(itemCode, map, stringHttpCallBack);
	}

	public static void depositSMS(String itemCode, String driverId, String cityCode, StringHttpCallBack stringHttpCallBack) {
		service.depositSMS(itemCode, driverId, cityCode, stringHttpCallBack);
	}

	/**
	 * driverOut and driverIn have identical nine-string signatures and differ only in the service
	 * method they reach. Calling the wrong one compiles cleanly and sends the same arguments to
	 * the other endpoint.
	 */
	public static void driverOut(String orderNo, String driverId, String lat, String lon, String totalAmount, String orderTime, String createTime, String downTime, String lonEnd, StringHttpCallBack stringHttpCallBack) {
		service.driverOut(orderNo, driverId, lat, lon, totalAmount, orderTime, createTime, downTime, lonEnd, stringHttpCallBack);
	}

	public static void driverIn(String orderNo, String driverId, String lat, String lon, String totalAmount, String orderTime, String createTime, String downTime, String lonEnd, StringHttpCallBack stringHttpCallBack) {
		service.driverIn(orderNo, driverId, lat, lon, totalAmount, orderTime, createTime, downTime, lonEnd, stringHttpCallBack);
	}

	/**
	 * The whole request body is the caller's map; this wrapper adds nothing to it.
	 */
	public static void driverAppHit(Map<String, Object> map, StringHttpCallBack stringHttpCallBack) {
		service.driverAppHit(map, stringHttpCallBack);
	}

	/**
	 * lat is the only coordinate passed, next to token and msgId.
	 */
	public static void refreshToken(String token, String msgId, String lat, StringHttpCallBack stringHttpCallBack) {
		service.refreshToken(token, msgId, lat, stringHttpCallBack);
	}

	/**
	 * orderStatus, cityCode and carType are forwarded in that exact order to getFeeRule.
	 */
	public static void getFeeRule(String orderStatus,String cityCode,String carType, StringHttpCallBack stringHttpCallBack) {
		service.getFeeRule( orderStatus,cityCode,carType,stringHttpCallBack);
	}

	/**
	 * radius is a string, so its unit and format are whatever the caller and service agree on;
	 * nothing is converted here.
	 */
	public static void getGeoDriversLocation(String lat ,String lng,String memo,String radius,StringHttpCallBack stringHttpCallBack){
		service.getGeoDriversLocation(lat,lng,memo,radius,stringHttpCallBack);
	}

	public static void getScheduler(String schedule,StringHttpCallBack stringHttpCallBack){
		service.getScheduler(schedule,stringHttpCallBack);
	}

	public static void getCallCarHistoryCityCode(String itemCode,String page,String size,String cityCode,StringHttpCallBack stringHttpCallBack){
		service.getCallCarHistoryCityCode( itemCode,page,size,cityCode,stringHttpCallBack);
	}

	/**
	 * Takes two collections, a Map<String,String> of fields and a List<File>, both handed over by
	 * reference. The files are not opened or checked for existence here.
	 */
	public static void uploadSoundRecording(String userCode, Map<String,String> map, List<File> files, StringHttpCallBack stringHttpCallBack){
		service.uploadSoundRecording( userCode, map, files, stringHttpCallBack);
	}

	/**
	 * Four strings go through positionally; fileUrlId comes first and faceCode last.
	 */
	public static void detectVehicleLisence(String fileUrlId,String itemCode,String valid,String faceCode,StringHttpCallBack stringHttpCallBack){
		service.detectVehicleLisence( fileUrlId, itemCode,valid,faceCode, stringHttpCallBack);
	}

	/**
	 * saveCar and updateCar both accept a plain Object body keyed by a string. saveCar keys it by
	 * itemCode, updateCar by type.
	 */
	public static void saveCar(String itemCode,Object object,StringHttpCallBack stringHttpCallBack){
		service.saveCar( itemCode, object,stringHttpCallBack);
	}

    /**
     * getCommissionRuleDriverClient, getTakeOrderDistance and cancelTakeOrderDistance each take a
     * single string named closed and no token.
     */
    public static void getCommissionRuleDriverClient(String closed,StringHttpCallBack stringHttpCallBack) {
		service.getCommissionRuleDriverClient(closed,stringHttpCallBack);
	}

	/**
	 * page and size come before itemCode here, unlike most paged wrappers in this class, where
	 * itemCode comes first.
	 */
	public static void showMaxTakeOrderDistance(String page,String size,String itemCode,StringHttpCallBack stringHttpCallBack){
		service.showMaxTakeOrderDistance( page,size, itemCode,stringHttpCallBack);
	}

	public static void getTakeOrderDistance(String closed,StringHttpCallBack stringHttpCallBack) {
		service.getTakeOrderDistance(closed,stringHttpCallBack);
	}

	public static void cancelTakeOrderDistance(String closed,StringHttpCallBack stringHttpCallBack) {
		service.cancelTakeOrderDistance(closed,stringHttpCallBack);
	}

	/**
	 * send and amount are strings, so any numeric formatting is done by the caller.
	 */
	public static void createTakeOrderDistance(String token,String itemCode,String send, String amount, StringHttpCallBack stringHttpCallBack) {
		service.createTakeOrderDistance(token, itemCode, send,amount,stringHttpCallBack);
	}

	/**
	 * rankingDriverOrderNum takes a type string, while rankingDriverDayAmount below takes items in
	 * the same position.
	 */
	public static void rankingDriverOrderNum(String token,String closed,String type,StringHttpCallBack stringHttpCallBack) {
		service.rankingDriverOrderNum(token, closed, type,stringHttpCallBack);
	}

	public static void rankingDriverDayAmount(String token,String closed,String items,StringHttpCallBack stringHttpCallBack) {
		service.rankingDriverDayAmount(token, closed, items,stringHttpCallBack);
	}

	public static void showDriverIndexToOrder(String token,StringHttpCallBack stringHttpCallBack) {
		service.showDriverIndexToOrder(token, stringHttpCallBack);
	}

	public static void getWithdrawConfig(String token,StringHttpCallBack stringHttpCallBack) {
		service.getWithdrawConfig(token, stringHttpCallBack);
	}


	/**
	 * type is forwarded untouched, and any filtering by it happens in the service.
	 */
	public static void getAllAdvertisingData(String token,String type,StringHttpCallBack stringHttpCallBack) {
		service.getAllAdvertisingData(token, type,stringHttpCallBack);
	}

	/**
	 * Forwards to userLogoff, so a search for a service method named deleteDriver finds nothing.
	 * driverId and reason are passed in that order.
	 */
	public static void deleteDriver(String driverId,String reason,StringHttpCallBack stringHttpCallBack) {
		service.userLogoff(driverId, reason,stringHttpCallBack);
	}

	public static void updateCar(String type,Object object,StringHttpCallBack stringHttpCallBack) {
		service.updateCar(type, object,stringHttpCallBack);
	}

	/**
	 * itemCode, page, size and type are forwarded in that order; page and size are unchecked
	 * strings.
	 */
	public static void getAwardList(String itemCode,String page,String size,String type,StringHttpCallBack stringHttpCallBack) {
		service.getAwardList(itemCode, page,size,type,stringHttpCallBack);
	}
	/**
	 * Takes itemCode and cityCode without a token.
	 */
	public static void driverYesOrderAmountRankAward(String itemCode,String cityCode,StringHttpCallBack stringHttpCallBack) {
		service.driverYesOrderAmountRankAward(itemCode, cityCode,stringHttpCallBack);
	}

	/**
	 * cityCode precedes classify, and both are forwarded as given.
	 */
	public static void getActivityListByCondition(String cityCode,String classify,StringHttpCallBack stringHttpCallBack) {
		service.getActivityListByCondition( cityCode, classify,stringHttpCallBack);
	}

	/**
	 * The content is keyed by itemCode and type together; either one can be null here without
	 * being caught.
	 */
	public static void getContentShare(String itemCode,String type,StringHttpCallBack stringHttpCallBack) {
		service.getContentShare( itemCode, type,stringHttpCallBack);
	}

	/**
	 * arr is a single String, so an array value must be encoded by the caller before this call.
	 */
	public static void startAdvance(String itemCode,String agreement,String arr,StringHttpCallBack stringHttpCallBack) {
		service.startAdvance( itemCode,agreement, arr,stringHttpCallBack);
	}


	/**
	 * position comes first, followed by page and size, with no token.
	 */
	public static void visitStatistic(String position,String page,String size,StringHttpCallBack stringHttpCallBack) {
		service.visitStatistic( position, page,size,stringHttpCallBack);
	}

	/**
	 * title and remark are free-text strings forwarded unchanged after itemCode.
	 */
	public static void driverCanCelOrderTimes(String itemCode, String title,String remark,StringHttpCallBack stringHttpCallBack) {
		service.driverCanCelOrderTimes( itemCode, title,remark,stringHttpCallBack);
	}


	/**
	 * params is a raw Map, so no key or value types are enforced here. Unchecked warnings surface
	 * wherever the service reads it.
	 */
	public static void selfInspection(String token, Map params,StringHttpCallBack stringHttpCallBack) {
		service.selfInspection(token,params,stringHttpCallBack);
	}

	public static void getDriverReputation(String token,StringHttpCallBack stringHttpCallBack) {
		service.getDriverReputation(token,stringHttpCallBack);
	}

	/**
	 * token and cityCode are the only inputs; no city validation is done here.
	 */
	public static void updateDriverQuickDispatch(String token,String cityCode,StringHttpCallBack stringHttpCallBack) {
		service.updateDriverQuickDispatch( token,cityCode,stringHttpCallBack);
	}

	/**
	 * itemCode selects the chat messages; the token travels with it in the first position.
	 */
	public static void listChatMessageByOrderNo(String token, String itemCode,StringHttpCallBack stringHttpCallBack) {
		service.listChatMessageByOrderNo( token,itemCode,stringHttpCallBack);
	}

	/**
	 * joinOpenCityActivity and hasReadMessage share the signature (token, cityCode, page,
	 * callback), so only the name chosen decides the endpoint.
	 */
	public static void joinOpenCityActivity(String token, String cityCode, String page,StringHttpCallBack stringHttpCallBack) {
		service.joinOpenCityActivity( token,cityCode,page,stringHttpCallBack);
	}

	public static void hasReadMessage(String token, String cityCode, String page,StringHttpCallBack stringHttpCallBack) {
		service.hasReadMessage( token,cityCode,page,stringHttpCallBack);
	}

	/**
	 * Takes only the token and the callback, like several other token-only wrappers in this class.
	 */
	public static void openChatMessage(String token,StringHttpCallBack stringHttpCallBack) {
		service.openChatMessage( token,stringHttpCallBack);
	}
}
