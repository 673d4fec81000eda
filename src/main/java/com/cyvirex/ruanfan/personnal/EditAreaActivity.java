/*
 * Edits the building area value. The current value comes from the "data" extra and fills the
 * field, and tapping the save text sends the trimmed input through modifyPwd. Only when the server
 * answers is the value stored under "comArea", RESULT_OK set and the screen closed, so the caller
 * can reload what it shows.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

/**
 * 建筑面积
 */
public class EditAreaActivity extends BaseActivity implements APICallback.OnResposeListener {

    private ImageView iv_back;
    private TextView tv_title, tv_right;
    private EditText et_area;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_area);
        area = getIntent().getStringExtra("data");
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("建筑面积");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.gray_3e));
        tv_right.setOnClickListener(this);
        et_area = (EditText) findViewById(R.id.et_area);
        et_area.setText(area);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                // The area goes as the sixth argument and every other argument except the user id
                // is null; an empty field sends an empty string.
                WebServiceApi.getInstance().modifyPwd(SharedPreferencesUtils.getInstance().getString("userId"), null, null, null, null, et_area.getText().toString().trim(), this, this);
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // The field is read again here, so the text stored is the text present when the answer
        // arrives.
        ToastUtil.showToast(this, "设置成功", (Integer) 0);
        SharedPreferencesUtils.getInstance().putString("comArea", et_area.getText().toString().trim());
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * On failure the screen stays open with the typed text.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
