/*
 * Lists VR entries page by page with pull-to-refresh and load-more, and lets the user narrow them
 * by category or search term. Every list request goes through vrList with the current name,
 * styleId, typeId, stored userId and page; page 1 replaces the rows and higher pages append. The
 * category list is fetched once at start and handed to SpinnerActivity. The picked id or the
 * search term comes back through onActivityResult and restarts at page 1. OnSuccessData sorts
 * responses by tag, and both failure handlers end the active indicator and step back a failed
 * load-more page.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VrActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {
    private ListView lv_multi_pic;
    private RelativeLayout rl_search;
    private BGARefreshLayout pull_multi;
    private VRAdapter multiPicAdapter;
    private TextView tv_right_found;

    private List<VrBean> list = new ArrayList<>();
    /**
     * Page to request next; a success on page 1 clears the list, and a failure above 1 steps it
     * back.
     */
    private int page = 1;
    /**
     * Last page reported by the latest list response; load-more stops once page reaches it.
     */
    private int totalPage = 1;

    private static final int FIND = 1001;
    private static final int SEARCH = 1002;
    private Spinner findSpinner;
    private String typeId; // vr分类id
    private String name; // 搜索关键字
    private String styleId;
    /**
     * Filled by the tag 2 branch of OnSuccessData and empty until then, so opening the picker
     * earlier shows no rows.
     */
    private List<Spinner> findList = new ArrayList<>();//分类列表

    private ImageView iv_back;
    private LinearLayout layout_multipic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vr);
        initView();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        layout_multipic = (LinearLayout) findViewById(R.id.layout_multipic);
        layout_multipic.setVisibility(View.VISIBLE);

        tv_right_found = (TextView) findViewById(R.id.tv_right_found);
        tv_right_found.setOnClickListener(this);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        pull_multi = (BGARefreshLayout) findViewById(R.id.pull_multi);
        pull_multi.setDelegate(this);
        RefreshUtil.initRefresh(this, pull_multi);
        lv_multi_pic = (ListView) findViewById(R.id.lv_multi_pic);
        multiPicAdapter = new VRAdapter(this, list);
        lv_multi_pic.setAdapter(multiPicAdapter);
        lv_multi_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VrActivity.this, VrInfoActivity.class);
                // The tapped VrBean is passed whole through the cast, so VrBean must implement
                // Serializable.
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
        // Starting the refresh calls the refresh delegate, which asks for page 1; its response ends
        // the indicator.
        pull_multi.beginRefreshing();
        // Requests the category list for the picker; it is fetched once, here.
        WebServiceApi.getInstance().classifyList("sort/virtualTypeList", 2, this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right_found:
                Intent intent;
                intent = new Intent(VrActivity.this, SpinnerActivity.class);
                intent.putExtra("code", FIND);
                // Passes the current categories; the picked entry and its id come back under
                // request code FIND.
                intent.putExtra("data", (Serializable) findList);
                startActivityForResult(intent, FIND);
                overridePendingTransition(R.anim.in_from_right, R.anim.alpha_exit);
                break;
            case R.id.rl_search:
                // The result's "data" extra is read as the search term in onActivityResult.
                startActivityForResult(new Intent(VrActivity.this, InspirationSearchActivity.class), SEARCH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or search leaves the filters unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FIND:
                    findSpinner = (Spinner) (data.getSerializableExtra("data"));
                    // The picked id replaces typeId while the search term in name is kept, so both
                    // filters apply together.
                    typeId = data.getStringExtra("id");
                    page = 1;
                    WebServiceApi.getInstance().vrList(name, styleId, typeId, SharedPreferencesUtils.getInstance().getString("userId"), page, this, this);
                    break;
                case SEARCH:
                    // A new search term; the chosen category in typeId is kept.
                    name = data.getStringExtra("data");
                    page = 1;
                    WebServiceApi.getInstance().vrList(name, styleId, typeId, SharedPreferencesUtils.getInstance().getString("userId"), page, this, this);
                    break;
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-to-refresh drops the search term and the category, but styleId stays as it is.
        name = "";
        typeId = "";
        page = 1;
        WebServiceApi.getInstance().vrList(name, styleId, typeId, SharedPreferencesUtils.getInstance().getString("userId"), page, this, this);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // No request past the last page: with totalPage 3 and page 3 this returns false and no
        // request is sent.
        if (page >= totalPage) {
            return false;
        }
        // Advanced before the request so the response and failure handlers see the page being
        // loaded.
        page++;
        WebServiceApi.getInstance().vrList(name, styleId, typeId, SharedPreferencesUtils.getInstance().getString("userId"), page, this, this);

        return true;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        switch (tag) {
            case 1:
                // Page 1 covers a refresh, a new category or a new search, so the old rows are
                // cleared before the new page is added.
                if (page == 1) {
                    list.clear();
                    pull_multi.endRefreshing();
                } else {
                    pull_multi.endLoadingMore();
                }
                totalPage = apiResponse.data.page.totalPage;
                // An empty page shows a toast and adds nothing, so after a page 1 clear the list
                // stays empty.
                if (apiResponse.data.list.size() > 0) {
                    list.addAll(apiResponse.data.list);
                } else {
                    ToastUtil.showToast(this, "暂无数据", Toast.LENGTH_SHORT);
                }
                multiPicAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The category list is replaced and a "全部" entry whose id is an empty string is
                // appended last.
                if (apiResponse.data.list != null) {
                    findList.clear();
                    findList.addAll(apiResponse.data.list);
                    Spinner spi = new Spinner();
                    spi.name = "全部";
                    spi.id = "";
                    findList.add(spi);
                }
                break;

        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Page 1 only ends the refresh; a failed later page ends load-more and steps page back so
        // the next load-more asks for it again, so a failed page 3 leaves page at 2.
        if (page == 1) {
            pull_multi.endRefreshing();
        } else {
            pull_multi.endLoadingMore();
            page--;
        }

    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Handled the same way as OnFailureData.
        if (page == 1) {
            pull_multi.endRefreshing();
        } else {
            pull_multi.endLoadingMore();
            page--;
        }
    }
}
