/*
 * Signs a user in, either by phone number and password or by Weixin, QQ or Sina through the share
 * SDK, and opens with a circular reveal of the content centred on the x/y extras. A password login
 * is checked locally and then sent to WebServiceApi. A social login first runs the platform
 * authorization, then fetches the profile and sends a third-party login to WebServiceApi. The
 * platform choice is stored in the type field before the SDK callbacks read it. Both paths end in
 * OnSuccessData, which saves the user fields to SharedPreferencesUtils and closes the screen.
 */
package com.cyvirex.ruanfan.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity implements APICallback.OnResposeListener {

    private TextView tvRegister;
    private TextView tvForgetPwd;
    private ImageView ivLogin;
    private ImageView ivBack;
    private EditText etPhone;
    private EditText etPwd;
    /**
     * Obtained in onCreate and used for both OAuth steps and for forwarding activity results; it
     * stays null until onCreate runs.
     */
    private UMShareAPI mShareAPI = null;
    private SHARE_MEDIA platform = null;
    /**
     * Platform code sent to tLogin: "1" Weixin, "2" QQ, "3" Sina. It is set on the click and read
     * later in userInfoAuthListener, so the profile keys are chosen by the last button pressed.
     */
    private String type = null;
    private String nickname = null;
    private String profile_image_url = null;
    private String openid = null;
    private ImageView ivWeixin;
    private ImageView ivQq;
    private ImageView ivSina;
    private RelativeLayout rl_content;
    /**
     * Reveal centre in pixels from the launching intent; with no extras both are 0, so the reveal
     * grows from the top-left corner.
     */
    private int x;
    private int y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        // Read before assignViews because the reveal listener uses them once layout finishes.
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        mShareAPI = UMShareAPI.get(this);
        assignViews();
    }

    private void assignViews() {
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        ivLogin = (ImageView) findViewById(R.id.iv_login);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivQq = (ImageView) findViewById(R.id.iv_qq);
        ivSina = (ImageView) findViewById(R.id.iv_sina);

        // The button's height is only known after layout, so the margin is set in a global layout
        // callback.
        ViewTreeObserver vto = ivLogin.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 防止 onGlobalLayout 多次调用。
                ivLogin.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivLogin.getLayoutParams();
                // A negative top margin of half the height pulls the button up over the view above
                // it. For example, a 120 px button gets a top margin of -60 px.
                layoutParams.setMargins(0, -ivLogin.getHeight() / 2, 0, 0);
                ivLogin.setLayoutParams(layoutParams);
            }

        });

        ivBack.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        ivLogin.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivSina.setOnClickListener(this);

        // The reveal must wait for layout so rl_content has its size. The listener removes itself,
        // so the animation runs once.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                CircularRevealCompat crc = new CircularRevealCompat(rl_content);
                // Grows a circle from (x, y) with a radius going from 0 to the screen height that
                // DisplayUtil returns. The reveal is started only when an animation object comes
                // back.
                CRAnimation crA = crc.circularReveal(x, y, 0, DisplayUtil.getHeight(LoginActivity.this));
                if (crA != null) {
                    crA.start();
                }

                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own shared views first, then this switch dispatches the
        // screen's buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_register://注册
                newActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd://忘记密码
                newActivity(ForgetPwdActivity.class);
                break;
            case R.id.iv_login://登录
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Checks run in order and each one stops at the first failure with a toast and a
                // shake on the faulty field. The request is sent only after all four pass.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "请输入您的账号", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                    break;
                }
                // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
                // digits. "13812345678" passes, while "12812345678" and "1381234567" fail.
                if (!phone.matches("^(1([34578][0-9]))\\d{8}$")) {
                    ToastUtil.showToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPhone);
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(this, "请输入您的密码", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd);
                    break;
                }
                // Any trimmed password of at least 6 characters passes; there is no upper limit.
                if (pwd.length() < 6) {
                    ToastUtil.showToast(this, "您输入的密码有误", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etPwd);
                    break;
                }
                // The progress dialog is closed in OnSuccessData.
                DialogUtils.show("正在登录...", this);
                // The activity is passed as both arguments, and the reply comes back through the
                // OnResposeListener methods below.
                WebServiceApi.getInstance().login(phone, pwd, this, this);
                break;
            case R.id.iv_weixin:
                platform = SHARE_MEDIA.WEIXIN;
                type = "1";
                // Starts the platform authorization. On success, umAuthListener asks for the
                // profile, which leads to the server login.
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_qq:
                platform = SHARE_MEDIA.QQ;
                type = "2";
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_sina:
                platform = SHARE_MEDIA.SINA;
                type = "3";
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Second step: with the authorization done, fetch the user's profile from the same
            // platform. The profile is handled by userInfoAuthListener.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, userInfoAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    private UMAuthListener userInfoAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each platform returns its profile under different map keys. Weixin uses
            // openid/headimgurl/nickname, QQ uses openid/profile_image_url/screen_name, and Sina
            // uses uid as its id. All three then call tLogin the same way.
            if ("1".equals(type)) {
                openid = data.get("openid");
                profile_image_url = data.get("headimgurl");
                nickname = data.get("nickname");
                WebServiceApi.getInstance().tLogin(type, openid, profile_image_url, nickname, LoginActivity.this, LoginActivity.this);
            } else if ("2".equals(type)) {
                openid = data.get("openid");
                profile_image_url = data.get("profile_image_url");
                nickname = data.get("screen_name");
                WebServiceApi.getInstance().tLogin(type, openid, profile_image_url, nickname, LoginActivity.this, LoginActivity.this);
            } else if ("3".equals(type)) {
                openid = data.get("uid");
                profile_image_url = data.get("profile_image_url");
                nickname = data.get("screen_name");
                WebServiceApi.getInstance().tLogin(type, openid, profile_image_url, nickname, LoginActivity.this, LoginActivity.this);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void OnFailureData(String message, Integer taskId) {

    }

    @Override
    public void OnSuccessData(APIResponse response, Integer taskId) {

        DialogUtils.cancel();
        // Task ids 1 and 2 are handled the same way. Nothing is saved and the screen stays open
        // unless the response carries both data and userInfo.
        if (1 == taskId) {
            if (response.data != null && response.data.userInfo != null) {
                ToastUtil.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                // The isLogin flag and the profile fields are kept in SharedPreferencesUtils.
                // finish then returns to the screen that opened login.
                SharedPreferencesUtils.getInstance().putBoolean("isLogin", true);
                SharedPreferencesUtils.getInstance().putString("mobile", response.data.userInfo.mobile);
                SharedPreferencesUtils.getInstance().putString("userId", response.data.userInfo.id);
                SharedPreferencesUtils.getInstance().putString("cityId", response.data.userInfo.cityId);
                SharedPreferencesUtils.getInstance().putString("comArea", response.data.userInfo.comArea);
                SharedPreferencesUtils.getInstance().putString("comName", response.data.userInfo.comName);
                SharedPreferencesUtils.getInstance().putString("createTime", response.data.userInfo.createTime);
                SharedPreferencesUtils.getInstance().putString("headPath", response.data.userInfo.headPath);
                SharedPreferencesUtils.getInstance().putString("nickName", response.data.userInfo.nickName);
                SharedPreferencesUtils.getInstance().putString("score", response.data.userInfo.score);
                finish();
            }
        } else if (2 == taskId) {
            if (response.data != null && response.data.userInfo != null) {
                ToastUtil.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                SharedPreferencesUtils.getInstance().putBoolean("isLogin", true);
                SharedPreferencesUtils.getInstance().putString("mobile", response.data.userInfo.mobile);
                SharedPreferencesUtils.getInstance().putString("userId", response.data.userInfo.id);
                SharedPreferencesUtils.getInstance().putString("cityId", response.data.userInfo.cityId);
                SharedPreferencesUtils.getInstance().putString("comArea", response.data.userInfo.comArea);
                SharedPreferencesUtils.getInstance().putString("comName", response.data.userInfo.comName);
                SharedPreferencesUtils.getInstance().putString("createTime", response.data.userInfo.createTime);
                SharedPreferencesUtils.getInstance().putString("headPath", response.data.userInfo.headPath);
                SharedPreferencesUtils.getInstance().putString("nickName", response.data.userInfo.nickName);
                SharedPreferencesUtils.getInstance().putString("score", response.data.userInfo.score);
                finish();
            }
        }
    }

    @Override
    public void OnErrorData(String message, Integer taskId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them to finish an authorization
        // started with doOauthVerify and reach the listeners above.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
