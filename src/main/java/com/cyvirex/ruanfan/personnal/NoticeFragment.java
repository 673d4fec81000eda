/*
 * Lists notice messages in a pull-to-refresh ListView with paging. The first page is requested
 * when the view is first built. Pulling down resets page to 1 and requests again, and loading more
 * advances page while it is below totalPage. Responses land in the OnResposeListener callbacks,
 * which use page to decide whether to replace or append rows in list and which indicator to stop,
 * then refresh NoticeAdapter, which shares the same list. Tapping a row opens WebViewActivity with
 * that message's description.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MessageBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.mall.WebViewActivity;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */
public class NoticeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener{
    private View view;
    private BGARefreshLayout pull_refresh_view;
    private ListView listview;
    private List<MessageBean> list = new ArrayList<>();
    private NoticeAdapter adapter;
    private int totalPage = 1;
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is detached from its former parent before it is returned, since a view can
        // have only one parent.
        if (view!=null){
            //防止多次调用
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }else{
            view = inflater.inflate(R.layout.fg_reply, container, false);
            // Page 1 is requested only on first inflation. A cached view is returned without
            // fetching again.
            WebServiceApi.getInstance().messageList(page, this,getActivity());
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        listview = (ListView)view.findViewById(R.id.listview);

        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        // The adapter holds this same list instance, so clearing or appending to list and then
        // calling notifyDataSetChanged is all a reload needs.
        adapter = new NoticeAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list directly, which lines up because the adapter
                // renders that same list.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("data", list.get(position).description).putExtra("flag",4));
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        WebServiceApi.getInstance().messageList(page, this,getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // page moves forward before the call so the response treats it as an append. With
        // totalPage 3, pages 2 and 3 load, and a further load-more sends nothing because 3 < 3 is
        // false.
        if (page < totalPage) {
            page++;
            WebServiceApi.getInstance().messageList(page, this,getActivity());
        }
        return false;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Page 1 replaces the rows and any later page appends. An empty page 1 therefore leaves
        // the list empty and shows the no-data toast.
        if (page == 1) {
            list.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        // totalPage is taken from each successful response and bounds later load-more requests.
        totalPage = apiResponse.data.page.totalPage;
        if (apiResponse.data.list.size() > 0) {
            list.addAll(apiResponse.data.list);
        } else {
            ToastUtil.showToast(getActivity(),"暂无数据", Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Failure and error stop the indicator, and a failed load-more steps the page back.
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            page--;
        }
    }
}
