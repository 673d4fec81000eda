/*
 * Edits the nickname. The current name comes from the "data" extra and fills the field, and
 * tapping the save text sends the trimmed input through modifyPwd. Only when the server answers is
 * it stored under "nickName", RESULT_OK set and the screen closed, so the caller can show the new
 * name.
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
 * 修改昵称
 */
public class EditNickActivity extends BaseActivity implements APICallback.OnResposeListener {
    private TextView tv_title, tv_right;
    private ImageView iv_back;
    private EditText et_name;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_nick);
        name = getIntent().getStringExtra("data");
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("昵称");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.gray_3e));
        tv_right.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(name);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                // The name goes as the third argument, and every other argument except the user id
                // is null; an empty field sends an empty string.
                WebServiceApi.getInstance().modifyPwd(SharedPreferencesUtils.getInstance().getString("userId"), null, et_name.getText().toString().trim(), null, null, null, this, this);
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        ToastUtil.showToast(this, "设置成功", (Integer) 0);
        // The field is read again here, so the name stored is the text present when the answer
        // arrives.
        SharedPreferencesUtils.getInstance().putString("nickName", et_name.getText().toString().trim());
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * On failure nothing is stored and the screen stays open with the typed name.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
