/*
 * Lists the user's cash coupons page by page and hands the chosen ones back to the calling screen.
 * The order price comes from the "price" extra and the user id from shared preferences. Each
 * server page is appended to couponBeans, and only coupons whose threshold the price meets are
 * copied into showList, which the adapter shows and lets the user delete from. Confirm adds up the
 * money of the coupons left in showList, joins their ids and finishes with RESULT_OK. The restore
 * button and pull-to-refresh both reload from page 1.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CouponBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金券
 * 
 */
public class CouponActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
		APICallback.OnResposeListener {
	private TextView tv_save;
	private ListView listView;
	private BGARefreshLayout pull_refresh_view;
	private TextView tv_recovery;
	private CouponAdapter adapter;
	/**
	 * Total put in the result as "couponPrice"; each coupon's money is parsed as an int.
	 */
	private int couponSum;
	private String id;
	private int pageNum = 1;
	/**
	 * Starts at 1 so load-more is refused until the first reply reports the real page count.
	 */
	private int totalPage = 1;
	/**
	 * Filtered list that the adapter shows and deletes from; confirm returns exactly what is left
	 * in it.
	 */
	private List<CouponBean> showList = new ArrayList<>();
	/**
	 * Every coupon received so far, unfiltered; its size before appending marks where the newest
	 * page begins.
	 */
	List<CouponBean> couponBeans = new ArrayList<CouponBean>();
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_couton);
		// Order amount compared against each coupon's maxMoney in OnSuccessData.
		price = getIntent().getStringExtra("price");
		id = SharedPreferencesUtils.getInstance().getString("userId");
		WebServiceApi.getInstance().couponList(id, pageNum, this, this);
		assignViews();
	}

	private void assignViews() {
		initTitleBar(getResources().getString(R.string.coupon));
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setText("确认");
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setOnClickListener(this);
		tv_recovery = (TextView) findViewById(R.id.tv_recovery);
		tv_recovery.setVisibility(View.VISIBLE);
		tv_recovery.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setDelegate(this);
		RefreshUtil.initRefresh(this, pull_refresh_view);
		adapter = new CouponAdapter(this, showList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_save:
			Intent intent = new Intent();
			// Ids are joined with a trailing comma: coupons 5 and 9 give "5,9,".
			String couponIds = "";
			for (CouponBean coupon : showList) {
				// Integer.parseInt throws on a money value that is empty or has decimals.
				couponSum += Integer.parseInt(coupon.money);
				couponIds += coupon.id + ",";
			}
			intent.putExtra("couponPrice", couponSum);
			intent.putExtra("couponIds", couponIds);
			// The result is set before going back, so the caller receives it when this screen
			// closes.
			setResult(RESULT_OK, intent);
			onBackPressed();
			break;
		case R.id.tv_recovery:// 恢复优惠
			// Fetches page 1 again, which clears the lists, so coupons deleted from the adapter
			// return.
			pageNum = 1;
			WebServiceApi.getInstance().couponList(id, pageNum, this, this);
			break;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		pageNum = 1;
		WebServiceApi.getInstance().couponList(id, pageNum, this, this);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// With totalPage 2, one load-more fetches page 2; after that this returns false and no
		// more requests are sent.
		if (pageNum >= totalPage) {
			return false;
		}
		pageNum++;
		WebServiceApi.getInstance().couponList(id, pageNum, this, this);
		return true;
	}

	@Override
	public void OnFailureData(String arg0, Integer arg1) {
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}

	@Override
	public void OnSuccessData(APIResponse response, Integer flag) {
		// Page 1 clears both the raw and the filtered lists, which also restores coupons the user
		// deleted in the adapter.
		if (pageNum == 1) {
			couponBeans.clear();
			showList.clear();
			adapter.notifyDataSetChanged();
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
		// totalPage is updated before the null check, so a page with no list still sets the
		// load-more limit.
		totalPage = response.data.page.totalPage;
		if (response.data.list == null) {
			ToastUtil.showToast(this, "暂无数据", Toast.LENGTH_SHORT);
			return;
		}
		// 只筛选本次新加载的券，避免重复加入
		int start = couponBeans.size();
		couponBeans.addAll(response.data.list);
		for (int i = start; i < couponBeans.size(); i++) {
			// A coupon is shown when maxMoney is "" or "0" (no threshold) or the price reaches it:
			// with price "120", maxMoney "100" is kept and "150" is dropped. The string checks
			// come first, so parseDouble is never called on "".
			if ("".equals(couponBeans.get(i).maxMoney) || "0".equals(couponBeans.get(i).maxMoney)
					|| Double.parseDouble(price) >= Double.parseDouble(couponBeans.get(i).maxMoney)) {
				showList.add(couponBeans.get(i));
			}
		}
		// Called once after the whole page is filtered, so the list redraws a single time per
		// reply.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnErrorData(String error, Integer flag) {
		// Same header and footer choice as on failure, so the animation always stops.
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}
}
