/*
 * Shows a paged grid of inspiration entries for the label passed as the "data" extra, with
 * pull-to-refresh and load-more driven by BGARefreshLayout. Every request goes through
 * inspirationList with the page number as a string. All responses come back to this activity's
 * callbacks, which choose refresh or load-more handling by whether pageNum is 1. pageNum,
 * totalPage and bol are shared by the refresh callbacks, the response handlers and the item click
 * that opens BigImgActivity.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:      单图列表
 */
public class SiglePicActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {

    private GridView gv_sigle_pic;
    private BGARefreshLayout pull_sigle;
    private SiglePicAdapter siglePicAdapter;
    private String labels;
    private String userId;
    /**
     * Set to true once a response's currentPage equals totalPage. It is not reset here, and it is
     * passed on to BigImgActivity.
     */
    private boolean bol;

    // 数据集合
    private List<InspirationBean> listSingle = new ArrayList<>();

    /**
     * Starts at 1, so load-more is refused until the first response sets the real page count.
     */
    private int totalPage = 1;
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sigle_pic);

        labels = getIntent().getStringExtra("data");
        userId = SharedPreferencesUtils.getInstance().getString("userId");

        DialogUtils.show("正在加载...", this);
        // The first page is requested before the views are built; OnSuccessData closes the loading
        // dialog.
        WebServiceApi.getInstance().inspirationList(null, labels, userId, "1", null, null, String.valueOf(pageNum), this, this);

        initView();
    }


    private void initView() {
        initTitleBar(labels);

        pull_sigle = (BGARefreshLayout) findViewById(R.id.pull_sigle);
        pull_sigle.setDelegate(this);
        RefreshUtil.initRefresh(this, pull_sigle);

        gv_sigle_pic = (GridView) findViewById(R.id.gv_sigle_pic);
        siglePicAdapter = new SiglePicAdapter(this, listSingle);
        gv_sigle_pic.setAdapter(siglePicAdapter);

        gv_sigle_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SiglePicActivity.this, BigImgActivity.class);
                // listSingle is an ArrayList, so the cast holds as long as its beans serialize.
                // The whole loaded list is passed with pageNum and labels so the next screen can
                // continue paging.
                intent.putExtra("listSingle", (Serializable) listSingle);
                intent.putExtra("position", position);
                intent.putExtra("pageNum", pageNum);
                intent.putExtra("listSize", listSingle.size());
                intent.putExtra("bol", bol);
                intent.putExtra("labels", labels);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh always restarts at page 1, and OnSuccessData then clears the old list.
        pageNum = 1;
        WebServiceApi.getInstance().inspirationList(null, labels, userId, "1", null, null, String.valueOf(pageNum), this, this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        boolean isLoadMore = true;
        // With totalPage 3, pageNum 1 and 2 advance to 2 and 3 and request those pages; at pageNum
        // 3 the method returns false and sends nothing.
        if (pageNum >= totalPage) {
            isLoadMore = false;
        } else {
            pageNum++;
            WebServiceApi.getInstance().inspirationList(null, labels, userId, "1", null, null, String.valueOf(pageNum), this, this);
        }
        return isLoadMore;
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer tag) {
        DialogUtils.cancel();
        // pageNum 1 means the response came from a refresh or the first load, so old entries are
        // dropped; other pages are appended.
        if (pageNum == 1) {
            listSingle.clear();
            pull_sigle.endRefreshing();
        } else
            pull_sigle.endLoadingMore();

        totalPage = response.data.page.totalPage;//总页数

        if (totalPage == response.data.page.currentPage)
            bol = true;

        // An empty page only shows a toast and leaves the list as it was.
        if (response.data.list.size() > 0) {
            listSingle.addAll(response.data.list);
        } else
            ToastUtil.showToast(this, "暂无数据", Toast.LENGTH_SHORT);
        siglePicAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String msg, Integer tag) {
        if (pageNum == 1) {
            pull_sigle.endRefreshing();
        } else {
            pull_sigle.endLoadingMore();
            // Undoing the increment lets the next load-more request the same page again; a failed
            // page 1 needs no rollback.
            pageNum--;
        }
    }

    @Override
    public void OnErrorData(String msg, Integer tag) {
        if (pageNum == 1) {
            pull_sigle.endRefreshing();
        } else {
            pull_sigle.endLoadingMore();
            // Same rollback as OnFailureData, for error responses.
            pageNum--;
        }
    }
}
