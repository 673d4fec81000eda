/*
 * A lazily loaded fragment that shows a two-column grid backed by GridAdapter, with
 * pull-to-refresh and load-more. The first refresh starts only when three things hold: the views
 * are built (isPrepared), the fragment is visible (isVisible from LazyFagment), and no refresh has
 * yet begun (isFirst). The refresh callback resets page to 1, and load-more advances page until it
 * reaches totalPage. Becoming invisible ends any refresh still running.
 */
package com.cyvirex.ruanfan.design;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.RefreshUtil;

public class GoodsListFragment extends LazyFagment implements BGARefreshLayout.BGARefreshLayoutDelegate {

	private BGARefreshLayout pull_refresh_view;
	private View rootView;
	/**
	 * Paging state: page is the last requested page, and totalPage caps load-more.
	 */
	private int page = 1, totalPage = 1;// 刷新加载信息
	private RecyclerView gridview;
	private GridAdapter gridAdapter;
	private int mNum;
	/**
	 * isPrepared becomes true once initView has run; isFirst becomes true at the first refresh and
	 * then blocks later lazyLoad calls.
	 */
	private boolean isPrepared, isFirst;

	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (pull_refresh_view != null) {
			// 此方法会自动判断是否处于刷新状态，如果不处于刷新状态则什么都不做，否则结束刷新状态
			pull_refresh_view.endRefreshing();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments mNum defaults to 1, and with arguments but no "num" key getInt yields
		// 0.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs here because it calls getView(), which is only non-null after onCreateView
		// has returned a view.
		initView();
	}

	private void initView() {
		gridview = (RecyclerView) getView().findViewById(R.id.gridview);
		gridAdapter = new GridAdapter(getActivity());
		gridview.setLayoutManager(new GridLayoutManager(gridview.getContext(), 2));
		gridview.setItemAnimator(new DefaultItemAnimator());
		gridview.setAdapter(gridAdapter);
		pull_refresh_view = (BGARefreshLayout) getView().findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setDelegate(this);
		RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
		// isPrepared must be set before lazyLoad runs; if the fragment is not yet visible, the
		// first refresh waits for a later lazyLoad call.
		isPrepared = true;
		lazyLoad();
		gridAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int postion) {
				// Opens DesignInfoActivitys without an id extra; the tapped position is not passed
				// on.
				Intent intent = new Intent(getActivity(), DesignInfoActivitys.class);
				((BaseActivity) getActivity()).startActivity(intent);

			}
		});
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible && !isFirst) {
			pull_refresh_view.beginRefreshing();
		} 
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		// Marks that loading has begun, so lazyLoad will not start it again, and resets paging to
		// the first page.
		isFirst = true;
		page = 1;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// For example, with totalPage 1 page 1 returns false and no more is loaded; with totalPage
		// 3, page 1 becomes 2 and true is returned.
		if (page >= totalPage) {

			return false;
		} else {
			page++;
		}
		return true;
	}
}
