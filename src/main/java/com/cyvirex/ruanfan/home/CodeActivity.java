/*
 * Runs the SMS verification step shared by registration and password recovery. The phone number
 * and a flag come from the launching intent. The flag picks the server type string, the title and
 * the screen opened after the check passes. Tapping the code button calls sendCode. A success with
 * position 1 starts a 60-second countdown and unlocks the verify button, which calls
 * checkCodeStatus. Any other successful reply moves on to the final step and passes the phone
 * number along.
 */
package com.cyvirex.ruanfan.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

public class CodeActivity extends BaseActivity implements APICallback.OnResposeListener {

    private TextView tvCode;
    private EditText etCode;
    private TextView tvDesc;
    private String phone;
    /**
     * 0 means registration and 1 means password recovery; it is read with default 0, so a missing
     * extra means registration.
     */
    private int flag;
    private TextView tv_right;
    /**
     * Purpose string sent with both requests: "forgetPwd" when flag is 1, otherwise "register".
     */
    private String type;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.ac_code);
        phone = getIntent().getStringExtra("data");
        flag = getIntent().getIntExtra("flag", 0);
        type = flag == 1 ? "forgetPwd" : "register";
        assignViews();
    }


    private void assignViews() {
        initTitleBarWithRight(getResources().getString(flag == 0 ? R.string.register : R.string.find_pwd));
        etCode = (EditText) findViewById(R.id.et_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // Masks the middle digits, e.g. 13812345678 becomes 138****5678; phone must be non-null
        // with at least four characters, or substring throws.
        String desc = "我们已经给" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()) + "发了一个消息，里面包含了一个6位数的验证码，请写在上面";
        tvDesc.setText(desc);
        tvCode.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        // Verify stays disabled and greyed until a code has been sent successfully; OnSuccessData
        // enables it.
        tv_right.setEnabled(false);
        tv_right.setTextColor(getResources().getColor(R.color.sjs));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:   // 验证
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etCode);
                    return;
                }

                DialogUtils.show("", this);
                // This activity gets both callbacks, and OnSuccessData closes the progress dialog
                // opened above.
                WebServiceApi.getInstance().checkCodeStatus(phone, etCode.getText().toString().trim(), type, this, this);

                break;

            case R.id.tv_code:

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(CodeActivity.this, "未获取到手机号,请重新输入", Toast.LENGTH_SHORT);
                    newActivity(RegisterActivity.class);
                    finish();
                    return;
                }

                WebServiceApi.getInstance().sendCode(phone, type, this, this);

                // Disabled at once so repeat taps cannot send several codes while the request is
                // pending; the error and failure callbacks re-enable it, and on success the
                // countdown keeps it locked.
                tvCode.setEnabled(false);
                break;
        }
    }

    /**
     * Countdown that locks the resend button; tvCode stays disabled from the tap until onFinish
     * enables it again.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvCode.setText(getResources().getString(R.string.get_code));
            tvCode.setClickable(true);
            tvCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvCode.setClickable(false);
            // Shows whole seconds left by integer division, e.g. 42350 ms shows 42秒.
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Starts a fresh 60 s countdown with 1 s ticks and reveals the hint with a flip, animating
     * only the first time it becomes visible.
     */
    public void sentvetify() {

        final TimeCount time = new TimeCount(1000 * 60, 1000);
        time.start();
        if (tvDesc.getVisibility() != View.VISIBLE) {
            tvDesc.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FlipInX).duration(1000).playOn(tvDesc);
        }
    }


    @Override
    public void OnSuccessData(APIResponse response, Integer position) {
        DialogUtils.cancel();
        // position is unboxed here, so it must not be null; 1 is handled as the code-sending
        // reply, and any other value as a passed verification.
        if (position == 1) {
            sentvetify();
            tv_right.setEnabled(true);
            tv_right.setTextColor(getResources().getColor(R.color.theme));
        } else {
            // flag 0 goes on with registration and any other flag with the password reset; finish
            // drops this screen from the back stack.
            Intent i = new Intent(CodeActivity.this, flag == 0 ? RegisterFinalActivity.class : ForgetPwdFinalActivity.class).putExtra("phone", phone);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void OnErrorData(String errorMessage, Integer position) {
        if (position == 1) {
            tvCode.setClickable(true);
            tvCode.setEnabled(true);
        }
    }

    @Override
    public void OnFailureData(String code, Integer position) {
        if (position == 1) {
            // The generic toast appears only when no code string came back.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "短信发送失败", Toast.LENGTH_SHORT);
            }
            tvCode.setClickable(true);
            tvCode.setEnabled(true);
        }
    }
}
