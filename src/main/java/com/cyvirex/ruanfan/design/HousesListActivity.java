/*
 * Searches premises by name and shows the results as an auto-scrolling image pager. onCreate takes
 * the first query from the Intent extra "data" and passes it to initApi, which shows a loading
 * dialog and calls findList. The search button and the keyboard Enter key call initApi again with
 * the trimmed text. OnSuccessData copies a non-empty result into list and rebuilds the pager
 * through initAutomaticView. A null or empty result keeps the old pages and shows a toast.
 * onResume also closes the loading dialog.
 */
package com.cyvirex.ruanfan.design;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.HouseTypeBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.AutomaticViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘列表
 */
public class HousesListActivity extends BaseActivity implements APICallback.OnResposeListener {

    private ImageView ivGoback, ivSearchBtn;
    private EditText etSearch;
    private LinearLayout dotLl;
    private AutomaticViewPager viewpager;
    private HousesViewPagerAdapter adapter;
    /**
     * Owned by this activity and handed to each new HousesViewPagerAdapter. It is cleared and
     * refilled only when a search returns items.
     */
    private List<HouseTypeBean> list = new ArrayList<>();
    private FrameLayout flViewpager;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_houses_viewpager);
        name = getIntent().getStringExtra("data");
        initApi(name);
        assignViews();
    }

    /**
     * 绑定id
     */
    private void assignViews() {
        ivGoback = (ImageView) findViewById(R.id.iv_goback);
        ivSearchBtn = (ImageView) findViewById(R.id.iv_search_btn);
        etSearch = (EditText) findViewById(R.id.et_search);
        flViewpager = (FrameLayout) findViewById(R.id.fl_viewpager);
        viewpager = (AutomaticViewPager) findViewById(R.id.viewpager);
        dotLl = (LinearLayout) findViewById(R.id.dot_ll);
        // Both clicks go to the onClick override below, with the activity itself as the listener.
        ivGoback.setOnClickListener(this);
        ivSearchBtn.setOnClickListener(this);
        etSearch.setOnKeyListener(keyListener);

    }

    /**
     * Copies each item's path into a parallel list for the pager. Each call creates a new adapter
     * instead of notifying the old one.
     */
    private void initAutomaticView() {
        List<String> imagelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imagelist.add(list.get(i).path);
        }
        adapter = new HousesViewPagerAdapter(this, list);
        viewpager.start(this, 0, dotLl, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_circle_blue, R.mipmap.ic_circle_white, imagelist, 1.18f, adapter);
    }

    private void initApi(String name) {
        DialogUtils.show("正在加载...", this);
        WebServiceApi.getInstance().findList(name, this, this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so BaseActivity still handles any ids it knows.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.iv_search_btn:
                // Because of trim, input of only spaces counts as empty and shows the toast
                // instead of searching.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    initApi(etSearch.getText().toString().trim());
                } else {
                    ToastUtil.showToast(this, "请输入楼盘名称", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the activity comes back to the foreground.
        DialogUtils.cancel();
    }

    /**
     * soft键盘搜索按钮的点击监听
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking ACTION_UP searches once per Enter press, not once on key down and again on
            // key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String search = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtil.showToast(HousesListActivity.this, "请输入关键字！", Toast.LENGTH_LONG);
                } else {
                    initApi(search);
                }
            }
            // Returning false leaves the key event for the EditText to handle as well.
            return false;
        }
    };

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // A null list and an empty list both lead to the toast, and the items already shown stay.
        if (apiResponse.data.list != null && apiResponse.data.list.size() > 0) {
            list.clear();
            list.addAll(apiResponse.data.list);
            initAutomaticView();
        } else {
            ToastUtil.showToast(HousesListActivity.this, "暂无数据", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
