/*
 * Turns each driver-app action into a single POST through the FenvivelHttp singleton. A method
 * fills a fresh map, wraps it, joins an endpoint path onto a HttpConfig base and hands the
 * caller's StringHttpCallBack to execute. Most bodies are wrapped in DriverRequestDto; the two
 * MQTTPATH calls use MqttMsgBean; the picture upload sends its map unwrapped; the sound upload
 * goes through a file request. The class holds no fields, so identity is read from the database
 * services at each call. Apart from fileToBase64, nothing is returned, and a few methods return
 * early without ever invoking the callback.
 */
package com.belsario.yax.driver.http;

import android.text.TextUtils;
import android.util.Base64;

import com.belsario.yax.driver.base.msg.MqttMsgBean;
import com.belsario.yax.driver.base.msg.MqttResData;
import com.belsario.yax.driver.base.provider.DriverRequestDto;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.fenvivel.base.http.FenvivelHttp;
import com.fenvivel.base.http.request.PostFileRequest;
import com.fenvivel.base.http.response.StringHttpCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds request bodies for the driver app's HTTP endpoints and posts them through FenvivelHttp. Most
 * methods start from getMap(), so the server gets driverId or driverPhone. A few build a plain
 * HashMap or pass a caller object straight through, and those carry no identity key.
 */
public class HttpService {

    /**
     * Builds a new HashMap on every call, so each request can add keys without touching another's
     * body. It reads the stored driver id from CommonDBService each time and puts exactly one
     * identity key. A non-empty id gives {driverId: id}. A null or "" id gives {driverPhone:
     * <value of CommonDBService.getPhone()>}, and that value is stored even if it is null, since
     * HashMap accepts null values. Callers that later put driverId or driverPhone themselves
     * overwrite this entry.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();

        String driverId = CommonDBService.getDriverId();
        // TextUtils.isEmpty treats null and zero length alike, so a driver with no stored id is
        // identified by phone instead.
        if (!TextUtils.isEmpty(driverId)) {
            map.put("driverId", driverId);
        } else {
            map.put("driverPhone", CommonDBService.getPhone());
        }
        return map;
    }

    /**
     * 图片上传
     *
     * @param tag
     * @param path
     * @param callBack
     */
    public void fileUpload(String tag, String path, StringHttpCallBack callBack) {
        // Both an empty path and the literal text "null" are rejected before any file access, so
        // no request is sent and the callback is never invoked.
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            return;
        }
        // The whole file is read into memory and Base64-encoded here; fileToBase64 turns any read
        // error into null.
        String base64 = fileToBase64(path);
        // 文件读取失败时不上传
        if (base64 == null) {
            // A null result means the file could not be opened or read; the method returns quietly
            // and the callback gets no call.
            return;
        }
        Map<String, Object> map = getMap();
        // Android's Base64.DEFAULT output wraps lines, so spaces, carriage returns and line feeds
        // are removed to leave one unbroken Base64 string. The arguments are regular expressions,
        // so "\\r" and "\\n" match the control characters, not a backslash followed by a letter.
        String base64File = base64.replaceAll(" ", "").replaceAll("\\r", "").replaceAll("\\n", "");
        map.put("file", base64File);
        // Unlike most requests here, the map goes to reqeustBody directly instead of inside a
        // DriverRequestDto, so this body's outer shape differs from the other uac calls.
        FenvivelHttp.getInstance().post().reqeustBody(map).TAG(tag).pathUrl(HttpConfig.BASEURL + "uac/productPicUpload").execute(callBack);
    }

    /**
     * 更换头像
     *
     * @param tag
     * @param url
     * @param callBack
     */
    public void updateProfilePhoto(String tag, String url, StringHttpCallBack callBack) {
        // Same guard as fileUpload: an empty url or the text "null" skips both the request and the
        // callback.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        Map<String, Object> map = getMap();
        map.put("profilePhoto", url);
        FenvivelHttp.getInstance().post().reqeustBody(new DriverRequestDto(map)).TAG(tag).pathUrl(HttpConfig.BASEURL + "uac/driver/updateProfilePhoto").execute(callBack);
    }

    /**
     * Reads a file and returns its Base64 text, encoded with Android's default flags. It returns
     * null when anything in the try block throws, for example a missing file or a read error. The
     * buffer is sized from available() and filled by one read call, so the result covers what
     * those two calls report; an empty file gives a zero-length buffer. The stream is closed in
     * finally whether reading succeeded or not, and a failure while closing is only logged without
     * changing the result.
     */
    public String fileToBase64(String path) {
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            // The error is printed and swallowed; result stays null, which fileUpload checks
            // before posting.
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    // 认证接口
    public void userAuth(String tag, Object body, StringHttpCallBack callBack) {
        // The caller's body object is wrapped as is and no identity key is added, so the request
        // carries only what body itself contains.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/userAuth").reqeustBody(new DriverRequestDto(body)).TAG(tag).execute(callBack);
    }

    //修改当前认证状态
    public void updataAuthStatus(String tag, String currentStatus, String toStatus, StringHttpCallBack callBack) {
        // Sends the transition as two separate keys, currentStatus and toStatus, next to the
        // identity key from getMap.
        Map<String, Object> map = getMap();
        map.put("currentStatus", currentStatus);
        map.put("toStatus", toStatus);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/updateAuthStatus").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);

    }


    //获取当前认证状态
    public void authStatus(String tag, StringHttpCallBack callBack) {
        // Only the identity key is sent; the status arrives through the callback's response
        // string.
        Map<String, Object> map = getMap();

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getAuthStatus").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);
    }


    //获取face++需要用到的参数
    public void getFacePPArguments(String tag, String realName, String identityCard, StringHttpCallBack callBack) {
        // realName and identityCard are renamed to name and certNo in the body.
        Map<String, Object> map = getMap();
        map.put("name", realName);
        map.put("certNo", identityCard);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getFacePPArguments").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);
    }


    /**
     * 获取短信验证码
     *
     * @param tag
     * @param cellPhone
     * @param callBack
     */
    public void pushSms(String tag, String cellPhone, StringHttpCallBack callBack) {

        // Uses a plain HashMap rather than getMap, so the body holds only mobile and does not
        // depend on anything stored in CommonDBService.
        Map<String, Object> parameMap = new HashMap();
        parameMap.put("mobile", cellPhone);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/auth/code/get/sms").TAG(tag).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }

    /**
     * 获取短信验证码
     *
     * @param tag
     * @param cellPhone
     * @param callBack
     */
    public void sendChangeMobileSms(String tag, String cellPhone, StringHttpCallBack callBack) {
        // Unlike pushSms this starts from getMap, so the body carries the current identity key
        // plus the mobile argument.
        Map<String, Object> map = getMap();
        map.put("mobile", cellPhone);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/sendChangeMobileSms").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void voiceSms(String tag, String cellPhone, StringHttpCallBack callBack) {
        // Same body as pushSms, a single mobile key with no identity, posted to the voice
        // endpoint.
        Map<String, Object> parameMap = new HashMap();
        parameMap.put("mobile", cellPhone);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/auth/code/get/voiceSms").TAG(tag).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }


    /**
     * 登录
     *
     * @param tag
     * @param userName
     * @param passWord
     * @param netType
     * @param callBack
     */
    public void login(String tag, String userName, String passWord, String netType, StringHttpCallBack callBack) {

        // Built without getMap, so no stored identity is sent. The passWord argument goes out
        // under the key smsCode, and userName as mobile. netType is passed through unchanged.
        Map<String, Object> parameMap = new HashMap();
        parameMap.put("mobile", userName);
        parameMap.put("smsCode", passWord);
        parameMap.put("netType", netType);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/auth/mobile").TAG(tag).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }


    /**
     * 获取可用城市
     *
     * @param tag
     * @param callBack
     */
    public void getAvailableCity(String tag, StringHttpCallBack callBack) {
        // An empty raw HashMap is wrapped, so the body carries no keys of its own, not even an
        // identity key.
        HashMap map = new HashMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "ride/city/getAvailableCity").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);
    }


    /**
     * 跟上位置
     *
     * @param item
     */
    public void putGeoDriverLocation(Map<String, Object> item, StringHttpCallBack callBack) {
        // putAll runs after getMap, so an item entry named driverId or driverPhone replaces the
        // identity value. item must be non-null, because putAll on null throws a
        // NullPointerException. No tag is set on this request.
        Map<String, Object> map = getMap();
        map.putAll(item);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "ride/driver/putGeoDriverLocation").reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 发送消息
     *
     * @param tag
     * @param mqttResDto
     * @param callBack
     */
    public void sendMsg(String tag, MqttResData mqttResDto, StringHttpCallBack callBack) {

        // Goes to the MQTTPATH base instead of BASEURL and wraps the data in MqttMsgBean rather
        // than DriverRequestDto; no identity map is built.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.MQTTPATH + "alnenia-rest-service/msg/sendMsg").TAG(tag).reqeustBody(new MqttMsgBean(mqttResDto)).execute(callBack);
    }

    /**
     * 发送
     *
     * @param tag
     * @param data
     * @param callBack
     */
    public void sendChatMessage(String tag, MqttResData data, StringHttpCallBack callBack) {
        // Takes the same MqttResData type as sendMsg, but wraps it in DriverRequestDto and posts
        // to the BASEURL chat endpoint without adding an identity key.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/message/sendChatMessage").TAG(tag).reqeustBody(new DriverRequestDto(data)).execute(callBack);
    }

    /**
     * 绑定车辆
     *
     * @param tag
     * @param lpNum
     * @param callBack
     */
    public void bindingCar(String tag, String lpNum, StringHttpCallBack callBack) {
        // The parameter named lpNum is sent under driverAddCarId, the same key that
        // deleteHashAddCar fills from its own driverAddCarId argument.
        Map<String, Object> map = getMap();
        map.put("driverAddCarId", lpNum);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/bindingCar").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    //解除车辆绑定
    public void unBindingCar(String tag, String lpNum, StringHttpCallBack callBack) {
        // Same body as bindingCar; only the endpoint differs.
        Map<String, Object> map = getMap();
        map.put("driverAddCarId", lpNum);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/unBindingCar").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    //删除车辆
    public void deleteHashAddCar(String tag, String driverAddCarId, String lpNum, StringHttpCallBack callBack) {
        // Sends both driverAddCarId and lpNum, whereas bindingCar and unBindingCar send only
        // driverAddCarId.
        Map<String, Object> map = getMap();
        map.put("driverAddCarId", driverAddCarId);
        map.put("lpNum", lpNum);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/deleteHashAddCar").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    //uac/driver/getUserInfo
    public void getUserInfo(String tag, StringHttpCallBack callBack) {
        // Identity-only body; the profile comes back to the caller through the callback.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getUserInfo").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 更换手机号码
     *
     * @param tag
     * @param authCode
     * @param cellPhone
     * @param callBack
     */
    public void changeMobile(String tag, String authCode, String cellPhone, StringHttpCallBack callBack) {

        // The identity key still comes from the stored id or stored phone, not from cellPhone.
        // cellPhone goes out as mobile and authCode as code.
        Map<String, Object> map = getMap();
        map.put("mobile", cellPhone);
        map.put("code", authCode);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/changeMobile").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * @param tag
     * @param orderNo 订单号
     * @param mobile
     * @param callBack
     */
    public void getAliSecretPhone(String tag, String orderNo, String mobile, StringHttpCallBack callBack) {
        // mobile is sent under uid, not under mobile.
        Map<String, Object> map = getMap();
        map.put("orderNo", orderNo);
        map.put("uid", mobile);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/phone/getAliSecretPhone").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void listOrderWithPage(String tag, String pageNum, String searchTime, String searchType, StringHttpCallBack callBack) {
        // searchTime is added only when non-empty, so a null or "" value leaves the key out rather
        // than sending it blank. The page size is fixed at the string "10". pageNum and searchType
        // are put even when null.
        Map<String, Object> map = getMap();
        if (!TextUtils.isEmpty(searchTime)) {
            map.put("searchTime", searchTime);
        }
        map.put("pageSize", "10");
        map.put("searchType", searchType);
        map.put("pageNum", pageNum);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/listOrderWithPage").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void getUnFinishedOrder(String tag, StringHttpCallBack callBack) {
        // Identity-only body, like getUserInfo, posted to the unfinished-order endpoint.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/getUnFinishedOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getOrderDetail(String tag, String orderNo, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // orderNo is forwarded unchanged as the only key beside the identity.
        map.put("orderNo", orderNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/getOrderDetail").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    //扫码
    public void qrcodeForRentCar(String tag, String qrCode, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // The scanned qrCode text is forwarded without any parsing or checks.
        map.put("qrCode", qrCode);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/qrcodeForRentCar").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    //获取车辆信息
    public void getCarInfo(String tag, StringHttpCallBack callBack) {
        // Identity-only body for the driver's car information.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getCarInfo").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    //上班
    public void updateOrderType(String tag, String orderStartTime, String orderEndTime, String orderTakeType, StringHttpCallBack callBack) {
        // The three values are put as given; nothing here checks their format or that
        // orderStartTime comes before orderEndTime.
        Map<String, Object> map = getMap();
        map.put("orderEndTime", orderEndTime);
        map.put("orderStartTime", orderStartTime);
        map.put("orderTakeType", orderTakeType);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/updateOrderType").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void createDispatchOrder(String tag, String orderNo, String mobile, StringHttpCallBack callBack) {
        // orderNo is sent as callNo and mobile as uid, the same key names createSnipeOrder uses
        // for its call number and phone.
        Map<String, Object> map = getMap();
        map.put("callNo", orderNo);
        map.put("uid", mobile);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "dispatch/driver/createDispatchOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void canCelOrder(String TAG, String orderNo, String canCelReason, String reasonDescrible, StringHttpCallBack callBack) {
        // Sends canCelReason and reasonDescrible as separate keys together with the order number.
        Map<String, Object> map = getMap();
        map.put("orderNo", orderNo);
        map.put("canCelReason", canCelReason);
        map.put("reasonDescrible", reasonDescrible);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/canCelOrder").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void versionHandle(String TAG, StringHttpCallBack callBack) {
        // Identity-only body posted to the version endpoint.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/versionHandle").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 故障上报
     *
     * @param tag
     * @param destTypes
     * @param description
     * @param lpNum
     * @param url
     * @param reason
     * @param callBack
     */
    public void report(String tag, String destTypes, String description, String lpNum, String url, String reason, StringHttpCallBack callBack) {

        // destTypes is sent as breakdownReportId and url as image; all five values pass through
        // unvalidated.
        Map<String, Object> map = getMap();
        map.put("breakdownReportId", destTypes);
        map.put("description", description);
        map.put("lpNum", lpNum);
        map.put("image", url);
        map.put("reason", reason);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/breakdown/report").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);

    }

    /**
     * 四个状态
     *
     * @param tag
     * @param orderStatus
     * @param distance
     * @param orderNo
     * @param address
     * @param wd
     * @param lj
     * @param tripNo
     * @param miniSitCode
     * @param gaodeCityCode
     * @param callBack
     */
    public void goToStartingPoint(String tag, int orderStatus, String distance, String orderNo, String address, String wd, String lj, String tripNo, String miniSitCode, String gaodeCityCode, StringHttpCallBack callBack) {
        // One body serves four order stages. The start and end fields both take the same address,
        // wd and lj values, and distance is sent as estimateTime. timestamp is the current epoch
        // milliseconds as a decimal string, taken when the method runs.
        Map<String, Object> map = getMap();

        map.put("endAdress", address);
        map.put("endLatitude", wd);//纬度
        map.put("endLongitude", lj);//经度
        map.put("orderNo", orderNo);
        map.put("estimateTime", distance);
        map.put("startAdress", address);
        map.put("startLatitude", wd);//纬度
        map.put("startLongitude", lj);//经度
        map.put("tripNo", tripNo);
        map.put("adCode", miniSitCode);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("gaodeCityCode", gaodeCityCode);
        // orderStatus picks the endpoint: 4 goToStartingPoint, 5 arriveStartingPoint, 6
        // startOrderTrip, 7 finishOrderTrip. Any other value matches no branch, so the map is
        // built but nothing is posted and the callback never runs. For example, orderStatus 3 does
        // nothing.
        if (orderStatus == 4) {
            //去起点
            FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/goToStartingPoint").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);

        } else if (orderStatus == 5) {
            //到起点
            FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/arriveStartingPoint").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);

        } else if (orderStatus == 6) {
            //开始计费
            FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/startOrderTrip").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);

        } else if (orderStatus == 7) {
            //订单结束
            FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/finishOrderTrip").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
        }
    }

    //order/driver/createPayment

    public void createPay(String tag,
                          String inputFee,
                          String paymentMethod,
                          String bridgeFee,
                          String highspeedFee,
                          String orderNo,
                          String otherFee,
                          String parkingFee,
                          StringHttpCallBack callBack) {
        // Each fee argument is forwarded as its own string key next to paymentMethod and orderNo;
        // no sum or numeric conversion is done here.
        Map<String, Object> map = getMap();
        map.put("bridgeFee", bridgeFee);
        map.put("inputFee", inputFee);
        map.put("paymentMethod", paymentMethod);
        map.put("highspeedFee", highspeedFee);
        map.put("orderNo", orderNo);
        map.put("otherFee", otherFee);
        map.put("parkingFee", parkingFee);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/createPayment").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 评价
     *
     * @param tag
     * @param evaluation
     * @param comment
     * @param star
     * @param orderNo
     * @param callBack
     */
    public void createEvaluation(String tag, String evaluation, String comment, String star, String orderNo, StringHttpCallBack callBack) {
        // evaType is always the fixed string "10"; the other four values come from the caller
        // unchanged.
        Map<String, Object> map = getMap();
        map.put("evaType", "10");
        map.put("comment", comment);
        map.put("evaluation", evaluation);
        map.put("orderNo", orderNo);
        map.put("star", star);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/evaluation/createEvaluation").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void saveFeedback(String tag, String reason, StringHttpCallBack callBack) {
        // The reason argument is sent under content.
        Map<String, Object> map = getMap();
        map.put("content", reason);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/assit/saveFeedback").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void updateTripLocation(Map<String, Object> item, StringHttpCallBack callBack) {
        // Same merge as putGeoDriverLocation: item must be non-null, its entries override the
        // identity key, and no tag is set.
        Map<String, Object> map = getMap();
        map.putAll(item);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/trip/updateTripLocation").reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void noticePressMoney(String tag, String orderNo, StringHttpCallBack callBack) {
        // Only orderNo is added beside the identity key.
        Map<String, Object> map = getMap();
        map.put("orderNo", orderNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/noticePressMoney").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void createSnipeOrder(String tag, String cityCode, String orderNp, String mobile, StringHttpCallBack callBack) {
        // orderNp goes out as callNo, mobile as uid and cityCode as gaodeCityCode.
        Map<String, Object> map = getMap();
        map.put("callNo", orderNp);
        map.put("uid", mobile);
        map.put("gaodeCityCode", cityCode);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "snipe/driver/createSnipeOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getStatisticalByDay(String tag, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getStatisticalByDay").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getTripRecordDetailVo(String tag, String orderNo, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();

        // The orderNo argument is sent under tripNo, so the value given here names a trip record.
        map.put("tripNo", orderNo);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/trip/getTripRecordDetailVo").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void listActivityMessage(String tag, String miniSitCode, String index, StringHttpCallBack callBack) {

        // pageSize is the Integer 20 rather than a string as in the other paged calls, and
        // miniSitCode goes out under the lowercase key citycode.
        Map<String, Object> map = getMap();
        map.put("pageSize", 20);
        map.put("pageNum", index);
        map.put("citycode", miniSitCode);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/actionCenter/listActivityMessage").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void realtimeFare(String tag, String orderNo, String miniSitCode, List<Object> lJ, List<Object> jiaodu, String longitude, StringHttpCallBack callBack) {
        // The two lists are put as list objects, lJ under afterBreakCoordinate and jiaodu under
        // coordinate, and their encoding is left to DriverRequestDto and the HTTP layer. The
        // parameter named longitude is sent as offlineDis, and orderNo as tripNo.
        Map<String, Object> map = getMap();

        map.put("tripNo", orderNo);
        map.put("adcode", miniSitCode);
        map.put("afterBreakCoordinate", lJ);
        map.put("coordinate", jiaodu);
        map.put("offlineDis", longitude);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/fare/realtimeFare").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void driverGetEvaluation(String tag, String orderNo, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();

        // orderNo is the only key added for fetching the evaluation.
        map.put("orderNo", orderNo);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/evaluation/driverGetEvaluation").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void listDriverMessageWithPage(String tag, String index, String messageType, StringHttpCallBack callBack) {
        // The page size is fixed at "10", and the path used is assist/driver/getDriverMessageList.
        Map<String, Object> map = getMap();

        map.put("pageNum", index);
        map.put("pageSize", "10");
        map.put("messageType", messageType);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "assist/driver/getDriverMessageList").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getDriverOrder(String tag, StringHttpCallBack callBack) {
        // Identity-only body, posted to the endpoint for the driver's current order.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/getDriverOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void deleteMessageWithPage(String tag, String messageId, StringHttpCallBack callBack) {
        // Deletes by a single messageId; no page parameters are sent despite the method name.
        Map<String, Object> map = getMap();
        map.put("messageId", messageId);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/message/deleteMessageWithPage").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);

    }


    public void getAllHtml(String tag, StringHttpCallBack callBack) {
        // Identity-only body for the driver HTML pages endpoint.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/html/getDriverHtml").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getParkAndEvsNear(String tag, String lat, String lng, StringHttpCallBack callBack) {
        // lat goes out as lat and lng as lon.
        Map<String, Object> map = getMap();
        map.put("lat", lat);
        map.put("lon", lng);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getParkAndEvsNear").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getToken(String tag, StringHttpCallBack callBack) {
        // Identity-only body; the access token is delivered in the callback's response.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/aliyun/getAccessToken").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void startIntendingOrder(String tag, String orderNo, StringHttpCallBack callBack) {
        // orderNo alone is added for the intended order.
        Map<String, Object> map = getMap();
        map.put("orderNo", orderNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/startIntendingOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void callAlarmOrder(String tag, String alarmPhone, String lat, String lng, String driverId, String mobile, String orderNo, StringHttpCallBack callBack) {
        // The parameter named driverId is put under driverPhone. If getMap chose driverPhone, this
        // overwrites it; otherwise the body carries both driverId and driverPhone. alarmType is
        // the Integer 2 on every call from this method, and lat and lng go out as callLat and
        // callLon.
        Map<String, Object> map = getMap();
        map.put("alarmPhone", alarmPhone);
        map.put("callLat", lat);
        map.put("callLon", lng);
        map.put("alarmType", 2);
        map.put("driverPhone", driverId);
        map.put("userPhone", mobile);
        map.put("orderNo", orderNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/alarm/callAlarmOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getIntendingOrdersByDriverId(String tag, StringHttpCallBack callBack) {
        // Identity-only body; the intended orders are looked up by the identity key alone.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/getIntendingOrdersByDriverId").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void mqttLogin(String clientId, String mobile, StringHttpCallBack callBack) {

        // Uses the MQTTPATH base and MqttMsgBean like sendMsg, sends only cid and mobile without
        // identity, and sets no tag.
        Map<String, Object> parameMap = new HashMap();
        parameMap.put("cid", clientId);
        parameMap.put("mobile", mobile);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.MQTTPATH + "alnenia-rest-service/msg/clientLogin").reqeustBody(new MqttMsgBean(parameMap)).execute(callBack);
    }


    public void listAddCar(String tag, String pageNum, String pageSize, StringHttpCallBack callBack) {
        // Unlike listOrderWithPage, the page size comes from the caller instead of being fixed.
        Map<String, Object> map = getMap();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/listAddCar").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void listCarCompany(String tag, String joinWay, String cityNo, StringHttpCallBack callBack) {
        // joinWay goes out as joinType and cityNo as cityCode.
        Map<String, Object> map = getMap();

        map.put("cityCode", cityNo);
        map.put("joinType", joinWay);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/listCarCompany").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    //整个接口供测试
    public void listCarCompanyTest(String tag, String joinWay, String cityNo, String companyId, StringHttpCallBack callBack) {
        // Posts to the same listCarCompany endpoint with one extra key, content, holding
        // companyId.
        Map<String, Object> map = getMap();

        map.put("cityCode", cityNo);
        map.put("content", companyId);
        map.put("joinType", joinWay);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/listCarCompany").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void addCar(String tag, String carNo, StringHttpCallBack callBack) {
        // carNo is sent as lpNum.
        Map<String, Object> map = getMap();

        map.put("lpNum", carNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/addCar").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    // order/driver/unusualFinishOrder
    public void errorFinishOrder(String tag, String uid, String orderNo, String lng, String lat, String adress, StringHttpCallBack callBack) {
        // Posts to unusualFinishOrder, with lng and lat as longitude and latitude and the address
        // under adress.
        Map<String, Object> map = getMap();
        map.put("uid", uid);
        map.put("orderNo", orderNo);
        map.put("longitude", lng);
        map.put("latitude", lat);
        map.put("adress", adress);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/unusualFinishOrder").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void unBindJPush(String tag, String mobile, StringHttpCallBack callBack) {
        // mobile is added next to the identity key; when getMap fell back to the stored phone, the
        // body can carry two phone values under different keys.
        Map<String, Object> map = getMap();
        map.put("mobile", mobile);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/message/unBindJPush").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    /**
     * 获取司机账户信息
     *
     * @param tag
     * @param callBack
     */
    public void getDriverAccount(String tag, StringHttpCallBack callBack) {
        // Identity-only body for the driver account summary.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/getDriverAccount").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    /**
     * 日收益
     *
     * @param tag
     * @param pageNum
     * @param time
     * @param pageSize
     * @param callBack
     */
    public void getDriverAccountInfo(String tag, String pageNum, String time, String pageSize, StringHttpCallBack callBack) {
        // time goes out as searchTime and, unlike in listOrderWithPage, is sent even when empty or
        // null.
        Map<String, Object> map = getMap();
        map.put("pageNum", pageNum);
        map.put("searchTime", time);
        map.put("pageSize", pageSize);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/getDriverAccountInfo").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    /**
     * 提现，收益记录
     *
     * @param tag
     * @param pageNum
     * @param time
     * @param pageSize
     * @param callBack
     */
    public void getWithdrowInfo(String tag, String pageNum, String time, String pageSize, StringHttpCallBack callBack) {
        // Same three keys as getDriverAccountInfo, posted to a different account endpoint.
        Map<String, Object> map = getMap();
        map.put("pageNum", pageNum);
        map.put("searchTime", time);
        map.put("pageSize", pageSize);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/getWithdrowInfo").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    /**
     * 提现
     *
     * @param tag
     * @param item
     * @param callBack
     */
    public void withdrowMoney(String tag, Map<String, Object> item, StringHttpCallBack callBack) {
        // item is merged after the identity key, so it must be non-null and any identity entry in
        // it takes precedence.
        Map<String, Object> map = getMap();
        map.putAll(item);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/withdrowMoney").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    /**
     * 发送保证金通知短信
     *
     * @param tag
     * @param content
     * @param phone
     * @param callBack
     */
    public void depositSMS(String tag, String content, String phone, StringHttpCallBack callBack) {
        // content is sent under type and phone under phoneNumber.
        Map<String, Object> map = getMap();
        map.put("phoneNumber", phone);
        map.put("type", content);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/get/sms").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 接单模式下进入接单状态
     *
     * @param speed
     * @param lng
     * @param lat
     * @param phone
     * @param orderId
     */
    public void driverIn(String tag, String speed, String lng, String lat, String phone, String orderId, String minSitCode, String cityCode, String orderTakeType, StringHttpCallBack callBack) {
        // orderId is sent under toStatus. Position, speed, area codes and orderTakeType pass
        // through unchanged. timestamp is captured at call time in epoch milliseconds as a string.
        Map<String, Object> map = getMap();


        map.put("mobile", phone);
        map.put("toStatus", orderId);
        map.put("longitude", lng);
        map.put("adCode", minSitCode);
        map.put("gaodeCityCode", cityCode);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("latitude", lat);
        map.put("speed", speed);
        map.put("orderTakeType", orderTakeType);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/driverIn").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 接单模式下进入出单状态
     *
     * @param speed
     * @param lng
     * @param lat
     * @param phone
     * @param orderId
     */
    public void driverOut(String tag, String speed, String lng, String lat, String phone, String orderId, String minSitCode, String cityCode, String orderTakeType, StringHttpCallBack callBack) {
        // Builds the same nine keys as driverIn with the same renames; only the endpoint differs.
        Map<String, Object> map = getMap();

        map.put("mobile", phone);
        map.put("toStatus", orderId);
        map.put("longitude", lng);
        map.put("latitude", lat);
        map.put("adCode", minSitCode);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("speed", speed);
        map.put("gaodeCityCode", cityCode);
        map.put("orderTakeType", orderTakeType);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/driverOut").TAG(tag).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * @param item
     */
    public void driverAppHit(Map<String, Object> item, StringHttpCallBack callBack) {
        // A null or empty item sends nothing and never calls back.
        if (item == null || item.size() == 0) {
            return;
        }
        Map<String, Object> map = getMap();
        map.putAll(item);
        // getMap always contributes exactly one key, so a size of 1 after the merge means item
        // added no new key. For example, item {driverId: x} when getMap also chose driverId stays
        // at size 1. That case also returns without posting.
        if (map.size() == 1) {
            return;
        }
        // No tag is set on this request.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/driverAppHit").reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    /**
     * accessToken
     *
     * @param tag
     * @param accessToken
     * @param refreshToken
     * @param callBack
     */
    public void refreshToken(String tag, String accessToken, String refreshToken, StringHttpCallBack callBack) {
        // A plain map without identity; both tokens are sent exactly as given.
        Map<String, Object> parameMap = new HashMap();
        parameMap.put("accessToken", accessToken);
        parameMap.put("refreshToken", refreshToken);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/auth/user/refreshToken").TAG(tag).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }


    public void getFeeRule(String TAG, String feeRuleId, String feeRatioId, StringHttpCallBack callBack) {
        Map<String, Object> parameMap = getMap();
        // Both rule ids are forwarded together beside the identity key.
        parameMap.put("feeRuleId", feeRuleId);
        parameMap.put("feeRatioId", feeRatioId);

        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/fare/getFeeRule").TAG(TAG).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }


    /**
     * 乘客页面   附近车辆
     *
     * @param tag
     * @param miniSitCode
     * @param longitude
     * @param latitude
     * @param callBack
     */
    public void getGeoDriversLocation(String tag, String miniSitCode, String longitude, String latitude, StringHttpCallBack callBack) {
        // miniSitCode goes out as gaodeCityCode, next to the two coordinates.
        Map<String, Object> parameMap = getMap();
        parameMap.put("longitude", longitude);//经度
        parameMap.put("latitude", latitude);//纬度
        parameMap.put("gaodeCityCode", miniSitCode); //城市编码
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "ride/driver/getGeoDriversLocation").TAG(tag).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }

    public void getScheduler(String tag, StringHttpCallBack callBack) {
        Map<String, Object> parameMap = getMap();
        // The user record is read from DriverUserInfoDBService on every call and must not be null,
        // since getCarCompanyId is called on it directly.
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
        // companyId is added only for a non-empty company id, so a driver without one sends the
        // identity key alone.
        if (!TextUtils.isEmpty(userinfo.getCarCompanyId())) {
            parameMap.put("companyId", userinfo.getCarCompanyId());
        }
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getScheduler").TAG(tag).reqeustBody(new DriverRequestDto(parameMap)).execute(callBack);
    }

    //ride/driver/getCallCarHistoryCityCode

    public void getCallCarHistoryCityCode(String TAG, String miniSitCode, String adCode, String coordsType, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // miniSitCode is sent as gaodeCityCode and coordsType as statisticalType.
        map.put("gaodeCityCode", miniSitCode);
        map.put("adCode", adCode);
        map.put("statisticalType", coordsType);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "ride/driver/getCallCarHistoryCityCode").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void uploadSoundRecording(String TAG, Map<String, String> item, List<File> list, StringHttpCallBack callBack) {
        // Unlike the other merging methods, a null item is tolerated and skipped. The
        // String-valued entries are copied into the Object map so they are sent along with the
        // identity key.
        Map<String, Object> map = getMap();
        if (item != null) {
            map.putAll(item);
        }
        // Built with postFileRequest instead of post. The map and file list are attached in the
        // next step through request.postFileRequest, and only then does execute run.
        PostFileRequest request = FenvivelHttp.getInstance().postFileRequest().pathUrl(HttpConfig.BASEURL + "assist/assist/productPicUpload/uploadSoundRecording").TAG(TAG);
        request.postFileRequest(map, list).execute(callBack);
    }

    public void detectVehicleLisence(String TAG, String image, String direction, String orc, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // image is sent as picUrl, direction as side and orc as type, and the path is
        // identifyDrivingLicense.
        map.put("picUrl", image);
        map.put("side", direction);
        map.put("type", orc);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/identifyDrivingLicense").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void saveCar(String TAG, Object bean, StringHttpCallBack callBack) {
        // Like userAuth, the caller's bean is wrapped directly and gets no identity key from this
        // class.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/saveCar").TAG(TAG).reqeustBody(new DriverRequestDto(bean)).execute(callBack);
    }

    public void getCommissionRuleDriverClient(String TAG, StringHttpCallBack callBack) {
        // getMap is called inline, so the body holds only the identity key.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/getCommissionRuleDriverClient").TAG(TAG).reqeustBody(new DriverRequestDto(getMap())).execute(callBack);
    }


    public void showMaxTakeOrderDistance(String TAG, String miniSitCode, String companyId, StringHttpCallBack callBack) {
        // The argument named companyId is sent as driverJoinType, the same key
        // createTakeOrderDistance uses.
        Map<String, Object> map = getMap();
        map.put("driverCityCode", miniSitCode);
        map.put("driverJoinType", companyId);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "filters/driver/showMaxTakeOrderDistance").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getTakeOrderDistance(String TAG, StringHttpCallBack callBack) {
        // Identity-only body to read the current take-order distance.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "filters/driver/getTakeOrderDistance").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void cancelTakeOrderDistance(String TAG, StringHttpCallBack callBack) {
        // Identity-only body to cancel the take-order distance setting.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "filters/driver/cancelTakeOrderDistance").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void createTakeOrderDistance(String TAG, String miniSitCode, String companyId, String distance, StringHttpCallBack callBack) {
        // distance goes out as realMaxDistance; the city and join type use the same keys as
        // showMaxTakeOrderDistance.
        Map<String, Object> map = getMap();
        map.put("driverCityCode", miniSitCode);
        map.put("driverJoinType", companyId);
        map.put("realMaxDistance", distance);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "filters/driver/createTakeOrderDistance").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 订单排行榜
     *
     * @param TAG
     * @param miniSitCode
     * @param serviceType
     * @param callBack
     */
    public void rankingDriverOrderNum(String TAG, String miniSitCode, String serviceType, StringHttpCallBack callBack) {
        // start "0" and limit "10" are fixed strings, so every call asks for the same window
        // starting at 0 with a limit of 10.
        Map<String, Object> map = getMap();
        map.put("driverCityCode", miniSitCode);
        map.put("serviceType", serviceType);
        map.put("start", "0");
        map.put("limit", "10");
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/rankingDriverOrderNum").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 日收益排行榜
     *
     * @param TAG
     * @param miniSitCode
     * @param serviceType
     * @param callBack
     */
    public void rankingDriverDayAmount(String TAG, String miniSitCode, String serviceType, StringHttpCallBack callBack) {
        // Same fixed start and limit as rankingDriverOrderNum, posted to the day-amount endpoint.
        Map<String, Object> map = getMap();
        map.put("driverCityCode", miniSitCode);
        map.put("serviceType", serviceType);
        map.put("start", "0");
        map.put("limit", "10");
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/rankingDriverDayAmount").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    /**
     * 收益张数
     *
     * @param TAG
     * @param callBack
     */
    public void showDriverIndexToOrder(String TAG, StringHttpCallBack callBack) {
        // Identity-only body for the order figures shown on the index.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/showDriverIndexToOrder").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void getWithdrawConfig(String TAG, StringHttpCallBack callBack) {
        // Identity-only body for the withdrawal configuration.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "account/api/getWithdrawConfig").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void getAllAdvertisingData(String TAG, String code, StringHttpCallBack callBack) {
        // code is sent as adCode.
        Map<String, Object> map = getMap();
        map.put("adCode", code);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "activity/driver/getAllAdvertisingData").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void userLogoff(String TAG, String mobile, StringHttpCallBack callBack) {
        // mobile is sent next to the identity key.
        Map<String, Object> map = getMap();
        map.put("mobile", mobile);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/userLogoff").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }

    public void updateCar(String TAG, Object bean, StringHttpCallBack callBack) {

        // Same pattern as saveCar: the bean is wrapped as is, with no identity key added.
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/updateCar").TAG(TAG).reqeustBody(new DriverRequestDto(bean)).execute(callBack);
    }

    public void getAwardList(String TAG, String orderNum, String miniSitCode, String orderNum2, StringHttpCallBack callBack) {
        // orderNum is sent as day and orderNum2 as activityId, so the parameter names do not match
        // their keys.
        Map<String, Object> map = getMap();
        map.put("day", orderNum);
        map.put("adCode", miniSitCode);
        map.put("activityId", orderNum2);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "activity/driver/getAwardList").TAG(TAG).reqeustBody(new DriverRequestDto(map)).execute(callBack);
    }


    public void driverYesOrderAmountRankAward(String tag, String miniSitCode, StringHttpCallBack callBack) {
        // Only the city code is added, and the path is getDriverYesRankOrderNumAward.
        Map<String, Object> map = getMap();
        map.put("driverCityCode", miniSitCode);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/getDriverYesRankOrderNumAward").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);

    }

//    activity/passenger/getActivityListByCondition

    public void getActivityListByCondition(String tag, String miniSitCode, StringHttpCallBack callBack) {
        // applyType is fixed to "1", and miniSitCode goes out as adCode.
        Map<String, Object> map = getMap();
        map.put("adCode", miniSitCode);
        map.put("applyType", "1");
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "activity/passenger/getActivityListByCondition").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);
    }

    ///activity/passenger/getContentShare

    public void getContentShare(String tag, String id, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // id goes out as shareId.
        map.put("shareId", id);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "activity/passenger/getContentShare").reqeustBody(new DriverRequestDto(map)).TAG(tag).execute(callBack);
    }

    //order/driver/startAdvance

    public void startAdvance(String TAG, String advanceStatus, String orderNo, StringHttpCallBack callBack) {
        // advanceStatus and orderNo are forwarded unchanged.
        Map<String, Object> map = getMap();
        map.put("advanceStatus", advanceStatus);
        map.put("orderNo", orderNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/startAdvance").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }

    public void visitStatistic(String TAG, String actionLogo, String cityCode, StringHttpCallBack callBack) {
        // actionLogo and cityCode are forwarded to the statistics endpoint beside the identity
        // key.
        Map<String, Object> map = getMap();
        map.put("actionLogo", actionLogo);
        map.put("cityCode", cityCode);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "assist/assist/visitStatistic").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }

    public void driverCanCelOrderTimes(String TAG, String serviceType, String adCode, StringHttpCallBack callBack) {

        // serviceType and adCode are forwarded unchanged.
        Map<String, Object> map = getMap();
        map.put("serviceType", serviceType);
        map.put("adCode", adCode);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/driver/driverCanCelOrderTimes").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }

    public void selfInspection(String TAG, Map<String, Object> item, StringHttpCallBack callBack) {
        // item must be non-null, and its entries override the identity key.
        Map<String, Object> map = getMap();
        map.putAll(item);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/selfInspection").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }

    public void getDriverReputation(String TAG, StringHttpCallBack callBack) {
        // Identity-only body for the driver's reputation.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "order/evaluation/getDriverReputation").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }

    public void updateDriverQuickDispatch(String TAG, String open, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // open is sent as openQuickDispatch, as a string rather than a boolean.
        map.put("openQuickDispatch", open);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "filters/driver/updateDriverQuickDispatch").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }


    public void listChatMessageByOrderNo(String TAG, String orderNo, StringHttpCallBack callBack) {
        Map<String, Object> map = getMap();
        // orderNo alone selects the chat history.
        map.put("orderNo", orderNo);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "assist/assist/listChatMessageByOrderNo").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }


    public void joinOpenCityActivity(String TAG, String mobile, String code, StringHttpCallBack callBack) {
        // mobile is put under driverPhone, replacing the phone getMap may have added; when getMap
        // chose driverId, both keys end up in the body. code is sent as adcode.
        Map<String, Object> map = getMap();
        map.put("driverPhone", mobile);
        map.put("adcode", code);
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "uac/driver/joinOpenCityActivity").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);
    }

    public void hasReadMessage(String TAG, String dpMessageId, String messageId, StringHttpCallBack callBack) {
        // isUser is always the string "0", and both message ids are sent even when one of them is
        // null.
        Map<String, Object> map = getMap();
        map.put("dpMessageId", dpMessageId);
        map.put("messageId", messageId);
        map.put("isUser", "0");
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "assist/all/hasReadMessage").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);

    }


    public void openChatMessage(String TAG, StringHttpCallBack callBack) {
        // Posts to ifOpenMessage with only the identity key.
        Map<String, Object> map = getMap();
        FenvivelHttp.getInstance().post().pathUrl(HttpConfig.BASEURL + "assist/assist/ifOpenMessage").reqeustBody(new DriverRequestDto(map)).TAG(TAG).execute(callBack);

    }


}
