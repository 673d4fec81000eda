/*
 * Shows one designer's profile as two snap pages: the top page holds a carousel of the designer's
 * works with their texts, and the bottom page holds a list of comments. onCreate requests the
 * style list and builds the views and the attention menu. Each onResume re-reads the login state
 * and fetches the designer again. Every server reply comes back through OnSuccessData, which sorts
 * the replies by integer tag. Clicks all pass through one onClick, which asks for login before a
 * like, comment, follow or reservation. The like and follow state changes only after the server
 * confirms the request.
 */
package com.cyvirex.ruanfan.design;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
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
import com.cyvirex.ruanfan.bean.DesignerInfoBean;
import com.cyvirex.ruanfan.home.ReportActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.personnal.ReviewOrReplyActivity;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.AutomaticViewPager;
import com.cyvirex.ruanfan.view.TextViews;
import com.cyvirex.ruanfan.view.snapscrollview.McoyProductContentPage;
import com.cyvirex.ruanfan.view.snapscrollview.McoyProductDetailInfoPage;
import com.cyvirex.ruanfan.view.snapscrollview.McoySnapPageLayout;
import com.cyvirex.ruanfan.view.snapscrollview.OnTouchListView;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设计师页面
 */
public class StylistActivity extends BaseActivity implements APICallback.OnResposeListener {
    /**
     * Comment list on the bottom snap page, backed by list through adapter.
     */
    private OnTouchListView listview;
    private AutomaticViewPager viewpager;
    private LinearLayout dot_ll;
    private LinearLayout ll_dialog;
    private TextView tv_time, tv_sjs_name, tv_zan, tv_pl, tv_production_content, tv_production_titile, tv_gz, tv_zpj, tv_sure, tv_sure_yy, tv_right, tv_right2;
    private ImageView iv_ts, iv_praiseed;
    private SimpleDraweeView sdv_img;
    /**
     * IsGz holds the following state and isPraise the liked state. Both are set from the designer
     * response and flipped only when a follow or like request succeeds.
     */
    private boolean isLogin, IsGz, isPraise;
    private ImageView iv_heart_left, iv_heart_right;
    private RelativeLayout rl_js;
    private TextViews tv_style;
    /**
     * Dot positions in dot_ll, always reduced modulo imagelist.size(). oldIndex names the dot to
     * clear on the next page change.
     */
    private int curIndex = 0, oldIndex = 0;
    /**
     * Style choices for the reservation popup. The tag-5 response replaces them only when it
     * returns at least one entry.
     */
    private ArrayList<com.cyvirex.ruanfan.bean.Spinner> styleList=new ArrayList<>();
    private StylistAdapter adapter;
    private PopupWindow popupWindow, attention_pop;
    /**
     * Comments shown by adapter. showReply picks entries from it by position.
     */
    private List<CommentBean> list = new ArrayList<>();
    /**
     * One cover URL per work, in worksList order, so a carousel index is also a worksList index.
     */
    private List<String> imagelist = new ArrayList<>();
    private EditText et_name, et_phone, et_emall, et_address, et_remarks;
    private Dialog yyDialog;
    private Animation anim;
    /**
     * id is the designer id from the launching intent and goes with every request here. styleId
     * stays null until a style is picked, and the reservation is refused until then.
     */
    private String userId, id, action, styleId;
    /**
     * Null until the first designer response. Code that reads it must run after that reply or be
     * guarded, as initAutomaticView is by its image count.
     */
    private DesignerInfoBean data;
    private ImageView iv_right;
    private McoySnapPageLayout mcoySnapPageLayout = null;
    private McoyProductContentPage bottomPage = null;
    private McoyProductDetailInfoPage topPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stylist);
        id = getIntent().getStringExtra("id");
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // The loading indicator is closed by DialogUtils.cancel at the top of OnSuccessData, on
        // the first successful reply of any tag.
        DialogUtils.show("正在加载...", this);
        // Tag 5 carries the style list that fills styleList.
        WebServiceApi.getInstance().classifyList("sort/styleList", 5, this, this);
        initView();
        // Must run in onCreate, before the request made in onResume is answered, because the
        // designer response writes to tv_gz and only this method creates it.
        initPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // Refetching on every resume refreshes the counts and comments after returning from
        // another screen. The tag-1 branch of OnSuccessData reads the resulting designerInfo.
        WebServiceApi.getInstance().designerInfo(id, userId, this, this);
    }

    private void initView() {
        initTitleBarWithImag("", R.mipmap.black_line);

        mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
        // Both pages are inflated without a parent. Top-page views are looked up through
        // topPage.getRootView() and the list through bottomPage. Only tv_sure and iv_right come
        // from the activity layout.
        topPage = new McoyProductDetailInfoPage(this, getLayoutInflater().inflate(R.layout.stylist_layout, null));
        bottomPage = new McoyProductContentPage(this, getLayoutInflater().inflate(R.layout.stylist_detail_layout, null));
        mcoySnapPageLayout.setSnapPages(topPage, bottomPage);


        viewpager = (AutomaticViewPager) topPage.getRootView().findViewById(R.id.viewpager);
        dot_ll = (LinearLayout) topPage.getRootView().findViewById(R.id.dot_ll);
        ll_dialog = (LinearLayout) topPage.getRootView().findViewById(R.id.ll_dialog);
        tv_time = (TextView) topPage.getRootView().findViewById(R.id.tv_time);

        iv_ts = (ImageView) topPage.getRootView().findViewById(R.id.iv_ts);
        sdv_img = (SimpleDraweeView) topPage.getRootView().findViewById(R.id.sdv_img);
        tv_sjs_name = (TextView) topPage.getRootView().findViewById(R.id.tv_sjs_name);
        tv_zan = (TextView) topPage.getRootView().findViewById(R.id.tv_zan);
        tv_pl = (TextView) topPage.getRootView().findViewById(R.id.tv_pl);
        rl_js = (RelativeLayout) topPage.getRootView().findViewById(R.id.rl_js);

        iv_praiseed = (ImageView) topPage.getRootView().findViewById(R.id.iv_praiseed);
        iv_heart_left = (ImageView) topPage.getRootView().findViewById(R.id.iv_heart_left);
        iv_heart_right = (ImageView) topPage.getRootView().findViewById(R.id.iv_heart_right);

        tv_production_titile = (TextView) topPage.getRootView().findViewById(R.id.tv_production_titile);
        tv_production_content = (TextView) topPage.getRootView().findViewById(R.id.tv_production_content);
        tv_zan.setOnClickListener(this);
        tv_pl.setOnClickListener(this);

        listview = (OnTouchListView) bottomPage.getRootView().findViewById(R.id.listview);
        yyDialog = new Dialog(this, R.style.MyDialogStyle);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_js.setOnClickListener(this);

        if (adapter == null) {
            adapter = new StylistAdapter(this, list);
            listview.setAdapter(adapter);
        }
        // imagelist is still empty here, so only the pager size and start take effect; the dots
        // and work texts wait for the designer response.
        initAutomaticView();
    }

    /**
     * The content view is set again on every call, so the fields and the style selector are looked
     * up afresh and the watcher is attached to the new fields. The submit button starts disabled
     * until watcher approves the form.
     */
    private void showYYDialog() {
        yyDialog.show();
        yyDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        yyDialog.getWindow().setContentView(R.layout.dialog_design_yy);
        yyDialog.setCanceledOnTouchOutside(true);
        et_name = (EditText) yyDialog.getWindow().findViewById(R.id.et_name);
        et_phone = (EditText) yyDialog.getWindow().findViewById(R.id.et_phone);
        et_emall = (EditText) yyDialog.getWindow().findViewById(R.id.et_emall);
        et_address = (EditText) yyDialog.getWindow().findViewById(R.id.et_address);
        et_remarks = (EditText) yyDialog.getWindow().findViewById(R.id.et_remarks);
        tv_sure_yy = (TextView) yyDialog.getWindow().findViewById(R.id.tv_sure_yy);
        tv_style = (TextViews) yyDialog.getWindow().findViewById(R.id.tv_style);
        tv_sure_yy.setEnabled(false);
        // Only name, phone and email are watched. Address and remarks are optional and never block
        // submission.
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_emall.addTextChangedListener(watcher);
        tv_sure_yy.setTextColor(getResources().getColor(R.color.white));
        tv_sure_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约设计师
                if (!TextUtils.isEmpty(styleId)) {
                    DialogUtils.show("", StylistActivity.this);
                    WebServiceApi.getInstance().reserve(userId, "1", id, data.nickName,
                            et_name.getText().toString().trim(), et_phone.getText().toString().trim(),
                            et_emall.getText().toString().trim(), styleId,
                            et_address.getText().toString(), null, et_remarks.getText().toString().trim(), StylistActivity.this, StylistActivity.this);
                } else {
                    ToastUtil.showToast(StylistActivity.this, "请选择风格!", Toast.LENGTH_SHORT);
                }
            }
        });

        tv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initpopupwindow(v,0,0);
            }
        });
    }

    /**
     * Drop-down list of styles shown under v, shifted by x and y.
     */
    private void initpopupwindow(final View v,int x,int y){
        View popview= LayoutInflater.from(this).inflate(R.layout.pop_list,null);
        // The dismiss listener below sets popupWindow to null, so the next showing builds a new
        // window around the popview inflated on that call, which is the view whose list gets wired
        // up below.
        if(popupWindow == null){
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        }
        popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches can dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(v,x,y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow=null;
            }
        });
        ListView listView= (ListView) popview.findViewById(R.id.lv_sort);
        listView.setAdapter(new SpinnerAdapter2(this, styleList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shown name and the id sent with the reservation are updated together.
                tv_style.setText(styleList.get(position).name);
                styleId=styleList.get(position).id;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Turns the reservation button on or off after each edit of the name, phone or email field. It
     * reads all three fields rather than s, since a change to any one of them can change the
     * result.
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
            // The phone must be 11 digits, starting with 1 and with a second digit of 3, 4, 5, 7
            // or 8: 13812345678 passes and 12812345678 fails. The email may have surrounding
            // spaces, a dotted or hyphenated local part, and must end in a letters-only suffix,
            // e.g. a.b@x-y.com.
            if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_phone.getText().toString())
                    && !TextUtils.isEmpty(et_emall.getText().toString()) && et_phone.getText().toString().matches("^(1([34578][0-9]))\\d{8}$")
                    && et_emall.getText().toString().matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
                tv_sure_yy.setEnabled(true);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button));
            } else {
                tv_sure_yy.setEnabled(false);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuyue_gray_bg));
            }

        }
    };

    /**
     * Attention menu opened from iv_right, with a follow entry (tv_gz) and a works entry (tv_zpj);
     * both clicks go to onClick. attention_pop is only created while it is null.
     */
    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.window_attention, null);
        if (attention_pop == null) {
            attention_pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        tv_gz = (TextView) view.findViewById(R.id.tv_gz);
        tv_zpj = (TextView) view.findViewById(R.id.tv_zpj);
        tv_gz.setOnClickListener(this);
        tv_zpj.setOnClickListener(this);
        attention_pop.setFocusable(true);
        attention_pop.setBackgroundDrawable(new BitmapDrawable());
        attention_pop.setOutsideTouchable(true);
    }

    /**
     * Options dialog for the comment at position num in list. num must still be a valid index when
     * an option is clicked, because each option reads list.get(num) at that moment.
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
                // The reply screen gets data 0 and the comment's id as objectId.
                startActivity(new Intent(StylistActivity.this, ReviewOrReplyActivity.class).putExtra("data", 0).putExtra("objectId", list.get(num).id));
                alertDialog.cancel();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(list.get(num).content)) {
                    DisplayUtil.copy(list.get(num).content, StylistActivity.this);
                    ToastUtil.showToast(StylistActivity.this, "已经将“" + list.get(num).content + "”复制到剪切板", Toast.LENGTH_SHORT);
                }
                alertDialog.cancel();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole CommentBean is passed to the report screen as a Serializable extra.
                startActivity(new Intent(StylistActivity.this, ReportActivity.class).putExtra("data", (Serializable) list.get(num)));
                alertDialog.cancel();
            }
        });

    }

    private void initAutomaticView() {
        int mWidth = DisplayUtil.getWidth(this);
        // Height is the width divided by 0.81: a width of 1080 px gives 1333.3, which is truncated
        // to 1333 px.
        int mHeight = (int) (mWidth / 0.81f);

        DisplayUtil.setLayoutParams(viewpager, mWidth, mHeight);

        // dot_ll and the dot drawables are passed to start, and the dots are then rebuilt by the
        // code below as well.
        viewpager.start(this, 0, dot_ll, R.layout.ad_bottom_item, R.id.ad_item_v,
                R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f);

        if (dot_ll == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        // Cleared on every call, because each designer response calls this again and would
        // otherwise add a second row of dots.
        dot_ll.removeAllViews();
        // With one image or none, no dots are drawn and no page listener is set. This guard also
        // keeps data, which is null before the first response, from being read.
        if (imagelist.size() > 1) {
            for (int m = 0; m < imagelist.size(); m++) {
                dot_ll.addView(inflater.inflate(R.layout.ad_bottom_item, null));
                dot_ll.getChildAt(m).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_unselect);
            }

            dot_ll.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_select);
            // The texts start on the first work, to match the selected first dot.
            tv_production_content.setText(TextUtils.isEmpty(data.worksList.get(0).description) ? "" : data.worksList.get(0).description);
            tv_production_titile.setText(TextUtils.isEmpty(data.worksList.get(0).name) ? "" : data.worksList.get(0).name);
            tv_time.setText(TextUtils.isEmpty(data.worksList.get(0).createTime) ? "" : data.worksList.get(0).createTime);


            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Page indexes can run past the image count, so they are wrapped: with 3
                    // images, page 7 gives dot 1. The same modulo picks the work whose texts are
                    // shown.
                    curIndex = i % imagelist.size();
                    // The previous dot is cleared before the new one is marked, and oldIndex then
                    // carries over to the next change.
                    dot_ll.getChildAt(oldIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_unselect);
                    dot_ll.getChildAt(curIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_select);
                    oldIndex = curIndex;

                    if (data.worksList.size() > 0) {
                        tv_production_content.setText(TextUtils.isEmpty(data.worksList.get(i % data.worksList.size()).description) ?
                                "" : data.worksList.get(i % data.worksList.size()).description);
                        tv_production_titile.setText(TextUtils.isEmpty(data.worksList.get(i % data.worksList.size()).name) ?
                                "" : data.worksList.get(i % data.worksList.size()).name);
                        tv_time.setText(TextUtils.isEmpty(data.worksList.get(i % data.worksList.size()).createTime) ? "" : data.worksList.get(i % data.worksList.size()).createTime);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * Rotates iv_ts about its centre from a to b degrees over 500 ms.
     */
    private void startAnimation(int a, int b) {
        RotateAnimation animation = new RotateAnimation(a, b, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        // fillAfter keeps iv_ts at its end angle: showLL leaves it at 180 degrees and hideLL at
        // 360, which looks the same as the starting position.
        animation.setFillAfter(true);
        iv_ts.startAnimation(animation);
    }

    /**
     * Like count shown in tv_zan. It is parsed from the designer response and moved by one on each
     * confirmed like toggle.
     */
    private int gamNum;
    /**
     * Becomes true once the heart images have been placed next to tv_zan, so that placement runs
     * only on the first like click.
     */
    private boolean isMargin;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                if (isLogin) {
                    showYYDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_js:
                if (ll_dialog.getVisibility() == View.VISIBLE) {
                    hideLL();
                } else {
                    showLL();
                }
                break;
            case R.id.tv_zan:
                if (!isMargin) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_praiseed.getLayoutParams();
                    // The margins come from tv_zan's position, read at click time once layout is
                    // done: the left edge minus 5 dp, and a bottom margin of 5 dp minus its top.
                    // iv_heart_right only gets a left margin of -5 dp.
                    layoutParams1.setMargins(tv_zan.getLeft() - DisplayUtil.dip2px(this, 5), 0, 0, -tv_zan.getTop() + DisplayUtil.dip2px(this, 5));
                    iv_praiseed.setLayoutParams(layoutParams1);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iv_heart_left.getLayoutParams();
                    layoutParams2.setMargins(tv_zan.getLeft() - DisplayUtil.dip2px(this, 5), 0, 0, -tv_zan.getTop() + DisplayUtil.dip2px(this, 5));
                    iv_heart_left.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iv_heart_right.getLayoutParams();
                    layoutParams3.setMargins(-DisplayUtil.dip2px(this, 5), 0, 0, -tv_zan.getTop() + DisplayUtil.dip2px(this, 5));
                    iv_heart_right.setLayoutParams(layoutParams3);
                    isMargin = true;
                }

                if (isLogin) {
                    // Sends "2" when already liked and "1" otherwise. The tag-4 branch flips
                    // isPraise and the count only after the server agrees.
                    WebServiceApi.getInstance().gam(userId, id, "3", isPraise ? "2" : "1", 4, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_pl:
                if (isLogin) {
                    // Opens the same screen as the reply option in showReply, but with data 1, the
                    // designer id as objectId and objectType "1".
                    startActivity(new Intent(this, ReviewOrReplyActivity.class).putExtra("data", 1).putExtra("objectId", id).putExtra("objectType", "1"));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_right:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Shown at the top-right of the window, 16 dp in from the right edge and lowered
                // by the icon height plus 24 dp.
                attention_pop.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, DisplayUtil.dip2px(this, 16), v.getHeight() + DisplayUtil.dip2px(this, 24));
                break;
            case R.id.tv_gz:
                if (isLogin) {
                    // Sends "1" while following and "0" otherwise, whereas the designer response
                    // uses isAttention "0" to mean following. The tag-2 branch then flips IsGz.
                    action = IsGz ? "1" : "0";
                    WebServiceApi.getInstance().attention(userId, id, "2", action, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_zpj:
                // Passes the designer id and flag "1" to the works list. The menu is closed here
                // because no request follows.
                Intent intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("flag", "1");
                startActivity(intent);
                attention_pop.dismiss();
                break;
        }

    }

    /**
     * The view becomes GONE only when the slide-out ends, so the panel stays visible while it
     * animates.
     */
    private void hideLL() {
        startAnimation(180, 360);
        YoYo.with(Techniques.SlideOutDown).duration(500).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                ll_dialog.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        }).playOn(ll_dialog);

    }

    /**
     * The panel is made visible before the slide-in starts so the animation has something to draw.
     */
    private void showLL() {
        startAnimation(0, 180);
        ll_dialog.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(500).playOn(ll_dialog);
    }

    /**
     * Single handler for every request, split by the tag that each call was made with.
     */
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        if (tag == 1) {
            data = apiResponse.data.designerInfo;
            // Designers with works get imagelist rebuilt cover by cover and the carousel
            // restarted. A designer with no works keeps the previous images.
            if (data.worksList.size() > 0) {
                imagelist.clear();
                for (int i = 0; i < data.worksList.size(); i++) {
                    imagelist.add(data.worksList.get(i).cover);
                }
                initAutomaticView();
            }

            // Integer.parseInt throws NumberFormatException if gamNum is not a plain decimal
            // integer.
            gamNum = Integer.parseInt(data.gamNum);
            tv_zan.setText(data.gamNum);
            tv_pl.setText(data.commentNum);
            tv_sjs_name.setText(data.nickName);

            sdv_img.setImageURI(Uri.parse(data.head));

            // isGam "0" means liked and isAttention "0" means followed. These two flags set the
            // like icon and the follow label.
            isPraise = data.isGam.equals("0");
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isPraise ? R.mipmap.scene_icon_like_big_select
                    : R.mipmap.scene_icon_like_big_nov), null, null);

            action = data.isAttention;
            tv_gz.setText(action.equals("0") ? "已关注" : "+关注");
            IsGz = action.equals("0");

            // Comments are replaced only when the response has some, so an empty list keeps the
            // previous ones. The adapter is refreshed either way.
            if (data.commentList.size() > 0) {
                list.clear();
                list.addAll(data.commentList);
            }
            adapter.notifyDataSetChanged();
        } else if (tag == 2) {
            attention_pop.dismiss();
            // The label and toast use IsGz before it flips: while following, a success shows the
            // follow prompt and the unfollow toast, and then IsGz becomes false.
            tv_gz.setText(IsGz ? "+关注" : "已关注");
            ToastUtil.showToast(this, IsGz ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT);
            IsGz = !IsGz;
        } else if (tag == 3) {
            ToastUtil.showToast(this, "恭喜你，预约成功!", Toast.LENGTH_SHORT);
            yyDialog.dismiss();
        } else if (tag == 4) {
            // Example: 10 likes and not liked; a success sets isPraise to true and the count to
            // 11, and a second toggle brings it back to 10.
            isPraise = !isPraise;
            gamNum = isPraise ? (gamNum + 1) : gamNum - 1;
            tv_zan.setText(String.valueOf(gamNum));

            tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isPraise ? R.mipmap.scene_icon_like_big_select
                    : R.mipmap.scene_icon_like_big_nov), null, null);
            // Liking plays one praise burst on iv_praiseed. Unliking animates two heart halves
            // apart, and both are hidden when the left one ends, since both animations run 700 ms.
            if (isPraise) {
                iv_praiseed.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Praise).duration(700).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_praiseed.setVisibility(View.INVISIBLE);
                    }
                }).playOn(iv_praiseed);
            } else {
                iv_heart_left.setVisibility(View.VISIBLE);
                iv_heart_right.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.PraiseLeft).duration(700).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_heart_left.setVisibility(View.INVISIBLE);
                        iv_heart_right.setVisibility(View.INVISIBLE);
                    }
                }).playOn(iv_heart_left);
                YoYo.with(Techniques.PraiseRight).duration(700).playOn(iv_heart_right);
            }
        } else if (tag == 5) {
            // An empty style list keeps any earlier choices.
            if (apiResponse.data.list.size() > 0) {
                styleList.clear();
                styleList.addAll(apiResponse.data.list);
            }
        }
    }

    @Override
    public void OnFailureData(String s, Integer tag) {
        // A failed reservation closes its dialog. Other tags need no handling here.
        if (tag == 3) {
            yyDialog.dismiss();
        }
    }

    @Override
    public void OnErrorData(String s, Integer tag) {
        // Handled the same way as OnFailureData: only the reservation dialog is closed.
        if (tag == 3) {
            yyDialog.dismiss();
        }
    }
}
