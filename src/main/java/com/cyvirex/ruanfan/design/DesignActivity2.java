/*
 * Shows designers in a paged ListView whose header holds a horizontal strip of items from
 * companyList, with a circular reveal from the intent's "x" and "y" extras and a search box that
 * hands its text to DesignSearchActivity. Both designersList and companyList report to this
 * activity's handlers, which tell them apart by tag: tag 1 responses feed the paged designer list
 * and tag 2 responses feed the strip. page and totalPage drive paging of the designer list only,
 * while cityId and name go with both requests. Picking a city reloads both lists, whereas
 * pull-to-refresh and load-more touch only the designer list.
 */
package com.cyvirex.ruanfan.design;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.DesignersList;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

import java.util.ArrayList;
import java.util.List;

public class DesignActivity2 extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {
    private ImageView ivGoback, ivSearchBtn;
    private ListView lvDesign;
    private DesignAdapter adapter;
    /**
     * Items for the header strip, changed in place by the tag 2 handler before its adapter is
     * notified.
     */
    private List<DesignersList> imagelist = new ArrayList<>();
    /**
     * Rows of the paged designer list, changed in place by the tag 1 handler.
     */
    private List<DesignersList> designlist = new ArrayList<>();
    private BGARefreshLayout pull_refresh_view;
    /**
     * Last designer page requested; the tag 1 handler reads it to decide between replacing and
     * appending.
     */
    private int page = 1;
    private int totalPage = 1;
    private EditText etSearch;
    private TextView tvCity;
    private int x, y;
    private LinearLayout ll_designer;
    private View headerView;
    private RecyclerView recycler_pro;
    private DesignTopAdapter recyclerAdapter;
    private TextView tv_pp, tv_dl;
    /**
     * Filters sent with both requests; cityId is set from preferences after a city is picked.
     */
    private String cityId, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_design2);
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        // Views are set up before the two requests go out, so the handlers find the list, the
        // strip and the refresh layout in place.
        initView();
        WebServiceApi.getInstance().designersList(String.valueOf(page), name, cityId, this, this);
        WebServiceApi.getInstance().companyList(name, cityId, this, this);
    }

    private void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.head_design, null, false);
        recycler_pro = (RecyclerView) headerView.findViewById(R.id.recycler_pro);
        tv_pp = (TextView) headerView.findViewById(R.id.tv_pp);
        tv_dl = (TextView) headerView.findViewById(R.id.tv_dl);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lets the header strip scroll sideways inside the vertically
        // scrolling list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_pro.setLayoutManager(linearLayoutManager);
        if (recyclerAdapter == null) {
            recyclerAdapter = new DesignTopAdapter(this, imagelist);
            recycler_pro.setAdapter(recyclerAdapter);
        }
        // The 8dp spacing is converted to pixels for this device before it is handed to the
        // decoration.
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 8f));
        recycler_pro.addItemDecoration(decoration);
        pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(this, pull_refresh_view);
        ivGoback = (ImageView) findViewById(R.id.iv_goback);
        tvCity = (TextView) findViewById(R.id.tv_city);
        ivSearchBtn = (ImageView) findViewById(R.id.iv_search_btn);
        etSearch = (EditText) findViewById(R.id.et_search);
        lvDesign = (ListView) findViewById(R.id.lv_design);
        // Added before setAdapter, which older ListView versions require for a header to show.
        lvDesign.addHeaderView(headerView);
        if (adapter == null) {
            adapter = new DesignAdapter(this, designlist);
            lvDesign.setAdapter(adapter);
        }
        tvCity.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        ivSearchBtn.setOnClickListener(this);
        String city = SharedPreferencesUtils.getInstance().getString("gps");
        // An empty stored city shows the placeholder label.
        tvCity.setText(city.equals("") ? "城市" : city);
        etSearch.setOnKeyListener(keyListener);

        ll_designer = (LinearLayout) findViewById(R.id.ll_designer);
        // Runs once after the first layout, when ll_designer has a size. It reveals the view from
        // (x, y) with a radius from 0 to the screen height given by DisplayUtil, then unregisters
        // so the animation does not replay.
        ll_designer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                CRAnimation crA = new CircularRevealCompat(ll_designer)
                        .circularReveal(x, y, 0, DisplayUtil.getHeight(DesignActivity2.this));
                if (crA != null)
                    crA.start();
                ll_designer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(this, CityActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.iv_search_btn:
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    // Flag "2" and the trimmed text go to the search screen; this screen's own
                    // lists stay as they are.
                    startActivity(new Intent(this, DesignSearchActivity.class).putExtra("flag", "2").putExtra("content", etSearch.getText().toString().trim()));
                } else {
                    ToastUtil.showToast(this, "请输入搜索内容", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-up of Enter opens the search, so one press opens it once; returning
            // false below passes the event on to the EditText.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP) {
                String search = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtil.showToast(DesignActivity2.this, "请输入搜索内容！", Toast.LENGTH_LONG);
                } else {
                    startActivity(new Intent(DesignActivity2.this, DesignSearchActivity.class).putExtra("flag", "2").putExtra("content", etSearch.getText().toString().trim()));
                }
            }
            return false;
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String cityname = SharedPreferencesUtils.getInstance().getString("gps");
                    tvCity.setText(cityname);
                    // The city id is read from the "cityId" preference, and both lists are
                    // reloaded with it from page 1.
                    cityId = SharedPreferencesUtils.getInstance().getString("cityId");
                    page = 1;
                    // The dialog stays up until a success handler calls DialogUtils.cancel; with
                    // two requests in flight, whichever succeeds first closes it.
                    DialogUtils.show("正在加载...",this);
                    WebServiceApi.getInstance().designersList(String.valueOf(page), name, cityId, this, this);
                    WebServiceApi.getInstance().companyList(name, cityId, this, this);
                    break;
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Only the designer list is reloaded; the header strip keeps its current items.
        page = 1;
        WebServiceApi.getInstance().designersList(String.valueOf(page), name, cityId, this, this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // When no pages remain, the method returns false and sends nothing; for example, page 2 of
        // totalPage 2 stops here. Otherwise true keeps the load-more indicator up until a handler
        // ends it.
        if (page >= totalPage) {

            return false;
        }
        page++;
        WebServiceApi.getInstance().designersList(String.valueOf(page), name, cityId, this, this);
        return true;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Called on every success, whatever started the request.
        DialogUtils.cancel();
        if (tag == 1) {
            // Page 1 replaces the rows and ends the refresh indicator, while later pages append.
            // For example, after two pages of 10 rows, a third page adds its rows to the 20
            // already shown.
            if (page == 1) {
                designlist.clear();
                pull_refresh_view.endRefreshing();
            } else {
                pull_refresh_view.endLoadingMore();
            }
            // Only designer responses set totalPage; strip responses never change it.
            totalPage = apiResponse.data.page.totalPage;
            if (apiResponse.data.list.size() > 0) {
                designlist.addAll(apiResponse.data.list);
            }
            adapter.notifyDataSetChanged();
        } else if (tag == 2) {
            // The strip is replaced only when the response carries items, so an empty tag 2
            // response keeps the previous strip.
            if (apiResponse.data.list.size() > 0) {
                imagelist.clear();
                imagelist.addAll(apiResponse.data.list);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Both tag branches do the same thing: they close the indicator that matches the current
        // page.
        if (tag == 1) {
            if (page == 1) {
                pull_refresh_view.endRefreshing();
            } else {
                pull_refresh_view.endLoadingMore();
            }
        } else {
            if (page == 1) {
                pull_refresh_view.endRefreshing();
            } else {
                pull_refresh_view.endLoadingMore();
            }
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Handled the same way as OnFailureData.
        if (tag == 1) {
            if (page == 1) {
                pull_refresh_view.endRefreshing();
            } else {
                pull_refresh_view.endLoadingMore();
            }
        } else {
            if (page == 1) {
                pull_refresh_view.endRefreshing();
            } else {
                pull_refresh_view.endLoadingMore();
            }
        }
    }
}
