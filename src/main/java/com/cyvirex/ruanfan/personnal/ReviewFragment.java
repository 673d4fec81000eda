/*
 * Lists the user's comments with pull-to-refresh and paging. Each page is requested from
 * commentList with the stored userId, and the fg_reply layout is reused. The refresh delegate and
 * the response callbacks share page and totalPage. Refresh sets page to 1 and load-more raises it
 * up to totalPage. The callbacks treat page 1 as a refresh that replaces the list, and any other
 * page as an append.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.LetterBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *评论
 */

public class ReviewFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {


    private BGARefreshLayout pull_refresh_view;
    private ListView listview;
    private View view;
    private List<LetterBean> list = new ArrayList<>();
    private int totalPage = 1;//总页数
    private int page = 1;//当前页
    private MsgAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the fragment's view is rebuilt, the earlier view is detached from its previous
        // parent and returned again; only the first inflation sends a request.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_reply, container, false);
            WebServiceApi.getInstance().commentList(SharedPreferencesUtils.getInstance().getString("userId"), page, this, getActivity());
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
        listview = (ListView) view.findViewById(R.id.listview);

        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);

        // list is the same object the callbacks fill, so notifying the adapter is all a response
        // needs to redraw.
        adapter=new MsgAdapter(getActivity(),list,3);
        listview.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        WebServiceApi.getInstance().commentList(SharedPreferencesUtils.getInstance().getString("userId"), page, this, getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false once page has reached totalPage sends nothing. With the starting
        // totalPage of 1, load-more does nothing until a response reports more pages.
        if (page >= totalPage) {
            return false;
        } else {
            page++;

            WebServiceApi.getInstance().commentList(SharedPreferencesUtils.getInstance().getString("userId"), page, this, getActivity());

            return true;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        if (page == 1) {
            // Clearing before adding makes a refresh replace the rows instead of appending to
            // them.
            list.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        totalPage = apiResponse.data.page.totalPage; //总页数
        if (apiResponse.data.list.size() > 0) {
            list.addAll(apiResponse.data.list);
        } else {
            // The toast shows whenever the returned page is empty, on refresh or load-more alike;
            // the adapter is still notified afterwards.
            ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {

        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            // Rolls page back after a failed load-more so that the same page is requested again
            // next time.
            page--;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            // Same rollback for an error response.
            page--;
        }
    }
}
