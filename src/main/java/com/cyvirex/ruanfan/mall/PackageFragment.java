/*
 * Shows a two-column staggered grid of packages fetched page by page through
 * WebServiceApi.packageList, either by a search keyword or by sort, style and merchant filters.
 * The fields name, sortId, styleId, merchantId and pageNum form the current query, and askPage
 * turns them into a request. When name is non-null it is a keyword search; otherwise the request
 * uses the filters. Search by icon, Enter or typing sets name; updateData, called by the host,
 * sets a filter and clears name. Pull-to-refresh restarts at page 1, and load-more advances while
 * pages remain. A reply with tag 11 replaces the list on page 1 and appends on later pages.
 */
package com.cyvirex.ruanfan.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.PackageBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.widget.EditText;
import com.mingle.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PackageFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
		View.OnClickListener, APICallback.OnResposeListener, View.OnKeyListener, TextWatcher {
	private static final String TAG = "LOGTAG";
	private BGARefreshLayout pull_refresh_view;
	private RecyclerView recyclerView;
	private MallRecyclerPackageAdapter adapter;
	/**
	 * Page last requested, starting at 1; the callbacks use it to choose which indicator to end
	 * and whether to clear the list.
	 */
	private int pageNum = 1;
	/**
	 * Set from each successful reply; starting at 1 means load-more does nothing before the first
	 * reply arrives.
	 */
	private int totalPage = 1;
	private EditText et_search;
	private String etName;
	private View view;
	/** The keyword last searched for, or null after a filter; refresh and load-more repeat that query. */
	private String name;
	/**
	 * The adapter is given this same list instance, so it is changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<PackageBean> packages=new ArrayList<>();
	/**
	 * Each filter id is null when unfiltered; updateData sets it, and "-1" clears it.
	 */
	private String sortId;
	private String styleId;
	private String merchantId;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fg_mall, container, false);
		return view ;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before the request so that pull_refresh_view and the adapter exist when the
		// callback fires.
		initView();//初始化方法
		DialogUtils.show("正在加载...",getActivity ());
		// First load: page 1 with no filters and no keyword, the same request askPage would build
		// from the fresh field values.
		WebServiceApi.getInstance().packageList(null,null,null,null, String.valueOf(pageNum),this,getActivity()) ;
		Log.i(TAG, "PackageFragment: mallList is start work");
	}

	//初始化方法
	private void initView() {
		//搜索框
		et_search= (EditText) getActivity().findViewById(R.id.et_search);
		etName = et_search.getText().toString().trim();
		//搜索图标
		ImageView iv_search= (ImageView) getActivity().findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		//搜索栏输入
		et_search.addTextChangedListener(this);
		et_search.setOnKeyListener(this);
		pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		pull_refresh_view.setDelegate(this);
		RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
		// Two columns, scrolling vertically.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		adapter=new MallRecyclerPackageAdapter(clickListener,packages);
		recyclerView.setAdapter(adapter);
		// Spacing of 8dp converted to pixels for the current screen density.
		SpacesItemDecoration decoration=new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(),8));
		recyclerView.addItemDecoration(decoration);
	}
	/**
	 * Opens the details screen for the tapped package's id; the cast requires the host activity to
	 * be MallProductActivity.
	 */
	RecyclerViewItemClickListener clickListener=new RecyclerViewItemClickListener() {
		@Override
		public void onItemClick(View v, int postion) {
			String id = packages.get(postion).id;
			((MallProductActivity)getActivity()).newActivity(PackageDetailsActivity.class,id);
		}
	} ;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_search:
				etName = et_search.getText().toString().trim();
				// An empty keyword shakes the field for one second and sends no request.
				if(TextUtils.isEmpty(etName)){
					ToastUtil.showToast(getActivity(),"请输入搜索关键词",Toast.LENGTH_SHORT);
					YoYo.with(Techniques.Shake).duration(1000).playOn(et_search);
				}
				else{
					// A non-null name switches askPage to keyword mode; the stored filters stay
					// set but go unused until updateData runs.
					name = etName;
					pageNum = 1;
					askPage();
				}
				break;
		}
	}
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		pageNum = 1;
		askPage();
	}

	/** Asks for pageNum of the query the list was last asked for: the keyword, or else the filters. */
	private void askPage() {
		if (name != null) {
			WebServiceApi.getInstance().packageList(null,null,null,name,String.valueOf(pageNum),this,getActivity());
		} else {
			WebServiceApi.getInstance().packageList(merchantId,sortId,styleId,null,String.valueOf(pageNum),this,getActivity());
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// Example: with pageNum 3 and totalPage 3, this returns false and nothing loads; with
		// pageNum 2 it requests page 3 and returns true.
		if (pageNum >= totalPage) {
			return false;
		} else {
			pageNum++;
			askPage();
			return true;
		}
	}

	@Override
	public void OnFailureData(String error, Integer tag) {
		// Only the indicator that matches the page in flight is ended.
		if (pageNum == 1) {
			pull_refresh_view.endRefreshing();
		} else {
			pull_refresh_view.endLoadingMore();
		}
	}

	@Override
	public void OnSuccessData(APIResponse apiResponse, Integer tag) {
		DialogUtils.cancel();
		// Only tag 11 is handled; any other tag only dismisses the dialog.
		switch (tag) {
			case 11:
				if (pageNum == 1) {
					// Clearing on page 1 makes a refresh or a new search replace the list rather
					// than add to it.
					packages.clear();
					adapter.notifyDataSetChanged();
					pull_refresh_view.endRefreshing();
				} else {
					pull_refresh_view.endLoadingMore();
				}
				// Bounds the later load-more requests.
				totalPage = apiResponse.data.page.totalPage;
				if(apiResponse.data.list != null && apiResponse.data.list.size() !=0 ){
					packages.addAll(apiResponse.data.list);
					adapter.notifyDataSetChanged();
				}
				else{
					// An empty later page leaves the items already shown in place.
					ToastUtil.showToast(getActivity(),"暂无数据",Toast.LENGTH_SHORT);
				}
				break;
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

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter produces both a down and an up event; checking ACTION_UP runs the search once.
		// Returning false lets the key go on to default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			etName = et_search.getText().toString().trim();
			if (TextUtils.isEmpty(etName)) {
				ToastUtil.showToast(getActivity(), "请输入搜索内容！", Toast.LENGTH_LONG);
			} else {
				name = etName;
				pageNum = 1;
				askPage();
			}
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Every edit sends a request for page 1, including one with an empty keyword.
		String afterName=s.toString().trim();
		// A cleared field leaves name non-null, so askPage stays in the keyword branch rather than
		// returning to the filters.
		name = afterName;
		pageNum = 1;
		askPage();
	}

	/**
	 * Applies a filter picked by the host, then reloads page 1: tagFlag 1 sets the sort, 3 the
	 * style and 6 the merchant, and "-1" clears that filter. Example: updateData(3, "-1") sets
	 * styleId to null and requests page 1 with the current merchantId and sortId. Any other
	 * tagFlag changes no filter but still clears the keyword and reloads.
	 */
	public void updateData(Integer tagFlag, String objectId) {
		Log.i(TAG, "updateData: is working now.......tagFlag=" + tagFlag+",objectId="+objectId);
		switch (tagFlag) {
			case 1:
				if("-1".equals(objectId)){
					sortId = null;
				}else{
					sortId = objectId;
				}
				Log.i(TAG, "updateData: sortId="+sortId);
				break;
			case 3:
				if("-1".equals(objectId)){
					styleId = null;
				}else{
					styleId = objectId;
				}

				Log.i(TAG, "updateData: styleId="+styleId);
				break;
			case 6:
				if("-1".equals(objectId)){
					merchantId = null;
				}else{
					merchantId = objectId;
				}
				Log.i(TAG, "updateData: merchantId="+merchantId);
				break;
		}
		// Clearing name sends askPage back to filter mode.
		name = null;
		pageNum = 1;
		askPage();

	}
}
