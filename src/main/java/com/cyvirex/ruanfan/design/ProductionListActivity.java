/*
 * Shows a paged list of works for the id passed in the intent, fetched from the web service ten
 * items at a time. onCreate requests the first page. Pull-down resets to page 1, and load-more
 * moves to the next page while one remains. Every request passes this activity as the listener, so
 * all results arrive in the same three callbacks. Those callbacks use the current page to decide
 * whether to replace or append rows and which refresh indicator to stop.
 */
package com.cyvirex.ruanfan.design;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.WorkListBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品全集
 */

public class ProductionListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,APICallback.OnResposeListener{

    private ListView lv_production_pic;
    private ProductionListAdapter adapter;
    private BGARefreshLayout pull_refresh_view;
    /**
     * Both values come from intent extras: id keys every workList request, and both are handed to
     * the adapter, which uses flag to decide how the avatar behaves.
     */
    private String id,flag;
    /**
     * This is the same list instance the adapter reads, so the callbacks change it in place and
     * then notify the adapter; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<WorkListBean> imagelist=new ArrayList<>();
    /**
     * page is the last page requested. totalPage starts at 1, so load-more declines until a
     * response reports more pages.
     */
    private int page=1,totalPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_production_list);
        flag=getIntent().getStringExtra("flag");
        id=getIntent().getStringExtra("id");
        initView();
        // The loading dialog is closed by DialogUtils.cancel in OnSuccessData.
        DialogUtils.show("正在加载...",this);
        WebServiceApi.getInstance().workList(id,String.valueOf(page),"10",this,this);
    }

    private void initView() {
        initTitleBar("作品全集");
        lv_production_pic= (ListView) findViewById(R.id.lv_production_pic);
        pull_refresh_view= (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(this,pull_refresh_view);
        if(adapter==null){
            adapter=new ProductionListAdapter(ProductionListActivity.this,imagelist,flag,id);
            lv_production_pic.setAdapter(adapter);
        }
        lv_production_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // The tapped position indexes imagelist directly, and that work's own id opens the
                // detail screen.
                startActivity(new Intent(ProductionListActivity.this,ProductionInfoActivity.class).putExtra("id",imagelist.get(position).id));
            }
        });
    }
    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarting at page 1 makes OnSuccessData clear the list before adding the fresh first
        // page.
        page=1;
        WebServiceApi.getInstance().workList(id,String.valueOf(page),"10",this,this);
    }
    //加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so no request is made.
        // Example: with totalPage 3, page 3 stops here, while page 2 becomes 3 and is requested.
        if(page>=totalPage){
            return false;
        }else{
            page++;
            WebServiceApi.getInstance().workList(id,String.valueOf(page),"10",this,this);
        }
        return true;
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer tag) {
        DialogUtils.cancel();
        // A page of 1 means this response answers the first load or a pull-down, so old rows are
        // cleared to avoid duplicates; any later page is appended instead.
        if(page==1){
            imagelist.clear();
            pull_refresh_view.endRefreshing();
        }else{
            pull_refresh_view.endLoadingMore();
        }
        // totalPage is taken from every response, so the next load-more check uses the latest
        // count.
        totalPage=response.data.page.totalPage;
        if(response.data.list.size()>0){
            imagelist.addAll(response.data.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String response, Integer tag) {
        if(page==1){
            pull_refresh_view.endRefreshing();
        }else{
            pull_refresh_view.endLoadingMore();
            // page is rolled back so the next load-more asks for the same page again; page 1 is
            // never decremented, so page stays at 1 or above.
            page--;
        }
    }

    @Override
    public void OnErrorData(String response, Integer tag) {
        // Errors get the same handling as failures: stop the matching indicator and undo a
        // load-more page increment.
        if(page==1){
            pull_refresh_view.endRefreshing();
        }else{
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }
}
