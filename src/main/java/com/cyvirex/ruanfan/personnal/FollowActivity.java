/*
 * Shows a paged list of either the user's followed accounts or their fans, chosen by the "from"
 * extra: 0 loads attentionList and any other value loads fansList, both for the stored userId. The
 * page and totalPage fields drive paging. Pull-to-refresh resets page to 1 and load-more advances
 * it until totalPage. Each success either replaces the shared list the adapter renders (page 1) or
 * appends to it. A failed load-more steps the page back so the next attempt asks for it again.
 * Tapping a row opens a screen for the item's id, chosen by from and the item's type.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.attentionBean;
import com.cyvirex.ruanfan.design.DesignInfoActivitys;
import com.cyvirex.ruanfan.design.StylistActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {
    private static final String TAG = "LOGTAG";
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * 0 means followed accounts and any other value means fans; it is also passed to the adapter
     * and used to route clicks.
     */
    private int from;
    private BGARefreshLayout pull_refresh_view;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<attentionBean> list = new ArrayList<>();
    private FollowRecyclerAdapter adapter;
    private int page = 1;
    /**
     * The last totalPage reported by the server; it starts at 1, so load-more is refused until a
     * response raises it.
     */
    private int totalPage = 1;
    private String userId;
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            Log.i(TAG, "onItemClick: postion-->"+postion);
            Intent intent = null;
            // from == 1 always opens OtherInfoActivity; any other from routes on the item's type:
            // "1" OtherInfoActivity, "2" StylistActivity, "3" DesignInfoActivitys.
            if (from == 1){
                intent = new Intent(FollowActivity.this,OtherInfoActivity.class);
            }else{
                Log.i(TAG, "onItemClick: type-->"+ list.get(postion).type);
                if (list.get(postion).type.equals("1")){
                    intent = new Intent(FollowActivity.this, OtherInfoActivity.class);
                }else if (list.get(postion).type.equals("2")){
                    intent = new Intent(FollowActivity.this, StylistActivity.class);
                }else if (list.get(postion).type.equals("3")){
                    intent = new Intent(FollowActivity.this, DesignInfoActivitys.class);
                }
            }
            intent.putExtra("id",list.get(postion).id);
            startActivity(intent);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_follow);
        from = getIntent().getIntExtra("from",0);
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        // Loads page 1, with the loading dialog that chooseApi shows.
        chooseApi();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (from == 0){
            tv_title.setText("关注");
        }else{
            tv_title.setText("粉丝");
        }
        pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(this,pull_refresh_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new FollowRecyclerAdapter(this,clickListener,from,list);
        recyclerView.setAdapter(adapter);
    }

    private void chooseApi() {
        DialogUtils.show("正在加载...", this);
        if (from == 0){
            WebServiceApi.getInstance().attentionList(userId, page, this,this);
        }else{
            WebServiceApi.getInstance().fansList(userId, page, this,this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always restarts at page 1, which OnSuccessData treats as a replace.
        page = 1;
        chooseApi();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout there is nothing more to load. With totalPage 3, for
        // example, pages 2 and 3 are requested and the next attempt stops at page 3.
        if (page >= totalPage) {
            return false;
        } else {
            page++;
            chooseApi();
            return true;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // Page 1 means a refresh or first load, so old rows are dropped before the new ones are
        // added; later pages append.
        if (page == 1) {
            list.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        // totalPage is updated from every response, so paging follows the latest count the server
        // reports.
        totalPage = apiResponse.data.page.totalPage;
        // A null list adds nothing; on page 1 the list was already cleared, so the screen shows no
        // rows.
        if (apiResponse.data.list != null) {
            list.addAll(apiResponse.data.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // The refresh or load-more indicator is ended here, and a failed load-more steps the page
        // back.
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Mirrors OnFailureData: an error while loading page 3 puts page back to 2, so the next
        // load-more asks for 3 again.
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }

}
