/*
 * Shows a paged list of properties under a header with two entry tiles and a house search box, and
 * opens with a circular reveal from the point given by the intent extras "x" and "y". Every list
 * load goes through propertyList with the current name filter, address, page and a page size of
 * "10". All results come back to OnSuccessData, OnFailureData or OnErrorData on this activity. The
 * fields page, totalPage, name and address are shared by the refresh, load-more, search and
 * city-pick paths, so each path sets them before it sends a request. The header tiles and the
 * header search box only open other screens.
 */
package com.cyvirex.ruanfan.design;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.PropertyBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 软翻定制
 */

public class CustomizationActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {
    private ImageView ivGoback, ivSearchBtn;
    private ListView lvCustomization;
    private CustomizationAdapter adapter;
    /**
     * Rows the adapter shows; the response handlers change this list in place and then call
     * notifyDataSetChanged, and item clicks index into it.
     */
    private List<PropertyBean> list = new ArrayList<>();
    private BGARefreshLayout pull_refresh_view;
    /**
     * Last page requested; the response handlers read it to decide between replacing the list and
     * appending to it, so it must be set before each request is sent.
     */
    private int page = 1;
    /**
     * Page count from the latest successful response; load-more stops once page reaches it.
     */
    private int totalPage = 1;
    private EditText etSearch, et_search_dz;
    private ImageView iv_search_house;
    private TextView tvCity;
    /**
     * Centre of the reveal animation, read from the intent extras and 0 when an extra is absent.
     */
    private int x, y;
    private View headerView;
    private SimpleDraweeView sdvImg, sdvImg2;
    private RelativeLayout rl_sjdz, rl_sjgw;
    private LinearLayout ll_content;
    /**
     * Filters sent with every request; name comes from the top search box and address from the
     * city picker, and both start as null.
     */
    private String name, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customization);
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        // The first page is requested with name and address still null, and initView then runs
        // within this same onCreate call.
        WebServiceApi.getInstance().propertyList(name, address, String.valueOf(page), "10", this, this);
        initView();
    }

    private void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.head_customization, null, false);
        sdvImg = (SimpleDraweeView) headerView.findViewById(R.id.sdv_img);
        sdvImg2 = (SimpleDraweeView) headerView.findViewById(R.id.sdv_img2);
        rl_sjdz = (RelativeLayout) headerView.findViewById(R.id.rl_sjdz);
        rl_sjgw = (RelativeLayout) headerView.findViewById(R.id.rl_sjgw);
        iv_search_house = (ImageView) headerView.findViewById(R.id.iv_search_house);
        et_search_dz = (EditText) headerView.findViewById(R.id.et_search_dz);
        pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(this, pull_refresh_view);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ivGoback = (ImageView) findViewById(R.id.iv_goback);
        tvCity = (TextView) findViewById(R.id.tv_city);
        ivSearchBtn = (ImageView) findViewById(R.id.iv_search_btn);
        etSearch = (EditText) findViewById(R.id.et_search);
        lvCustomization = (ListView) findViewById(R.id.lv_customization);
        // The header is added before setAdapter, which older ListView versions require for a
        // header to show.
        lvCustomization.addHeaderView(headerView);
        if (adapter == null) {
            adapter = new CustomizationAdapter(this, list);
            lvCustomization.setAdapter(adapter);
        }
        iv_search_house.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ivSearchBtn.setOnClickListener(this);
        rl_sjdz.setOnClickListener(this);
        rl_sjgw.setOnClickListener(this);
        lvCustomization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(CustomizationActivity.this, HousesActivity.class);
                // Rows after the header are offset by one, so position 1 maps to list index 0.
                intent.putExtra("data", (Serializable) list.get(position - 1));
                startActivity(intent);
            }
        });

        // Waits for the first layout so ll_content has a size. It then reveals it from (x, y) with
        // a radius growing from 0 to the screen height given by DisplayUtil, and removes itself so
        // later layouts do not replay the animation.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                CRAnimation crA = new CircularRevealCompat(ll_content)
                        .circularReveal(x, y, 0, DisplayUtil.getHeight(CustomizationActivity.this));
                if (crA != null)
                    crA.start();
                ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        et_search_dz.setOnKeyListener(keyListener);
        initDate();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh drops both the search filter and the city filter and starts again from
        // page 1, so OnSuccessData replaces the list.
        name = null;
        address = null;
        page = 1;
        WebServiceApi.getInstance().propertyList(name, address, String.valueOf(page), "10", this, this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false means no load-more request is sent; for example, with totalPage 3 and
        // page 3 nothing is requested. Otherwise true keeps the load-more indicator up until a
        // response handler ends it.
        if (page >= totalPage) {

            return false;
        }
        page++;
        WebServiceApi.getInstance().propertyList(name, address, String.valueOf(page), "10", this, this);
        return true;
    }

    private void initDate() {
        sdvImg.setImageURI(Uri.parse(""));
        sdvImg.setAspectRatio(1.39f);
        sdvImg2.setImageURI(Uri.parse(""));
        sdvImg2.setAspectRatio(1.39f);
        String city = SharedPreferencesUtils.getInstance().getString("gps");
        // An empty stored city shows the placeholder label instead.
        tvCity.setText(city.equals("") ? "城市" : city);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(this, CityActivity.class);
                // Request code 1001 is matched in onActivityResult to pick up the chosen city.
                startActivityForResult(intent, 1001);
                break;
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.iv_search_btn:
                // The trimmed text becomes the name filter and is kept for load-more. It is sent
                // for page 1 with the current address.
                name = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    page = 1;
                    WebServiceApi.getInstance().propertyList(name, address, String.valueOf(page), "10", this, this);
                } else {
                    ToastUtil.showToast(this, "请输入搜索内容!", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_sjgw:
                newActivity(DesignActivity2.class);
                break;
            case R.id.rl_sjdz:
                newActivity(HousesListActivity.class);
                break;
            case R.id.iv_search_house:
                // The trimmed header text is passed on to the house list screen; blank input only
                // shows a toast.
                if (!TextUtils.isEmpty(et_search_dz.getText().toString().trim())) {
                    newActivity(HousesListActivity.class, et_search_dz.getText().toString().trim());
                } else {
                    ToastUtil.showToast(this, "请输入搜索内容", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The chosen city is read back from the "gps" preference rather than from the
                    // result intent and becomes the address filter, while the current name filter
                    // is kept.
                    address = SharedPreferencesUtils.getInstance().getString("gps");
                    tvCity.setText(address);
                    page = 1;
                    WebServiceApi.getInstance().propertyList(name, address, String.valueOf(page), "10", this, this);
                    break;
            }
        }
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_UP opens the screen once per Enter press, not once for the
            // down event and again for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP) {
                String search = et_search_dz.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtil.showToast(CustomizationActivity.this, "请输入搜索内容！", Toast.LENGTH_LONG);
                } else {
                    newActivity(HousesListActivity.class, et_search_dz.getText().toString().trim());
                }
            }
            // Returning false leaves the key event to the EditText's own handling.
            return false;
        }
    };

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Page 1 means a fresh load from start, refresh, search or a city pick, so old rows are
        // dropped; a later page is appended instead. For example, a load-more for page 2 after 10
        // rows gives 20 rows.
        if (page == 1) {
            list.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        // totalPage is refreshed from every successful response, so a filtered search can lower
        // it.
        totalPage = apiResponse.data.page.totalPage;
        if (apiResponse.data.list.size() > 0) {
            list.addAll(apiResponse.data.list);
        } else {
            ToastUtil.showToast(this, "暂无数据", Toast.LENGTH_SHORT);
        }
        // Called even when nothing was added, so a cleared list is redrawn empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Only the indicator that matches the current page is closed, and a failed load-more
        // steps the page back so that the next one asks for it again.
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Handled the same way as OnFailureData.
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }
}
