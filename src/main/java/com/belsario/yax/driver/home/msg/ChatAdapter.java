/*
 * Renders a chat message list in a RecyclerView, picking one of two row layouts by whether a
 * message's type is 1. Binding fills a read-status label and turns every run of eleven digits in
 * the text into a blue tappable link. Tapping a link leads through an optional confirmation dialog
 * to the phone dialer. When the message's JSON payload has msgType "1", the text is replaced by a
 * location card that opens SendLocationMapActivity. Both holder classes expose the same four
 * views, so setItem fills either one through a single code path after casting.
 */
package com.belsario.yax.driver.home.msg;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.activity.SendLocationMapActivity;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Raw RecyclerView.Adapter, so holders arrive as the base type and setItem casts them according to
 * isMe.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is discarded by the constructor, which keeps the caller's own list
     * object, so changes made through either side are seen by both.
     */
    private List<ChatMsg> mlist = new ArrayList<>();

    public ChatAdapter(List<ChatMsg> list) {
        this.mlist = list;
    }

    /**
     * Appends to the shared list and redraws every row, not only the new one.
     */
    public void addOneMsg(ChatMsg msg) {
        mlist.add(msg);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so onCreateViewHolder and setItem both branch
        // on isMe with the same value and agree on the holder class.
        return mlist.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (isMe(viewType)) {
            // Inflated with no parent, so the root layout params from the XML are not applied.
            return new MeVM(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_me_msg, null));
        }
        return new RiderVM(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_rider_msg, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setItem(mlist.get(position), holder);
    }

    private void setItem(ChatMsg msg, RecyclerView.ViewHolder holder) {
        TextView driver_rider_read_status;
        TextView driver_rider_msg_content;
        TextView location;
        View location_lay_root;

        if (isMe(msg.getType())) {
            MeVM meVM = ((MeVM) holder);
            driver_rider_read_status = meVM.driver_rider_read_status;
            driver_rider_msg_content = meVM.driver_rider_msg_content;
            location = meVM.location;
            location_lay_root = meVM.location_lay_root;
        } else {
            RiderVM meVM = ((RiderVM) holder);
            driver_rider_read_status = meVM.driver_rider_read_status;
            driver_rider_msg_content = meVM.driver_rider_msg_content;
            location = meVM.location;
            location_lay_root = meVM.location_lay_root;
        }

        // Reset to grey on every bind because a recycled row may still carry the blue used for an
        // unread status.
        driver_rider_read_status.setTextColor(driver_rider_read_status.getContext().getResources().getColor(R.color.colorC2C2C2));

        // Status 0 shows an ellipsis, 1 unread in blue, 2 read, 3 failed; any other value sets no
        // text and leaves what the row showed before.
        if (msg.getReadStatus() == 0) {
            driver_rider_read_status.setText("...");
        } else if (msg.getReadStatus() == 1) {
            driver_rider_read_status.setText("未读");
            driver_rider_read_status.setTextColor(driver_rider_read_status.getContext().getResources().getColor(R.color.color009CEB));
        } else if (msg.getReadStatus() == 2) {
            driver_rider_read_status.setText("已读");
        } else if (msg.getReadStatus() == 3) {
            driver_rider_read_status.setText("失败");
        }

        driver_rider_msg_content.setText(msg.getMsgText());

        // Any run of exactly eleven digits counts as a number: in "call 12345678901 now" the match
        // spans 5 to 16, and a thirteen-digit run yields only its first eleven digits.
        Matcher m = Pattern.compile("([\\d]{11})").matcher(msg.getMsgText());
        SpannableString spannableString = new SpannableString(msg.getMsgText());
        while (m.find()) {
            // 获取敏感信息的开始与结束的位置
            int begin = m.start();    // 起始位置，截取位置，包括
            int end = m.end();
            // 对此位置内进行字体颜色更改以及赋予点击事件
            // 使文字可点击
            spannableString.setSpan(getSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 改变文字的颜色
            spannableString.setSpan(new ForegroundColorSpan(driver_rider_msg_content.getContext().getApplicationContext().getResources().getColor(R.color.color009CEB)), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        driver_rider_msg_content.setText(spannableString);
        // Without this movement method the spans are drawn but their onClick is never called.
        driver_rider_msg_content.setMovementMethod(LinkMovementMethod.getInstance()); // 使文字可点击


        String msgJsonData = msg.getMsgJsonData();
        // The contains check skips JSON parsing for payloads that cannot hold the key.
        if (!TextUtils.isEmpty(msgJsonData) && msgJsonData.contains("msgType")) {
            try {
                JSONObject object = new JSONObject(msgJsonData);
                // Only msgType "1" is a location share; its fixed label replaces the linkified
                // text, so these rows have no phone links.
                if ("1".equals(object.optString("msgType"))) {
                    driver_rider_msg_content.setText("分享了一个位置");

                    if (location_lay_root != null)
                        location_lay_root.setVisibility(View.VISIBLE);
                    String s = object.optString("locationText");
                    if (location != null) {
                        location.setText(s);
                    }

                    // The listener captures this bind's JSON object and label and is set again on
                    // each rebind, so a recycled row opens the latest message's location.
                    location_lay_root.setOnClickListener(v -> {
                        if (ToolUtills.isFastClick()) {
                            return;
                        }

                        Intent intent2 = new Intent(ActivityUtils.getTopActivity(), SendLocationMapActivity.class);
                        // optDouble yields NaN when lat or lng is absent from the payload.
                        intent2.putExtra("latlng", new LatLonPoint(object.optDouble("lat"), object.optDouble("lng")));
                        intent2.putExtra("locationText", s);
                        intent2.putExtra("viewType", msg.getType());
                        intent2.putExtra("toNavi", true);
                        ActivityUtils.getTopActivity().startActivity(intent2);
                    });

                } else {
                    if (location_lay_root != null)
                        location_lay_root.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (location_lay_root != null)
                location_lay_root.setVisibility(View.GONE);
        }

    }

    /**
     * 拨号前确认
     * @param phone
     */
    private void chooseCall(String phone) {
        // Both dialog buttons go on to dial; the cancel button, labelled as do-not-show-again,
        // also stores the flag so later taps go straight to openCallSpan.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("showCallDialog"))) {// 未选择不再显示时弹出确认框
            DialogComm dialogComm = new DialogComm().showDialog(ActivityUtils.getTopActivity())
                    .setTitle("")
                    .setHintInfo("拨号" + phone)
                    .setCancelViewText("不再显示")
                    .setOkViewText("拨号");
            dialogComm.setOnOkClickListener(v -> {
                dialogComm.dismissDialog();
                openCallSpan(phone);
            });
            dialogComm.setOnCancelClickListener(v -> {
                dialogComm.dismissDialog();
                SPUtils.getInstance().put("showCallDialog", "showCallDialog");
                openCallSpan(phone);
            });
        } else {
            openCallSpan(phone);
        }
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void openCallSpan(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        // Started from the current top activity because the adapter holds no Context of its own.
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * 设置敏感信息的点击事件
     * return
     */
    private ClickableSpan getSpan() {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);       // 去掉下划线,有的手机它就是带下划线
            }

            @Override
            public void onClick(View widget) {
                if (ToolUtills.isFastClick()) {
                    return;
                }
                TextView tv = (TextView) widget;
                /**
                 * 获取被点击的text
                 * 点击无效原因：1.没有添加LinkMovementMethod() 这个方法 2.没有设置setMovementMethod()
                 *
                 * getText() 获取全部文本
                 * subSequence() 从哪里截取到哪里
                 * getSelectionStart() 点击了这里
                 * getSelectionEnd() 到这里结束
                 */

                String text = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString();
                // The selection is the clicked span's range, which LinkMovementMethod sets on
                // touch-down, so the text is the matched eleven digits; an empty selection does
                // nothing.
                if (!TextUtils.isEmpty(text)) {
                    chooseCall(text);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private boolean isMe(int type) {
        // Type 1 is the sender's own message; every other type, including unknown ones, uses the
        // rider layout.
        return type == 1;
    }

    /**
     * Holder for type-1 rows; its fields mirror RiderVM so setItem can read both through the same
     * locals.
     */
    public static class MeVM extends RecyclerView.ViewHolder {
        TextView driver_rider_read_status;
        TextView driver_rider_msg_content;
        TextView location;
        View location_lay_root;

        public MeVM(View vew) {
            super(vew);
            driver_rider_read_status = vew.findViewById(R.id.driver_rider_read_status);
            driver_rider_msg_content = vew.findViewById(R.id.driver_rider_msg_content);

            location_lay_root = vew.findViewById(R.id.location_lay_root);
            location = vew.findViewById(R.id.location);
            // Message text is capped at 60% of screen width and the location label at 40%, e.g.
            // 648 and 432 px on a 1080 px screen.
            driver_rider_msg_content.setMaxWidth((int) (BaseApp.getInstance().getResources().getDisplayMetrics().widthPixels * 0.6));
            location.setMaxWidth((int) (BaseApp.getInstance().getResources().getDisplayMetrics().widthPixels * 0.4));
        }
    }

    /**
     * Same lookups and width caps as MeVM, applied to the rider layout's views.
     */
    public static class RiderVM extends RecyclerView.ViewHolder {
        TextView driver_rider_read_status;
        TextView driver_rider_msg_content;
        TextView location;
        View location_lay_root;

        public RiderVM(View vew) {
            super(vew);
            driver_rider_read_status = vew.findViewById(R.id.driver_rider_read_status);
            driver_rider_msg_content = vew.findViewById(R.id.driver_rider_msg_content);

            location_lay_root = vew.findViewById(R.id.location_lay_root);
            location = vew.findViewById(R.id.location);

            driver_rider_msg_content.setMaxWidth((int) (BaseApp.getInstance().getResources().getDisplayMetrics().widthPixels * 0.6));
            location.setMaxWidth((int) (BaseApp.getInstance().getResources().getDisplayMetrics().widthPixels * 0.4));
        }
    }
}
