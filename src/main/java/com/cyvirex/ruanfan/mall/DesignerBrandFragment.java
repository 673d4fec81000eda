/*
 * Shows designer-brand mall items (type "3") in a two-column staggered grid with pull-to-refresh,
 * paging, keyword search and merchant/style filters. Every query goes through askPage, which reads
 * the shared name, merchantId, styleId and pageNum fields, so callers set those fields first and
 * then call it. Results arrive in OnSuccessData, which replaces the list on page 1 and appends on
 * later pages. The failure and error callbacks use the same pageNum test to stop the matching
 * refresh indicator. The search box lives in the host activity, so initView runs from
 * onActivityCreated, once the activity's views exist.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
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

/**
 * 购买-设计品牌
 */
public class DesignerBrandFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener, View.OnKeyListener, TextWatcher {

    private static final String TAG = "LOGTAG";
    private View view;
    private BGARefreshLayout pull_refresh_view;
    private RecyclerView recyclerView;
    private MallRecyclerAdapter adapter;
    /**
     * Page last requested, starting at 1; page 1 means the answer replaces the list, and any
     * higher page means it is appended.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest successful response; load-more stops once pageNum reaches it.
     */
    private int totalPage = 1;
    /**
     * Backing list given to the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<MallBean> designerBrands = new ArrayList<>();
    private EditText et_search;
    /**
     * Trimmed search text, read once in initView and then only updated in afterTextChanged; the
     * click and Enter handlers read it.
     */
    private String etName;

    //筛选条件
    private String merchantId;
    /**
     * Filter ids set by updateData together with merchantId; null means that filter is not sent.
     */
    private String styleId;
    /** The keyword last searched for, or null after a filter; refresh and load-more repeat that query. */
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_mall, container, false);
        Log.i(TAG, "onCreateView: ================>");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

        DialogUtils.show("正在加载...", getActivity());
        Log.i(TAG, "onActivityCreated: ------->");

        // The first load asks for page 1 with only the type set; the dialog shown above is
        // dismissed by whichever callback answers.
        WebServiceApi.getInstance().mallList("3", null, null, null, null, null, null, String.valueOf(pageNum), this, getActivity());
        Log.i(TAG, "DesignerBrandFragment: mallList is start work");
    }

    //初始化操作
    private void initView() {
        // The search box and icon are looked up in the activity, not in this fragment's view, so
        // the host layout must contain them.
        et_search = (EditText) getActivity().findViewById(R.id.et_search);
        etName = et_search.getText().toString().trim();
        ImageView iv_search = (ImageView) getActivity().findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        et_search.setOnKeyListener(this);
        et_search.addTextChangedListener(this);

        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter reads designerBrands, so the list's contents decide what the grid shows.
        adapter = new MallRecyclerAdapter(clickListener, designerBrands);
        recyclerView.setAdapter(adapter);
        // 8 dp converted to pixels for the spacing between grid cells.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 8));
        recyclerView.addItemDecoration(decoration);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // An empty etName shows a toast and shakes the field instead of searching.
                if (TextUtils.isEmpty(etName)) {
                    ToastUtil.showToast(getActivity(), "请输入搜索关键词", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(et_search);
                } else {
                    // Setting name switches askPage to the keyword query, and pageNum 1 makes the
                    // answer replace the list.
                    name = etName;
                    pageNum = 1;
                    askPage();
                }
                break;
            default:

                break;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down keeps the current keyword or filters and restarts from page 1.
        pageNum = 1;
        askPage();
    }

    /** Asks for pageNum of the query the list was last asked for: the keyword, or else the filters. */
    private void askPage() {
        // An empty string still counts as a keyword: clearing the box sets name to "" in
        // afterTextChanged, so this branch runs rather than the filter one.
        if (name != null) {
            WebServiceApi.getInstance().mallList("3", name, null, null, null, null, null, String.valueOf(pageNum), this, getActivity());
        } else {
            WebServiceApi.getInstance().mallList("3", null, merchantId, null, styleId, null, null, String.valueOf(pageNum), this, getActivity());
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load. For example,
        // with totalPage 3, pages 2 and 3 are fetched, and the next pull returns false without a
        // request.
        if (pageNum < totalPage) {
            pageNum++;
            askPage();
            return true;
        } else {
            return false;
        }
    }

    //列表项点击监听
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // postion indexes designerBrands directly, so it has to match the adapter's order; the
            // item id is sent as "data" with type "3".
            String id = designerBrands.get(postion).id;
            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
            intent.putExtra("data", id);
            intent.putExtra("TYPE_ID", "3");
            ((BaseActivity) getActivity()).startActivity(intent);
        }
    };

    @Override
    public void OnFailureData(String error, Integer tag) {
        DialogUtils.cancel();
        Log.i(TAG, "OnFailureData: error" + error);
        // pageNum shows which gesture started the request: 1 is a refresh or a new query, and
        // anything above 1 is a load-more.
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        Log.i(TAG, "OnSuccessData: OK");
        // Only tag 4 fills the list; any other tag only dismisses the dialog.
        switch (tag) {
            case 4:
                if (pageNum == 1) {
                    // Clearing only on page 1 lets a refresh or a new query replace old results
                    // while later pages append.
                    designerBrands.clear();
                    pull_refresh_view.endRefreshing();
                } else {
                    pull_refresh_view.endLoadingMore();
                }
                // totalPage is refreshed on every page, so onBGARefreshLayoutBeginLoadingMore
                // always compares against the latest count.
                totalPage = apiResponse.data.page.totalPage;
                designerBrands.addAll(apiResponse.data.list);
                adapter.notifyDataSetChanged();
                // Checked after appending, so the toast shows only when the whole list is empty,
                // not when a later page adds nothing.
                if (designerBrands.size() <= 0) {
                    ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        DialogUtils.cancel();
        Log.i(TAG, "OnErrorData: code=" + code);
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only on key release, so one Enter press runs one search; returning false lets the
        // key go on to normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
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
        // Every edit restarts the keyword query at page 1, so each typed character sends a
        // request; an emptied box gives name "" rather than null.
        String afterName = s.toString().trim();
        etName = afterName;
        name = afterName;
        pageNum = 1;
        askPage();
    }

    public void updateData(Integer tagFlag, String objectId) {
        // Tag 2 sets the merchant filter and tag 3 the style filter, with "-1" clearing it. Other
        // tags change neither filter but still reload.
        switch (tagFlag) {
            case 2:
                if ("-1".equals(objectId)) {
                    merchantId = null;
                } else {
                    merchantId = objectId;
                }
                break;
            case 3:
                if ("-1".equals(objectId)) {
                    styleId = null;
                } else {
                    styleId = objectId;
                }

                break;
            default:

                break;
        }
        // Clearing name makes askPage use the filters, so the keyword search is dropped rather
        // than combined with them.
        name = null;
        pageNum = 1;
        askPage();
    }
}
