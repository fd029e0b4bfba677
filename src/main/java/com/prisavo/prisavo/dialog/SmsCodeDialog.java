/*
 * Collects a six-character SMS verification code in a dialog that a touch outside does not close.
 * The request button starts a 60-second countdown that disables it and shows the remaining
 * seconds, and posts status event 3 through EventBusUtil; the submit text checks the input, posts
 * status event 2 with the code, then closes.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;

public class SmsCodeDialog extends Dialog {

    private Button getSmsButton;
    private EditText smsCodeInput;
    private TextView commitText;
    private Context context;

    public SmsCodeDialog(final Context context) {
        super(context, R.style.item_delete_dialog);
        this.context = context;
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.highway_sms, null);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_login_sms);
        getSmsButton = (Button) view.findViewById(R.id.lll_login_getsms);
        commitText = (TextView) view.findViewById(R.id.sms_commit);

        getSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countDownTimer is a field initializer, so it already exists here though declared
                // below the constructor; Java runs field initializers before the constructor body.
                countDownTimer.start();
                EventBusUtil.postStatusEvent(3, "发送短信");
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = smsCodeInput.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showLong(context, "验证码不能为空");
                    return;
                }
                // The input is not trimmed and only its length is checked, so any six characters
                // pass.
                if (smsCode.length() != 6) {
                    ToastUtils.showLong(context, "请输入6位验证码");
                    return;
                }
                EventBusUtil.postStatusEvent(2, smsCode);
                dismiss();
            }
        });

        //设置window属性
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    //短信验证
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows as "59"; disabling on
            // each tick keeps the button from restarting the timer mid-count.
            getSmsButton.setText(String.valueOf((millisUntilFinished / 1000)));
            getSmsButton.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // After the 60 seconds the button can request a new code again.
            getSmsButton.setEnabled(true);
            getSmsButton.setText("获取验证码");
        }
    };

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        LogUtil.logError("SMSDialog", "销毁了");
        // The countdown is cancelled whenever a dismiss listener is registered, before the
        // superclass stores that listener.
        countDownTimer.cancel();
        super.setOnDismissListener(listener);
    }
}
