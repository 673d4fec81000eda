/*
 * Shows a designer's profile page: a carousel of their works with captions, their name, avatar,
 * like and comment counts, their comments, and a slide-in intro panel. onCreate shows a loading
 * dialog and requests the style list (tag 5); onResume requests the designer details every time
 * the page returns. Both results, like every other request, come back through OnSuccessData, which
 * switches on the tag to refresh shared fields such as data, imagelist, list, isPraise, gamNum and
 * IsGz. Clicks route through one onClick switch and gate liking, commenting, following and booking
 * on isLogin. Booking uses a dialog form that a TextWatcher enables only when the contact fields
 * pass format checks.
 */
package com.cyvirex.ruanfan.design;

import android.app.ActionBar;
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
import com.cyvirex.ruanfan.bean.Spinner;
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
import com.cyvirex.ruanfan.view.PullToRefreshView;
import com.cyvirex.ruanfan.view.SlidingMenu;
import com.cyvirex.ruanfan.view.TextViews;
import com.cyvirex.ruanfan.view.YsnowListview;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StylistActivity2 extends BaseActivity implements APICallback.OnResposeListener {

    public SlidingMenu scrollView;
    private AutomaticViewPager viewpager;//顶部动画VIEW
    /**
     * Cover image addresses of the designer's works, in worksList order, which feed the carousel
     * and the dot count.
     */
    private List<String> imagelist = new ArrayList<String>();
    private PullToRefreshView refreshView;
    private YsnowListview listview;
    /**
     * Comment list shared with adapter; it is refilled in place so the adapter keeps seeing the
     * same list object.
     */
    private List<CommentBean> list = new ArrayList<CommentBean>();
    private StylistAdapter adapter;
    private String id;
    /**
     * True while the user follows the designer; it decides whether the follow request asks to
     * follow or unfollow, and is flipped only after the server confirms.
     */
    private boolean IsGz = false;
    private boolean isLogin;
    private String userId;
    private TextView tv_time, tv_pl;
    private ImageView iv_ts;
    private LinearLayout ll_dialog;
    private DesignerInfoBean data;
    private TextViews tv_style;
    private PopupWindow attention_pop;
    private PopupWindow popupWindow;
    private ArrayList<Spinner> styleList = new ArrayList<Spinner>();
    /**
     * Style chosen in the booking form's style picker; booking is refused while it is empty.
     */
    private String styleId;
    private EditText et_name, et_phone, et_emall, et_remarks, et_address;
    private String action;
    private SimpleDraweeView sdv_img;
    private TextView tv_sjs_name;
    private TextView tv_zan;
    private TextView tv_zpj;
    private TextView tv_gz;
    private LinearLayout dot_ll;
    private RelativeLayout rl_js;
    private TextView tv_production_titile, tv_production_content;
    /**
     * Set after the first like tap so the heart overlays are positioned only once.
     */
    private boolean isMargin;
    private TextView tv_right, tv_sure_yy, tv_right2;
    private ImageView iv_right;
    private Dialog yyDialog;//预约时的弹框
    /**
     * Local like counter, seeded from the details response and adjusted by one on each confirmed
     * like or unlike.
     */
    private int gamNum;
    private TextView tv_sure;
    private boolean isPraise;//是否点赞了
    private ImageView iv_praiseed, iv_heart_left, iv_heart_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stylist2);
        id = getIntent().getStringExtra("id");
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // The loading dialog stays up until the first OnSuccessData call cancels it.
        DialogUtils.show("正在加载...", this);
        // Tag 5 marks this reply as the style list for the booking form's picker.
        WebServiceApi.getInstance().classifyList("sort/styleList", 5, this, this);
        initView();
        initPopupWindow();//关注弹框

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // Runs on every resume, including the first one after onCreate, so counts, like state and
        // comments are reloaded each time the page comes back.
        WebServiceApi.getInstance().designerInfo(id, userId, this, this);//查询设计师详情
    }

    private void initView() {
        // Registers this activity as the click handler for the like, comment, title-bar, book and
        // intro views, so all their clicks reach the onClick switch below.
        initTitleBarWithImag("", R.mipmap.black_line);
        scrollView = (SlidingMenu) findViewById(R.id.expanded_menu);
        viewpager = (AutomaticViewPager) findViewById(R.id.viewpager);
        refreshView = (PullToRefreshView) findViewById(R.id.news_refresh_view);
        dot_ll = (LinearLayout) findViewById(R.id.dot_ll);
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_ts = (ImageView) findViewById(R.id.iv_ts);
        sdv_img = (SimpleDraweeView) findViewById(R.id.sdv_img);
        tv_sjs_name = (TextView) findViewById(R.id.tv_sjs_name);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        rl_js = (RelativeLayout) findViewById(R.id.rl_js);
        iv_praiseed = (ImageView) findViewById(R.id.iv_praiseed);
        iv_heart_left = (ImageView) findViewById(R.id.iv_heart_left);
        iv_heart_right = (ImageView) findViewById(R.id.iv_heart_right);
        tv_production_titile = (TextView) findViewById(R.id.tv_production_titile);
        tv_production_content = (TextView) findViewById(R.id.tv_production_content);
        yyDialog = new Dialog(this, R.style.MyDialogStyle);//预约弹框
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_zan.setOnClickListener(this);
        tv_pl.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_js.setOnClickListener(this);

        listview = (YsnowListview) findViewById(R.id.listview);
        adapter = new StylistAdapter(this, list);
        listview.setAdapter(adapter);


        // Pulling down only ends the refresh and scrolls back to the top; no data is requested
        // here.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshView.onHeaderRefreshComplete();
                scrollView.smoothScrollTo(0, 0);
            }
        });

        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {

            }
        });
        // Runs first with an empty imagelist, so the caption code that reads data is skipped until
        // the details arrive.
        initAutomaticView();

    }


    //弹出预约框
    private void showYYDialog() {
        yyDialog.show();
        yyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The content view is set each time the dialog opens, so every view lookup and watcher
        // below is redone on every open.
        yyDialog.getWindow().setContentView(R.layout.dialog_design_yy);
        yyDialog.setCanceledOnTouchOutside(true);
        et_name = (EditText) yyDialog.getWindow().findViewById(R.id.et_name);
        et_phone = (EditText) yyDialog.getWindow().findViewById(R.id.et_phone);
        et_emall = (EditText) yyDialog.getWindow().findViewById(R.id.et_emall);
        et_address = (EditText) yyDialog.getWindow().findViewById(R.id.et_address);
        et_remarks = (EditText) yyDialog.getWindow().findViewById(R.id.et_remarks);
        tv_sure_yy = (TextView) yyDialog.getWindow().findViewById(R.id.tv_sure_yy);
        tv_style = (TextViews) yyDialog.getWindow().findViewById(R.id.tv_style);
        // The button starts disabled, and only the watcher enables it once name, phone and email
        // are valid; address and remarks have no watcher and are optional.
        tv_sure_yy.setEnabled(false);
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_emall.addTextChangedListener(watcher);

        tv_sure_yy.setTextColor(getResources().getColor(R.color.white));
        tv_sure_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约
                if (!TextUtils.isEmpty(styleId)) {
                    DialogUtils.show("", StylistActivity2.this);
                    // Books with "1" and this designer's id and nickname; the reply comes back as
                    // tag 3, which shows a toast and closes the form.
                    WebServiceApi.getInstance().reserve(userId, "1", id, data.nickName,
                            et_name.getText().toString().trim(), et_phone.getText().toString().trim(),
                            et_emall.getText().toString().trim(), styleId, et_address.getText().toString(),
                            null, et_remarks.getText().toString().trim(), StylistActivity2.this, StylistActivity2.this);
                } else {
                    ToastUtil.showToast(StylistActivity2.this, "请选择风格!", Toast.LENGTH_SHORT);
                }

            }
        });
        tv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择风格
                initpopupwindow(v, 0, 0);
            }
        });
    }


    /**
     * 选择风格弹框
     */
    private void initpopupwindow(View v, int x, int y) {
        View popview = LayoutInflater.from(StylistActivity2.this).inflate(R.layout.pop_list,
                null);
        // The dismiss listener clears the field, so after each close the next call builds a new
        // window around the freshly inflated list.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Lets the popup take the soft keyboard and resize for it instead of being covered.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(v, x, y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        final ListView listView = (ListView) popview.findViewById(R.id.lv_sort);
        SpinnerAdapter2 adapter2 = new SpinnerAdapter2(this, styleList);
        listView.setAdapter(adapter2);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Copies the chosen style's name into the form and keeps its id for the booking
                // request.
                tv_style.setText(styleList.get(position).name);
                styleId = styleList.get(position).id;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 关注弹框
     */
    private void initPopupWindow() {
        // Built once from onCreate; its follow and works buttons send their clicks to onClick, and
        // tv_gz is later relabelled from the details and follow replies.
        View view = View.inflate(this, R.layout.window_attention, null);
        if (attention_pop == null) {
            attention_pop = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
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
     * Opens a dialog with reply, copy and report actions for the comment at index num in list; num
     * must be a valid index there.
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
                //回复
                startActivity(new Intent(StylistActivity2.this, ReviewOrReplyActivity.class).putExtra("data", 0).putExtra("objectId", list.get(num).id));
                alertDialog.cancel();

            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制
                if (!TextUtils.isEmpty(list.get(num).content)) {
                    DisplayUtil.copy(list.get(num).content, StylistActivity2.this);
                    ToastUtil.showToast(StylistActivity2.this, "已经将“" + list.get(num).content + "”复制到剪切板", Toast.LENGTH_SHORT);
                }
                alertDialog.cancel();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                startActivity(new Intent(StylistActivity2.this, ReportActivity.class).putExtra("data", (Serializable) list.get(num)));

                alertDialog.cancel();

            }
        });
    }

    /**
     * 初始化动画View
     */
    private void initAutomaticView() {
        int width = DisplayUtil.getWidth(this);

        // Fixes the carousel's aspect ratio; for a 1080-pixel-wide screen the height is (int)(1080
        // / 1.34) = 805.
        DisplayUtil.setLayoutParams(viewpager, width, (int) ((float) width / 1.34f));

        viewpager.start(this, 0, dot_ll, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f);

        if (dot_ll != null) {

            LayoutInflater inflater = LayoutInflater.from(this);
            // Old dots are cleared first because this method runs again each time new details
            // arrive.
            dot_ll.removeAllViews();
            // With one image or none, no dots are drawn and no page listener is set.
            if (imagelist.size() > 1) {
                for (int i = 0; i < imagelist.size(); i++) {

                    dot_ll.addView(inflater.inflate(R.layout.ad_bottom_item, null));

                    dot_ll.getChildAt(i).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_unselect);

                }

                dot_ll.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_select);
                //初始化图下
                tv_production_content.setText(TextUtils.isEmpty(data.worksList.get(0).description)?"":data.worksList.get(0).description);
                tv_production_titile.setText(TextUtils.isEmpty(data.worksList.get(0).name)?"":data.worksList.get(0).name);
                tv_time.setText(TextUtils.isEmpty(data.worksList.get(0).createTime)?"":data.worksList.get(0).createTime);
                viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int i) {
                        // Page indexes are taken modulo the image count; with 3 images, page 7
                        // selects dot 7 % 3 = 1. oldIndex remembers which dot to switch off.
                        curIndex = i % imagelist.size();
                        dot_ll.getChildAt(oldIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_unselect);
                        dot_ll.getChildAt(curIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.ic_dian_select);
                        oldIndex = curIndex;
                        if (data.worksList.size()>0) {
                            // Captions use the same modulo on worksList; imagelist is built from
                            // worksList, so both sizes match.
                            tv_production_content.setText(TextUtils.isEmpty(data.worksList.get(i%data.worksList.size()).description)?"":data.worksList.get(i%data.worksList.size()).description);
                            tv_production_titile.setText(TextUtils.isEmpty(data.worksList.get(i%data.worksList.size()).name)?"":data.worksList.get(i%data.worksList.size()).name);
                            tv_time.setText(TextUtils.isEmpty(data.worksList.get(i%data.worksList.size()).createTime)?"":data.worksList.get(i%data.worksList.size()).createTime);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
            }

        }
    }

    private int curIndex = 0;
    private int oldIndex = 0;
    /**
     * Enables the booking button only when name, phone and email are all non-empty and both
     * formats match; every other case disables it with the gray background.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            //姓名、电话、邮箱都填写且电话、邮箱格式正确时，预约按钮变为可点击状态
            if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_phone.getText().toString()) && !TextUtils.isEmpty(et_emall.getText().toString())) {
                // Needs 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then any 9 digits. For
                // example 13812345678 passes, but 12812345678 fails on the second digit.
                if (et_phone.getText().toString().matches("^(1([34578][0-9]))\\d{8}$")) {
                    // Leading and trailing whitespace is allowed around the address, and the
                    // domain must end in a dot followed by letters.
                    if (et_emall.getText().toString().matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
                        //符合邮箱规则
                        //符合手机号规则
                        tv_sure_yy.setEnabled(true);
                        tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button));
                    } else {
                        tv_sure_yy.setEnabled(false);
                        tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuyue_gray_bg));
                    }

                } else {
                    tv_sure_yy.setEnabled(false);
                    tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuyue_gray_bg));
                }

            } else {
                tv_sure_yy.setEnabled(false);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuyue_gray_bg));
            }
        }
    };


    //展示图标动画
    private void startAnimation(int from, int endo) {
        // Rotates the arrow about its own center over 500 ms; fillAfter keeps the final angle, so
        // the next call starts from where this one left off.
        RotateAnimation rotateAnimation = new RotateAnimation(from, endo, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        iv_ts.startAnimation(rotateAnimation);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                //点击预约时
                if (isLogin) {
                    showYYDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_js:
                //点击展开或收起设计师简介
                if (ll_dialog.getVisibility() == View.VISIBLE) {
                    hideLL();
                } else {
                    showLL();
                }
                break;
            case R.id.tv_zan:
                // The overlays are placed from tv_zan's left and top, with a 5 dp offset, so they
                // sit on the like button; bottom margins are negative tops.
                if (!isMargin) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_praiseed.getLayoutParams();
                    layoutParams.setMargins(tv_zan.getLeft() - DisplayUtil.dip2px(this, 5), 0, 0, -tv_zan.getTop() + DisplayUtil.dip2px(this, 5));
                    iv_praiseed.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_heart_left.getLayoutParams();
                    layoutParams1.setMargins(tv_zan.getLeft() - DisplayUtil.dip2px(this, 5), 0, 0, -tv_zan.getTop() + DisplayUtil.dip2px(this, 5));
                    iv_heart_left.setLayoutParams(layoutParams1);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iv_heart_right.getLayoutParams();
                    layoutParams2.setMargins(-DisplayUtil.dip2px(this, 5), 0, 0, -tv_zan.getTop() + DisplayUtil.dip2px(this, 5));
                    iv_heart_right.setLayoutParams(layoutParams2);
                    isMargin = true;
                }
                if (isLogin) {
                    //给设计师点赞
                    WebServiceApi.getInstance().gam(userId, id, "3", isPraise ? "2" : "1", 4, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_pl:
                if (isLogin) {
                    // Data 1 with objectType "1" opens the comment screen for the designer rather
                    // than for a single comment.
                    startActivity(new Intent(this, ReviewOrReplyActivity.class).putExtra("data", 1).putExtra("objectId", id).putExtra("objectType","1"));
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.iv_right:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Drops the follow/works popup from the top-right corner, 16 dp in from the right
                // and the view's height plus 24 dp down from the top.
                attention_pop.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, DisplayUtil.dip2px(StylistActivity2.this, 16), v.getHeight() + DisplayUtil.dip2px(StylistActivity2.this, 24));

                break;
            case R.id.tv_gz:
                //点击关注设计师
                if (isLogin) {
                    // Sends "1" to unfollow when already following and "0" to follow, matching the
                    // details reply, where "0" means followed.
                    action = IsGz ? "1" : "0";
                    WebServiceApi.getInstance().attention(userId, id, "3", action, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_zpj:
                //点击设计师作品集
                Intent intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("id", id);
                // Opens the works list for this designer with flag "1", then closes the popup that
                // held the button.
                intent.putExtra("flag", "1");
                startActivity(intent);
                attention_pop.dismiss();
                break;

        }
    }

    //隐藏设计师简介
    private void hideLL() {
        // The arrow turns from 180 to 360 degrees, which looks the same as its starting angle of
        // 0.
        startAnimation(180, 360);
        YoYo.with(Techniques.SlideOutDown).duration(500).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel becomes GONE only after the slide-out ends; hiding it earlier would
                // cut the animation off.
                ll_dialog.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(ll_dialog);
    }

    //展示设计师简介
    private void showLL() {
        startAnimation(0, 180);
        // Made visible before sliding in, because the animation needs a visible view to play on.
        ll_dialog.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(500).playOn(ll_dialog);
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer tag) {
        // Every successful reply closes the shared loading dialog, whether it came from the
        // initial load or from a booking.
        DialogUtils.cancel();
        if (tag == 1) {
            // Tag 1 is handled as the designer details reply; the carousel is rebuilt only when
            // there is at least one work, so earlier images stay when the list is empty.
            data = response.data.designerInfo;
            if (data.worksList.size() > 0) {
                imagelist.clear();
                for (int i = 0; i < data.worksList.size(); i++) {
                    imagelist.add(data.worksList.get(i).cover);
                }
                initAutomaticView();
            }

            // gamNum must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            gamNum = Integer.parseInt(data.gamNum);
            tv_zan.setText(data.gamNum);
            tv_pl.setText(data.commentNum);
            tv_sjs_name.setText(data.nickName);
            sdv_img.setImageURI(Uri.parse(data.head));
            // In this reply "0" means already liked, so isGam "0" sets isPraise to true and shows
            // the selected heart.
            isPraise = data.isGam.equals("0");
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isPraise ? R.mipmap.scene_icon_like_big_select : R.mipmap.scene_icon_like_big_nov), null, null);
            //设置关注
            action = data.isAttention;
            tv_gz.setText(action.equals("0") ? "已关注" : "+关注");
            IsGz = action.equals("0");
            // An empty comment list leaves the comments already shown in place, but the adapter is
            // refreshed either way.
            if (data.commentList.size() > 0) {
                list.clear();
                list.addAll(data.commentList);
            }
            adapter.notifyDataSetChanged();
        } else if (tag == 2) {
            //关注
            attention_pop.dismiss();
            // Label and toast are chosen from the old IsGz before it flips. If IsGz was true, the
            // label becomes "+关注", the unfollow toast shows, and then IsGz becomes false.
            tv_gz.setText(IsGz ? "+关注" : "已关注");
            ToastUtil.showToast(this, IsGz ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT);
            IsGz = !IsGz;

        } else if (tag == 3) {
            ToastUtil.showToast(this, "恭喜你，预约成功!", Toast.LENGTH_SHORT);
            yyDialog.dismiss();
        } else if (tag == 4) {
            //点赞
            isPraise = !isPraise;
            // Example: not liked with gamNum 10; a successful like makes isPraise true and the
            // count 11, and an unlike then brings it back to 10.
            gamNum = isPraise ? gamNum + 1 : gamNum - 1;
            tv_zan.setText(String.valueOf(gamNum));
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isPraise ? R.mipmap.scene_icon_like_big_select : R.mipmap.scene_icon_like_big_nov), null, null);
            if (isPraise) {
                iv_praiseed.setVisibility(View.VISIBLE);
                // Liking plays the praise animation on one heart and hides it again when the
                // animation ends.
                YoYo.with(Techniques.Praise).duration(700).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_praiseed.setVisibility(View.INVISIBLE);
                    }
                }).playOn(iv_praiseed);
            } else {
                //取消赞
                iv_heart_left.setVisibility(View.VISIBLE);
                iv_heart_right.setVisibility(View.VISIBLE);
                // Unliking plays split-heart animations on the left and right images; only the
                // left one's end listener hides both.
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

        } else if (tag == 5) {
            // The style list is replaced only when the reply is non-empty, so an empty reply keeps
            // the previous choices.
            if (response.data.list.size() > 0) {
                styleList.clear();
                styleList.addAll(response.data.list);
            }
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Only a failed booking (tag 3) gets a response here, which closes the booking form; other
        // tags are ignored.
        if (tag == 3) {

            yyDialog.dismiss();
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // As with failures, only an error on the booking request closes the form.
        if (tag == 3) {
            yyDialog.dismiss();
        }
    }
}
