/*
 * Shows a two-column staggered grid of mall items fetched page by page from
 * WebServiceApi.mallList, filtered by a keyword and by sort, merchant, style and area ids. Every
 * request path (first load, pull-to-refresh, load-more, search icon, Enter key, text edits and
 * updateData) sets pageNum before calling mallList. The response callbacks then read pageNum to
 * decide whether to replace the list or append to it, and which refresh indicator to stop. The
 * search box and search icon belong to the host activity's layout, so initView finds them through
 * getActivity(). The filter id fields start null and change only through updateData.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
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
import com.mingle.widget.EditText;
import com.mingle.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SingleFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener, View.OnKeyListener, TextWatcher {
    private static final String TAG = "LOGTAG";
    private View view;
    private int type;
    private String name;
    private String merchantId;
    private String sortId;
    private String styleId;
    private String areaId;
    private String etName;
    private MallRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private BGARefreshLayout pull_refresh_view;
    private EditText et_search;
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Backing list shared by reference with the adapter and the item click listener; it is cleared
     * and refilled in place so the adapter keeps seeing the same instance.
     */
    private List<MallBean> homeSingles = new ArrayList<MallBean>();
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // The position indexes homeSingles directly, so the adapter must show items in the
            // same order as this list.
            String id = homeSingles.get(postion).id;
            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
            intent.putExtra("data", id);
            intent.putExtra("TYPE_ID", "1");
            ((BaseActivity) getActivity()).startActivity(intent);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keyword and type from the host activity's intent; type falls back to 1 when
        // that extra is absent.
        name = ((BaseActivity) getActivity()).getIntent().getStringExtra("name");
        type = ((BaseActivity) getActivity()).getIntent().getIntExtra("typa", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_mall, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The first load passes null for every filter, matching their initial values; this loading
        // dialog is cancelled in OnSuccessData.
        DialogUtils.show("正在加载...", getActivity());
        WebServiceApi.getInstance().mallList(String.valueOf(type), name, null, null, null, null, null, String.valueOf(pageNum), this, getActivity());
    }

    private void initView() {
        et_search = (EditText) getActivity().findViewById(R.id.et_search);
        // Captures the box's starting text; after that, afterTextChanged keeps etName current, and
        // onClick and onKey read it.
        etName = et_search.getText().toString().trim();
        et_search.setOnKeyListener(this);
        et_search.addTextChangedListener(this);
        ImageView iv_search = (ImageView) getActivity().findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        // Two columns laid out vertically, so items of different heights stack unevenly in a
        // staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        adapter = new MallRecyclerAdapter(clickListener, homeSingles);
        recyclerView.setAdapter(adapter);
        // 8dp of spacing, converted to pixels for the current screen density.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 8));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting to page 1 makes OnSuccessData clear the list before adding the response.
        pageNum = 1;
        WebServiceApi.getInstance().mallList(String.valueOf(type), name, merchantId, sortId, styleId, areaId, null, String.valueOf(pageNum), SingleFragment.this, getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load; for example,
        // with totalPage 3, pages 2 and 3 are requested and the next call at pageNum 3 stops here.
        if (pageNum >= totalPage) {
            return false;
        }
        pageNum++;
        WebServiceApi.getInstance().mallList(String.valueOf(type), name, merchantId, sortId, styleId, areaId, null, String.valueOf(pageNum), SingleFragment.this, getActivity());
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                //搜索
                if (TextUtils.isEmpty(etName)) {
                    ToastUtil.showToast(getActivity(), "请输入搜索关键词", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(et_search);
                    return;
                }
                // Stores the keyword in name so that later refresh, load-more and filter requests
                // reuse it.
                name = etName;
                pageNum = 1;
                WebServiceApi.getInstance().mallList(String.valueOf(type), etName, merchantId, sortId, styleId, areaId, null, String.valueOf(pageNum), SingleFragment.this, getActivity());
                break;
        }
    }
    @Override
    public void OnFailureData(String error, Integer tag) {
        // pageNum is still the page of the request that failed, so page 1 means the
        // pull-to-refresh indicator is running and any higher page means load-more is running.
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // Only responses tagged 4 are handled; for any other tag the dialog is still cancelled but
        // nothing else happens.
        switch (tag) {
            case 4:
                if (pageNum == 1) {
                    // On page 1 the old items are dropped before new ones are appended, so a
                    // refresh replaces the list rather than extending it.
                    homeSingles.clear();
                    adapter.notifyDataSetChanged();
                    pull_refresh_view.endRefreshing();
                } else {
                    pull_refresh_view.endLoadingMore();
                }
                // totalPage is taken from every page response and bounds later load-more requests.
                totalPage = apiResponse.data.page.totalPage;
                // An empty or null page leaves the list unchanged and shows a toast; on page 1 the
                // list has already been cleared at this point.
                if (apiResponse.data.list == null || apiResponse.data.list.size() == 0) {
                    ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                    return;
                }
                homeSingles.addAll(apiResponse.data.list);
                adapter.notifyDataSetChanged();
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
        // Acts only on key release, so one Enter press starts one search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (TextUtils.isEmpty(etName)) {
                ToastUtil.showToast(getActivity(), "请输入搜索内容！", Toast.LENGTH_LONG);
            } else {
                name = etName;
                pageNum = 1;
                WebServiceApi.getInstance().mallList(String.valueOf(type), etName, merchantId, sortId, styleId, areaId, null, String.valueOf(pageNum), SingleFragment.this, getActivity());
            }
        }
        // Returning false leaves the key event unconsumed, so the text field still receives it.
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
        // Each edit, including clearing the box, updates both etName and name and starts a fresh
        // page-1 request with the current filters.
        String afterName = s.toString().trim();
        etName = afterName;
        name = afterName;
        pageNum = 1;
        WebServiceApi.getInstance().mallList(String.valueOf(type), afterName, merchantId, sortId, styleId, areaId, null, String.valueOf(pageNum), SingleFragment.this, getActivity());
    }

    /**
     * Sets one filter chosen by tagFlag and reloads from page 1 with the current keyword: 1 sets
     * sortId, 2 merchantId, 3 styleId and 5 areaId, while an objectId of "-1" clears that filter
     * to null. Any other tagFlag changes no filter but still reloads.
     */
    public void updateData(Integer tagFlag, String objectId) {
        Log.i(TAG, "updateData: is working now.......tagFlag=" + tagFlag + ",objectId=" + objectId);
        switch (tagFlag) {
            case 1:
                if ("-1".equals(objectId)) {
                    sortId = null;
                } else {
                    sortId = objectId;
                }
                Log.i(TAG, "updateData: sortId=" + sortId);
                break;
            case 2:
                if ("-1".equals(objectId)) {
                    merchantId = null;
                } else {
                    merchantId = objectId;
                }
                Log.i(TAG, "updateData: merchantId=" + merchantId);
                break;
            case 3:
                if ("-1".equals(objectId)) {
                    styleId = null;
                } else {
                    styleId = objectId;
                }
                Log.i(TAG, "updateData: styleId=" + styleId);
                break;
            case 5:
                if ("-1".equals(objectId)) {
                    areaId = null;
                } else {
                    areaId = objectId;
                }
                Log.i(TAG, "updateData: areaId=" + areaId);
                break;
        }
        pageNum = 1;
        WebServiceApi.getInstance().mallList(String.valueOf(type), name, merchantId, sortId, styleId, areaId, null, String.valueOf(pageNum), this, getActivity());
    }
}
