/*
 * Shows one inspiration entry with several images, its designer, likes, collect state, comments
 * and similar entries, and lets a logged-in user like, collect, comment on, share or book it.
 * onCreate asks for the style list under tag 5 and builds the views, and onResume asks for the
 * entry's details under tag 1 with the id taken from the "data" extra. Every reply comes back to
 * OnSuccessData, which dispatches on the integer tag given with the request: 1 details, 2 collect,
 * 3 booking, 4 like, 5 styles. The like and collect state (isPraise, isCollect, gamNum) is set
 * from the tag 1 reply and then flipped locally only after a toggle request succeeds.
 */
package com.cyvirex.ruanfan.inspiration;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.bean.InspirationImageBean;
import com.cyvirex.ruanfan.bean.LoveBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.design.SpinnerAdapter2;
import com.cyvirex.ruanfan.design.StylistActivity;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.personnal.ReviewOrReplyActivity;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.NoScrollListView;
import com.cyvirex.ruanfan.view.TextViews;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the response listener to every WebServiceApi call, so one OnSuccessData and one
 * OnErrorData serve all requests, and the integer tag is the only way to tell them apart.
 */
public class MultipicInfoActivity extends BaseActivity implements APICallback.OnResposeListener {
    private RecyclerView recycler_in;
    private SimlilarSingleAdapter recyclerAdapter;
    private TextView tv_name;
    private LinearLayout rv_right_collect;
    private TextView tv_lable;
    private ImageView iv_back;

    private ImageView iv_right_collect;
    private ListView lv_multi_pic;
    private ImageAdapter imageAdapter;
    /**
     * The image, similar-entry and like-user lists below are bound once to their adapters in
     * initView and then cleared and refilled in place, so they must never be reassigned or the
     * adapters would keep showing the old objects.
     */
    private List<InspirationImageBean> list = new ArrayList<>();
    private List<LoveBean> loveList = new ArrayList<>();
    private RecyclerView recycler_view;
    private TextView tv_reserve, tv_style;
    private SimpleDraweeView sdv_img;
    private TextView tv_designer_name;
    private UserAdapter userAdapter;
    /**
     * id is the entry being shown; it starts as the intent's "data" extra and is replaced when a
     * similar entry is tapped, so every later request uses the new one.
     */
    private String id, userId, designerId;
    private ImageView iv_right_share, iv_praiseed;
    private ImageView iv_heart_left, iv_heart_right;
    private TextView tv_comment, tv_love, tv_content;
    private List<UserBean> gamsList = new ArrayList<>();
    /**
     * isMargin makes sure the like animation views are repositioned only on the first like tap;
     * isLogin gates every action that needs an account.
     */
    private boolean isCollect, isPraise, isShare, isMargin, isLogin;
    /**
     * Like count kept as an int so tag 4 can add or subtract one without asking the server again.
     */
    private int gamNum;
    private Dialog yyDialog;
    private EditText et_name, et_phone, et_emall, et_address, et_remarks;
    private TextView tv_sure_yy;
    private String styleId;
    private ArrayList<Spinner> styleList = new ArrayList<>();
    private PopupWindow popup;
    /**
     * Name, link and cover of the current entry, kept from the tag 1 reply for the share dialog.
     */
    private String type, name, url, cover;
    private NoScrollListView mulitepic_info_content_listview;
    /**
     * Unlike the lists above, this one is swapped for the reply's list on each tag 1 reply, and a
     * new adapter is built for it each time.
     */
    private List<CommentBean> mCommentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog shown next is closed by DialogUtils.cancel at the top of
        // OnSuccessData, whichever reply arrives first.
        setContentView(R.layout.ac_multipic_info);
        DialogUtils.show("正在加载...", this);
        id = getIntent().getStringExtra("data");
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // Requests the style list used by the booking dialog's picker under tag 5; the details
        // themselves are requested in onResume, which runs right after onCreate.
        WebServiceApi.getInstance().classifyList("sort/styleList", 5, this, this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // Runs on every return to the page as well as the first start, so the counts and lists are
        // refreshed from the server each time.
        WebServiceApi.getInstance().inspirationInfo(id, userId, this, this);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        lv_multi_pic = (ListView) findViewById(R.id.lv_multi_pic);
        imageAdapter = new ImageAdapter(this, list);
        lv_multi_pic.setAdapter(imageAdapter);
        recycler_in = (RecyclerView) findViewById(R.id.recycler_in);

        // 用户头像适配器
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // This horizontal strip shows the users who liked the entry (gamsList); the second strip
        // below shows similar entries (loveList), with spacing of 4dp converted to pixels between
        // items.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        userAdapter = new UserAdapter(this, gamsList);
        recycler_view.setAdapter(userAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_in.setLayoutManager(llm);

        // The click listener opens a tapped similar entry on this same page rather than a new
        // screen.
        recyclerAdapter = new SimlilarSingleAdapter(clickListener,loveList);
        recycler_in.setAdapter(recyclerAdapter);
        HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 4));
        recycler_in.addItemDecoration(horizontalItemDecoration);

        iv_praiseed = (ImageView) findViewById(R.id.iv_praiseed);
        iv_heart_left = (ImageView) findViewById(R.id.iv_heart_left);
        iv_heart_right = (ImageView) findViewById(R.id.iv_heart_right);
        rv_right_collect = (LinearLayout) findViewById(R.id.rv_right_collect);
        rv_right_collect.setOnClickListener(this);
        iv_right_collect = (ImageView) findViewById(R.id.iv_right_collect);
        iv_right_share = (ImageView) findViewById(R.id.iv_right_share);
        iv_right_share.setOnClickListener(this);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_love.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_reserve = (TextView) findViewById(R.id.tv_reserve);
        tv_comment.setOnClickListener(this);
        sdv_img = (SimpleDraweeView) findViewById(R.id.sdv_img);
        sdv_img.setOnClickListener(this);
        tv_designer_name = (TextView) findViewById(R.id.tv_designer_name);
        tv_reserve.setOnClickListener(this);
        // Created once and reused for every booking; its content view is set again each time it is
        // shown.
        yyDialog = new Dialog(this, R.style.MyDialogStyle);
        mulitepic_info_content_listview = (NoScrollListView) findViewById(R.id.mulitepic_info_content_listview);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdv_img:
                // The designer id comes from the tag 1 reply, so it stays empty if the avatar is
                // tapped before the details have loaded.
                if (!TextUtils.isEmpty(designerId)) {
                    startActivity(new Intent(this, StylistActivity.class).putExtra("id", designerId));
                } else {
                    ToastUtil.showToast(this, "暂无设计师信息", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_reserve:
                if (isLogin) {
                    showYYDialog();
                } else {
                    gotoLoginActivity();
                }
                break;
            case R.id.tv_love:
                // Places the heart views next to the like button once, from the button's measured
                // position: left margin is the button's left edge minus 5dp and bottom margin is
                // minus (its top plus 43dp), with the right heart pulled 5dp left. This is done on
                // tap, not in initView, because the positions are only known after layout.
                if (!isMargin) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_praiseed.getLayoutParams();
                    params.setMargins(tv_love.getLeft() - DisplayUtil.dip2px(this, 5), 0, 0, -(tv_love.getTop() + DisplayUtil.dip2px(this, 43)));
                    iv_praiseed.setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_heart_left.getLayoutParams();
                    params1.setMargins(tv_love.getLeft() - DisplayUtil.dip2px(this, 5), 0, 0, -(tv_love.getTop() + DisplayUtil.dip2px(this, 43)));
                    iv_heart_left.setLayoutParams(params1);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_heart_right.getLayoutParams();
                    params2.setMargins(-DisplayUtil.dip2px(this, 5), 0, 0, -(tv_love.getTop() + DisplayUtil.dip2px(this, 43)));
                    iv_heart_right.setLayoutParams(params2);
                    isMargin = true;
                }
                if (isLogin) {
                    // The action code sent flips with the current like state, so a second tap
                    // after a successful first one sends the other code; the count and icon change
                    // only when the tag 4 reply succeeds.
                    WebServiceApi.getInstance().gam(userId, id, "2", isPraise ? "2" : "1", 4, this, this);
                } else {
                    gotoLoginActivity();
                }
                break;
            case R.id.tv_comment:
                if (isLogin) {
                    // Opens the comment screen with data 1 and object type "3" for this entry;
                    // showReply opens the same screen with data 0 and a comment's id to reply to
                    // that comment.
                    startActivity(new Intent(this, ReviewOrReplyActivity.class).putExtra("data", 1).putExtra("objectId", id).putExtra("objectType", "3"));
                } else {
                    gotoLoginActivity();
                }
                break;
            case R.id.rv_right_collect:
                if (isLogin) {
                    // Reads the user id straight from preferences and sends a flag derived from
                    // the current collect state; isCollect is flipped only in the tag 2 reply.
                    WebServiceApi.getInstance().collect(SharedPreferencesUtils.getInstance().getString("userId"), id, "1", isCollect ? "1" : "0", 2, this, this);
                } else {
                    gotoLoginActivity();
                }
                break;
            case R.id.iv_right_share:
                if (isLogin) {
                    // The share icon shows as selected while the share dialog is open and returns
                    // to normal when that dialog is cancelled.
                    iv_right_share.setImageResource(R.mipmap.scene_icon_share_select);
                    showShareDialog(name, url, id, "1", cover,new DialogInterface.OnCancelListener(){

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iv_right_share.setImageResource(R.mipmap.scene_icon_share_nov);
                        }
                    });
                } else {
                    gotoLoginActivity();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Rechecks the whole booking form after any edit to name, phone or email, because each of
     * those fields can make the form valid or invalid.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The confirm button is enabled only when name, phone and email are all filled, the
            // phone is 11 digits starting with 1 then one of 3, 4, 5, 7 or 8, and the email
            // matches the pattern. For example "13912345678" passes while "12912345678" fails on
            // its second digit. Address and remarks are not checked.
            if (TextUtils.isEmpty(et_name.getText().toString()) ||
                    TextUtils.isEmpty(et_phone.getText().toString()) ||
                    TextUtils.isEmpty(et_emall.getText().toString()) ||
                    !et_phone.getText().toString().matches("^(1([34578][0-9]))\\d{8}$") ||
                    !et_emall.getText().toString().matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")
                    ) {
                tv_sure_yy.setEnabled(false);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuyue_gray_bg));
            } else {
                tv_sure_yy.setEnabled(true);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button));
            }
        }
    };

    /**
     * 预约数据
     *
     */
    private void showYYDialog() {
        yyDialog.show();
        yyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting the content view on each show gives fresh fields, so the view lookups and
        // listeners below must be repeated every time rather than done once.
        yyDialog.getWindow().setContentView(R.layout.dialog_design_yy);
        yyDialog.setCanceledOnTouchOutside(true);
        et_name = (EditText) yyDialog.getWindow().findViewById(R.id.et_name);
        et_phone = (EditText) yyDialog.getWindow().findViewById(R.id.et_phone);
        et_emall = (EditText) yyDialog.getWindow().findViewById(R.id.et_emall);
        et_address = (EditText) yyDialog.getWindow().findViewById(R.id.et_address);
        et_remarks = (EditText) yyDialog.getWindow().findViewById(R.id.et_remarks);
        tv_sure_yy = (TextView) yyDialog.getWindow().findViewById(R.id.tv_sure_yy);
        tv_style = (TextViews) yyDialog.getWindow().findViewById(R.id.tv_style);
        // Starts disabled because the new fields are empty; the watcher enables it once the form
        // is valid.
        tv_sure_yy.setEnabled(false);
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_emall.addTextChangedListener(watcher);
        tv_sure_yy.setTextColor(getResources().getColor(R.color.white));
        tv_sure_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A style is also required, but it is checked on tap rather than by the watcher.
                // styleId is not cleared between dialog openings, so a style picked earlier still
                // passes this check.
                if (!TextUtils.isEmpty(styleId)) {
                    DialogUtils.show("", MultipicInfoActivity.this);
                    // The reply arrives as tag 3, which shows a success toast and closes the
                    // dialog; an error reply for tag 3 closes it too.
                    WebServiceApi.getInstance().reserve(userId, "1",
                            id, name, et_name.getText().toString().trim(), et_phone.getText().toString().trim(),
                            et_emall.getText().toString().trim(), styleId, et_address.getText().toString(), null, et_remarks.getText().toString().trim(), MultipicInfoActivity.this, MultipicInfoActivity.this);
                } else {
                    ToastUtil.showToast(MultipicInfoActivity.this, "请选择风格!", Toast.LENGTH_SHORT);
                }
            }
        });
        tv_style.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initpopupwindow(v, 0, 0);
            }
        });
    }

    /**
     * 初始化分类
     */
    private void initpopupwindow(final View view, int i, int j) {
        // A new list view is inflated on every call, but a new popup is created only when the last
        // one was dismissed and set to null.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        if (popup == null) {
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popup.setFocusable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAsDropDown(view, i, j);
        // Clearing the field on dismiss makes the next call build a new popup around the freshly
        // inflated list.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                popup = null;
            }
        });
        ListView lv_sort = (ListView) contentView.findViewById(R.id.lv_sort);
        SpinnerAdapter2 spinnerAdapter = new SpinnerAdapter2(this, styleList);
        lv_sort.setAdapter(spinnerAdapter);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row writes the style name into the dialog and keeps its id for the
                // booking request; position indexes styleList, which the adapter shows.
                tv_style.setText(styleList.get(position).name);
                styleId = styleList.get(position).id;
                popup.dismiss();
            }
        });
    }


    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Closes whatever loading dialog is open, for every tag, before handling the reply.
        DialogUtils.cancel();
        switch (tag) {
            case 1:
                InspirationBean data = apiResponse.data.afflatusInfo;
                name = data.name;
                url = data.url;
                cover = data.cover;
                tv_name.setText(data.name);
                tv_lable.setText(data.labels);
                tv_content.setText(data.description);
                // The image, similar, like-user and comment lists are replaced by the reply's.
                list.clear();
                list.addAll(data.imageList);
                imageAdapter.notifyDataSetChanged();
                sdv_img.setImageURI(Uri.parse(data.designerHead));
                tv_designer_name.setText(data.designerName);
                designerId = data.designerId;
                // A missing comment list becomes an empty one, so the comment count shows 0 rather
                // than failing.
                mCommentList = data.commentList != null ? data.commentList : new ArrayList<CommentBean>();
                tv_comment.setText(String.valueOf(mCommentList.size()));
                MultipicInfoContentAdapter multipicInfoContentAdapter= new MultipicInfoContentAdapter(this, mCommentList);
                mulitepic_info_content_listview.setAdapter(multipicInfoContentAdapter);
                // The server value "0" is read as collected, which shows the blue icon; the same
                // "0" rule applies to isGam below.
                isCollect = apiResponse.data.afflatusInfo.isCollect.equals("0");
                iv_right_collect.setImageResource(isCollect ? R.mipmap.blue_clip : R.mipmap.black_clip);
                // The like count must arrive as a whole-number string, since it is parsed here and
                // then changed by one in tag 4.
                gamNum = Integer.parseInt(data.gamNum);
                tv_love.setText(data.gamNum);
                isPraise = data.isGam.equals("0");
                tv_love.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isPraise ? R.mipmap.scene_icon_like_big_select : R.mipmap.scene_icon_like_big_nov), null, null);
                loveList.clear();
                loveList.addAll(data.loveList);
                recyclerAdapter.notifyDataSetChanged();
                gamsList.clear();
                gamsList.addAll(data.gamsList);
                userAdapter.notifyDataSetChanged();
                break;
            case 2:// 收藏
                Logs.i(">>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                // The collect state changes only after the server accepts the request; the bounce
                // plays only when the entry becomes collected.
                isCollect = !isCollect;
                iv_right_collect.setImageResource(isCollect ? R.mipmap.blue_clip : R.mipmap.black_clip);
                if (isCollect) {
                    YoYo.with(Techniques.BounceIn)
                            .duration(700)
                            .playOn(iv_right_collect);
                }
                ToastUtil.showToast(this, isCollect ? "收藏成功!" : "取消收藏!", Toast.LENGTH_SHORT);
                break;
            case 3:// 预约
                ToastUtil.showToast(this, "恭喜你，预约成功!", Toast.LENGTH_SHORT);
                yyDialog.dismiss();
                break;
            case 4:
                // Flips the like state and moves the count by one, e.g. 12 becomes 13 on a like
                // and goes back to 12 on the next successful tap.
                isPraise = !isPraise;
                gamNum = isPraise ? gamNum + 1 : gamNum - 1;
                tv_love.setText(String.valueOf(gamNum));
                tv_love.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isPraise ? R.mipmap.scene_icon_like_big_select : R.mipmap.scene_icon_like_big_nov), null, null);
                // A like shows the single heart and hides it again when its 700 ms animation ends;
                // an unlike shows the two split hearts, and the end listener on the left one hides
                // both.
                if (isPraise) {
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
            case 5:
                // Replaces the styles only when the reply has some, so an empty reply keeps any
                // list already loaded.
                if (apiResponse.data.list.size() > 0) {
                    styleList.clear();
                    styleList.addAll(apiResponse.data.list);
                }
                break;
        }
    }


    /**
     * Shown in the similar-entries strip; postion indexes loveList as the adapter shows it.
     */
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, int postion) {
            // This loading dialog is closed by OnSuccessData when the tag 1 reply arrives.
            DialogUtils.show("正在加载...", MultipicInfoActivity.this);
            // Loads the tapped similar item into this same page through the tag 1 handling; like,
            // comment, collect, share and booking then act on it.
            id = loveList.get(postion).id;
            WebServiceApi.getInstance().inspirationInfo(id, userId, MultipicInfoActivity.this, MultipicInfoActivity.this);
        }
    };

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Only a failed booking needs handling: its dialog is closed. Errors on other tags change
        // nothing on the page.
        switch (tag) {
            case 3:// 预约
                yyDialog.dismiss();
                break;
        }
    }

    /**
     * Set by showdialog and used by showReply's button handlers to close the dialog; each call
     * replaces it with a new dialog.
     */
    public Dialog alertDialog;

    @Override
    public void showdialog(int gravity, boolean canceledOnTouchOutside) {
        // Gravity and window animation are set before show, and the width is set after show to the
        // full screen width read from the default display.
        alertDialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = alertDialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.dlganim);
        alertDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽度
        int width = d.getWidth();
        alertDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * num is an index into mCommentList as it was last set by a tag 1 reply, so it must refer to a
     * comment in that list.
     */
    public void showReply(final int num) {

        showdialog(Gravity.CENTER, true);
        alertDialog.getWindow().setContentView(R.layout.dlg_reply);
        TextView tv_reply = (TextView) alertDialog.getWindow().findViewById(R.id.tv_reply);
        TextView tv_copy = (TextView) alertDialog.getWindow().findViewById(R.id.tv_copy);
        TextView tv_report = (TextView) alertDialog.getWindow().findViewById(R.id.tv_report);


        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reply screen with data 0 and the comment's id, in contrast to data 1
                // with object type "3" used to comment on the entry itself.
                startActivity(new Intent(MultipicInfoActivity.this, ReviewOrReplyActivity.class).putExtra("data", 0).putExtra("objectId", mCommentList.get(num).id));
                alertDialog.cancel();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies and shows a toast only when the comment has text; the dialog closes
                // either way.
                if (!TextUtils.isEmpty(mCommentList.get(num).content)) {
                    DisplayUtil.copy(mCommentList.get(num).content, MultipicInfoActivity.this);
                    ToastUtil.showToast(MultipicInfoActivity.this, "已经将\u201c" + mCommentList.get(num).content + "\u201d复制到剪切板", Toast.LENGTH_SHORT);
                }
                alertDialog.cancel();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report choice only closes the dialog.
                alertDialog.cancel();
            }
        });
    }

    /**
     * 跳到登录页面
     */
    private void gotoLoginActivity() {
        // Every action that needs an account sends the user here when isLogin is false; onResume
        // then rereads the login state on return.
        newActivity(LoginActivity.class);
    }
}
