/*
 * Stores ChatMsg chat messages in greenDAO and answers queries by message id and by phone number.
 * Reads return nothing while CommonDBService holds no driver id, and they clear the session cache
 * first. Loading a phone's messages also prunes entries older than four days. hasNewMsg reuses
 * that load on an IO thread and reports unread messages to the main thread. Failures are reported
 * as sqlite_error events.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.dao.ChatMsgDao;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DriverMsgDBService {
    public static synchronized ChatMsg getMsgBy(String msgId) {
        try {
            if (TextUtils.isEmpty(CommonDBService.getDriverId())) {
                return null;
            }
            DBManager.getDBManager().clearCache();
            List<ChatMsg> chatMsgs = DBManager.getDBManager().getDaoSession().queryBuilder(ChatMsg.class).where(ChatMsgDao.Properties.MsgId.eq(msgId)).list();
            // Several rows may share a msgId; only the first is returned.
            if (chatMsgs.size() > 0) {
                return chatMsgs.get(0);
            }
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
        return null;
    }

    public static synchronized void insertMsg(ChatMsg chatMsg) {
        try {
            DBManager.getDBManager().getDaoSession().getChatMsgDao().insertOrReplace(chatMsg);
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    public static synchronized List<ChatMsg> getLoadAllMsg(String phone) {
        try {
            if (TextUtils.isEmpty(CommonDBService.getDriverId())) {
                return new ArrayList<>();
            }
            DBManager.getDBManager().clearCache();
            if (TextUtils.isEmpty(phone)) {
                return new ArrayList<>();
            }
            List<ChatMsg> lists = DBManager.getDBManager().getDaoSession().queryBuilder(ChatMsg.class)
                    .where(ChatMsgDao.Properties.Phone.eq(phone))
                    .build()
                    .list();
            if (lists != null && lists.size() > 0) {
                List<ChatMsg> needDelete = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    ChatMsg chatMsg = lists.get(i);
                    long now = System.currentTimeMillis();
                    // msgId is read as a creation time in milliseconds. Empty or non-numeric ids
                    // are skipped and kept.
                    if (chatMsg == null || TextUtils.isEmpty(chatMsg.getMsgId()) || !ToolUtills.isNumber(chatMsg.getMsgId())) {
                        continue;
                    }
                    // Four days is 345,600,000 ms. Example: a msgId from five days ago
                    // (432,000,000 ms) is pruned, while one from three days ago is kept.
                    if (now - Long.parseLong(chatMsg.getMsgId()) > 1000 * 60 * 60 * 24 * 4L) {
                        needDelete.add(chatMsg);
                    }
                }
                if (needDelete.size() > 0) {
                    // Expired messages are removed from the returned list and deleted from the
                    // table in one transaction, so callers only see recent messages.
                    lists.removeAll(needDelete);
                    DBManager.getDBManager().getDaoSession().getChatMsgDao().deleteInTx(needDelete);
                }
            }
            return lists;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
            return new ArrayList<>();
        }
    }

    public static synchronized void deleteAll(boolean isAutoplay) {
        // The table is cleared only when isAutoplay is false; with true, nothing is deleted.
        if (!isAutoplay) {
            DBManager.getDBManager().getDaoSession().getChatMsgDao().deleteAll();
        }
    }

    public static synchronized void deleteAllByPhone(String phone) {
    }


    /**
     * 更新消息阅读状态
     */
    public static synchronized List<ChatMsg> updateReadStutas(String phone, String msgId) {
        try {
            if (TextUtils.isEmpty(CommonDBService.getDriverId())) {
                return new ArrayList<>();
            }
            DBManager.getDBManager().clearCache();
            if (TextUtils.isEmpty(phone)) {
                return new ArrayList<>();
            }
            List<ChatMsg> chatMsgs = DBManager.getDBManager().getDaoSession().queryBuilder(ChatMsg.class).where(ChatMsgDao.Properties.Phone.eq(phone), ChatMsgDao.Properties.MsgId.eq(msgId)).build().list();
            if (chatMsgs.size() > 0) {
                // Only the first match is set to status 2 and saved. The returned list holds that
                // updated object.
                chatMsgs.get(0).setReadStatus(2);
                DBManager.getDBManager().getDaoSession().insertOrReplace(chatMsgs.get(0));

            }
            return chatMsgs;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
        return new ArrayList<>();
    }

    public static synchronized void deleteMsg(ChatMsg chatMsg) {
        DBManager.getDBManager().getDaoSession().getChatMsgDao().delete(chatMsg);
    }

    public static synchronized void hasNewMsg(String phone, MsgLoadLisenner lisenner) {
        // Runs getLoadAllMsg, including its pruning, on an IO thread and delivers one result to
        // the listener on the main thread.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            List<ChatMsg> loadAllMsg = getLoadAllMsg(phone);
            if (loadAllMsg != null && loadAllMsg.size() > 0) {
                for (int i = 0; i < loadAllMsg.size(); i++) {
                    ChatMsg chatMsg = loadAllMsg.get(i);
                    // A message counts as new when its type is not 1 and its readStatus is 1. The
                    // return stops after the first such message, so false is not also emitted.
                    if (chatMsg.getType() != 1) {
                        if (chatMsg.getReadStatus() == 1) {//未读
                            emitter.onNext(true);
                            return;
                        }
                    }
                }
            }
            emitter.onNext(false);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (lisenner != null) {
                lisenner.hasNew(aBoolean);
            }
        });
    }


    /**
     * Receives the hasNewMsg result on the main thread.
     */
    public interface MsgLoadLisenner {
        void hasNew(boolean hasNew);
    }
}
