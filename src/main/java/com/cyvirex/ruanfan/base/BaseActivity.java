package com.cyvirex.ruanfan.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.util.DisplayUtil;

/**
 * 所有界面的基类：标题栏、返回键、跳转、底部弹框
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, APICallback.OnResposeListener {

    public Dialog alertDialog;
    protected ImageView iv_right;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private TextView tv_right2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuanFanApplication.getInstance().addAcitivity(this);
    }

    @Override
    protected void onDestroy() {
        RuanFanApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public void newActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void newActivity(Class<?> cls, String data) {
        startActivity(new Intent(this, cls).putExtra("data", data));
    }

    public void newActivity(Class<?> cls, int data) {
        startActivity(new Intent(this, cls).putExtra("data", data));
    }

    protected void initTitleBar(String title) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    protected void initTitleBarWithRignt(String title) {
        initTitleBar(title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
        }
    }

    protected void initTitleBarWithRight2(String right, String right2) {
        initTitleBar("");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right2 = (TextView) findViewById(R.id.tv_right2);
        if (tv_right != null) {
            tv_right.setText(right);
            tv_right.setVisibility(View.VISIBLE);
        }
        if (tv_right2 != null) {
            tv_right2.setText(right2);
            tv_right2.setVisibility(View.VISIBLE);
        }
    }

    protected void initTitleBarWithImag(String title, int imageRes) {
        initTitleBar(title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        if (iv_right != null) {
            iv_right.setImageResource(imageRes);
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新建并显示alertDialog，调用者再给它的window设置内容
     */
    public void showdialog(int gravity, boolean canceledOnTouchOutside) {
        alertDialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = alertDialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.dlganim);
        alertDialog.show();
        window.setLayout(DisplayUtil.getWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
    }
}
