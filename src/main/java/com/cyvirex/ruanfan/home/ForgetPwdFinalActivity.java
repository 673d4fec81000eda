/*
 * Sets a new password for the phone number that passed verification. The number arrives in the
 * "phone" extra, and the "完成" button checks both fields before calling forgetPwd. The success
 * callback closes the dialog, confirms with a toast and goes back; the failure and error callbacks
 * do nothing.
 */
package com.cyvirex.ruanfan.home;

import android.os.Bundle;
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

public class ForgetPwdFinalActivity extends BaseActivity implements APICallback.OnResposeListener {

    /**
     * Verified number handed over by CodeActivity.
     */
    private String phone;
    private EditText etPwd;
    private EditText etPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_forgetpwdfinal);

        phone = getIntent().getStringExtra("phone");
        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(R.string.find_pwd));
        // The title bar's right view is reused as the submit button, shown with the text "完成".
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Checks run in order and stop at the first failure, shaking the field at fault.
                // Each value is trimmed, so "  abc  " counts as three characters and fails the
                // six-character minimum.
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd);
                    return;
                }

                if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(this, "密码至少6个字符", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd);
                    return;
                }

                if (TextUtils.isEmpty(etPwd2.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请再次输入密码", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd2);
                    return;
                }

                if (etPwd2.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(this, "密码至少6个字符", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd2);
                    return;
                }

                // Compares the trimmed texts, so "secret1 " and "secret1" match.
                if (!etPwd.getText().toString().trim().equals(etPwd2.getText().toString().trim())) {
                    ToastUtil.showToast(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd2);
                    return;
                }

                DialogUtils.show("正在重置密码...",this);
                // The second argument is passed as null; the trimmed password from the first field
                // is sent.
                WebServiceApi.getInstance().forgetPwd(phone,null,etPwd.getText().toString().trim(),this,this);
                break;
        }
    }

    @Override
    public void OnFailureData(String code, Integer position) {

    }

    @Override
    public void OnSuccessData(APIResponse response, Integer position) {
        DialogUtils.cancel();
        ToastUtil.showToast(this, "密码修改成功，请重新登录！", Toast.LENGTH_SHORT);
        // Goes back instead of opening a login screen directly.
        onBackPressed();
    }

    @Override
    public void OnErrorData(String errorMessage, Integer position) {

    }
}
