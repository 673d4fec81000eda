/*
 * Lists the user's coupons in a vertical list with pull-to-refresh and page-by-page loading. The
 * first onCreateView inflates the view, shows a loading dialog and requests page 1. Later calls
 * only detach that same view from its old parent and return it, so the first request and initView
 * run only once. Each reply is sorted by page: page 1 clears the list and ends the refresh, and
 * any later page is appended and ends the load-more footer. The adapter's trailing add button
 * opens AddCouponActivity with request code 1001, and returning from it reloads page 1.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.CouponBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//优惠券
public class CouponFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {
    private RecyclerView recyclerView;
    private BGARefreshLayout pull_refresh_view;
    private View view;
    private CouponRecyclerAdapter adapter;
    private List<CouponBean> list = new ArrayList<CouponBean>();
    /**
     * Page of the request in flight, or of the last reply; the reply handlers read it to decide
     * between refresh and load-more.
     */
    private int page=1;
    /**
     * Starts at 1, so load-more asks for nothing until a reply has reported a larger total.
     */
    private int totalPage=1;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the kept view is removed from the old container
        // before it is returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_coupon, container, false);
            // The loading dialog is closed by DialogUtils.cancel in OnSuccessData.
            DialogUtils.show("正在加载...",getActivity());
            WebServiceApi.getInstance().couponList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());
            initView();
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adapter exists only once initView has run from onCreateView; this sets the same listener
        // the constructor received.
        if (adapter != null) {
            adapter.setClickListener(clickListener);
        }
    }

    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds this fragment's list instance, so list changes followed by
        // notifyDataSetChanged appear without handing over a new list.
        adapter = new CouponRecyclerAdapter(clickListener,list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter calls this from its trailing add button, and the position is ignored; request
     * code 1001 is the one onActivityResult checks for.
     */
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            startActivityForResult(new Intent(getActivity(),AddCouponActivity.class),1001);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 after returning from AddCouponActivity, whatever the result code.
        if (requestCode==1001){
            DialogUtils.show("正在加载...",getActivity());
            page = 1;
            WebServiceApi.getInstance().couponList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page=1;
        WebServiceApi.getInstance().couponList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Example: with totalPage 3 and page 3, nothing is requested and false is returned; with
        // page 1, page becomes 2, page 2 is requested and true keeps the footer shown until
        // endLoadingMore.
        if (page>=totalPage){
            return false;
        }else {
            page++;
            WebServiceApi.getInstance().couponList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());
            return true;
        }

    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // page is 1 only for the first load, a refresh or a reload after AddCouponActivity, so
        // this branch replaces the list and any other page appends to it.
        if (page==1){
            list.clear();
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
        // Taken from every successful reply, so a change in the server's page count bounds the
        // next load-more.
        totalPage=apiResponse.data.page.totalPage;
        // An empty first page leaves the list empty after the clear above, so only the add row
        // remains, and a toast is shown.
        if (apiResponse.data.list.size()>0){
            list.addAll(apiResponse.data.list);
        }else {
            ToastUtil.showToast(getActivity(),"暂无数据", Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // The same page test picks which indicator to stop, because no data arrived to change the
        // list.
        if (page==1){
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
    }
    @Override
    public void OnErrorData(String code, Integer tag) {
        if (page==1){
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
    }


}
