/*
 * Shows one designer's profile in a list whose header holds the photo, name, rating, counts and
 * two tabs, and lets a logged-in user follow or unfollow the designer, open their works, or book
 * them through a dialog. onCreate fires two requests and builds the views; every server reply
 * comes back to OnSuccessData, which branches on the integer request code to fill the header, flip
 * the follow state, close the booking dialog or store the style options. The header tabs and a
 * pinned copy of them swap in and out as the list scrolls, and both copies call richText to switch
 * the adapter between the two description texts. The booking dialog needs the style list from the
 * request with code 4, because its style popup reads styleList.
 */
package com.cyvirex.ruanfan.design;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.DesignerInfoBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.TextViews;
import com.mingle.widget.RatingBar;

import java.util.ArrayList;

public class DesignInfoActivitys extends BaseActivity implements APICallback.OnResposeListener {
    private String id;
    private boolean isLogin;
    private String userId;
    private ListView listview;
    private RelativeLayout rl_table, rl_table_head, rl_gzs_head;
    private TextView tv_rz, tv_gx, tv_rz2, tv_gx2, tv_zx, tv_zp, tv_desgin_gzs,
            tv_desgin_gzs_info, tv_sure_yy, tv_zpj, tv_gz, tv_sure;
    private View headerView, line1, line2, line3, line4;
    private SimpleDraweeView sdv_desgin_gzs;
    private RatingBar rb_design;
    private EditText et_name, et_phone, et_emall, et_address, et_remarks;
    /**
     * Follow flag as a string: set from the server's isAttention, then rewritten to "1" or "0"
     * from IsGz just before each attention request.
     */
    private String action;
    private Dialog yyDialog;
    private TextViews tv_style;
    private DesignerInfoBean data = new DesignerInfoBean();
    private ArrayList<Spinner> styleList = new ArrayList<Spinner>();
    /**
     * Id of the style picked in the booking popup; booking is refused while it is empty.
     */
    private String styleId;
    private PopupWindow popupWindow;
    private DesignInfoAdapter adapter;
    /**
     * The two tab texts from the designer info; desc belongs to the tv_rz tabs and descs to the
     * tv_gx tabs.
     */
    private String desc, descs;
    /**
     * True when the designer is followed, meaning isAttention was "0"; decides both the action
     * sent and the label shown after a follow request succeeds.
     */
    private boolean IsGz = false;
    private ImageView iv_right;
    private PopupWindow attention_pop;
    /**
     * Height of the header's profile block, read on the first scroll callback; zero means it has
     * not been measured yet.
     */
    private int changeHeight;
    /**
     * Description currently handed to the adapter, chosen by the last tab tap.
     */
    private String richText;

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_designs_info);
        // Designer id from the launching intent; used for the info request, the follow request,
        // the booking and the works screen.
        id = getIntent().getStringExtra("id");
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        // The loading dialog is closed in OnSuccessData at the top, whatever request code answers
        // first.
        DialogUtils.show("正在加载...", this);
        Log.i("TAG", "onCreate: id="+id+",userId="+userId);
        WebServiceApi.getInstance().designerInfo(id, userId, this, this);
        // The 4 passed here is the request code OnSuccessData later checks to load the style list.
        WebServiceApi.getInstance().classifyList("sort/styleList", 4, "6", this,
                this);
        initView();
        initPopupWindow();
    }

    /**
     * Builds the list header, the pinned tab bar and the adapter, and wires the click and scroll
     * listeners; the fields it sets are used by the scroll logic, onClick and OnSuccessData.
     */
    private void initView() {
        initTitleBarWithImag("", R.mipmap.black_line);
        headerView = LayoutInflater.from(this).inflate(
                R.layout.head_design_info, null, false);
        rl_gzs_head = (RelativeLayout) headerView
                .findViewById(R.id.rl_gzs_head);
        sdv_desgin_gzs = (SimpleDraweeView) headerView
                .findViewById(R.id.sdv_desgin_gzs);
        tv_desgin_gzs = (TextView) headerView
                .findViewById(R.id.tv_desgin_gzs);
        tv_desgin_gzs_info = (TextView) headerView
                .findViewById(R.id.tv_desgin_gzs_info);
        rb_design = (RatingBar) headerView.findViewById(R.id.rb_design);
        tv_rz = (TextView) headerView.findViewById(R.id.tv_rz);
        tv_gx = (TextView) headerView.findViewById(R.id.tv_gx);
        rl_table = (RelativeLayout) headerView.findViewById(R.id.rl_table);
        tv_zx = (TextView) headerView.findViewById(R.id.tv_zx);
        tv_zp = (TextView) headerView.findViewById(R.id.tv_zp);
        tv_rz.setOnClickListener(this);
        tv_gx.setOnClickListener(this);
        line1 = headerView.findViewById(R.id.line1);
        line2 = headerView.findViewById(R.id.line2);
        line1.setVisibility(View.VISIBLE);
        rl_table_head = (RelativeLayout) findViewById(R.id.rl_table_head);
        tv_rz2 = (TextView) findViewById(R.id.tv_rz2);
        tv_gx2 = (TextView) findViewById(R.id.tv_gx2);
        tv_rz2.setOnClickListener(this);
        tv_gx2.setOnClickListener(this);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        // Created once here; showYYDialog sets its content each time it is shown.
        yyDialog = new Dialog(this, R.style.MyDialogStyle);
        listview = (ListView) findViewById(R.id.listview);
        // The header must be added before setAdapter runs just below, or ListView rejects it on
        // older platform versions.
        listview.addHeaderView(headerView);
        if (adapter == null) {
            adapter = new DesignInfoAdapter(this);
            listview.setAdapter(adapter);
        }

        // Swap the in-header tab bar for the pinned one once the header has scrolled past
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // The first callback may come before layout, so it only records the height; if
                // getHeight is still 0 the next callback tries again.
                if (changeHeight == 0) {
                    changeHeight = rl_gzs_head.getHeight();
                } else {
                    Log.e("changeHeight", changeHeight + "");

                    // Only checked while item 0, the header, is first visible; once the header
                    // leaves the screen neither branch runs and the pinned bar stays as it is.
                    if (firstVisibleItem == 0 && getScrollY(listview) > changeHeight) {
                        // On showing the pinned bar, its underline copies the header's choice:
                        // line1 maps to line3 and line2 to line4.
                        if (rl_table_head.getVisibility() != View.VISIBLE) {
                            rl_table.setVisibility(View.INVISIBLE);
                            rl_table_head.setVisibility(View.VISIBLE);
                            if (line1.getVisibility() == View.VISIBLE) {
                                line3.setVisibility(View.VISIBLE);
                                line4.setVisibility(View.INVISIBLE);
                            } else {
                                line4.setVisibility(View.VISIBLE);
                                line3.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (firstVisibleItem == 0
                            && getScrollY(listview) <= changeHeight) {
                        // Reverse switch: the header tabs come back and take their underline from
                        // the pinned bar's line3 or line4.
                        if (rl_table.getVisibility() != View.VISIBLE) {
                            rl_table_head.setVisibility(View.GONE);
                            rl_table.setVisibility(View.VISIBLE);
                            if (line3.getVisibility() == View.VISIBLE) {
                                line1.setVisibility(View.VISIBLE);
                                line2.setVisibility(View.INVISIBLE);
                            } else {
                                line2.setVisibility(View.VISIBLE);
                                line1.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Greys and shrinks the last num characters of string to 70% size, for a count over a short
     * label.
     */
    private void textbig2small(String string, TextView textView, int num) {
        SpannableString spanString = new SpannableString(string);
        ForegroundColorSpan span = new ForegroundColorSpan(
                getResources().getColor(R.color.black5d));
        // Example: for "12\n XY" (length 6) with num 2, both spans cover indices 4 to 6, so only
        // "XY" is styled; num must not exceed the length.
        spanString.setSpan(span, spanString.length() - num,
                spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(0.7f),
                spanString.length() - num, spanString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }


    /**
     * Estimates how far the list has scrolled in pixels from its first child's offset and the
     * first visible position, returning 0 when no child is laid out.
     */
    public int getScrollY(ListView mListView) {
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();

        // Assumes all rows share the first child's height. Example: position 2, top -50, height
        // 300 gives 50 + 600 = 650; with position 0 and top -120 it gives 120.
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Shared by the name, phone and email fields of the booking dialog; each edit re-checks all
     * three and enables the confirm button only when they pass.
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
            // The phone must be 11 digits starting with 1 then 3, 4, 5, 7 or 8, so "13812345678"
            // passes and "12812345678" fails; the email must have a local part, a domain and a
            // letter suffix, with surrounding spaces allowed.
            if (!TextUtils.isEmpty(et_name.getText().toString())
                    && !TextUtils.isEmpty(et_phone.getText().toString())
                    && !TextUtils.isEmpty(et_emall.getText().toString())
                    && et_phone.getText().toString()
                    .matches("^(1([34578][0-9]))\\d{8}$")
                    && et_emall.getText()
                    .toString()
                    .matches(
                            "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
                tv_sure_yy.setEnabled(true);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_button));
            } else {
                tv_sure_yy.setEnabled(false);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.yuyue_gray_bg));
            }
        }
    };

    /**
     * Shows the booking dialog and looks up its fields again on every call, since the content view
     * is set anew each time.
     */
    private void showYYDialog() {
        yyDialog.show();
        yyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setContentView comes after show so the layout goes into the dialog's created window; the
        // field lookups below depend on it.
        yyDialog.getWindow().setContentView(R.layout.dialog_design_yy);
        yyDialog.setCanceledOnTouchOutside(true);
        et_name = (EditText) yyDialog.getWindow().findViewById(R.id.et_name);
        et_phone = (EditText) yyDialog.getWindow().findViewById(R.id.et_phone);
        et_emall = (EditText) yyDialog.getWindow().findViewById(R.id.et_emall);
        et_address = (EditText) yyDialog.getWindow().findViewById(
                R.id.et_address);
        et_remarks = (EditText) yyDialog.getWindow().findViewById(
                R.id.et_remarks);
        tv_sure_yy = (TextView) yyDialog.getWindow().findViewById(
                R.id.tv_sure_yy);
        tv_style = (TextViews) yyDialog.getWindow().findViewById(R.id.tv_style);

        // Starts disabled so a booking cannot be sent until the watcher has seen valid name, phone
        // and email.
        tv_sure_yy.setEnabled(false);
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_emall.addTextChangedListener(watcher);

        tv_sure_yy.setTextColor(getResources().getColor(R.color.white));
        tv_sure_yy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The style is checked only on tap, since the watcher does not look at it; the
                // address is sent untrimmed while the other fields are trimmed.
                if (!TextUtils.isEmpty(styleId)) {
                    DialogUtils.show("", DesignInfoActivitys.this);
                    WebServiceApi.getInstance().reserve(userId, "1", id,
                            data.nickName,
                            et_name.getText().toString().trim(),
                            et_phone.getText().toString().trim(),
                            et_emall.getText().toString().trim(), styleId, et_address.getText().toString(), null,
                            et_remarks.getText().toString().trim(),
                            DesignInfoActivitys.this,
                            DesignInfoActivitys.this);
                } else {
                    ToastUtil.showToast(DesignInfoActivitys.this, "请选择风格!",
                            0);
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
     * Drops a list of styleList under v; tapping an entry shows its name in tv_style, records its
     * id in styleId and closes the popup.
     */
    private void initpopupwindow(View v, int x, int y) {
        View popview = LayoutInflater.from(this).inflate(R.layout.pop_list,
                null);
        // The window is reused only while it exists; dismissal sets it back to null, so the next
        // tap builds a fresh window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(v, x, y);
        // Setting the field to null on dismiss is what makes the null check above create a new
        // window next time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        ListView listView = (ListView) popview.findViewById(R.id.lv_sort);
        listView.setAdapter(new SpinnerAdapter2(this, styleList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {
                tv_style.setText(styleList.get(position).name);
                styleId = styleList.get(position).id;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 初始化pop
     */

    private void initPopupWindow() {
        // Builds the follow/works menu once at start; onClick shows it from iv_right, and
        // OnSuccessData relabels tv_gz inside it.
        View view = View.inflate(this, R.layout.window_attention, null);
        if (attention_pop == null) {
            attention_pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        tv_gz = (TextView) view.findViewById(R.id.tv_gz);
        tv_zpj = (TextView) view.findViewById(R.id.tv_zpj);

        tv_gz.setOnClickListener(this);
        tv_zpj.setOnClickListener(this);

        attention_pop.setFocusable(true);
        attention_pop.setBackgroundDrawable(new BitmapDrawable());
        attention_pop.setOutsideTouchable(true);
        attention_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Handles the book button, the four tab labels, the menu icon and the two menu entries; each
     * tab tap moves its own underline and switches the description.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                // isLogin is reloaded in onResume, so a login done from the prompt applies when
                // the user comes back.
                if (isLogin) {
                    showYYDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_rz2:
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.INVISIBLE);
                richText(true);
                break;
            case R.id.tv_gx2:
                line3.setVisibility(View.INVISIBLE);
                line4.setVisibility(View.VISIBLE);
                richText(false);
                break;
            case R.id.tv_rz:
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                richText(true);
                break;
            case R.id.tv_gx:
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                richText(false);
                break;
            case R.id.iv_right:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Anchored to the window's top-right corner, 16dp in from the right and the icon's
                // height plus 24dp down; the location filled just above is not used for this.
                attention_pop.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, DisplayUtil.dip2px(this, 16),
                        v.getHeight() + DisplayUtil.dip2px(this, 24));
                break;
            case R.id.tv_gz:
                if (isLogin) {
                    // IsGz true sends "1", false sends "0"; the label and IsGz change only after
                    // OnSuccessData reports code 2.
                    action = IsGz ? "1" : "0";
                    WebServiceApi.getInstance().attention(userId, id, "3", action, this, this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_zpj:
                // The works screen gets flag "2" with the designer id, and the menu is closed
                // before leaving.
                Intent intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("id", id);
                startActivity(intent);
                attention_pop.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * True picks desc and false picks descs, and the choice is passed to the adapter.
     */
    private void richText(boolean isDesc) {
        richText = isDesc ? desc : descs;
        adapter.getFlag(richText);
    }

    @Override
    public void OnSuccessData(APIResponse object, Integer integer) {
        DialogUtils.cancel();
        Log.i("TAG", "OnSuccessData-:>");
        if (integer == 1) {
            data = object.data.designerInfo;
            action = data.isAttention;
            tv_gz.setText("0".equals(action) ? "已关注" : "+关注");
            // isAttention "0" means followed here: the label shows followed and IsGz becomes true.
            IsGz = "0".equals(action);
            sdv_desgin_gzs.setAspectRatio(1.58f);
            sdv_desgin_gzs.setImageURI(Uri.parse(data.head));
            tv_desgin_gzs.setText(data.nickName);
            tv_desgin_gzs_info.setText(data.content);
            // When star is not empty it must be numeric text, since Float.parseFloat throws on
            // anything else.
            if (!TextUtils.isEmpty(data.star)) {
                float f = Float.parseFloat(data.star);
                rb_design.setRating(f);
            }
            // The last argument matches the length of the label after the count, so only the label
            // is greyed and shrunk.
            textbig2small(data.reserveNum + "\n \u54A8\u8BE2\u6570", tv_zx, 3);
            textbig2small(data.workNum + "\n \u4F5C\u54C1", tv_zp, 2);
            desc = data.description;
            descs = data.descs;
            adapter.getFlag(desc);
            adapter.notifyDataSetChanged();
        } else if (integer == 2) {
            attention_pop.dismiss();
            // Label and toast use the state before the flip: if it was followed, the label returns
            // to "+关注" and IsGz then becomes false.
            tv_gz.setText(IsGz ? "+关注" : "已关注");
            ToastUtil.showToast(this, IsGz ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT);
            IsGz = !IsGz;
        } else if (integer == 3) {
            ToastUtil.showToast(this, "恭喜你，预约成功!", Toast.LENGTH_SHORT);
            yyDialog.dismiss();
        } else if (integer == 4) {
            // The list is replaced, not appended, so a repeated reply leaves no duplicate styles;
            // a null list keeps the old entries.
            if (object.data.list != null) {
                styleList.clear();
                styleList.addAll(object.data.list);
                for (Spinner sp : styleList) {
                    Log.i("TAG", "sp.name--:>" + sp.name);
                }
            } else {
                Log.i("TAG", "list is null");
            }
        }

    }

    @Override
    public void OnFailureData(String code, Integer integer) {
        Log.i("TAG", "code-:>" + code);
        if (integer == 3) {
            yyDialog.dismiss();
        }

    }

    @Override
    public void OnErrorData(String error, Integer integer) {
        // Same handling as OnFailureData: a booking error closes the dialog and anything else is
        // only logged.
        Log.i("TAG", "code-:>" + error);
        if (integer == 3) {
            yyDialog.dismiss();
        }
    }
}
