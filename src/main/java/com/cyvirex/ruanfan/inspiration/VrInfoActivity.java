/*
 * Shows one VR item passed as a serialized VrBean in the "data" extra: its cover, plus collect,
 * like, share and "experience" actions. Collect and like send requests through WebServiceApi with
 * tags 1 and 2. Only a successful response in OnSuccessData flips the local flag, swaps the icon
 * and plays the animation. Login state is read at creation and again on resume, and each gated
 * action shows the login prompt when logged out.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.mall.VRActivity;
import com.cyvirex.ruanfan.mall.WebViewActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.widget.TextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class VrInfoActivity extends BaseActivity implements APICallback.OnResposeListener {

    private SimpleDraweeView sdv_big_img;
    private TextView tv_experience;
    private ImageView iv_back, iv_right_collect, iv_right_share, iv_love, iv_praiseed, iv_heart_left, iv_heart_right;
    private LinearLayout rv_right_collect;
    /**
     * Replaced in onCreate by the object from the intent.
     */
    private VrBean data = new VrBean();
    //收藏
    private boolean isCollect, isPraise, isShare, isMargin, isLogin, isLove;

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vr_info);
        // The extra must be present: initView dereferences cover, isCollect and isGam without a
        // null check.
        data = (VrBean) getIntent().getSerializableExtra("data");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Passing this requires BaseActivity to be a View.OnClickListener. The onClick override
        // below calls super first.
        iv_back.setOnClickListener(this);
        rv_right_collect = (LinearLayout) findViewById(R.id.rv_right_collect);
        rv_right_collect.setOnClickListener(this);
        iv_right_collect = (ImageView) findViewById(R.id.iv_right_collect);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_experience.setOnClickListener(this);
        iv_right_share = (ImageView) findViewById(R.id.iv_right_share);
        iv_right_share.setOnClickListener(this);
        iv_love = (ImageView) findViewById(R.id.iv_love);
        iv_love.setOnClickListener(this);
        iv_praiseed = (ImageView) findViewById(R.id.iv_praiseed);
        iv_heart_left = (ImageView) findViewById(R.id.iv_heart_left);
        iv_heart_right = (ImageView) findViewById(R.id.iv_heart_right);
        sdv_big_img = (SimpleDraweeView) findViewById(R.id.sdv_big_img);
        sdv_big_img.setImageURI(Uri.parse(data.cover));
        sdv_big_img.setOnClickListener(this);
        // A flag of "0" counts as set and selects the highlighted icon. A null flag would throw
        // here.
        isCollect = data.isCollect.equals("0");
        iv_right_collect.setImageResource(isCollect ? R.mipmap.blue_clip : R.mipmap.black_clip);
        isPraise = data.isGam.equals("0");
        iv_love.setImageResource(isPraise ? R.mipmap.scene_icon_like_big_select : R.mipmap.scene_icon_like_big_nov_white);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdv_big_img:
                // Opens the item's url in WebViewActivity, with flag 2 passed as is.
                startActivity(new Intent(VrInfoActivity.this, WebViewActivity.class).putExtra("data", data.url)
                        .putExtra("flag", 2));
                break;
            case R.id.tv_experience:
                newActivity(VRActivity.class);
                break;
            case R.id.iv_love:
                // The margins are measured from iv_love.getLeft(), which is valid once the view is
                // laid out, as it is by click time. They are set on the first tap, even when
                // logged out.
                if (!isMargin) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_praiseed.getLayoutParams();
                    params.setMargins(iv_love.getLeft() + DisplayUtil.dip2px(VrInfoActivity.this, 5), 0, 0, -DisplayUtil.dip2px(VrInfoActivity.this, 16));
                    iv_praiseed.setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_heart_left.getLayoutParams();
                    params1.setMargins(iv_love.getLeft() + DisplayUtil.dip2px(VrInfoActivity.this, 5), 0, 0, -DisplayUtil.dip2px(VrInfoActivity.this, 43));
                    iv_heart_left.setLayoutParams(params1);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_heart_right.getLayoutParams();
                    params2.setMargins(-DisplayUtil.dip2px(VrInfoActivity.this, 5), 0, 0, -DisplayUtil.dip2px(VrInfoActivity.this, 43));
                    iv_heart_right.setLayoutParams(params2);
                    isMargin = true;
                }
                if (isLogin) {
                    // Sends "2" when already liked and "1" otherwise, answered under tag 2.
                    WebServiceApi.getInstance().gam(SharedPreferencesUtils.getInstance().getString("userId"),
                            data.id, "5", isPraise ? "2" : "1", 2, VrInfoActivity.this, VrInfoActivity.this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rv_right_collect://收藏
                if (isLogin) {
                    // Sends "1" when already collected and "0" otherwise, answered under tag 1.
                    WebServiceApi.getInstance().collect(SharedPreferencesUtils.getInstance().getString("userId"),
                            data.id, "3", isCollect ? "1" : "0", 1, VrInfoActivity.this, VrInfoActivity.this);
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.iv_right_share://分享
                if (isLogin) {
                    // The share icon stays highlighted while the dialog is open, and the cancel
                    // listener turns it back.
                    iv_right_share.setImageResource(R.mipmap.scene_icon_share_select);
                    showShareDialog(data.name, data.url, data.id, "3", data.cover, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iv_right_share.setImageResource(R.mipmap.scene_icon_share_nov);
                        }
                    });
                } else {
                    showLoginDialog();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        switch (tag) {
            case 1://收藏
                // Toggled only on success. The failure handlers are empty, so a failed request
                // leaves the icon and flag unchanged.
                isCollect = !isCollect;
                iv_right_collect.setImageResource(isCollect ? R.mipmap.blue_clip : R.mipmap.black_clip);
                if (isCollect) {
                    // The bounce plays only when the item becomes collected.
                    YoYo.with(Techniques.BounceIn).duration(700).playOn(iv_right_collect);
                }
                ToastUtil.showToast(VrInfoActivity.this, isCollect ? "收藏成功!" : "取消收藏!", Toast.LENGTH_SHORT);
                break;
            case 2:
                isPraise = !isPraise;
                iv_love.setImageResource(isPraise ? R.mipmap.scene_icon_like_big_select : R.mipmap.scene_icon_like_big_nov_white);
                // A new like animates iv_praiseed, then hides it. An unlike animates the two heart
                // halves, and only the left animation's listener hides both, which relies on both
                // lasting 700 ms.
                if (isPraise) {
                    iv_praiseed.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Praise).duration(700).withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            iv_praiseed.setVisibility(View.INVISIBLE);
                        }
                    }).playOn(iv_praiseed);
                } else {
                    iv_heart_left.setVisibility(View.VISIBLE);
                    iv_heart_right.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.PraiseLeft).duration(700).withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            iv_heart_left.setVisibility(View.INVISIBLE);
                            iv_heart_right.setVisibility(View.INVISIBLE);
                        }
                    }).playOn(iv_heart_left);
                    YoYo.with(Techniques.PraiseRight).duration(700).playOn(iv_heart_right);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures and error codes show nothing, and the collect and like state stays as it was.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
