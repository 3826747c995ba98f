/*
 * Runs the wallet withdrawal screen: it shows the balance passed in the intent, fills amount
 * limits from a cached WithdrawConfig, then refreshes them from the server. The user enters a
 * name, an account and an amount, and asks for an SMS or voice code. Both requests start a shared
 * per-second countdown on the SMS button. Submitting runs the same checkInput validation again,
 * requires the code, and sends a signed LinkedHashMap of the form fields. On success, the form is
 * replaced by a status view and the header's right button closes the screen.
 */
package com.belsario.yax.driver.wallet.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.CashierInputFilter;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.EmojiFilter;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WeakHandler;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.jniutils.DriverJniUtils;
import com.belsario.yax.driver.wallet.R;
import com.belsario.yax.driver.wallet.bean.WithdrawConfig;
import com.belsario.yax.driver.wallet.sm2.util.SM2EnDecryption;
import com.belsario.yax.driver.wallet.sm2.util.Util;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utils.NetWorkUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import com.belsario.yax.driver.http.HttpConfig;

/**
 * 提现
 */

public class WalletDepositActivity extends BaseActivity {

  private TextView wallet_balance;
  private TextView name;
  private TextView account;
  private TextView deposit_rule;
  private TextView send_msg;
  private TextView deposit_m;

  private TextView user_phone;
  private TextView user_verify_code;
  private TextView deposit_status;
  /**
   * Parsed from the "balance" intent extra; stays 0 when the extra is empty, so any positive
   * amount then fails the balance check in checkInput.
   */
  double balance;



  /**
   * Seconds left in the code countdown; reset to 60 before each new countdown and after it ends.
   */
  private int time = 60;

  /**
   * Starts as the WithdrawConfig singleton and is replaced by the server copy once
   * getWithdrawConfig succeeds.
   */
  WithdrawConfig data;

  @Override
  protected int setBodyLayout() {
    return R.layout.wallet_depostactivity;
  }


  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setCenterText("提现");
    data = WithdrawConfig.getInstance();
    wallet_balance = (TextView) findViewById(R.id.wallet_balance);
    name = (TextView) findViewById(R.id.name);
    account = (TextView) findViewById(R.id.account);
    deposit_rule = (TextView) findViewById(R.id.deposit_rule);
    send_msg = (TextView) findViewById(R.id.send_msg);
    send_msg.setOnClickListener(this);
    deposit_m = (TextView) findViewById(R.id.deposit_m);
    deposit_rule.setOnClickListener(this);
    findViewById(R.id.send_voice).setOnClickListener(this);
    findViewById(R.id.commit).setOnClickListener(this);

    user_phone = (TextView) findViewById(R.id.user_phone);
    user_verify_code = (TextView) findViewById(R.id.user_verify_code);
    deposit_status = (TextView) findViewById(R.id.deposit_status);

    String txt = getIntent().getStringExtra("balance");
    wallet_balance.setText(String.format(getString(R.string.wallet_depost_balance), txt));

    if (!TextUtils.isEmpty(txt)) {
      balance = Double.parseDouble(txt);
    }

    Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
    if (userinfo != null) {
      user_phone.setText(userinfo.getMobile());
    }
    name.setFilters(new InputFilter[] { new EmojiFilter() });
    account.setFilters(new InputFilter[] { new EmojiFilter() });

    // setConfig runs at once with the cached config, so the hint and amount filter are in place
    // before the request returns; the callback applies the fresh values again.
    getWithdrawConfig();
    setConfig();
  }

  public void setConfig() {
    TextView tv_des = (TextView) findViewById(R.id.tv_des);
    TextView deposit_m = (TextView) findViewById(R.id.deposit_m);
    tv_des.setText(data.getHitText());
    deposit_m.setHint(
        String.format("请输入金额%s-%s元", FormatUtil.formatMoney(data.withdrawMinAmount),
            FormatUtil.formatMoney(data.withdrawMaxAmount)));
    // The maximum is cast to int for the input filter, so a limit such as 5000.5 lets the field
    // accept at most 5000, while checkInput still compares against the full double.
    deposit_m.setFilters(new InputFilter[] { new CashierInputFilter().setMaxValue((int) data.getMax()) });
  }

  /**
   * 提现配置信息
   */
  public void getWithdrawConfig() {
    FenvivelHttpController.getWithdrawConfig(TAG, new DriverHttpCallBack<WithdrawConfig>() {
      @Override public void onSuccessHandler(WithdrawConfig data) {
        super.onSuccessHandler(data);
        if (data != null) {
          WalletDepositActivity.this.data = data;
          setConfig();
        }
      }

      @Override public boolean showToast() {
        return false;
      }

    });
  }

  @Override protected void initData() {

  }

  private void sendVoice() {// 发送语音
    if (!checkInput())
      return;
    // Any success callback starts the countdown here; the server's code field is not checked,
    // unlike sendSMS.
    FenvivelHttpController.depositSMS(TAG, "VOICE", user_phone.getText().toString(), new DriverHttpCallBack() {
      @Override public void onSuccessHandler(Object o) {
        time = 60;
        ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_voice_code_success));
        // Removing pending ticks first keeps only one countdown chain running; two chains would
        // each decrement time and halve the interval.
        weakHandler.removeMessages(1);
        weakHandler.sendEmptyMessage(1);
      }

      @Override public void onStart() {
        super.onStart();
        showDialog();
      }

      @Override public void onFinish() {
        super.onFinish();
        dismiss();
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.INSTANCE.showShortToast(getString(R.string.login_net_error));
      }
    });

  }

  private void sendSMS() {
    if (!checkInput())
      return;
    FenvivelHttpController.depositSMS(TAG, "CODE", user_phone.getText().toString(), new DriverHttpCallBack() {

      @Override public void onStart() {
        super.onStart();
        showDialog();
      }

      // Shows the server's message and starts the countdown only when the response code equals
      // HttpConfig.HTTP_OK; a non-JSON body is ignored.
      @Override public void onSuccess(String s) {
        try {
          JSONObject jsonObject = new JSONObject(s);
          String message = jsonObject.optString("message");
          ToastUtils.INSTANCE.showShortToast(message);
          if (HttpConfig.HTTP_OK == (jsonObject.optInt("code"))) {
            time = 60;
            weakHandler.removeMessages(1);
            weakHandler.sendEmptyMessage(1);
          }
        } catch (Exception e) {

        }
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
      }

      @Override public void onFinish() {
        super.onFinish();
        dismiss();
      }
    });
  }

  public boolean isEmail(String email) {
    if (null == email || "".equals(email)) {
      return false;
    }
    String regEx1 = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    Pattern p = Pattern.compile(regEx1);
    Matcher m = p.matcher(email);
    if (m.matches()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shared gate for sending codes and for submitting; it shows a toast for the first failing rule
   * and stops there.
   */
  private boolean checkInput() {
    String u_name = name.getText().toString().trim();
    String alipay = account.getText().toString().trim();
    if (TextUtils.isEmpty(u_name)) {
      ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_input_username));
      return false;
    } else if (TextUtils.isEmpty(alipay)) {
      ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_input_ali_account));
      return false;
    } else {
      // An all-digit account must be 8 or 11 digits long; any other account must pass isEmail.
      if (ToolUtills.isNumber(alipay)) {
        if (alipay.length() == 8 || alipay.length() == 11) {

        } else {
          ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_input_phone_right));
          return false;
        }
      } else {
        if (!isEmail(alipay)) {
          ToastUtils.INSTANCE.showShortToast("请输入正确的邮箱账号");
          return false;
        }
      }
    }

    String count = deposit_m.getText().toString().trim();
    if (TextUtils.isEmpty(count)) {
      ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_input_deposit_count));
      return false;
    }
    // Amount rules apply in order, balance first, then min, then max: with a balance of 100.5 and
    // a max of 5000, entering 120 is rejected by the balance check before the max check is
    // reached.
    if (Double.parseDouble(count) > balance) {
      ToastUtils.INSTANCE.showShortToast("提现金额不能大于可提现金额,请重新输入");
      return false;
    }
    if (Double.parseDouble(count) < data.getMin()) {
      ToastUtils.INSTANCE.showShortToast("提现金额必须大于" + data.withdrawMinAmount + "元人民币,请重新输入");
      return false;
    }
    if (Double.parseDouble(count) > data.getMax()) {
      ToastUtils.INSTANCE.showShortToast("提现金额不能大于" + data.withdrawMaxAmount + "元人民币,请重新输入");
      return false;
    }
    String phone = user_phone.getText().toString().trim();
    // The phone comes from the stored Userinfo and must be exactly 11 characters.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_input_phone_right));
      return false;
    }
    return true;
  }

  private void commit() {
    String u_name = name.getText().toString().trim();
    String alipay = account.getText().toString().trim();
    if (!checkInput())
      return;

    // The verification code is required only for submission; checkInput does not check it, so
    // codes can be requested before one is typed.
    String code = user_verify_code.getText().toString().trim();
    if (TextUtils.isEmpty(code)) {
      ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.wallet_input_verify_code));
      return;
    }

    // Insertion order matters: the signature input is built from these values in this exact order,
    // so adding or reordering keys changes the signed string.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("clientIp", NetWorkUtils.getIPAddress(true));
    map.put("driverId", CommonDBService.getDriverId());
    map.put("mobile", user_phone.getText().toString());
    map.put("smsCode", code);
    map.put("withdrawAccount", alipay);
    map.put("withdrawAmount", FormatUtil.formatMoney(deposit_m.getText().toString()));
    map.put("withdrawName", u_name);
    StringBuffer sign = new StringBuffer();

    Collection<Object> values = map.values();
    // Concatenates the values with no separators; "sign" is added afterwards, so it is not part of
    // its own input.
    for (Object value : values) {
      sign.append(value.toString());
    }
    // The key comes from DriverJniUtils.walkey as a hex string, is converted to bytes, and is used
    // with SM2EnDecryption to encrypt the concatenated value bytes.
    map.put("sign",
        SM2EnDecryption.encrypt(Util.hexToByte(DriverJniUtils.walkey(getApplicationContext())), sign.toString().getBytes()));
    FenvivelHttpController.withdrowMoney(TAG, map, new StringHttpCallBack() {
      @Override public void onStart() {
        super.onStart();
        showDialog();
      }

      @Override public void onFinish() {
        super.onFinish();
        dismiss();
      }

      @Override public void onSuccess(String s) {
        super.onSuccess(s);
        try {
          JSONObject jsonObject = new JSONObject(s);
          String message = jsonObject.optString("message");
          ToastUtils.INSTANCE.showShortToast(message);
          if (HttpConfig.HTTP_OK == (jsonObject.optInt("code"))) {

            // On success, the input layouts are hidden and the status layout is shown with the
            // entered amount. The back button is hidden, so the "done" right text becomes the way
            // out, handled in onClick.
            findViewById(R.id.depost_status_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.depost_home).setVisibility(View.GONE);
            findViewById(R.id.commot_lay).setVisibility(View.GONE);

            deposit_status.setText(
                String.format(WalletDepositActivity.this.getString(R.string.wallet_depost_no), deposit_m.getText().toString()));
            hiddenBack();
            setRightText(getString(R.string.wallet_done));
            // Context.getColor(int) exists only from API 23, so older devices keep the existing
            // background.
            if (Build.VERSION.SDK_INT >= 23) {
              findViewById(R.id.deposit_root).setBackgroundColor(getColor(R.color.white));
            }

          }
        } catch (Exception e) {

        }
      }

    });

  }

  @Override public void onClick(View v) {
    // The fast-click check returns before super.onClick, so a rapid second tap is dropped for
    // every button, including the base class handling.
    if (ToolUtills.isFastClick()) {
      return;
    }
    super.onClick(v);
    if (v.getId() == R.id.right_text) {// 头部右侧按钮
      finish();

    } else if (v.getId() == R.id.deposit_rule) {// 规则
      List<HtmlBean> htmlBeans = WebUtils.getAllHtml();
      WebUtils.setWebData(new Bundle(), HtmlConstans.WALLET_DEPOSIT, htmlBeans);

    } else if (v.getId() == R.id.send_msg) {// 点击短信
      sendSMS();
    } else if (v.getId() == R.id.send_voice) {// 点击语音
      // The voice request goes through a confirmation dialog first; sendVoice runs only after the
      // user taps OK.
      showCallDialog();
    } else if (v.getId() == R.id.commit) {// 提交提现
      commit();
    }
  }

  @Override protected void onDestroy() {
    // Clears any pending tick so the handler stops updating send_msg after the activity is gone.
    weakHandler.removeMessages(1);
    super.onDestroy();
  }

  // 验证码倒计时
  private WeakHandler weakHandler = new WeakHandler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Each tick decrements first: starting from 60, the label shows 59 down to 0, one per
      // second. The tick that reaches -1 restores the resend text and resets time to 60, so the
      // countdown lasts 60 ticks.
      if (msg.what == 1) {
        time--;
        if (time <= -1) {
          removeMessages(1);
          time = 60;
          send_msg.setText(getResources().getString(R.string.wallet_reload_sms));
        } else {
          send_msg.setText("\u00a0\u00a0\u00a0\u00a0" + time + "s\u00a0\u00a0\u00a0\u00a0");
          sendEmptyMessageDelayed(1, 1000);
        }
      }
    }
  };

  void showCallDialog() {
    // Input is checked before the dialog opens, so a voice call is never offered for a form that
    // would fail validation.
    if (!checkInput())
      return;
    SpannableStringBuilder stringBuilder =
        new SpannableStringBuilder("您将收到来自0000-12345678的电话的语音播报验证码");
    ForegroundColorSpan span1 = new ForegroundColorSpan(getApplication().getResources().getColor(R.color.color4A4A4A));
    ForegroundColorSpan span2 = new ForegroundColorSpan(getApplication().getResources().getColor(R.color.driverColorPrimary));
    ForegroundColorSpan span3 = new ForegroundColorSpan(getApplication().getResources().getColor(R.color.color4A4A4A));
    stringBuilder.setSpan(span1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    stringBuilder.setSpan(span2, 6, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    stringBuilder.setSpan(span3, 19, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    DialogComm dialogComm = new DialogComm().showDialog(this)
        .setTitle("")
        .setHintInfo(stringBuilder.toString())
        .setCancelViewText("暂不方便")
        .setOkViewText("免费接听");
    // The OK listener calls sendVoice, which runs checkInput again, then closes the dialog whether
    // or not the request was sent.
    dialogComm.setOnOkClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        sendVoice();
        dialogComm.dismissDialog();
      }
    });
  }

}
