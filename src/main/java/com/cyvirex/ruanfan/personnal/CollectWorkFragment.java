/*
 * Shows the signed-in user's collected works in a two-column staggered grid with pull-to-refresh.
 * onCreateView sends the first collectList request with the stored user id and the current page,
 * and the reply comes back through this fragment's OnSuccessData, OnFailureData or OnErrorData.
 * Those handlers use pull_refresh_view and adapter, which initView sets up in onActivityCreated. A
 * successful reply replaces the whole grid content, while a failure or error only stops the
 * refresh indicator.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.CollectBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

//收藏的作品
public class CollectWorkFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {
    private View view;
    private RecyclerView recyclerView;
    private BGARefreshLayout pull_refresh_view;
    private CollectRecyclerAdapter adapter;
    /**
     * 1-based page number, sent to collectList as a string and set back to 1 on each
     * pull-to-refresh.
     */
    private int page = 1;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<CollectBean> designList = new ArrayList<CollectBean>();


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String userId = SharedPreferencesUtils.getInstance().getString("userId");//用户id
        // The reply is delivered to this fragment through its OnResposeListener callbacks.
        WebServiceApi.getInstance().collectList(userId, "1", String.valueOf(page), this, getActivity());
        view = inflater.inflate(R.layout.fg_collect, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);

        // Two columns, scrolling vertically; items of different heights are packed into whichever
        // column is shorter.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CollectRecyclerAdapter(getActivity(), designList, 0);
        recyclerView.setAdapter(adapter);
        // An 8 dp gap between items, converted to pixels for the current screen density.
        SpacesItemDecoration decoration=new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(),8));
        recyclerView.addItemDecoration(decoration);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Starting over from the first page makes the refreshed grid show the newest items.
        page = 1;
        WebServiceApi.getInstance().collectList(SharedPreferencesUtils.getInstance().getString("userId"), "1", String.valueOf(page), this, getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        page++;
        // Returning false tells the refresh layout that no load-more request is running.
        return false;
    }


    @Override
    public void OnFailureData(String error, Integer tag) {
        pull_refresh_view.endRefreshing();
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Every successful reply replaces the grid content, whatever the page, so only the latest
        // reply's items are shown.
        designList.clear();
        designList.addAll(apiResponse.data.list);
        adapter.notifyDataSetChanged();
        pull_refresh_view.endRefreshing();
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        pull_refresh_view.endRefreshing();
    }
}
