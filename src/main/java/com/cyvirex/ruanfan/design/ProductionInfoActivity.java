/*
 * Shows one work's detail screen. onResume asks the web service for the details with this activity
 * as callback, and OnSuccessData switches on the integer tag (1 details, 2 collect, 3 like). The
 * details branch refills the shared lists behind the header image pager, the thumbnail strip, the
 * liker strip and the comment list, then refreshes their adapters. Collect and like taps send the
 * current state; only on success does the screen flip its local flag, move the counter by one and
 * play an animation. Comment, collect, like and share need the stored login flag; without it a
 * login dialog opens.
 */
package com.cyvirex.ruanfan.design;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.bean.WorkInfoBean;
import com.cyvirex.ruanfan.home.ReportActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.mall.ProdectInfoHeadViewPager;
import com.cyvirex.ruanfan.mall.ProductRecyclerAdapter;
import com.cyvirex.ruanfan.personnal.ReviewOrReplyActivity;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductionInfoActivity extends BaseActivity implements APICallback.OnResposeListener {

    private ProductionInfoAdapter adapter;
    private ProductRecyclerAdapter recyclerAdapter;
    private ProductionUserAdapter userAdapter;
    /**
     * Backs the comment ListView and is refilled in place, so the adapter built in initView keeps
     * seeing the same list object.
     */
    private List<CommentBean> commentList = new ArrayList<CommentBean>();
    private View headerView;

    private ListView lv_production_info;
    private TextView tv_titile, tv__content, tv_sc, tv_pl, tv_dz;
    private ImageView iv_praiseed, iv_right, iv_heart_left, iv_heart_right;
    /**
     * One list serves both the header pager and the thumbnail strip, so a single refill feeds both
     * adapters.
     */
    private List<ImageBean> imagelist = new ArrayList<ImageBean>();
    private List<UserBean> gamsList = new ArrayList<>();
    /**
     * Holds the response's own image list, not a copy of it, and stays null until details first
     * arrive, which the share branch checks.
     */
    private List<ImageBean> urlList;
    private RecyclerView recycler, recycler_view;
    private PopupWindow popupWindow;
    private RippleView rv_sc;
    private ViewPager sdv_viewpage;
    private LinearLayout ll_collect;
    private ProdectInfoHeadViewPager headViewPager;
    /**
     * id is the work id taken from the launching intent and sent with every request; name is
     * filled from the details and used as the share title.
     */
    private String id, name;
    /**
     * isPraise and isSc mirror the liked and collected state from the last details or toggle;
     * isMargin records that the like animation views have been positioned.
     */
    private boolean isPraise, isSc, isLogin, isMargin;
    /**
     * Counts parsed from the details response, then moved by plus or minus one on each successful
     * toggle.
     */
    private int collectNum, gamNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_production_info);
        id = getIntent().getStringExtra("id");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // The loading dialog opened here is closed at the start of OnSuccessData, whichever tag
        // succeeds first.
        DialogUtils.show("正在加载...", this);
        // Views and adapters must exist before onResume sends the first request, because its
        // callback writes straight into them.
        initView();
    }

    /**
     * Details are requested on every resume rather than once, so a comment posted or a login made
     * in another screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        //作品详情
        WebServiceApi.getInstance().workInfo(id, SharedPreferencesUtils.getInstance().getString("userId"), this, this);
    }

    /**
     * Builds the header as a ListView header view so it scrolls with the comments; each list is
     * bound to its adapter once here and afterwards only refilled and notified.
     */
    private void initView() {
        initTitleBarWithImag("作品详情", R.mipmap.scene_icon_share_nov);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_production_info, null, false);
        lv_production_info = (ListView) findViewById(R.id.lv_production_info);
        // The header is added before setAdapter further down, which older ListView versions
        // require.
        lv_production_info.addHeaderView(headerView);
        tv_titile = (TextView) headerView.findViewById(R.id.tv_titile);
        tv__content = (TextView) headerView.findViewById(R.id.tv__content);
        tv_sc = (TextView) headerView.findViewById(R.id.tv_sc);
        tv_pl = (TextView) headerView.findViewById(R.id.tv_pl);
        tv_dz = (TextView) headerView.findViewById(R.id.tv_dz);
        iv_praiseed = (ImageView) headerView.findViewById(R.id.iv_praiseed);
        iv_heart_left = (ImageView) headerView.findViewById(R.id.iv_heart_left);
        iv_heart_right = (ImageView) headerView.findViewById(R.id.iv_heart_right);
        rv_sc = (RippleView) headerView.findViewById(R.id.rv_sc);
        ll_collect = (LinearLayout) headerView.findViewById(R.id.ll_collect);
        sdv_viewpage = (ViewPager) headerView.findViewById(R.id.sdv_viewpage);
        // The pager gets the same list instance as the thumbnail strip built below.
        headViewPager = new ProdectInfoHeadViewPager(this, imagelist);
        sdv_viewpage.setAdapter(headViewPager);
        ll_collect.setOnClickListener(this);
        rv_sc.setOnClickListener(this);
        tv_pl.setOnClickListener(this);
        tv_dz.setOnClickListener(this);

        recycler_view = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        userAdapter = new ProductionUserAdapter(this, gamsList);
        recycler_view.setAdapter(userAdapter);

        recycler = (RecyclerView) headerView.findViewById(R.id.recycler_pro);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        // clickListener is a field initializer, so it is already assigned when onCreate calls this
        // method and hands it to the adapter.
        recyclerAdapter = new ProductRecyclerAdapter(this, clickListener, 2, imagelist);
        recycler.setAdapter(recyclerAdapter);

        // Puts 4dp of spacing between thumbnails, converted to pixels for the current screen
        // density.
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 4));
        recycler.addItemDecoration(decoration);
        // Flag 1 makes the adapter call back into this activity's showReply when a comment row is
        // tapped.
        adapter = new ProductionInfoAdapter(this, commentList, 1);
        lv_production_info.setAdapter(adapter);
        sdv_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page on screen during a drag, so the strip keeps the
                // thumbnail of the page being shown in view.
                recycler.scrollToPosition(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * A thumbnail tap moves the pager to that image, so pager and strip steer each other.
     */
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, int postion) {
            Logs.i("clickListener.postion=" + postion);
            sdv_viewpage.setCurrentItem(postion);
        }
    };

    /*回复dialog*/
    public void showReply(int num) {
        showdialog(Gravity.CENTER, true);
        alertDialog.getWindow().setContentView(R.layout.dlg_reply);
        TextView tv_reply = (TextView) alertDialog.getWindow().findViewById(R.id.tv_reply);
        TextView tv_copy = (TextView) alertDialog.getWindow().findViewById(R.id.tv_copy);
        TextView tv_report = (TextView) alertDialog.getWindow().findViewById(R.id.tv_report);
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extra data 0 here and 1 in the comment button select the compose screen's mode;
                // here objectId is the comment's id, there it is the work id plus an objectType.
                startActivity(new Intent(ProductionInfoActivity.this, ReviewOrReplyActivity.class).putExtra("data", 0).putExtra("objectId", commentList.get(num).id));
                alertDialog.cancel();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty content skips both the copy and the toast, but the dialog still closes.
                if (!TextUtils.isEmpty(commentList.get(num).content)) {
                    DisplayUtil.copy(commentList.get(num).content, ProductionInfoActivity.this);
                    ToastUtil.showToast(ProductionInfoActivity.this, "已经将“" + commentList.get(num).content + "”复制到剪切板", Toast.LENGTH_SHORT);
                }
                alertDialog.cancel();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast succeeds only if CommentBean implements Serializable; otherwise it
                // throws when the button is tapped.
                startActivity(new Intent(ProductionInfoActivity.this, ReportActivity.class).putExtra("data", (Serializable) commentList.get(num)));
                alertDialog.cancel();
            }
        });
    }

    /*点击事件*/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pl://评论
                if (isLogin) {
                    startActivity(new Intent(this, ReviewOrReplyActivity.class).putExtra("data", 1).putExtra("objectId", id).putExtra("objectType", "2"));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rv_sc://收藏
                if (isLogin) {
                    // Sends "1" when already collected and "0" when not, with tag 2; isSc flips
                    // only in the tag-2 success branch, so a call that does not succeed leaves the
                    // view as it was.
                    WebServiceApi.getInstance().collect(SharedPreferencesUtils.getInstance().getString("userId"), id, "2", isSc ? "1" : "0", 2, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_dz://点赞
                if (!isMargin) {
                    //第一次点赞的时候初始化动画位置
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_praiseed.getLayoutParams();
                    // tv_dz.getLeft() is only meaningful after layout, which has happened by the
                    // time a tap can occur, so the burst and left heart are placed lazily at the
                    // like label's left edge plus 5dp.
                    layoutParams.setMargins(tv_dz.getLeft() + DisplayUtil.dip2px(this, 5), 0, 0, -8);
                    iv_praiseed.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_heart_left.getLayoutParams();
                    layoutParams1.setMargins(tv_dz.getLeft() + DisplayUtil.dip2px(this, 5), 0, 0, 0);
                    iv_heart_left.setLayoutParams(layoutParams1);
                    isMargin = true;
                }
                if (isLogin) {
                    // Like uses "2" when already liked and "1" otherwise, with object type "4" and
                    // tag 3 for the success branch.
                    WebServiceApi.getInstance().gam(SharedPreferencesUtils.getInstance().getString("userId"), id, "4", isPraise ? "2" : "1", 3, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_collect:
                // The whole collect row forwards to the rv_sc branch, so both share one login
                // check and request.
                rv_sc.performClick();
                break;
            case R.id.iv_right: {
                if (isLogin) {
                    iv_right.setImageResource(R.mipmap.scene_icon_share_select);
                    // The share card uses the first image as its thumbnail. With no images, or
                    // before the details arrive, this returns before any dialog, and the selected
                    // icon stays set.
                    if (urlList == null || urlList.size() == 0)
                        return;
                    // The share icon stays in its selected state while the dialog is up and is
                    // reset only by this cancel listener.
                    showShareDialog(name, " http://mp.weixin.qq.com/s?__biz=MjM5MjkzODA1Nw==&mid=2650664092&idx=1&sn=a25a4fb7532e240b070aa354cbc0ea78&scene=4#wechat_redirect", id, "4", urlList.get(0).path, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            iv_right.setImageResource(R.mipmap.scene_icon_share_nov);
                        }
                    });
                } else {
                    showLoginDialog();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each success first closes the loading dialog; tag 1 reloads everything, while tags 2 and 3
     * confirm a toggle sent from onClick.
     */
    @Override
    public void OnSuccessData(APIResponse reponse, Integer tag) {
        DialogUtils.cancel();
        switch (tag) {
            case 1://作品详情
                // When workInfo is absent nothing is updated, but the three adapters below are
                // still notified.
                if (reponse.data.workInfo != null) {
                    WorkInfoBean workInfoBean = reponse.data.workInfo;
                    name = workInfoBean.name;
                    urlList = workInfoBean.imageList;
                    //附件作品
                    if (workInfoBean.imageList.size() > 0) {
                        imagelist.clear();
                        imagelist.addAll(workInfoBean.imageList);
                    }
                    //评论
                    if (workInfoBean.commentList.size() > 0) {
                        commentList.clear();
                        commentList.addAll(workInfoBean.commentList);
                    }
                    //点过赞的人
                    if (workInfoBean.gamsList.size() > 0) {
                        gamsList.clear();
                        gamsList.addAll(workInfoBean.gamsList);
                    }
                    // The pager is notified here, and the strip, liker and comment adapters after
                    // this block.
                    headViewPager.notifyDataSetChanged();
                    tv_titile.setText(workInfoBean.name);
                    tv__content.setText(workInfoBean.description);
                    //收藏的数量
                    collectNum = Integer.parseInt(workInfoBean.collectNum);
                    //点赞的数量
                    gamNum = Integer.parseInt(workInfoBean.gamNum);

                    // The counters are shown as the received strings; the parsed integers above
                    // are what later toggles adjust.
                    tv_sc.setText(workInfoBean.collectNum);
                    tv_pl.setText(workInfoBean.commentNum);
                    tv_dz.setText(workInfoBean.gamNum);
                    // isGam equal to "0" counts as liked and selects the red filled icon.
                    isPraise = workInfoBean.isGam.equals("0");
                    tv_dz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isPraise ? R.mipmap.ic_dz_dj : R.mipmap.ic_dz), null, null, null);
                    tv_dz.setTextColor(getResources().getColor(isPraise ? R.color.red : R.color.gray_bg));
                    //是否收藏
                    isSc = workInfoBean.isCollect.equals("0");
                    // isCollect equal to "0" counts as collected and selects the blue clip with
                    // the theme-coloured count.
                    rv_sc.setBackgroundResource(isSc ? R.mipmap.blue_clip_small : R.mipmap.black_clip_small);
                    tv_sc.setTextColor(getResources().getColor(isSc ? R.color.theme : R.color.text_gray));
                }
                recyclerAdapter.notifyDataSetChanged();
                userAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                break;
            case 2://收藏
                // Flip first, then count: with 12 collects and isSc false, isSc becomes true and
                // the label shows 13; the next success returns it to 12.
                isSc = !isSc;
                collectNum = isSc ? collectNum + 1 : collectNum - 1;
                tv_sc.setText(String.valueOf(collectNum));
                //收藏背景
                rv_sc.setBackgroundResource(isSc ? R.mipmap.blue_clip_small : R.mipmap.black_clip_small);
                tv_sc.setTextColor(getResources().getColor(isSc ? R.color.theme : R.color.text_gray));
                if (isSc) {
                    // Only collecting plays the bounce and a ripple from the icon's centre;
                    // uncollecting just swaps background and colour.
                    YoYo.with(Techniques.BounceIn)
                            .duration(700)
                            .playOn(rv_sc);
                    rv_sc.animateRipple(rv_sc.getWidth() / 2, rv_sc.getHeight() / 2);
                }
                ToastUtil.showToast(this, isSc ? "收藏成功!" : "取消收藏!", Toast.LENGTH_SHORT);
                break;
            case 3://点赞
                isPraise = !isPraise;
                // Same order as collect: with 5 likes and isPraise true, a success makes it false
                // and shows 4.
                gamNum = isPraise ? gamNum + 1 : gamNum - 1;
                //顶
                tv_dz.setText(String.valueOf(gamNum));
                tv_dz.setTextColor(getResources().getColor(isPraise ? R.color.red : R.color.gray_bg));
                tv_dz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isPraise ? R.mipmap.ic_dz_dj : R.mipmap.ic_dz), null, null, null);
                if (isPraise) {
                    // The burst image is shown, animated once and hidden again in onAnimationEnd
                    // so it never lingers over the label.
                    iv_praiseed.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Praise)
                            .duration(700)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    iv_praiseed.setVisibility(View.INVISIBLE);
                                }
                            })
                            .playOn(iv_praiseed);
                } else {
                    iv_heart_left.setVisibility(View.VISIBLE);
                    iv_heart_right.setVisibility(View.VISIBLE);
                    // Both hearts run for 700 ms, so only the left heart's listener hides both
                    // when they finish.
                    YoYo.with(Techniques.PraiseLeft)
                            .duration(700)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    iv_heart_left.setVisibility(View.INVISIBLE);
                                    iv_heart_right.setVisibility(View.INVISIBLE);
                                }
                            })
                            .playOn(iv_heart_left);
                    YoYo.with(Techniques.PraiseRight)
                            .duration(700)
                            .playOn(iv_heart_right);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failure and error replies change nothing here; flags and counters move only on success.
     */
    @Override
    public void OnFailureData(String msg, Integer tag) {
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
    }
}
