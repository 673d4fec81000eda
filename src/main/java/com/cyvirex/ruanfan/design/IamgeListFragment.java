/*
 * Lazily loaded fragment holding a pull-to-refresh RecyclerView of ImageListAdapter rows.
 * onActivityCreated runs initView, which sets up the list and the refresh layout, marks isPrepared
 * and calls lazyLoad. lazyLoad starts a refresh only when the fragment is prepared, visible and
 * not yet refreshed. The refresh callback resets page to 1 and sets isFirst, so later visibility
 * changes do not start another refresh. Loading more advances page while it is below totalPage.
 */
package com.cyvirex.ruanfan.design;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.util.RefreshUtil;

public class IamgeListFragment extends LazyFagment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private int page = 1;
    private int totalPage = 1;
    private int mNum;
    private boolean isPrepared, isFirst;
    private View rootView,footView;
    private BGARefreshLayout pull_refresh_view;
    private RecyclerView listView;
    private ImageListAdapter adapter;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when the fragment has no arguments.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    protected void lazyLoad() {
        // Returns early while the views are not built, while the fragment is hidden, or after the
        // first refresh has started.
        if (!isPrepared || !isVisible || isFirst) {
            return;
        }
        pull_refresh_view.beginRefreshing();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_design_img, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        pull_refresh_view.endRefreshing();

    }
    private void initView() {
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_design, null, false);
        listView = (RecyclerView) getView().findViewById(R.id.listview);
        adapter = new ImageListAdapter(getActivity());
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.setAdapter(adapter);
        pull_refresh_view = (BGARefreshLayout) getView().findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        // Set before lazyLoad so that its guard can pass once the views exist.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets paging and sets isFirst, which stops lazyLoad from starting a second refresh.
        page = 1;
        isFirst = true;

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // totalPage starts at 1 and this class never changes it, so at page 1 the method returns
        // false and the layout does not load more.
        if (page >= totalPage) {
            return false;
        } else {
            page++;
            return true;
        }
    }
}
