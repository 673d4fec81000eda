/*
 * Pages merchants from merchanList2 into a two-column staggered grid with pull-to-refresh and
 * load-more. pageNum is the page last requested, and totalPage is the count reported by the latest
 * response. A response for page 1 replaces the list, while later pages are appended. When a
 * load-more fails or errors, pageNum is stepped back, so the next load-more asks for the same page
 * again.
 */
package com.cyvirex.ruanfan.mall;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity2 extends BaseActivity implements APICallback.OnResposeListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private List<MerchantInfoBean> merchantsList =new ArrayList<>();
    private int pageNum = 1;
    private int totalPage = 1;

    private BGARefreshLayout pull_refresh_view;
    private BrandRecyclerAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_brand2);
        // The first page is requested before the views are set up. Its response uses
        // pull_refresh_view and adapter, which initView creates.
        WebServiceApi.getInstance().merchanList2(pageNum,this, this);
        initView();
    }

    private void initView() {
        initTitleBar("品牌");
        pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(this, pull_refresh_view);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        adapter = new BrandRecyclerAdapter2(this,merchantsList);
        recyclerView.setAdapter(adapter);
        SpacesItemDecoration spaceItemDecoration = new SpacesItemDecoration(DisplayUtil.dip2px(this,16));
        recyclerView.addItemDecoration(spaceItemDecoration);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, so its response clears the grid.
        pageNum = 1;
        WebServiceApi.getInstance().merchanList2(pageNum,this,this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isLoad = false;
        // For example, with totalPage 2 and pageNum 1 it advances to page 2 and requests it. The
        // next call finds 2 >= 2 and returns false.
        if (pageNum >= totalPage) {
            isLoad = false;
        } else {
            isLoad = true;
            pageNum++;
            WebServiceApi.getInstance().merchanList2(pageNum,this,this);
        }
        return isLoad;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        if (pageNum == 1) {
            merchantsList.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        totalPage = apiResponse.data.page.totalPage;
        // An empty page adds nothing and shows a toast. The adapter is still notified, so an empty
        // first page leaves the grid cleared.
        if(apiResponse.data.list.size()>0){
            merchantsList.addAll(apiResponse.data.list);
        }else {
            ToastUtil.showToast(this,"暂无数据",Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String msg, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            // Stepping back keeps pageNum at the last page that loaded. For example, if page 3
            // fails, pageNum returns to 2 and the next load-more asks for 3 again.
            pageNum--;
        }
    }

    @Override
    public void OnErrorData(String msg, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            // Error responses roll back the failed load-more page the same way failures do.
            pageNum--;
        }
    }

}
