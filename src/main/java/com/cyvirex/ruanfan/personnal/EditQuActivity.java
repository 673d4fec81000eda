/*
 * Edits the company name. The current value arrives in the "data" extra, and saving sends the
 * trimmed text through WebServiceApi.modifyPwd as its fifth argument, with the other fields null.
 * On success the same text is written to SharedPreferences under comName and RESULT_OK is set,
 * which lets the calling settings screen read the new value back. On failure or error nothing
 * happens and the screen stays open.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

public class EditQuActivity extends BaseActivity implements APICallback.OnResposeListener{
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText et_qu;
    private String qu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_qu);
        // May be null when no extra is passed; TextView.setText then shows an empty field.
        qu = getIntent().getStringExtra("data");
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("区域");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.gray_3e));
        tv_right.setOnClickListener(this);
        et_qu = (EditText) findViewById(R.id.et_qu);
        et_qu.setText(qu);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_right:
                //修改comName
                WebServiceApi.getInstance().modifyPwd(SharedPreferencesUtils.getInstance().getString("userId"),
                        null,null,null,et_qu.getText().toString().trim(),null,this,this);
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        ToastUtil.showToast(this,"设置成功", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putString("comName",et_qu.getText().toString().trim());
        // RESULT_OK must be set before leaving, because the settings screen only refreshes comName
        // on OK.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
