/*
 * Shows a designer's portfolio screen: a banner image, two tabs of IamgeListFragment pages, a
 * title bar with two right-hand actions, and a booking dialog. onCreate builds the views and tabs
 * first, then initSpinner fills the style choices used by the dialog's drop-down. tv_sure opens
 * the booking dialog. Inside it, the style field opens a PopupWindow list whose pick writes the
 * style name into the field and records clickPosition. tv_right opens ProductionListActivity, and
 * tv_right2 changes its own label and colour and shows a toast.
 */
package com.cyvirex.ruanfan.design;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.constant.Constant;
import com.cyvirex.ruanfan.inspiration.SpinnerAdapter;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.TextViews;

import java.util.ArrayList;
import java.util.List;

public class DesignInfoActivity extends BaseActivity {


    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tv_sure, tv_sure_yy, tv_desgin_gzs, tv_right, tv_right2, tv_desgin_gzs_info;
    private SimpleDraweeView sdv_desgin_gzs;
    private Dialog yyDialog;
    private TextViews tv_style;
    private EditText et_name, et_phone, et_emall, et_address, et_remarks;
    private ArrayList<Spinner> styleList = new ArrayList<>();
    private PopupWindow popupWindow;
    private int clickPosition = -1;
    List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_design_info);
        initView();
        initSpinner();
    }

    private void initView() {
        initTitleBarWithRight2("作品集", "+关注");
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        tv_desgin_gzs = (TextView) findViewById(R.id.tv_desgin_gzs);
        tv_desgin_gzs_info = (TextView) findViewById(R.id.tv_desgin_gzs_info);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right2 = (TextView) findViewById(R.id.tv_right2);
        tv_right.setOnClickListener(this);
        tv_right2.setOnClickListener(this);

        sdv_desgin_gzs = (SimpleDraweeView) findViewById(R.id.sdv_desgin_gzs);
        tv_right.setTextSize(16);
        tv_right.setTextColor(getResources().getColor(R.color.zpj));
        // Fresco aspect ratio is width over height, so a 1080 px wide banner is drawn about 522 px
        // tall (1080 / 2.07).
        sdv_desgin_gzs.setAspectRatio(2.07f);
        // Banner uses the fourth entry of Constant.IMAGES.
        sdv_desgin_gzs.setImageURI(Uri.parse(Constant.IMAGES[3]));
        // The dialog is created once and reused on every showYYDialog call.
        yyDialog = new Dialog(this, R.style.MyDialogStyle);
        initTabLayout();
    }

    private void initTabLayout() {
        // Same tab setup as DesignActivty.initTabLayout, but it uses the rz title and
        // IamgeListFragment pages, with "num" set to 0 or 1.
        mTitles.add(getResources().getString(R.string.rz));
        mTitles.add(getResources().getString(R.string.gexing));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.search_title), getResources().getColor(R.color.theme));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(1)));
        for (int i = 0; i < mTitles.size(); i++) {
            IamgeListFragment fragment = new IamgeListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("num", i);
            fragment.setArguments(bundle);
            fragmentsList.add(fragment);
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    private void showYYDialog() {
        // The window is sized after show(), filling the screen width and wrapping content height.
        // setContentView then replaces the content on every call, so fields from an earlier
        // opening are gone.
        yyDialog.show();
        yyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        yyDialog.getWindow().setContentView(R.layout.dialog_design_yy);
        yyDialog.setCanceledOnTouchOutside(true);
        // Views are looked up again on each call because the content was just replaced, so these
        // fields always point at the dialog currently shown.
        et_name = (EditText) yyDialog.getWindow().findViewById(R.id.et_name);
        et_phone = (EditText) yyDialog.getWindow().findViewById(R.id.et_phone);
        et_emall = (EditText) yyDialog.getWindow().findViewById(R.id.et_emall);
        et_address = (EditText) yyDialog.getWindow().findViewById(R.id.et_address);
        et_remarks = (EditText) yyDialog.getWindow().findViewById(R.id.et_remarks);
        tv_sure_yy = (TextView) yyDialog.getWindow().findViewById(R.id.tv_sure_yy);
        tv_style = (TextViews) yyDialog.getWindow().findViewById(R.id.tv_style);
        tv_sure_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog, and the entered values are not read
                // here.
                yyDialog.dismiss();
            }
        });
        tv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the list directly below the style field with no offset.
                initpopupwindow(v, 0, 0, styleList);
            }
        });
    }

    /**
     * 展开pop_down;
     */
    private void initpopupwindow(View v, int x, int y, final ArrayList<Spinner> list) {
        // A fresh popview is inflated on each call, but the window is created only while
        // popupWindow is null. The dismiss listener below resets the field to null, so after a
        // dismissal the next call builds a new window around the new popview.
        View popview = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        if (popupWindow == null)
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older platforms.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // These two modes let the keyboard appear over the popup and resize the window to make
        // room for it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(v, x, y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        ListView listView = (ListView) popview.findViewById(R.id.lv_sort);
        SpinnerAdapter adapter = new SpinnerAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name comes from styleList rather than the list parameter; both are the same
                // list, because the only caller passes styleList.
                tv_style.setText(styleList.get(position).name);
                // clickPosition holds the last picked index and stays -1 until a pick is made.
                if (clickPosition != position) {
                    clickPosition = position;
                }
                // Dismissing fires the onDismiss listener, which sets popupWindow back to null.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 初始化风格Spinner数据
     */
    private void initSpinner() {
        // The insertion order is the order shown in the drop-down, and a picked position indexes
        // straight into this list, so position 3 is "现代".
        styleList.add(new Spinner("欧式", false));
        styleList.add(new Spinner("美式", false));
        styleList.add(new Spinner("法式", false));
        styleList.add(new Spinner("现代", false));
        styleList.add(new Spinner("现代美式", false));
        styleList.add(new Spinner("英式", false));
        styleList.add(new Spinner("新古典", false));
        styleList.add(new Spinner("现代法式", false));
        styleList.add(new Spinner("中式", false));
        styleList.add(new Spinner("东南亚", false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                showYYDialog();
                break;
            case R.id.tv_right:
                newActivity(ProductionListActivity.class);
                break;
            case R.id.tv_right2:
                // Only the label, its colour and a toast change here; clicking again repeats the
                // same change.
                tv_right2.setText("已关注");
                tv_right2.setTextColor(getResources().getColor(R.color.zpj));
                ToastUtil.showToast(this,"关注成功",Toast.LENGTH_SHORT);
                break;
        }
    }

}
