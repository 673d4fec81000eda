/*
 * Lists VR entries from WebServiceApi.VRCustomList in a ListView with pull-to-refresh and paged
 * load-more, and opens a tapped entry's detail in WebViewActivity. pageNum holds the page of the
 * latest request, and the callbacks use it to choose between replacing and appending, and which
 * refresh indicator to end. The totalPage value from each response caps load-more.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VRActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,APICallback.OnResposeListener {
    private BGARefreshLayout pull_refresh_view;
    private ListView listView;
    private MallVrAdapter adapter;
    private List<VrBean> vrs = new ArrayList<VrBean>();
    private int pageNum = 1;
    private int totalPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vr);
        // Sends the first page request; assignViews, called next, creates the refresh layout and
        // adapter that the response callbacks use.
        WebServiceApi.getInstance().VRCustomList(String.valueOf(pageNum),this,this);
        assignViews();
    }
    private void assignViews() {
        initTitleBar(getResources().getString(R.string.vr_title));
        pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        listView = (ListView) findViewById(R.id.listview);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(this, pull_refresh_view);
        adapter = new MallVrAdapter(this,vrs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String detail = vrs.get(position).detail;
                // Passes the entry's detail string to WebViewActivity as "data", with flag set to
                // 1.
                startActivity(new Intent(VRActivity.this,WebViewActivity.class).putExtra("data",detail).putExtra("flag",1));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Passes the click on to BaseActivity's handler; the switch adds no cases of its own.
        super.onClick(view);
        switch (view.getId()){
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        pageNum = 1;
        WebServiceApi.getInstance().VRCustomList(String.valueOf(pageNum),this,this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returns false once the last known page has been loaded, so the layout stops asking for
        // more.
        if (pageNum >= totalPage) {
            return false;
        }
        pageNum++;
        WebServiceApi.getInstance().VRCustomList(String.valueOf(pageNum),this,this);
        return true;
    }
    @Override
    public void OnFailureData(String error, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
    }
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Page 1 clears the list first so that a refresh replaces its contents; later pages are
        // appended.
        if (pageNum == 1) {
            vrs.clear();
            adapter.notifyDataSetChanged();
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
        totalPage = apiResponse.data.page.totalPage;
        // Only a null list shows the no-data toast; an empty list falls through and adds nothing.
        if (apiResponse.data.list == null){
            ToastUtil.showToast(VRActivity.this,"暂无数据", Toast.LENGTH_SHORT);
            return;
        }
        vrs.addAll(apiResponse.data.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
    }
}
