/*
 * Shows one diary entry as a list header: its text, a large image with a thumbnail row below it,
 * the users who liked it, and like, comment and forward counters, all above the list of its
 * comments. The entry id comes from the intent, and each onResume fetches the entry through
 * diaryInfo. OnSuccessData then refills the shared lists and header views and notifies the three
 * adapters. A like goes through gam, and the count and icon change only when the server answers,
 * while commenting, replying, reporting and forwarding open other activities.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.bean.DiaryBean;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.design.ProductionInfoAdapter;
import com.cyvirex.ruanfan.design.ProductionUserAdapter;
import com.cyvirex.ruanfan.home.ReportActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.mall.ProductRecyclerAdapter;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志详情
 */
public class DiaryInfoActivity extends BaseActivity implements APICallback.OnResposeListener {
    private View headerView;
    private ListView lv_production_info;//评论列表
    private TextView tv_content, tv_sc, tv_pl, tv_dz;
    private ImageView iv_praiseed, iv_heart_left, iv_heart_right;
    private RippleView rv_sc;//转发按钮父布局
    private LinearLayout ll_sc;//转发父布局
    /**
     * isMargin turns true once the like overlays have been moved over the like counter, so that
     * positioning runs only on the first tap; isPraise and isForward hold the like and forward
     * state currently drawn.
     */
    private boolean isMargin, isLogin, isPraise, isForward;
    private RecyclerView recycler_view, recycler;//点赞用户,图片集
    private ProductionUserAdapter userAdapter;
    private ProductionInfoAdapter adapter;
    private ProductRecyclerAdapter recyclerAdapter;
    private SimpleDraweeView sdv_img;
    private PopupWindow popupWindow;
    /**
     * id is the diary id from the "data" extra, sent with every fetch, like, comment and forward
     * made here.
     */
    private String id, userId;
    /**
     * Backs the thumbnail row; a tapped thumbnail's path is shown in sdv_img.
     */
    public List<ImageBean> imagelist = new ArrayList<>();
    private List<CommentBean> commentList = new ArrayList<>();
    private List<UserBean> gamsList = new ArrayList<>();
    /**
     * Like count parsed from the server, then moved by one locally after each answered like
     * request.
     */
    private int gamNum = 0;
    /**
     * Only "1" lets the forward button open the forward screen; any other value gets the own-diary
     * message instead.
     */
    private String flag = "0";//判断谁进来
    /**
     * name and cover feed the share dialog, image and introduce the forward screen; all stay null
     * until the first fetch succeeds.
     */
    private String name, cover, image, introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_production_info);
        // Read at creation and read again in onResume, so the value checked on taps follows the
        // latest login.
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        id = getIntent().getStringExtra("data");
        flag = getIntent().getStringExtra("flag");
        // The viewer's id, the one that likes and forwards send, so the like and forward state
        // shown are the viewer's.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        // The request itself is sent from onResume, which always follows onCreate, and
        // OnSuccessData closes this dialog.
        DialogUtils.show("正在加载...", this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // Refetching on every resume shows counts and comments posted on screens opened from here
        // once the user returns.
        WebServiceApi.getInstance().diaryInfo(userId, id, this, this);
    }

    private void initView() {
        initTitleBarWithImag("", R.mipmap.scene_icon_share_nov);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        // The header is inflated without a parent and attached with addHeaderView before
        // setAdapter is called below, an order that older ListView versions require.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_diary_info, null, false);
        lv_production_info = (ListView) findViewById(R.id.lv_production_info);
        lv_production_info.addHeaderView(headerView);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        tv_sc = (TextView) headerView.findViewById(R.id.tv_sc);
        tv_pl = (TextView) headerView.findViewById(R.id.tv_pl);
        tv_dz = (TextView) headerView.findViewById(R.id.tv_dz);
        iv_praiseed = (ImageView) headerView.findViewById(R.id.iv_praiseed);
        iv_heart_left = (ImageView) headerView.findViewById(R.id.iv_heart_left);
        iv_heart_right = (ImageView) headerView.findViewById(R.id.iv_heart_right);
        rv_sc = (RippleView) headerView.findViewById(R.id.rv_sc);
        ll_sc = (LinearLayout) headerView.findViewById(R.id.ll_sc);
        ll_sc.setOnClickListener(this);
        tv_pl.setOnClickListener(this);
        tv_dz.setOnClickListener(this);
        rv_sc.setOnClickListener(this);
        recycler_view = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        userAdapter = new ProductionUserAdapter(this, gamsList);
        recycler_view.setAdapter(userAdapter);
        sdv_img = (SimpleDraweeView) headerView.findViewById(R.id.sdv_img);
        // SimpleDraweeView takes the ratio as width over height, so a 330px wide image is drawn
        // 300px tall.
        sdv_img.setAspectRatio(1.1f);
        recycler = (RecyclerView) headerView.findViewById(R.id.recycler_pro);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        // clickListener is a field initializer, so it already exists when initView runs from
        // onCreate.
        recyclerAdapter = new ProductRecyclerAdapter(this, clickListener, 2, imagelist);
        recycler.setAdapter(recyclerAdapter);
        // Puts a 4dp gap between thumbnails, converted to pixels for the screen density.
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 4f));
        recycler.addItemDecoration(decoration);
        adapter = new ProductionInfoAdapter(this, commentList, 2);
        lv_production_info.setAdapter(adapter);

    }

    /**
     * position indexes imagelist, the same list object the thumbnail adapter was given.
     */
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            sdv_img.setImageURI(Uri.parse(imagelist.get(postion).path));
        }
    };

    /*回复弹窗*/
    public void showReply(final int num) {
        showdialog(Gravity.CENTER, true);
        alertDialog.getWindow().setContentView(R.layout.dlg_reply);
        TextView tv_reply = (TextView) alertDialog.getWindow().findViewById(R.id.tv_reply);
        TextView tv_copy = (TextView) alertDialog.getWindow().findViewById(R.id.tv_copy);
        TextView tv_report = (TextView) alertDialog.getWindow().findViewById(R.id.tv_report);
        tv_reply.setOnClickListener(new View.OnClickListener() {//回复
            @Override
            public void onClick(View v) {
                // Mode 0 with the comment's id as objectId opens the reply screen for that
                // comment.
                startActivity(new Intent(DiaryInfoActivity.this, ReviewOrReplyActivity.class).putExtra("data", 0)
                        .putExtra("objectId", commentList.get(num).id));
                alertDialog.cancel();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View v) {
                // An empty comment copies nothing and shows no toast, but the dialog still closes.
                if (!TextUtils.isEmpty(commentList.get(num).content)) {
                    DisplayUtil.copy((commentList.get(num).content), DiaryInfoActivity.this);
                    ToastUtil.showToast(DiaryInfoActivity.this, "已经将“" + commentList.get(num).content + "”复制到剪切板", (Integer) 0);
                }
                alertDialog.cancel();

            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View v) {
                // The whole comment bean goes to the report screen under "data".
                startActivity(new Intent(DiaryInfoActivity.this, ReportActivity.class).putExtra("data", (Serializable) commentList.get(num)));
                alertDialog.cancel();

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_pl://评论
                // Comments on the diary itself are sent with objectType "4"; signed-out users get
                // the login prompt instead.
                if (isLogin) {
                    startActivity(new Intent(this, ReviewOrReplyActivity.class).putExtra("data", 1).putExtra("objectId", id).putExtra("objectType", "4"));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rv_sc://转发
                // Only flips how the forward button looks; no request is sent here, and the bounce
                // and ripple play only when it turns on.
                isForward = !isForward;
                rv_sc.setBackgroundResource(isForward ? R.mipmap.ic_forwarded : R.mipmap.ic_forward);
                tv_sc.setTextColor(getResources().getColor(isForward ? R.color.button : R.color.text_gray));
                if (isForward) {
                    YoYo.with(Techniques.BounceIn).duration(700).playOn(rv_sc);
                    rv_sc.animateRipple(rv_sc.getWidth() / 2, rv_sc.getHeight() / 2);
                }
                break;
            case R.id.ll_sc://转发按钮
                // For flag "1" the forward screen opens with request code 1003, the first image
                // and the text, and performClick flips the button's look at once. Otherwise both
                // forward views are disabled, so the button stops reacting.
                if (flag.equals("1")) {
                    startActivityForResult(new Intent(this, ReviewOrReplyActivity.class).putExtra("data", 3).putExtra("journalId", id).putExtra("image", image).putExtra("introduce", introduce), 1003);
                    rv_sc.performClick();
                } else {
                    ToastUtil.showToast(this, "不能转发自己的日志", (Integer) 0);
                    rv_sc.setEnabled(false);
                    tv_sc.setEnabled(false);
                }
                break;
            case R.id.tv_sc://转发
                if (isLogin) {
                    tv_sc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_forwarded), null, null, null);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_dz://点赞
                // The first tap moves the single heart and the left half to the counter's left
                // edge plus 5dp; for example, a left of 200px at density 2 gives a margin of
                // 210px. This waits until a tap because the counter has a position only after
                // layout.
                if (!isMargin) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_praiseed.getLayoutParams();
                    layoutParams.setMargins(tv_dz.getLeft() + DisplayUtil.dip2px(this, 5f), 0, 0, -8);
                    iv_praiseed.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_heart_left.getLayoutParams();
                    layoutParams1.setMargins(tv_dz.getLeft() + DisplayUtil.dip2px(this, 5f), 0, 0, 0);
                    iv_heart_left.setLayoutParams(layoutParams1);
                    isMargin = true;
                }
                if (isLogin) {
                    // The last argument is "2" while liked and "1" otherwise, with tag 2; isPraise
                    // itself flips only in OnSuccessData.
                    WebServiceApi.getInstance().gam(SharedPreferencesUtils.getInstance().getString("userId"), id, "1", isPraise ? "2" : "1", 2, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_right:
                // The icon stays highlighted while the share dialog is open and is restored when
                // the dialog is cancelled.
                iv_right.setImageResource(R.mipmap.scene_icon_share_select);
                showShareDialog(name, " http://share.example/article", id,
                        "2", cover, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                iv_right.setImageResource(R.mipmap.scene_icon_share_nov);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the returned result code is 1003, whatever the request code was.
        if (resultCode == 1003) {
            DialogUtils.show("正在加载...", this);
            WebServiceApi.getInstance().diaryInfo(userId, id, this, this);
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Closed for every tag, like answers included.
        DialogUtils.cancel();
        switch (tag) {
            case 1://日志详情
                // A reply without journalInfo leaves the screen as it was.
                if (apiResponse.data.journalInfo != null) {
                    DiaryBean journalInfo = apiResponse.data.journalInfo;
                    name = journalInfo.content;
                    cover = journalInfo.imageList.size() > 0 ? journalInfo.imageList.get(0).path : null;
                    // Each list is cleared and refilled in place, because these are the list
                    // objects given to the adapters. A list that comes back empty leaves the
                    // entries already shown.
                    if (journalInfo.imageList.size() > 0) {
                        imagelist.clear();
                        imagelist.addAll(journalInfo.imageList);
                    }
                    if (journalInfo.commentList.size() > 0) {
                        commentList.clear();
                        commentList.addAll(journalInfo.commentList);
                    }
                    if (journalInfo.gamsList.size() > 0) {
                        gamsList.clear();
                        gamsList.addAll(journalInfo.gamsList);
                    }
                    // image keeps its previous value when the reply has no pictures.
                    if (imagelist != null && imagelist.size() > 0) {
                        sdv_img.setImageURI(Uri.parse(imagelist.get(0).path));
                        image = imagelist.get(0).path;
                    }
                    introduce = journalInfo.content;
                    tv_content.setText(journalInfo.content);
                    // An empty like count counts as 0; "12" gives 12.
                    gamNum = TextUtils.isEmpty(journalInfo.gamNum) ? 0 : Integer.parseInt(journalInfo.gamNum);
                    tv_sc.setText(TextUtils.isEmpty(journalInfo.forwardNum) ? "0" : journalInfo.forwardNum);
                    tv_pl.setText(TextUtils.isEmpty(journalInfo.commentNum) ? "0" : journalInfo.commentNum);
                    tv_dz.setText(TextUtils.isEmpty(journalInfo.gamNum) ? "0" : journalInfo.gamNum);
                    // isPraise is true when isGam is "0", and it decides the icon, the colour and
                    // the value sent on the next like tap.
                    isPraise = journalInfo.isGam.equals("0");
                    tv_dz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isPraise ? R.mipmap.ic_dz_dj : R.mipmap.ic_dz), null, null, null);
                    tv_dz.setTextColor(getResources().getColor(isPraise ? R.color.red : R.color.gray_bg));
                    // isForward is true when the server's value ends in "0".
                    isForward = journalInfo.isForward.endsWith("0");
                    rv_sc.setBackgroundResource(isForward ? R.mipmap.ic_forwarded : R.mipmap.ic_forward);
                    tv_sc.setTextColor(getResources().getColor(isForward ? R.color.button : R.color.text_gray));
                    // Notified only after every list and counter is set, so each adapter redraws
                    // once with the full reply.
                    recyclerAdapter.notifyDataSetChanged();
                    userAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2://点赞
                // With 12 likes and isPraise false, the answer gives isPraise true and a count of
                // 13; the opposite case gives 11.
                isPraise = !isPraise;
                gamNum = isPraise ? gamNum + 1 : gamNum - 1;
                tv_dz.setText(String.valueOf(gamNum));
                tv_dz.setTextColor(getResources().getColor(isPraise ? R.color.red : R.color.gray_bg));
                tv_dz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isPraise ? R.mipmap.ic_dz_dj : R.mipmap.ic_dz), null, null, null);
                // A like pops the single heart, which is hidden again when it ends. An unlike
                // splits the two halves apart; both are hidden when the left animation ends, and
                // since both last 700ms that covers the right one too.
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
        }
    }

    /**
     * Failures change nothing on screen and do not close the loading dialog.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    /**
     * Error codes are ignored in the same way.
     */
    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
