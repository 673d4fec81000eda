/*
 * Last registration step: collects an avatar, a nickname and a password typed twice, then sends
 * them with the phone number received in the intent. Tapping the avatar opens the system image
 * picker. onActivityResult saves the chosen image to a file and keeps its path in picture, which
 * the submit step requires. Tapping "完成" runs the checks in order and sends the request only when
 * all of them pass. A loading dialog shows meanwhile, and OnSuccessData closes it before finishing
 * the screen.
 */
package com.cyvirex.ruanfan.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ImageUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;

/**
 * 注册最后一步：头像、昵称、两次密码
 */
public class RegisterFinalActivity extends BaseActivity {

    private static final int PICK_HEAD = 1002;
    /**
     * Taken from the "phone" extra and sent as-is with the request.
     */
    private String phone;
    /**
     * Local file path of the saved avatar. It stays null until a pick succeeds, and while it is
     * null submission is blocked.
     */
    private String picture;
    private SimpleDraweeView sdvImg;
    private EditText etName;
    private EditText etPwd;
    private EditText etPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_final);
        phone = getIntent().getStringExtra("phone");
        initTitleBar(getResources().getString(R.string.register));
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        sdvImg = (SimpleDraweeView) findViewById(R.id.sdv_img);
        sdvImg.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
    }

    /**
     * Returns ok unchanged so calls can be chained with &&. On failure it toasts msg and shakes
     * the given view for one second, pointing the user at the input to fix.
     */
    private boolean check(boolean ok, String msg, View view) {
        if (!ok) {
            ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
            YoYo.with(Techniques.Shake).duration(1000).playOn(view);
        }
        return ok;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdv_img:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_HEAD);
                break;
            case R.id.tv_right:
                // All three fields are trimmed, so leading or trailing spaces neither count toward
                // the length nor break the match.
                String name = etName.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String pwd2 = etPwd2.getText().toString().trim();
                // && stops at the first failed check, so only one message shows at a time. For
                // example, no avatar and an empty name yield just "请选择头像". A 5-character password
                // such as "abcde" fails the length rule before the match is checked.
                if (check(picture != null, "请选择头像", sdvImg)
                        && check(!TextUtils.isEmpty(name), "请输入昵称", etName)
                        && check(!TextUtils.isEmpty(pwd), "请输入密码", etPwd)
                        && check(pwd.length() >= 6, "密码至少6个字符", etPwd)
                        && check(pwd.equals(pwd2), "两次密码输入不一致", etPwd2)) {
                    DialogUtils.show("正在注册...", this);
                    // This activity is passed in the last two arguments, and the success path ends
                    // in OnSuccessData below.
                    WebServiceApi.getInstance().register(phone, pwd, null, name, "register", picture, this, this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returned no URI, is ignored and leaves any earlier avatar
        // in place.
        if (requestCode == PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The timestamped name gives each pick its own file. picture takes the returned
                // path only if opening and decoding got this far without an exception.
                picture = ImageUtils.saveAndgetMyBitmap("head_" + System.currentTimeMillis(), BitmapFactory.decodeStream(in));
                in.close();
                sdvImg.setImageURI(Uri.parse("file://" + picture));
            } catch (Exception e) {
                ToastUtil.showToast(this, "图片读取失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        ToastUtil.showToast(this, "注册成功，请登录！", Toast.LENGTH_SHORT);
        finish();
    }
}
