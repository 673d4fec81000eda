/*
 * Runs a designer search and shows the results in an expandable list with two groups that stay
 * open. The query text comes from the launching intent at first, and later from the search field
 * when the search button is tapped. Each request is answered through OnSuccessData with tag 2.
 * Entries whose type is "1" go to designlist and open StylistActivity when tapped. All other
 * entries go to imagelist and open DesignInfoActivitys. The adapter holds these same two list
 * objects, so results are refilled in place and shown with notifyDataSetChanged.
 */
package com.cyvirex.ruanfan.design;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.DesignersList;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DesignSearchActivity extends BaseActivity implements
		APICallback.OnResposeListener {

	private String content;
	private ImageView iv_goback, iv_search_btn;
	private EditText et_search;
	private ExpandableListView lv_search_design;
	private DesignSearchAdapter adapter;
	/**
	 * Group headers in adapter order: index 0 pairs with designlist and index 1 with imagelist,
	 * matching the child-click branches below.
	 */
	private String[] group = { "设计师", "设计品牌" };
	private List<DesignersList> imagelist = new ArrayList<DesignersList>();
	private List<DesignersList> designlist = new ArrayList<DesignersList>();
	/**
	 * Holds the last non-empty result set; the two group lists are rebuilt from it on each
	 * response.
	 */
	private List<DesignersList> list = new ArrayList<>();
	/**
	 * Chooses the search hint: 1 uses R.string.search, any other value uses R.string.search2.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_design_search);
		// The "flag" extra is sent as a string, and Integer.parseInt throws NumberFormatException
		// if it is missing or not numeric.
		flag = Integer.parseInt(getIntent().getStringExtra("flag"));
		content = getIntent().getStringExtra("content");
		DialogUtils.show("正在加载...", this);
		// The request starts before initView builds the adapter, so OnSuccessData's
		// notifyDataSetChanged depends on the response arriving after onCreate has returned.
		WebServiceApi.getInstance().SearchList(content, null, this, this);
		initView();
	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
		et_search = (EditText) findViewById(R.id.et_search);
		lv_search_design = (ExpandableListView) findViewById(R.id.lv_search_design);
		// The adapter keeps references to designlist and imagelist, so those fields must be
		// cleared and refilled, never reassigned.
		adapter = new DesignSearchAdapter(this, group, designlist, imagelist);
		lv_search_design.setAdapter(adapter);
		// Both groups are expanded here, and the group-click listener below returns true to
		// consume header taps, so they can never be collapsed.
		lv_search_design.expandGroup(0);
		lv_search_design.expandGroup(1);
		iv_goback.setOnClickListener(this);
		iv_search_btn.setOnClickListener(this);
		if (flag == 1) {
			et_search.setHint(getResources().getString(R.string.search));
		} else {
			et_search.setHint(getResources().getString(R.string.search2));
		}
		lv_search_design
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// childPosition indexes the list that backs the tapped group: designlist
						// for group 0 and imagelist for group 1.
						if (groupPosition == 0) {
							startActivity(new Intent(DesignSearchActivity.this,
									StylistActivity.class).putExtra("id",
									designlist.get(childPosition).id));
						} else if (groupPosition == 1) {
							startActivity(new Intent(DesignSearchActivity.this,
									DesignInfoActivitys.class).putExtra("id",
									imagelist.get(childPosition).id));
						}
						return true;
					}
				});

		lv_search_design
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_goback:
			onBackPressed();
			break;
		case R.id.iv_search_btn:
			// Input that is empty after trimming shows a toast and sends nothing, and content
			// keeps its previous value.
			if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
				content = et_search.getText().toString().trim();
				DialogUtils.show("正在加载...", this);
				WebServiceApi.getInstance().SearchList(content, null, this, this);
			} else {
				ToastUtil.showToast(DesignSearchActivity.this, "请输入搜索内容",
						Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	@Override
	public void OnSuccessData(APIResponse bean, Integer tag) {
		DialogUtils.cancel();
		// Only tag 2 is handled; responses with any other tag leave the lists as they are.
		if (tag == 2) {
			// An empty response keeps the previously stored results in list, and the split below
			// rebuilds the groups from them.
			if (bean.data.list.size() > 0) {
				list.clear();
				list.addAll(bean.data.list);
			} else {
				ToastUtil.showToast(this, "暂无数据更新", Toast.LENGTH_SHORT);
			}
			designlist.clear();
			imagelist.clear();
			for (int i = 0; i < list.size(); i++) {
				// Each entry needs a non-null type or equals throws; for example, types
				// "1","2","1" give two designers and one in imagelist.
				if (list.get(i).type.equals("1")) {
					designlist.add(list.get(i));
				} else {
					imagelist.add(list.get(i));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void OnFailureData(String paramString, Integer tag) {

	}

	@Override
	public void OnErrorData(String paramString, Integer tag) {

	}
}
