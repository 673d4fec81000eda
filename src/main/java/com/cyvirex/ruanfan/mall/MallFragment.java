/*
 * A mall grid fragment that builds its refresh layout and two-column staggered list once, then
 * returns that same view each time onCreateView is called. Its adapter starts with no list, and
 * the refresh and load-more callbacks only move the page counter without requesting any data.
 * Tapping any item opens ProductDetailsActivity through the host activity, which the click code
 * casts to MallProductActivity.
 */
package com.cyvirex.ruanfan.mall;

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
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;

/**
 * 商城Fragment
 */
public class MallFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private View view;
    private BGARefreshLayout pull_refresh_view;
    private RecyclerView recyclerView;
    private MallRecyclerAdapter adapter;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the kept view is detached from its old container
        // before it is returned again; initView runs only on the first inflate.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_mall, container, false);
            initView();
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MallRecyclerAdapter(clickListener, null);
        recyclerView.setAdapter(adapter);
        // 8 dp converted to pixels for the spacing between grid cells.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 8));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The page is reset, but no request is made here.
        page = 1;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout that nothing is loading, even though page has
        // been advanced.
        page++;
        return false;
    }

    //列表项点击监听
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        // The tapped position is ignored, so every item opens the same screen, and the cast needs
        // a MallProductActivity as host.
        @Override
        public void onItemClick(View view, int postion) {
            ((MallProductActivity) getActivity()).newActivity(ProductDetailsActivity.class);
        }
    };

}
