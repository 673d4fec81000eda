/*
 * Lets the user fill in a delivery address and save it to the server, either as a new address or
 * as an edit of an existing one. The int extra "data" picks the mode before any view is set up: 0
 * starts from an empty AddressBean marked as default, and 1 takes the AddressBean passed as
 * "bean". assignViews then fills the form, and the checkbox listener keeps the bean's isDefault in
 * step with the box. Save checks the fields, calls addressAdd or addressUpdate with this activity
 * as the response listener, and a successful response closes the screen.
 */
package com.cyvirex.ruanfan.mall;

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
import com.cyvirex.ruanfan.bean.AddressBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

/**
 * 新建,修改地址   data: 0:新建,1:修改
 */
public class CreateAddressActivity extends BaseActivity implements APICallback.OnResposeListener{
    private TextView tv_save;
    private EditText etName, etPhone, etAddress;
    private CheckBox rbCheck;
    /**
     * Starts as an empty bean so create mode has an object to write isDefault into; edit mode
     * replaces it in onCreate.
     */
    private AddressBean addressBean = new AddressBean();
    private int flag;//0:新建  1修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_addr);
        // An intent without the extra falls back to 0, so the screen opens in create mode.
        flag = getIntent().getIntExtra("data", 0);
        if (flag == 1) {
            // Edit mode needs a bean whose isDefault is set, because assignViews calls equals on
            // it.
            addressBean = (AddressBean) getIntent().getSerializableExtra("bean");
        }else {
            // A new address is the default unless the user unticks the box, which assignViews
            // shows ticked in create mode.
            addressBean.isDefault="1";
        }
        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(flag==0?R.string.create_addr:R.string.modify_addr));
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etAddress = (EditText) findViewById(R.id.et_address);
        rbCheck = (CheckBox) findViewById(R.id.rb_check);
        // The box is unticked only when editing an address whose isDefault is "0"; every other
        // case starts ticked.
        if (flag==1&&addressBean.isDefault.equals("0")){
            rbCheck.setChecked(false);
        }else {
            rbCheck.setChecked(true);
        }
        // The listener is attached after setChecked, so the initial state fires no callback and
        // only user taps change isDefault.
        rbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){//勾选:默认
                    addressBean.isDefault="1";
                }else {//不勾选:非默认
                    addressBean.isDefault="0";
                }
            }
        });
        if (addressBean != null) {
            etName.setText(addressBean.name);
            etPhone.setText(addressBean.mobile);
            etAddress.setText(addressBean.address);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save://保存
                // The checks run in order and stop at the first failure, which shows a toast and
                // shakes the offending field.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showToast(CreateAddressActivity.this,"请输入收货人姓名",Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etName);
                }else  if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showToast(CreateAddressActivity.this,"请输入收货人手机号码",Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                }else  if (!etPhone.getText().toString().trim().matches("^(1([3-9][0-9]))\\d{8}$")) {
                    ToastUtil.showToast(CreateAddressActivity.this,"手机号格式不正确",Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                }else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    ToastUtil.showToast(CreateAddressActivity.this,"请输入收货地址",Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etAddress);
                } else {
            		// Create mode keys the new address to the stored userId; edit mode sends the
            		// bean's id instead.
            		if (flag == 0){//新建
            			WebServiceApi.getInstance().addressAdd(SharedPreferencesUtils.getInstance().getString("userId"),etName.getText().toString(),etPhone.getText().toString(),
            					etAddress.getText().toString(),addressBean.isDefault,this,this);
            		} else {//修改
            			WebServiceApi.getInstance().addressUpdate(addressBean.id, etName.getText().toString(),etPhone.getText().toString(),
                            etAddress.getText().toString(), addressBean.isDefault, this, this);
            		}
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures and error codes are ignored, so the form stays open with its input for another try.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
		// Any successful add or update simply leaves the screen.
		onBackPressed();
    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }

}
