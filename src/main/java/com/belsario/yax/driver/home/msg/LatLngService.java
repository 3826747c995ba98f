/*
 * Uploads the driver's location to the server in one of two modes, chosen from the driver's state:
 * a single instant point while the driver can take orders, or the batch of stored billing points
 * for the current trip while an order is in service. uploadLatLng and post load the user record
 * into the shared userinfo field, and putGeoDriverLocation and updataTrip return early while it is
 * null, so one of those two must run first; pauseLatLngUpload stops uploads until the next reload.
 * The static flags are shared by all instances, and isDriverOutOnece forces car status "20" into
 * requests until a successful upload clears it. A successful trip response refreshes the cached
 * fare figures, deletes the sent points and may load unfinished orders, while a cancellation code
 * clears the local order.
 */
package com.belsario.yax.driver.home.msg;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.provider.CallCarVoBean;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.DriverLatLngBean;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderComm;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.base.utils.OrderManager;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CallCarVoService;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverPointsDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderCommService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.activity.CreditOrderActivity;
import com.belsario.yax.driver.home.activity.StrokeCommentActivity;
import com.belsario.yax.driver.home.bean.GeoDestinationAddressDto;
import com.belsario.yax.driver.home.bean.UploadTrip;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.voice.BaiduVoicePlay;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LatLngService {

    /**
     * Set true when an instant upload starts, and false when an instant or trip upload finishes or
     * fails.
     */
    public static boolean isUploadLocationPoint;
    /**
     * Set true after a successful instant upload and never reset in this class.
     */
    public static boolean isUploadGeo;
    /**
     * When true, both upload methods send carStatus "20" instead of the user's status; a
     * successful response from either method sets it back to false, so the override lasts until
     * the server accepts one upload.
     */
    public static boolean isDriverOutOnece = false;
    /**
     * Time in milliseconds of the last throttled upload; starting at 0 lets the first call through
     * at once. Both branches of uploadLatLng share it, so an instant upload also delays a trip
     * upload and the other way round.
     */
    private Long longTime=0L;
    /**
     * Loaded by uploadLatLng and post and cleared by pauseLatLngUpload; the upload methods read it
     * here instead of loading it again.
     */
    private Userinfo userinfo;
    /**
     * Minimum gap of 20000 ms between throttled uploads.
     */
    private Long max_time_upload= 20*1000L;

    /**
     * 上传经纬度
     */
    public void uploadLatLng(double lat, double lng) {
        // Nothing is sent while location services are off.
        if (!ToolUtills.isLocationEnabled()) {
            return;
        }
        // Reloaded on every call, which also ends a pause set by pauseLatLngUpload.
        userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo == null) {
            return;
        }
        // Rejects any fix whose latitude equals its longitude, which covers an unset 0,0 pair.
        if(lat==lng){
            return;
        }
        String token = CommonDBService.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Only one of the two uploads can run per call. Example with the last upload at 100000 ms:
        // a call at 115000 gives 15000 < 20000 and sends nothing; a call at 120000 gives 20000,
        // sends, and stores 120000 as the new mark.
        if (userinfo.canReceivingOrders()) {
            if (System.currentTimeMillis() - longTime >= max_time_upload) {
                longTime =  System.currentTimeMillis();
                putGeoDriverLocation(lat, lng);
            }
        } else {
            // A driver who can neither take orders nor is in service sends nothing; the trip
            // upload started here passes no callback.
            if (userinfo.receiving()) {
                if (System.currentTimeMillis() - longTime >= max_time_upload) {
                    longTime =  System.currentTimeMillis();
                    updataTrip(null);
                }
            }
        }
    }

    /**
     * 瞬时点上传，不断上传
     */
    public void putGeoDriverLocation(double lat, double lng) {
        // userinfo must already have been loaded by uploadLatLng or post; when the service is
        // paused or not yet loaded, nothing is sent.
        if(userinfo==null){
            return;
        }
        // Default order take type, used when the user record has none.
        String orderTakeType = "10";
        if (userinfo != null && !TextUtils.isEmpty(userinfo.getOrderTakeType())) {
            orderTakeType = userinfo.getOrderTakeType();
        }
        if (userinfo.pauseReceiving()) {
            //暂停接单
            return;
        }
        // Checks every activity in the list from ActivityUtils, so a comment or credit-order
        // screen anywhere in it blocks the upload, not only when it is the visible one.
        List<Activity> activityList = ActivityUtils.getActivityList();
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityList.get(i);
            if (activity != null) {
                //防止在评价页面或营运额页面重新上传定位
                if (activity instanceof StrokeCommentActivity || activity instanceof CreditOrderActivity) {
                    return;
                }
            }
        }
        String token = CommonDBService.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Same latitude-equals-longitude check as in uploadLatLng, repeated because post calls
        // this method directly.
        if(lat==lng){
            return;
        }
        // Coordinates, accuracy and speed are sent as strings; the area and city codes come from
        // the shared DriverUserLocationBean.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceNum", userinfo.getDeviceNum());
        params.put("mobile", userinfo.getMobile());
        if (isDriverOutOnece) {
            params.put("carStatus", "20");
        } else {
            params.put("carStatus", userinfo.getStatus());
        }
        params.put("orderTakeType", orderTakeType);
        params.put("serviceType", userinfo.getServiceType());
        params.put("plateNum", userinfo.getPlateNum());
        params.put("adCode", DriverUserLocationBean.adcode);
        params.put("gaodeCityCode", DriverUserLocationBean.cityCode);
        params.put("driverName", userinfo.getRealName());
        params.put("licenseId", userinfo.getLicenseId());
        params.put("longitude", String.valueOf(lng));
        params.put("latitude", String.valueOf(lat));
        params.put("horizontalAccuracy", String.valueOf(DriverUserLocationBean.accuracy));
        params.put("speed", String.valueOf(DriverUserLocationBean.locationSpeed));
        // The timestamp is the send time, not the time of the fix.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        FenvivelHttpController.putGeoDriverLocation(params, new DriverHttpCallBack<OrderDetail>() {
            @Override
            public void onStart() {
                super.onStart();
                isUploadLocationPoint = true;
            }

            @Override
            public void onSuccessHandler(OrderDetail o) {
                super.onSuccessHandler(o);
                LogUtils.e("上传派单经纬度成功");
                isUploadGeo = true;
                isDriverOutOnece = false;
                // A returned order that has an order number is loaded as a dispatched order; an
                // empty result just ends the call.
                if (o != null && !TextUtils.isEmpty(o.getOrderNo())) {
                    PushMsgController.loadLatLngOrder(o.getOrderNo());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isUploadLocationPoint = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isUploadLocationPoint = false;
                ToastUtils.INSTANCE.showShortToast("位置上报失败,请检查网络状态");
            }
        });
    }

    /**
     * 计费点上传，间隔的顺序上传
     */
    public void updataTrip(final UploadLatLngCall call) {
        // Every early exit below still calls call.callSuccess(), so a caller waiting on the
        // callback goes on whether or not anything was sent.
        if(userinfo==null){
            if(call!=null){
                call.callSuccess();
            }
            return;
        }
        String token = CommonDBService.getToken();
        if (TextUtils.isEmpty(token)) {
            if(call!=null){
                call.callSuccess();
            }
            return;
        }
        // Billing points stored locally and not yet accepted by the server; they are deleted only
        // after a successful response, so a batch that fails is sent again next time.
        List<DriverLatLngBean> driverLatLngBeans = DriverPointsDBService.loadAllLatLng();
        OrderDetail orderDetail = OrderDetailDbService.getCurrentOrder();
        if (orderDetail == null) {
            if(call!=null){
                call.callSuccess();
            }
            return;
        }
        // Without a trip number there is no trip to bill the points against.
        if (TextUtils.isEmpty(orderDetail.getTripNo())) {
            if(call!=null){
                call.callSuccess();
            }
            return;
        }
        if (driverLatLngBeans.size() == 0) {
            // The added point uses the shared last fix and the current time, so the server still
            // gets a position before any point has been stored.
            if (orderDetail.isAccept() || orderDetail.isGostart() || orderDetail.isGotoStartPoint()) {
                //如果没有经纬度并且是接单或出发，就添加当前点上传
                DriverLatLngBean driverLatLngBean = new DriverLatLngBean();
                driverLatLngBean.setLatitude(DriverUserLocationBean.lat);
                driverLatLngBean.setLongitude(DriverUserLocationBean.lng);
                driverLatLngBean.setOrderNo(orderDetail.getOrderNo());
                driverLatLngBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
                driverLatLngBean.setHorizontalAccuracy(String.valueOf(DriverUserLocationBean.accuracy));
                driverLatLngBean.setCourse(DriverUserLocationBean.course);
                driverLatLngBean.setSpeed(DriverUserLocationBean.speed + "");
                driverLatLngBeans.add(driverLatLngBean);
            }
        }
        if(driverLatLngBeans==null){
            if(call!=null){
                call.callSuccess();
            }
            return;
        }
        // Still empty when the order is in none of those states, so nothing is sent.
        if(driverLatLngBeans.size()==0){
            if(call!=null){
                call.callSuccess();
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // carStatus is added only while the override flag is set; otherwise the key is left out.
        if (isDriverOutOnece) {
            params.put("carStatus", "20");
        }
        params.put("uid", orderDetail.getUid());
        params.put("orderTakeType", userinfo.getOrderTakeType());
        params.put("tripNo", orderDetail.getTripNo());
        params.put("orderNo", orderDetail.getOrderNo());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The whole point list is sent as one JSON string under coordinates.
        params.put("coordinates", new Gson().toJson(driverLatLngBeans));
        params.put("plateNum", userinfo.getPlateNum());
        params.put("adCode", DriverUserLocationBean.adcode);
        params.put("licenseId", userinfo.getLicenseId());
        params.put("gaodeCityCode", DriverUserLocationBean.cityCode);

        Common common = CommonDBService.getCommonData();
        CallCarVoBean callCarVoByOrderNo = CallCarVoService.getCallCarVoByCallNo(orderDetail.getCallNo());

        // The destination block is attached only when all four conditions hold; otherwise the
        // request carries the points alone.
        if (callCarVoByOrderNo != null //有下单位置
                && HttpConfig.isStartNavi//已经开启导航
                && orderDetail.isProcessing()//订单未结束
                && common.getOpenQuickDispatch()//智能开关是开启的
                ) {
            GeoDestinationAddressDto geoDestinationAddressDto = new GeoDestinationAddressDto();
            geoDestinationAddressDto.destinationLat = String.valueOf(callCarVoByOrderNo.getDestinationLat());
            geoDestinationAddressDto.destinationLon = String.valueOf(callCarVoByOrderNo.getDestinationLon());
            // Remaining distance and time come from the shared location bean, not from the stored
            // call record.
            geoDestinationAddressDto.destinationMiles = DriverUserLocationBean.destinationMiles;
            geoDestinationAddressDto.destinationSeconds = DriverUserLocationBean.destinationSeconds;
            geoDestinationAddressDto.openQuickDispatch = common.getOpenQuickDispatch();
            geoDestinationAddressDto.tripNo = orderDetail.getTripNo();
            geoDestinationAddressDto.driverServiceType = userinfo.getServiceType();
            geoDestinationAddressDto.orderNo = orderDetail.getOrderNo();
            params.put("destinationAddressDto", geoDestinationAddressDto);
        }
        FenvivelHttpController.updateTripLocation(params, new StringHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Speed is reset to 0 as soon as a response body arrives, before its code is
                // checked.
                DriverUserLocationBean.speed = 0;
                Gson gson = new Gson();
                ResultBean<UploadTrip> root = gson.fromJson(data, new TypeToken<ResultBean<UploadTrip>>() {
                }.getType());
                if (HttpConfig.HTTP_OK == root.getCode()) {//成功
                    isDriverOutOnece = false;
                    final UploadTrip uploadBackMsg = root.getResult();
                    if (uploadBackMsg != null) {
                        // Under the lock that OrderCommService holds while it changes the same cached object.
                        synchronized (OrderCommService.class) {
                            OrderComm orderComm = OrderCommService.getOrderComm();
                            // Each returned figure goes through formatMoney before it replaces the
                            // cached value.
                            orderComm.setCost(FormatUtil.formatMoney(uploadBackMsg.getCost()));
                            orderComm.setTravelDis(FormatUtil.formatMoney(uploadBackMsg.getTravelDis()));
                            orderComm.setJoinPaymentFee(FormatUtil.formatMoney(uploadBackMsg.getJoinPaymentFee()));
                            orderComm.setTravelTime(FormatUtil.formatMoney(uploadBackMsg.getTravelTime()));
                            UploadTrip.LastPoint lastPoint = uploadBackMsg.getLastPoint();
                            if (lastPoint != null) {
                                // The last point is stored only when both coordinates are
                                // non-zero, so a 0 in either leaves the previous last point in
                                // place.
                                if (lastPoint.latitude != 0 && lastPoint.longitude != 0) {
                                    orderComm.setLastLatitude(lastPoint.latitude);
                                    orderComm.setLastLongitude(lastPoint.longitude);
                                    orderComm.setLastTime(lastPoint.timestamp);
                                }
                            }
                            // Writes the changed object back through the service while still
                            // holding the same lock.
                            OrderCommService.setOrderComm(orderComm);
                        }
                        Map<String, String> unFinishOrderMap = uploadBackMsg.getUnFinishOrderMap();
                        //如果批量中返回有未完成的订单,
                        if (unFinishOrderMap != null && unFinishOrderMap.size() > 0) {
                            Set<String> strings = unFinishOrderMap.keySet();
                            // Unfinished orders are picked up only when no next order is already
                            // queued.
                            OrderDetail orderDetail = OrderManager.mOrderManager.getNextOrder();
                            if (orderDetail == null) {
                                Iterator<String> it = strings.iterator();
                                while (it.hasNext()) {
                                    String orderNo = it.next();
                                    if (!TextUtils.isEmpty(orderNo)) {
                                        // Only keys with the AORDER prefix are used; each value
                                        // holds the order as a JSON string.
                                        if (orderNo.startsWith("AORDER")) {
                                            String onOrder = unFinishOrderMap.get(orderNo);
                                            if (!TextUtils.isEmpty(onOrder)) {
                                                try {
                                                    // The value is parsed with JSONObject first, so a
                                                    // value that is not a JSON object throws and is
                                                    // caught below, which skips only that entry.
                                                    JSONObject jsonObject = new JSONObject(onOrder);
                                                    OrderDetail orderDetail_ = GsonUtils.fromJson(jsonObject.toString(), OrderDetail.class);
                                                    // An order still in intending state is skipped;
                                                    // the remaining keys, the point deletion and the
                                                    // log below still run.
                                                    if (orderDetail_.orderIsIntending()) {
                                                        continue;
                                                    }
                                                    //按订单号加载订单
                                                    PushMsgController.loadLatLngOrder(orderDetail_.getOrderNo());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The sent batch is deleted only in this success branch; with any other code
                    // the points stay stored for the next upload.
                    if (driverLatLngBeans != null && driverLatLngBeans.size() > 0) {
                        DriverPointsDBService.deleteList(driverLatLngBeans);
                    }
                    LogUtils.e("计费点上传成功");
                } else if (DriverContants.UAC10031020 == root.getCode()) {
                    //乘客已取消订单
                    String speakContent = "您好，乘客已取消订单，请重新接单";
                    // For a cancelled order the driver hears a spoken notice, the local order data
                    // is removed and the UI is told to reload the user and go back home.
                    BaiduVoicePlay.mInstance().speak(speakContent);
                    if (orderDetail != null) {
                        ToolUtills.deleteAllOrderDB(orderDetail.getOrderNo());
                    }
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_GO_HOME);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The callback is called here once the request ends, so a caller that chains
                // uploads moves on after both success and failure.
                isUploadLocationPoint = false;
                if(call!=null){
                    call.callSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isUploadLocationPoint = false;
                // Only a toast is shown; the stored points are kept for the next upload.
                ToastUtils.INSTANCE.showShortToast("位置上报失败,请检查网络状态");
            }
        });
    }

    /**
     * Sends an instant point from the shared last fix right away, without the 20-second throttle,
     * but only when the driver is not in service.
     */
    public void post() {
        if (!ToolUtills.isLocationEnabled()) {
            return;
        }
        userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo != null) {
            if (!userinfo.receiving()) {
                putGeoDriverLocation(DriverUserLocationBean.lat, DriverUserLocationBean.lng);
            }
        }
    }

    /**
     * Clears the loaded user so both upload methods return early; the next uploadLatLng or post
     * loads it again and uploads resume.
     */
    public void pauseLatLngUpload() {
        userinfo = null;
    }

    /**
     * Callback for updataTrip, called on each early exit and from the request's onFinish, whatever
     * the result.
     */
    public interface UploadLatLngCall {
        void callSuccess();
    }
}
