/*
 * Shows the user's collected items of type "3" in a two-column staggered grid with
 * pull-to-refresh; tapping an item opens MultipicInfoActivity with that item's id. onCreateView
 * sends the request, then inflates the layout and builds CollectRecyclerAdapter over VRList.
 * OnSuccessData fills that same list and notifies the adapter. Only page "1" is ever requested:
 * load-more only advances the counter. The item click listener is attached in onActivityCreated,
 * after onCreateView has created the adapter.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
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
import com.cyvirex.ruanfan.inspiration.MultipicInfoActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VRCollectFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {
    private BGARefreshLayout pull_refresh_view;
    private View view;
    private RecyclerView recyclerView;
    private CollectRecyclerAdapter adapter;
    private int page = 1;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<CollectBean> VRList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The user id is read from shared preferences on each view creation.
        String userId = SharedPreferencesUtils.getInstance().getString("userId");
        // Requests page "1" of collection type "3" each time the view is created. The reply
        // replaces VRList.
        page = 1;
        WebServiceApi.getInstance().collectList(userId, "3", "1", this, getActivity());
        view =  inflater.inflate(R.layout.fg_collect,container,false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created by initView during onCreateView, so it is normally present here;
        // the check skips attaching when it is not.
        if (adapter != null) {
            adapter.setClickListener(clickListener);
        }
    }

    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(),pull_refresh_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CollectRecyclerAdapter(getActivity(), VRList, 2);
        recyclerView.setAdapter(adapter);
        // 8dp of spacing between grid items, converted to pixels for this screen.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 8));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always reloads page "1", so the reply replaces the grid.
        page = 1;
        WebServiceApi.getInstance().collectList(SharedPreferencesUtils.getInstance().getString("userId"), "3", "1", this, getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Advances the counter but sends no request and returns false; a refresh sets page back to
        // 1 before reloading.
        page++;
        return false;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Page 1 replaces the items shown, and stops the refresh spinner.
        if (page == 1) {
            VRList.clear();
            pull_refresh_view.endRefreshing();
        }
        // Replies for any other page value are appended to the items already shown.
        VRList.addAll(apiResponse.data.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // On failure the only action taken is stopping the refresh spinner; the items stay as they
        // were.
        pull_refresh_view.endRefreshing();
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        pull_refresh_view.endRefreshing();
    }

    // 点击条目打开详情页
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
           // The tapped index selects the entry in VRList, whose id is passed as the "data" extra.
           startActivity(new Intent(getActivity(), MultipicInfoActivity.class).putExtra("data", VRList.get(postion).getId()));

        }
    };
}
