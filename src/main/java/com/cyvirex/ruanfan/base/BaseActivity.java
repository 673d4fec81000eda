/*
 * Base for the app's screens: each instance adds itself to RuanFanApplication's list in onCreate
 * and removes itself in onDestroy, and it offers title bar wiring, Intent helpers, a bottom or
 * centered dialog, a share sheet and an update check. Subclasses call one initTitleBar variant
 * after setContentView, because the views are looked up by id and any id the layout lacks is
 * skipped. Views wired with this as listener reach onClick, which handles only the back arrow, so
 * subclasses override it and call super. The three API callbacks are empty defaults for subclasses
 * that pass this to WebServiceApi.
 */
package com.cyvirex.ruanfan.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.interfaces.RFShareListener;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 所有界面的基类：标题栏、返回键、跳转、底部弹框
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, APICallback.OnResposeListener {

    /**
     * Holds the dialog built by the latest showdialog call; each call replaces it, so callers fill
     * its window right after the call, as showLoginDialog does.
     */
    public Dialog alertDialog;
    /**
     * Set only by initTitleBarWithImag; null before that, and it stays null if the layout has no
     * R.id.iv_right.
     */
    protected ImageView iv_right;
    /**
     * Title bar views found by the initTitleBar methods; each stays null when the layout lacks its
     * id.
     */
    private View iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private TextView tv_right2;
    /**
     * Optional observer of share outcomes; when null, outcomes are still recorded on the server
     * but go no further.
     */
    private RFShareListener rfShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so this activity is on the application's list
        // from creation until destruction.
        RuanFanApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list drops this activity first.
        RuanFanApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Other ids fall through, so subclasses handle their own views in an override after
        // calling super.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public void newActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Both data overloads use the extra key "data", so the target screen reads it with
     * getStringExtra or getIntExtra to match the overload used.
     */
    public void newActivity(Class<?> cls, String data) {
        startActivity(new Intent(this, cls).putExtra("data", data));
    }

    public void newActivity(Class<?> cls, int data) {
        startActivity(new Intent(this, cls).putExtra("data", data));
    }

    /**
     * Call this after setContentView; before that both lookups return null and nothing is wired.
     */
    protected void initTitleBar(String title) {
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Keeps tv_right's text as the layout defines it and sends its clicks to onClick, so
     * subclasses must handle R.id.tv_right there.
     */
    protected void initTitleBarWithRight(String title) {
        initTitleBar(title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
        }
    }

    /**
     * Passes an empty title and sets both right texts but registers no click listener on either,
     * so the caller must attach its own.
     */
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

    /**
     * Shows iv_right with the given drawable but sets no click listener; the caller wires it, for
     * example through the protected field.
     */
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
        // A new Dialog is made on each call and the field is overwritten; an earlier dialog that
        // is still showing stays open.
        alertDialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = alertDialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.dlganim);
        alertDialog.show();
        // The window is sized after show(), to the full width DisplayUtil reports and the height
        // of its content.
        window.setLayout(DisplayUtil.getWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 未登录时提示去登录
     */
    public void showLoginDialog() {
        showdialog(Gravity.CENTER, true);
        // The content is set after showdialog has already shown the window, so this layout
        // replaces the dialog's empty content while it is visible.
        alertDialog.getWindow().setContentView(R.layout.dlg_sure);
        ((TextView) alertDialog.getWindow().findViewById(R.id.tv_content)).setText("您还没有登录，请先登录");
        alertDialog.getWindow().findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before LoginActivity starts, so the prompt is gone when the user comes
                // back to this screen.
                alertDialog.cancel();
                newActivity(LoginActivity.class);
            }
        });
        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Only one listener is kept; a second call replaces the first, and passing null stops
     * forwarding.
     */
    public void setRFShareListener(RFShareListener listener) {
        rfShareListener = listener;
    }

    /**
     * 分享到所选的平台，成功后记一次分享（type：1灵感 2日记 3VR 4作品）；弹框关闭时调用onCancel
     */
    public void showShareDialog(final String title, final String url, final String id, final String type,
                                final String imageUrl, DialogInterface.OnCancelListener onCancel) {
        // A local Dialog, not alertDialog, so a share sheet and a showdialog dialog do not
        // overwrite each other's reference.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dlg_share);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dlganim);
        // Runs whenever this sheet is cancelled: by the cancel button, after a platform tap, or by
        // back; a null onCancel means nothing runs.
        dialog.setOnCancelListener(onCancel);
        final UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // On success the share is reported with the stored userId, the item id and the
                // type code; the empty callback ignores the reply, and rfShareListener is told
                // without waiting for it.
                WebServiceApi.getInstance().share(SharedPreferencesUtils.getInstance().getString("userId"), id, type,
                        new APICallback.OnResposeListener() {
                            @Override
                            public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                            }

                            @Override
                            public void OnFailureData(String error, Integer tag) {
                            }

                            @Override
                            public void OnErrorData(String msg, Integer tag) {
                            }
                        }, BaseActivity.this);
                if (rfShareListener != null) {
                    rfShareListener.onResult(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (rfShareListener != null) {
                    rfShareListener.onError(platform, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (rfShareListener != null) {
                    rfShareListener.onCancel(platform);
                }
            }
        };
        // ids and platforms are parallel arrays, with button ids[i] sharing to platforms[i], so
        // both must keep the same order and length.
        int[] ids = {R.id.tv_wechat, R.id.tv_circle, R.id.tv_qq, R.id.tv_qzone, R.id.tv_sina};
        final SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local on each pass so each anonymous listener captures its own
            // platform.
            final SHARE_MEDIA platform = platforms[i];
            dialog.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // title serves as both title and text; a null url becomes an empty target,
                    // otherwise it is trimmed, e.g. " abc " becomes "abc".
                    new ShareAction(BaseActivity.this).setPlatform(platform).setCallback(shareListener)
                            .withTitle(title).withText(title).withTargetUrl(url == null ? "" : url.trim())
                            .withMedia(new UMImage(BaseActivity.this, imageUrl)).share();
                    // The sheet is cancelled as soon as share() starts, which also fires the
                    // onCancel passed in.
                    dialog.cancel();
                }
            });
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        // Sized after show(), as in showdialog.
        dialog.getWindow().setLayout(DisplayUtil.getWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Empty so subclasses override only the callbacks they need.
     */
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
    }

    /**
     * The update check that the profile and the settings screens run.
     */
    protected void checkUpdate() {
        // Auto popup is off, so the listener must be set before update() to get any
        // result. The dialog for UpdateStatus.Yes is shown by hand. Statuses not listed in
        // the switch give no feedback.
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);//设置是否自动弹出更新的对话框
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case UpdateStatus.Yes:
                        UmengUpdateAgent.showUpdateDialog(BaseActivity.this, updateInfo);
                        break;
                    case UpdateStatus.No:
                        DialogUtils.dialogToast("当前版本已为最新", BaseActivity.this);
                        break;
                    case UpdateStatus.NoneWifi:
                        DialogUtils.dialogToast("没有wifi连接， 只在wifi下更新", BaseActivity.this);
                        break;
                    case UpdateStatus.Timeout:
                        DialogUtils.dialogToast("连接超时,请检查网络状态", BaseActivity.this);
                        break;
                }
            }
        });
        // Runs last, once the settings and listener are in place; the result arrives later in
        // onUpdateReturned.
        UmengUpdateAgent.update(this);
    }
}
