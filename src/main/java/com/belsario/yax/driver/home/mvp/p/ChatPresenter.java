/*
 * Runs the chat for one order between the driver and a phone contact. initData reads the phone,
 * order number and uid from the launching intent, loads canned phrases from ChatMedel and merges
 * the order's server history into the local message store. sendChatMsg shows and stores an
 * outgoing message at once, sends it through MqttSendController, then records the outcome and
 * re-syncs through listChatMessageByOrderNo(true). msgStutas reports unread incoming messages as
 * read on a background thread and refreshes the view once the server confirms. userPhone keys
 * every local query, so initData must run before the other calls.
 */
package com.belsario.yax.driver.home.mvp.p;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.msg.MsgContentInfo;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverMsgDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.msg.MqttSendController;
import com.belsario.yax.driver.home.mvp.m.ChatMedel;
import com.belsario.yax.driver.home.mvp.v.ChatIview;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.belsario.yax.driver.http.HttpConfig;

public class ChatPresenter extends BasePresenter<ChatIview> {
    /**
     * Passed as the request tag on every send and list call made here.
     */
    private String TAG = getClass().getSimpleName();
    public String userPhone = null;
    private String orderNo = null;
    private String uid = null;
    private Disposable mDisposable;
    private ChatMedel medel;
    /**
     * The same list instance is refilled and handed out by getMsgText, so a holder of it sees
     * later refills.
     */
    private List<String> msgText;

    public ChatPresenter() {
        medel = new ChatMedel();
        msgText = new ArrayList<>();
    }

    public void initData(Intent intent) {
        Bundle bundle = null;
        // A failure reading the nested "bundle" extra is swallowed, and the intent's flat extras
        // are used instead.
        try {
            bundle = intent.getBundleExtra("bundle");
        } catch (Exception e) {
        }

        if (bundle == null)
            bundle = intent.getExtras();

        userPhone = bundle.getString("userPhone");
        orderNo = bundle.getString("orderNo");
        uid = bundle.getString("uid");

        // Clearing before addAll keeps repeated initData calls from duplicating the phrases.
        msgText.clear();
        msgText.addAll(medel.getConstansText());


        // Only numbers of at least 7 characters are labelled, with their last four digits:
        // "13812345678" gives the label text plus ":5678". Shorter or empty numbers leave the
        // center text as it was.
        if (!TextUtils.isEmpty(userPhone) && userPhone.length() >= 7) {
            view.setCenterText(BaseApp.getInstance().getString(R.string.driver_end_no) + ":"
                    + userPhone.substring(userPhone.length() - 4));
        }

        // False because nothing was just sent, so no local message is moved behind the fetched
        // history.
        listChatMessageByOrderNo(false);

        loadAll();
    }

    public void loadAll() {
        view.notifyData();
    }

    public String getUid() {
        return uid;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<String> getMsgText() {
        return msgText;
    }

    /**
     * Joins the ids of unread received messages with commas, for example "11,12". It sends them in
     * one request and, on a 200-style reply, marks each one read locally before the view
     * refreshes.
     */
    public void msgStutas() {

        mDisposable = Observable.create(new ObservableOnSubscribe<List<ChatMsg>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMsg>> emitter) throws Exception {
                // 通知服务器改变消息的读取状态
                List<ChatMsg> items = DriverMsgDBService.getLoadAllMsg(userPhone);
                StringBuffer msgIds = new StringBuffer();

                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        ChatMsg msg = items.get(i);
                        // Type 1 marks the driver's own messages, as sendChatMsg sets it, so only
                        // received messages with read status 1 are reported.
                        if ((msg.getType() != 1) && msg.getReadStatus() == 1)
                            msgIds.append(msgIds.length() > 0 ? "," : "").append(msg.getMsgId());// 多个id操作
                    }
                }
                // With nothing unread, no request is sent and the emitter never emits, so the view
                // is not refreshed.
                if (!TextUtils.isEmpty(msgIds.toString())) {
                    ChatMsg mChatMsg = new ChatMsg();
                    mChatMsg.setMsgId(msgIds.toString());
                    mChatMsg.setReadStatus(2);
                    JSONObject bodyObj = new JSONObject();
                    bodyObj.put("orderNo", orderNo);
                    // The order number travels as JSON in msgJsonData, beside the joined ids and
                    // read status 2.
                    mChatMsg.setMsgJsonData(bodyObj.toString());
                    MqttSendController.sendChatMsg(TAG, userPhone,
                            mChatMsg, new StringHttpCallBack() {

                                @Override
                                public void onSuccess(String body) {
                                    super.onSuccess(body);
                                    try {
                                        JSONObject jsonObject = new JSONObject(body);
                                        if (jsonObject.optInt("code") == HttpConfig.HTTP_OK) {
                                            // 多个ID分割后逐条更新本地已读状态
                                            String[] strIds = mChatMsg.getMsgId().split(",");
                                            for (int j = 0; j < strIds.length; j++) {
                                                String id = strIds[j];
                                                DriverMsgDBService.updateReadStutas(userPhone, id);
                                            }
                                            // The subscriber ignores the emitted list and only
                                            // calls notifyData.
                                            emitter.onNext(DriverMsgDBService.getLoadAllMsg(userPhone));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((list) -> {
            // The view may already be detached when the server reply arrives.
            if (view == null) return;
            view.notifyData();
        });
    }

    /**
     * Fetches the order's messages from the server. It drops those whose msgId already exists
     * locally, stores the rest with read status 2 and refreshes the view.
     */
    public void listChatMessageByOrderNo(final boolean isSendAfterRequest) {
        // 从服务器获取该订单的最新消息
        FenvivelHttpController.listChatMessageByOrderNo(
                TAG,
                orderNo,
                new DriverHttpCallBack<List<MsgContentInfo>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs whether the request succeeded or failed, so the progress UI always
                        // closes.
                        view.dismiss();
                    }

                    @Override
                    public void onSuccessHandler(List<MsgContentInfo> body) {
                        super.onSuccessHandler(body);
                        // A null or empty reply leaves the local store and the view untouched.
                        if (body == null || body.size() <= 0) {
                            return;
                        }
                        // Matches are removed from this copy so that body, still being iterated,
                        // stays intact.
                        List<MsgContentInfo> temp = new ArrayList<MsgContentInfo>(
                                body);

                        List<ChatMsg> chatMsgs = DriverMsgDBService.getLoadAllMsg(userPhone);
                        if (chatMsgs != null && chatMsgs.size() > 0) {
                            for (int count = 0; count < chatMsgs.size(); count++) {
                                ChatMsg message = chatMsgs.get(count);
                                for (int right = 0; right < body.size(); right++) {
                                    MsgContentInfo msg = body.get(right);
                                    ChatMsg msgInfo = msg.getChatMsg();
                                    if (msgInfo.getMsgId().equals(
                                            message.getMsgId()))
                                        temp.remove(msg);
                                    // Driver id and type are set on every server message,
                                    // duplicates included; sendMan must be numeric text for
                                    // parseInt.
                                    msgInfo.setDriverid(CommonDBService.getDriverId());
                                    msgInfo.setType(Integer.parseInt(msg
                                            .getSendMan()));
                                }
                            }
                        }

                        // 如果是在发送消息之后获取的消息列表，要重新存一下发送的消息
                        ChatMsg msgHis = null;
                        // After a send, the newest stored row is deleted here and re-inserted
                        // after the server messages, so it stays last in local order.
                        if (isSendAfterRequest && chatMsgs != null && chatMsgs.size() > 0) {
                            msgHis = chatMsgs.get(chatMsgs.size() - 1);
                            DriverMsgDBService.deleteMsg(msgHis);
                        }

                        for (int j = 0; j < temp.size(); j++) {
                            MsgContentInfo msgBean = temp.get(j);
                            msgBean.getChatMsg().setPhone(userPhone);
                            msgBean.getChatMsg().setDriverid(CommonDBService.getDriverId());
                            // Fetched history is stored as status 2, the same value msgStutas
                            // reports to the server as read.
                            msgBean.getChatMsg().setReadStatus(2);
                            msgBean.getChatMsg().setType(Integer.parseInt(msgBean.getSendMan()));
                            DriverMsgDBService.insertMsg(msgBean
                                    .getChatMsg());
                        }

                        if (msgHis != null) {
                            // The id is cleared because the row it named was deleted above.
                            msgHis.setId(null);
                            DriverMsgDBService.insertMsg(msgHis);
                        }

                        view.notifyData();
                    }


                    @Override
                    public boolean showToast() {
                        // Returning false suppresses the failure toast for this request.
                        return false;
                    }

                });
    }

    /**
     * 发送消息
     *
     * @param content 消息文本
     * @param isConstans 是否是常用用语
     * @param msgJsonData 消息附带的JSON数据
     */
    public void sendChatMsg(String content, Boolean isConstans, String msgJsonData) {
        // Type 1 marks the message as the driver's own, and the current time in milliseconds
        // serves as a temporary local msgId.
        final ChatMsg chat = new ChatMsg();
        chat.setDriverid(CommonDBService.getDriverId());
        chat.setPhone(userPhone);
        chat.setMsgText(content);
        chat.setType(1);
        chat.setMsgJsonData(msgJsonData);


        // 本地消息ID
        chat.setMsgId(String.valueOf(System.currentTimeMillis()));
        // refresh view first
        view.addOneMsg(chat);

        // update local database
        DriverMsgDBService.insertMsg(chat);

        // Status 1 is set only after the view add and the first insert, so only the later inserts
        // carry it.
        chat.setReadStatus(1);

        // Scrolls only after addOneMsg, so the new message is in the list when the view moves.
        view.scrollToPosition();

        // send message to server
        MqttSendController.sendChatMsg(TAG, userPhone, chat,
                new StringHttpCallBack() {

                    @Override
                    public void onSuccess(String body) {
                        super.onSuccess(body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Comparing as text accepts a code sent as either a JSON number or a
                            // string. Canned phrases keep the input text, and typed messages clear
                            // it.
                            if (String.valueOf(HttpConfig.HTTP_OK).equals(jsonObject.optString("code"))) {
                                // 不是常用用语再清空文本框
                                if (!isConstans)
                                    view.setInputText("");
                                chat.setReadStatus(1);
                            } else {// 服务器出现异常
                                // Status 3 marks a failed send; the parse-failure path and onError
                                // set it too.
                                chat.setReadStatus(3);
                            }
                            // Stores the message again with its final status, then redraws.
                            DriverMsgDBService.insertMsg(chat);
                            view.notifyDataSetChanged();

                            // Passing true makes the re-sync move this sent message behind any
                            // newly fetched history.
                            listChatMessageByOrderNo(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            chat.setReadStatus(3);
                            DriverMsgDBService.insertMsg(chat);
                            view.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        chat.setReadStatus(3);
                        DriverMsgDBService.insertMsg(chat);
                        view.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Only the msgStutas subscription is held here, so only that refresh path is stopped.
     */
    public void onDestroy() {
        if (mDisposable != null)
            mDisposable.dispose();
    }


}
