/*
 * Drives the driver's chat screen for one order. It wires the views, sends typed text, preset
 * phrases and a picked map location through ChatPresenter, and reloads the history when a
 * new-message notice arrives. It also toggles the phrase list by keyboard state and places calls
 * to the passenger. The host must call attachBaseContext, then initView, then initData, because
 * the adapters need the activity and initData needs the phrase list's adapter. onDestroy undoes
 * the layout listener and the HTTP tag.
 */
package com.belsario.yax.driver.home.delegates;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.EmojiFilter;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.OrderManager;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.DriverMsgDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.activity.SendLocationMapActivity;
import com.belsario.yax.driver.home.adapter.ChatMsgAdapter;
import com.belsario.yax.driver.home.delegates.interfaces.IbaseDelegate;
import com.belsario.yax.driver.home.msg.ChatAdapter;
import com.belsario.yax.driver.home.mvp.p.CallPonePresenter;
import com.belsario.yax.driver.home.mvp.p.ChatPresenter;
import com.belsario.yax.driver.home.mvp.v.CallPhoneView;
import com.belsario.yax.driver.home.mvp.v.ChatIview;
import com.belsario.yax.driver.home.utils.TextWatcherUtils;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.utils.lib.utilcode.util.KeyboardUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatDelegate implements IbaseDelegate, CallPhoneView, ChatIview, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    /**
     * The runtime class's simple name, used as the HTTP tag for callPassenger so that onDestroy
     * can cancel that request.
     */
    private String TAG = getClass().getSimpleName();
    private Activity context;
    private ChatPresenter mChatPresenter = new ChatPresenter();
    private CallPonePresenter mCallPonePresenter = new CallPonePresenter();
    private EditText driver_input;
    private ChatAdapter mChatAdapter = null;
    private RecyclerView mRecyclerView;
    /**
     * The list handed to ChatAdapter; notifyData clears and refills this same object rather than
     * assigning a new list.
     */
    private List<ChatMsg> msgs = new ArrayList<>();
    private RecyclerView mRecyclerView_chat_text;
    private View MsgRoot;
    private View right_image;
    /**
     * Non-null only while the loading dialog is showing, so showDialog never stacks a second one.
     */
    private Dialog mDialog;
    private ImageView keyboard_controller;

    /**
     * Must run first: both presenters and the later adapters and dialogs take this activity.
     */
    @Override
    public void attachBaseContext(Activity context) {
        this.context = context;
        mChatPresenter.attachView(this, this.context);
        mCallPonePresenter.attachView(this, this.context);
    }

    @Override
    public void initData() {
        // Loads the order data from the launching intent before getOrderNo is read below and in
        // the send handlers.
        mChatPresenter.initData(context.getIntent());
        mChatPresenter.msgStutas();
        mRecyclerView_chat_text.getAdapter().notifyDataSetChanged();
        OrderDetail nextOrder = OrderManager.mOrderManager.getNextOrder();
        // Hides the call button when this chat belongs to the order OrderManager holds as next.
        if (nextOrder != null) {
            if (nextOrder.getOrderNo().equals(mChatPresenter.getOrderNo())) {
                right_image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request code 100 matches the one used by the send-location button in onClick. The picked
     * place goes in the JSON as orderNo, msgType "1", locationText, lat and lng; the fixed Chinese
     * text is sent as the visible message body.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String locationText = data.getStringExtra("locationText");
            LatLonPoint getdistransmitLoction = data.getExtras().getParcelable("latlng");
            // Any JSON failure is only printed, and nothing is sent in that case.
            try {
                JSONObject json = new JSONObject();
                json.put("orderNo", mChatPresenter.getOrderNo());
                json.put("msgType", "1");
                json.put("locationText", locationText);
                json.put("lat", getdistransmitLoction.getLatitude());
                json.put("lng", getdistransmitLoction.getLongitude());
                mChatPresenter.sendChatMsg("分享了一个位置,请下载最新版本", false, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        mRecyclerView_chat_text = rootView.findViewById(R.id.mRecyclerView_default_text);
        MsgRoot = rootView.findViewById(R.id.MsgRoot);
        driver_input = rootView.findViewById(R.id.driver_input);
        right_image = rootView.findViewById(R.id.right_image);
        right_image.setOnClickListener(this);
        rootView.findViewById(R.id.keyboard_controller).setOnClickListener(this);
        rootView.findViewById(R.id.bt_send_location).setOnClickListener(this);
        keyboard_controller = rootView.findViewById(R.id.keyboard_controller);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        // Tapping a preset phrase sends it at once with true as the second argument, while typed
        // text and locations pass false.
        mRecyclerView_chat_text.setAdapter(new ChatMsgAdapter(context, mChatPresenter.getMsgText(), position -> {
            if (ToolUtills.isFastClick()) return;
            String chatText = mChatPresenter.getMsgText().get(position);
            JSONObject json = new JSONObject();
            try {
                json.put("orderNo", mChatPresenter.getOrderNo());
                mChatPresenter.sendChatMsg(chatText, true, json.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }));
        // Every layout pass of MsgRoot then calls onGlobalLayout, which tracks the soft keyboard.
        MsgRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mChatAdapter = new ChatAdapter(msgs);
        mRecyclerView.setAdapter(mChatAdapter);
        // EmojiFilter is set as the only input filter on the text box.
        driver_input.setFilters(new InputFilter[]{new EmojiFilter()});
        // Sends on Enter, and an empty box shows a toast instead. The listener always returns
        // false, so the key event still reaches the EditText.
        driver_input.setOnKeyListener((v, keyCode, event) -> {
            if (ToolUtills.isFastClick()) return false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String charSequence = driver_input.getText().toString();
                if (TextUtils.isEmpty(charSequence)) {
                    ToastUtils.INSTANCE.showShortToast(BaseApp.getInstance().getString(R.string.driver_send_empty_msg_hint));
                    return false;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderNo", mChatPresenter.getOrderNo());
                    mChatPresenter.sendChatMsg(charSequence, false, json.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        });
        TextView pInputLimit = rootView.findViewById(R.id.input_limit);
        TextWatcherUtils textWatcherUtils = new TextWatcherUtils();
        // Connects the input box to the input_limit counter with a limit of 30.
        textWatcherUtils.addTextChangedListener(driver_input, pInputLimit, null, 30);
        // A finger-down on the history hides the keyboard. Returning false leaves the touch to the
        // RecyclerView so it can still scroll.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(driver_input);
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        mChatPresenter.onDestroy();
        // Cancels pending HTTP requests tagged with TAG, such as the call request from onClick.
        FenvivelHttpController.cancelTAG(TAG);
        MsgRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setCenterText(String center) {
        // Looks the title up in the whole activity, not in the rootView given to initView.
        TextView centerText = context.findViewById(com.belsario.yax.driver.base.R.id.center_text);
        centerText.setText(center);
    }

    @Override
    public void setInputText(String msg) {
        driver_input.setText(msg);
    }

    @Override
    public void addOneMsg(ChatMsg msg) {
        mChatAdapter.addOneMsg(msg);
    }

    @Override
    public void scrollToPosition() {
        // Scrolls to the last item only when there are at least two messages; with zero or one
        // there is nothing to scroll to.
        if (mChatAdapter.getItemCount() > 1) {
            mRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyData() {
        // Reloads the whole history for userPhone. Walking from newest to oldest, once a message
        // of a type other than 1 is seen, every older type-1 message with readStatus 1 is set to
        // 2. For types [1, 1, 2, 1] at indices 0..3, index 3 is left alone and indices 1 and 0 change.
        // The change is only in memory.
        List<ChatMsg> msgList = DriverMsgDBService.getLoadAllMsg(mChatPresenter.userPhone);
        if (msgList != null && msgList.size() > 0) {
            boolean flag = false;
            for (int i = msgList.size() - 1; i >= 0; i--) {
                ChatMsg chatMsg = msgList.get(i);
                if (chatMsg.getType() != 1) {
                    flag = true;
                }
                if (flag) {
                    if (chatMsg.getType() == 1 && chatMsg.getReadStatus() == 1) {
                        chatMsg.setReadStatus(2);
                    }
                }
            }
        }
        // Empties msgs even when the database returns null, so the screen then shows no messages.
        msgs.clear();
        if (msgList != null) {
            msgs.addAll(msgList);
        }
        // Creates the adapter here if initView has not yet set one.
        if (mChatAdapter == null) {
            mChatAdapter = new ChatAdapter(msgs);
            mRecyclerView.setAdapter(mChatAdapter);
        }
        mChatAdapter.notifyDataSetChanged();
        scrollToPosition();
    }

    /**
     * Reacts only to CHAT_NEW_MSG: it updates the message status first, then reloads everything
     * through the presenter.
     */
    public void message(Message msg) {
        if (HandlerConstants.CHAT_NEW_MSG == msg.what) {
            if (null == mChatPresenter) {
                return;
            }
            mChatPresenter.msgStutas();
            mChatPresenter.loadAll();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Treats the keyboard as open when the hidden strip below the visible frame is over a
        // third of the screen. With screenHeight 1920 and r.bottom 1000, 920 > 640 means open and
        // the phrase list is hidden; with r.bottom 1800, 120 means closed and the list is shown.
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
        //计算键盘高度
        int keyboardHeight = screenHeight - r.bottom;
        boolean visible = keyboardHeight > screenHeight / 3;
        if (visible) {
            keyboard_controller.setImageResource(R.drawable.driver_msg_keyboard_on);
            mRecyclerView_chat_text.setVisibility(View.GONE);
        } else {
            keyboard_controller.setImageResource(R.drawable.driver_msg_keyboard);
            mRecyclerView_chat_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false on every call, leaving back handling to the caller.
        return false;
    }

    @Override
    public void showDialog() {
        // A second call while the dialog is up does nothing; dismiss clears the field so the next
        // call builds a new one.
        if (mDialog == null) {
            mDialog = DialogComm.showLoadingDialog(new SoftReference<>(context));
        }
    }

    @Override
    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // One guard covers all three buttons, so a quick second tap on any of them is ignored.
        if (ToolUtills.isFastClick()) return;
        if (v.getId() == R.id.right_image) {
            mCallPonePresenter.callPassenger(TAG, mChatPresenter.getOrderNo(), mChatPresenter.getUid());
        } else if (v.getId() == R.id.keyboard_controller) {
            if (KeyboardUtils.isSoftInputVisible(context)) {
                KeyboardUtils.hideSoftInput(driver_input);
            } else {
                KeyboardUtils.showSoftInput(driver_input);
            }
        } else if (v.getId() == R.id.bt_send_location) {
            // Result code 100 comes back through onActivityResult, which the host activity must
            // forward here.
            context.startActivityForResult(new Intent(context, SendLocationMapActivity.class), 100);
        }
    }
}
