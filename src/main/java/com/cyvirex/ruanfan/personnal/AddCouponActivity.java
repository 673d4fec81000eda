/*
 * Lets the user redeem a coupon by typing a code. On a click of the add button, a non-empty field
 * sends the stored user id and the trimmed code to WebServiceApi, with this activity as the
 * response listener. An empty field instead shows a toast and shakes the input. A successful reply
 * sets RESULT_OK and closes the screen, so a caller that started it for a result learns a coupon
 * was added.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

public class AddCouponActivity extends BaseActivity implements APICallback.OnResposeListener {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_num;
    private TextView tv_add_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_coupon);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_num = (EditText) findViewById(R.id.et_num);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title is set in code because the screen reuses a shared header layout that holds
        // iv_back and tv_title.
        tv_title.setText("添加优惠券");
        tv_add_coupon = (TextView) findViewById(R.id.tv_add_coupon);
        tv_add_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_coupon:
                // Emptiness is tested on the raw text, while the value sent on the next line is
                // trimmed.
                if (!TextUtils.isEmpty(et_num.getText().toString())) {
                    // The user id is read from shared preferences at click time, and the same
                    // activity serves as both context and response listener.
                    WebServiceApi.getInstance().addCoupon(SharedPreferencesUtils.getInstance().getString("userId"), et_num.getText().toString().trim(), AddCouponActivity.this, this);
                } else {
                    ToastUtil.showToast(this, "请输入兑换码", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(et_num);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer tag) {
        ToastUtil.showToast(this, "恭喜你,优惠券添加成功!", Toast.LENGTH_SHORT);
        // The result is set before finish() so that it is delivered to the activity that opened
        // this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void OnFailureData(String result, Integer tag) {

    }

    @Override
    public void OnErrorData(String result, Integer tag) {

    }
}
