/*
 * Lists the logged-in user's private-message threads, with pull-to-refresh and load-more paging.
 * The root view is inflated and page 1 requested only on the first onCreateView; later calls reuse
 * the same view. Server results come back to the fragment's own callbacks, which reset or extend
 * list, stop the matching spinner and redraw the MsgAdapter. Tapping a thread opens LetterActivity
 * with that LetterBean and flag 1.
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
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.LetterBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class LetterFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {

    /**
     * The view is kept across onCreateView calls, so the list and paging state survive when the
     * fragment's view is recreated.
     */
    private View view;
    private BGARefreshLayout pull_refresh_view;
    private ListView listview;
    private MsgAdapter adapter;
    private List<LetterBean> list = new ArrayList<>();
    private int page = 1;
    private int totalPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            // A reused view may still be attached to its previous container. A View can have only
            // one parent, so it is detached first; adding it again while attached would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_reply, container, false);
            WebServiceApi.getInstance().letterList(SharedPreferencesUtils.getInstance().getString("userId"), page, LetterFragment.this, getActivity());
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
        // Flag 1 makes MsgAdapter show userHead and userName rather than the source fields.
        adapter = new MsgAdapter(getActivity(), list, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((BaseActivity) getActivity()).startActivity(new Intent(getActivity(), LetterActivity.class).putExtra("data", (Serializable) list.get(position)).putExtra("flag", 1));

            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always restarts from page 1, and OnSuccessData then clears list before
        // adding to it.
        page = 1;
        WebServiceApi.getInstance().letterList(SharedPreferencesUtils.getInstance().getString("userId"), page, LetterFragment.this, getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout that nothing more will load. With totalPage 2, the
        // first load-more requests page 2 and the next one returns false.
        if (page >= totalPage) {
            return false;
        } else {
            page++;
            WebServiceApi.getInstance().letterList(SharedPreferencesUtils.getInstance().getString("userId"), page, LetterFragment.this, getActivity());
            return true;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // The page number decides which spinner to stop: page 1 ends the pull-down, and any later
        // page ends the load-more. An empty page shows a toast and keeps the rows list already
        // holds.
        if (page == 1) {
            list.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        totalPage = apiResponse.data.page.totalPage;
        if (apiResponse.data.list.size() > 0) {
            list.addAll(apiResponse.data.list);
        } else {
            ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Only the spinner is stopped; page is left unchanged and no message is shown.
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if (page == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }
}
