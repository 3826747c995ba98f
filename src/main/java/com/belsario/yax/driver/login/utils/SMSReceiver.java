/*
 * Handles incoming SMS broadcasts. It rebuilds each message from the intent's "pdus" extra, and
 * when a body contains a fixed keyword, it copies the first four-digit run to the clipboard and
 * shows a short toast.
 */
package com.belsario.yax.driver.login.utils;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        getMsg(context, intent);
    }

    /**
     * 把短信内容转换成Object[]数组,
     *
     * @param intent
     */
    private void getMsg(Context context, Intent intent) {
        // 根据intent参数，获取短信内容
        Object[] smsObjs = (Object[]) intent.getExtras().get("pdus");
        // 循环，遍历短信
        for (Object byteMsg : smsObjs) {
            // Each pdu is one raw message part, and each part is checked for the keyword and code
            // separately.
            SmsMessage message = SmsMessage.createFromPdu((byte[]) byteMsg);
            // 短信发生方
            String phoneNumber = message.getOriginatingAddress();
            // 短信内容
            String content = message.getMessageBody();
            getCode(context, content);
        }
    }

    private void getCode(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(content) && content.contains("永安行")) {
            // Matches any four digits in a row, even inside a longer number: "code 123456" yields
            // "1234".
            Pattern pattern = Pattern.compile("(\\d{4})");
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                String conect = matcher.group(0);
                ClipData clip = ClipData.newPlainText("Label", conect);
                // Only the first match is copied, and it replaces whatever was on the clipboard.
                cmb.setPrimaryClip(clip);
                Toast.makeText(context, "验证码复制成功", Toast.LENGTH_SHORT).show();
                Log.d("onReceive", "onReceive: code copied");
            }
        }
    }
}
