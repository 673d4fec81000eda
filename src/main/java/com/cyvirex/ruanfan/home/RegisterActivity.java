/*
 * Collects a phone number for registration and opens CodeActivity with it once the number matches
 * the phone pattern and the service terms box is checked. The terms link opens TextActivity on a
 * bundled HTML page. The title bar's right button, tv_right from initTitleBarWithRight, starts the
 * submit.
 */
package com.cyvirex.ruanfan.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.ToastUtil;

public class RegisterActivity extends BaseActivity {
    private EditText etPhone;
    private CheckBox rbRead;
    private TextView tv_service;
    /**
     * Starts true and then follows the checkbox, so the terms count as accepted until the user
     * unchecks the box.
     */
    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        assignViews();
    }

    private void assignViews() {
        initTitleBarWithRight(getResources().getString(R.string.register));
        etPhone = (EditText) findViewById(R.id.et_phone);
        rbRead = (CheckBox) findViewById(R.id.rb_read);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_service.setOnClickListener(this);
        rbRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                // Trimmed, so a number surrounded by spaces still validates.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                    break;
                }
                // Same 11-digit pattern as LoginActivity, such as "13812345678".
                if (!phone.matches("^(1([34578][0-9]))\\d{8}$")) {
                    ToastUtil.showToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                    break;
                }
                if (!isCheck) {
                    ToastUtil.showToast(this, "请同意服务条例", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(1000).playOn(rbRead);
                    break;
                }
                // The phone number is handed to CodeActivity. finish removes this screen, so going
                // back from the code screen skips it.
                newActivity(CodeActivity.class, phone);
                finish();
                break;
            case R.id.tv_service:
                Intent intent = new Intent();
                intent.setClass(this, TextActivity.class);
                // TextActivity reads "data" as a string resource id for its title and "url" as the
                // page to load.
                intent.putExtra("data", R.string.service);
                intent.putExtra("url", "file:///android_asset/h_clause.html");
                startActivity(intent);
                break;
        }
    }

}
