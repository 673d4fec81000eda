/*
 * Collects the phone number for password recovery and checks it. After the checks it opens the
 * verification screen with flag 1, so that screen sends "forgetPwd" requests.
 */
package com.cyvirex.ruanfan.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.ToastUtil;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fogetpwd);
        assignViews();
    }

    private void assignViews() {
        initTitleBarWithRight(getResources().getString(R.string.find_pwd));
        etPhone = (EditText) findViewById(R.id.et_phone);
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.showToast(this,"请输入手机号", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                    return;
                }

                // Needs exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then eight more
                // digits. E.g. 13812345678 passes and 12812345678 fails.
                if(!phone.matches("^(1([34578][0-9]))\\d{8}$")){

                    ToastUtil.showToast(this,"手机号格式不正确",Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                    return;

                }

                // CodeActivity reads the number from "data"; finish keeps back navigation from
                // returning to this form.
                startActivity(new Intent(this,CodeActivity.class).putExtra("data",phone).putExtra("flag",1));
                finish();

                break;
        }

    }
}
