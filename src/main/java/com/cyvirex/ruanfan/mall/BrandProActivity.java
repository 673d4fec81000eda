/*
 * Shows a paged, two-column staggered grid of mall products, filtered by the merchant, sort and
 * type ids that arrive as intent extras. Requests come from three places: onCreate,
 * pull-to-refresh and load-more. With this activity as listener, each reply comes back through
 * OnSuccessData, OnFailureData or OnErrorData. pageNum is the shared state that steers those
 * callbacks: 1 means the reply replaces the list and closes the refresh header, and anything
 * higher appends and closes the load-more footer. Tapping a cell opens product details for that
 * item's id.
 */
package com.cyvirex.ruanfan.mall;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.MallBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//品牌商品
public class BrandProActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
		APICallback.OnResposeListener {
	private BGARefreshLayout pull_refresh_view;
	private RecyclerView recyclerView;// 展示
	private MallRecyclerAdapter adapter;
	/**
	 * Page most recently requested; reset to 1 by refresh and raised only by load-more.
	 */
	private int pageNum = 1;
	/**
	 * Last page reported by the server; it starts at 1, so load-more is refused until a reply has
	 * set the real count.
	 */
	private int totalPage = 1;
	private String merchantId;
	private String name;
	private String sortId;
	private String type_id;
	/**
	 * Backing list shared by reference with the adapter, so it is only changed in place and each
	 * change is followed by notifyDataSetChanged.
	 */
	private List<MallBean> mallBeanList = new ArrayList<MallBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_brand_pro);
		DialogUtils.show("正在加载", this);
		merchantId = getIntent().getStringExtra("merchantId");
		name = getIntent().getStringExtra("name");
		sortId = getIntent().getStringExtra("sortId");
		type_id = getIntent().getStringExtra("TYPE_Id");
		// The first page is requested with the extras read above; its reply works on the adapter
		// and refresh layout that assignViews sets up.
		WebServiceApi.getInstance().mallList(type_id, null, merchantId, sortId, null, null, null, String.valueOf(pageNum),
				this, this);
		assignViews();
	}

	// 初始化
	private void assignViews() {
		initTitleBar(name);
		pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		pull_refresh_view.setDelegate(this);
		RefreshUtil.initRefresh(this, pull_refresh_view);
		// Two columns scrolling vertically; the spacing decoration below converts 8dp to pixels
		// for this screen's density.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		adapter = new MallRecyclerAdapter(clickListener, mallBeanList);
		recyclerView.setAdapter(adapter);

		// 填充间距
		SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtil.dip2px(this, 8));
		recyclerView.addItemDecoration(decoration);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		pageNum = 1;
		WebServiceApi.getInstance().mallList(type_id, null, merchantId, sortId, null, null, null, String.valueOf(pageNum),
				this, this);

	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// With totalPage 3, pages 2 and 3 are fetched, then at pageNum 3 this returns false and
		// the layout shows no load-more footer.
		if (pageNum >= totalPage) {
			return false;
		}
		pageNum++;
		WebServiceApi.getInstance().mallList(type_id, null, merchantId, sortId, null, null, null, String.valueOf(pageNum),
				this, this);
		return true;
	}

	@Override
	public void OnFailureData(String arg0, Integer arg1) {
		// Page 1 means the call came from onCreate or pull-to-refresh, so the refresh header is
		// closed; otherwise the load-more footer is closed.
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}

	@Override
	public void OnSuccessData(APIResponse response, Integer flag) {
		DialogUtils.cancel();
		// A first-page reply clears the old items before appending, so a refresh replaces the grid
		// rather than duplicating it.
		if (pageNum == 1) {
			mallBeanList.clear();
			adapter.notifyDataSetChanged();
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
		// totalPage is taken before the empty check, so an empty page still updates the load-more
		// limit.
		totalPage = response.data.page.totalPage;
		if (response.data.list == null || response.data.list.size() == 0) {
			ToastUtil.showToast(this, "暂无数据", Toast.LENGTH_SHORT);
			return;
		}
		mallBeanList.addAll(response.data.list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnErrorData(String code, Integer flag) {
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}

	RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {

		@Override
		public void onItemClick(View view, int postion) {
			// postion indexes mallBeanList, the same list the adapter displays.
			String id = mallBeanList.get(postion).id;
			newActivity(ProductDetailsActivity.class, id);
		}

	};
}
