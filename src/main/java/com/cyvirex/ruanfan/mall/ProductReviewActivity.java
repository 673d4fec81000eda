/*
 * Shows a paged list of reviews for the id and type passed in the launching intent, loaded through
 * WebServiceApi.appraisalList. Pull-to-refresh reloads page 1, and load-more requests the next
 * page while pageNum is below totalPage. A reply for page 1 clears the list before adding items,
 * and later pages append. An empty reply shows a toast.
 */
package com.cyvirex.ruanfan.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.AppraisalBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate , APICallback.OnResposeListener {
	private ListView listView;
	private ProductReviewAdapter adapter;
	private BGARefreshLayout pull_refresh_view;
	/**
	 * Page last requested; the callbacks use it to choose which indicator to end and whether to
	 * clear the list.
	 */
	private int pageNum = 1;
	/**
	 * Stays 1 until the first reply, so load-more does nothing before then.
	 */
	private int totalPage = 1;
	private String id;
	private String type;
	/**
	 * The adapter holds this same list, so it is changed in place and then notified.
	 */
	private List<AppraisalBean> appraisalList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pro_review);
		DialogUtils.show("正在加载...", this);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// The reply handlers use pull_refresh_view and the adapter, which assignViews creates
		// after this call, so the reply must arrive after onCreate returns.
		WebServiceApi.getInstance().appraisalList(id, type, pageNum, this, this);
		assignViews();
	}

	private void assignViews() {
		initTitleBar(getResources().getString(R.string.review));

		listView = (ListView) findViewById(R.id.listview);
		pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setDelegate(this);
		RefreshUtil.initRefresh(this, pull_refresh_view);
		adapter = new ProductReviewAdapter(this, appraisalList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		pageNum = 1;
		WebServiceApi.getInstance().appraisalList(id, type, pageNum, this, this);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// Example: with pageNum 2 and totalPage 4, page 3 is requested and true is returned; with
		// pageNum 4, false is returned.
		if (pageNum >= totalPage) {
			return false;
		} else {
			pageNum++;
			WebServiceApi.getInstance().appraisalList(id, type, pageNum, this, this);
			return true;
		}
	}

	@Override
	public void OnFailureData(String error, Integer tag) {
		// A failure only stops the indicator for the page in flight.
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}

	@Override
	public void OnSuccessData(APIResponse apiResponse, Integer tag) {
		DialogUtils.cancel();
		if (pageNum == 1) {
			appraisalList.clear();
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
		// Updated from every reply; it bounds later load-more calls.
		totalPage = apiResponse.data.page.totalPage;
		if(apiResponse.data.list != null && apiResponse.data.list.size() !=0 ){
			appraisalList.addAll(apiResponse.data.list);
			adapter.notifyDataSetChanged();
		}
		else{
			// Also shown when a later page comes back empty; the items already loaded stay in
			// place.
			ToastUtil.showToast(this,"该商品暂无评价", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void OnErrorData(String code, Integer tag) {
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}
}
