/*
 * Shows the user's orders in a pull-to-refresh list, loaded ten at a time from the server. pageNum
 * and totalPage are shared by the refresh, load-more and resume paths and by the reply handlers. A
 * reply for page 1 replaces the list and ends refreshing, while a later page appends and ends
 * loading more. The inflated view is kept across onCreateView calls, so widgets and the adapter
 * are set up once and the orders list they share persists.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class OrderFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {

    private ListView listview;
    private TextView ordersStatus;
    /**
     * Cached root view; kept so a later onCreateView hands back the same widgets and adapter.
     */
    private View view;
    private int pageNum = 1;
    private int totalPage = 1;
    private List<OrdersList> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private BGARefreshLayout pull_refresh_view;
    private TextView tvEdit;
    private TextView tvEmpty;

    public OrderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view != null) {
            // A View can have only one parent, so the cached one is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_order, container,
                    false);
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, with a page size of "10".
        pageNum = 1;
        // pageNum is reset before the request because OnSuccessData uses pageNum == 1 to decide to
        // clear the list.
        WebServiceApi.getInstance().ordersList(SharedPreferencesUtils.getInstance().getString("userId"), String.valueOf(pageNum), "10", this, getActivity());
    }

    private void initView() {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        listview = (ListView) view.findViewById(R.id.listview);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);

        // The adapter holds this same orders list, so the clear and addAll calls in OnSuccessData
        // change what it shows once notified.
        adapter = new OrderAdapter(getActivity(), orders);
        listview.setAdapter(adapter);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        pageNum = 1;
        WebServiceApi.getInstance().ordersList(SharedPreferencesUtils.getInstance().getString("userId"), String.valueOf(pageNum), "10", this, getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout there is nothing more to load; with totalPage 3 and
        // pageNum 3, no request is sent.
        if (pageNum >= totalPage) {
            return false;
        } else {
            // Incremented before the request so the reply handler sees a page above 1 and appends
            // instead of clearing.
            pageNum++;
            WebServiceApi.getInstance().ordersList(SharedPreferencesUtils.getInstance().getString("userId"), String.valueOf(pageNum), "10", this, getActivity());
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Read when the reply arrives, so the branch follows whichever request last changed
        // pageNum.
        if (pageNum == 1) {
            orders.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        // Updated on every successful reply and read by the next load-more.
        totalPage = apiResponse.data.page.totalPage;
        if (apiResponse.data.list.size() > 0) {
            orders.addAll(apiResponse.data.list);
        } else {
            // Shown when a reply brings no orders, whether on the first page or a later one.
            tvEmpty.setText("您目前暂无订单");
            tvEmpty.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String data, Integer tag) {
        // A failure only stops the spinner that matches the current page; the list and pageNum are
        // left as they were.
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public void OnErrorData(String data, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

}
