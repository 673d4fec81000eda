/*
 * Shows one tab of the user's favourites as a two-column staggered grid with pull-to-refresh and
 * paging. The num argument, 1 by default, picks the data set: 2 uses the VR list, VR adapter and
 * VR request, and any other value uses the regular ones. In both cases num + 1 is sent as the
 * type. getCollectListData requests page pageNum. The response listener replaces the list on page
 * 1 or appends otherwise, and it updates totalPage, which bounds load-more. Failures end the
 * active spinner and undo the page increment.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.CollectBean;
import com.cyvirex.ruanfan.bean.VRCollectBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.SpacesItemDecoration;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {

    private View view;
    /**
     * Page currently requested; it is 1 for a refresh and moves up by one for each load-more.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private String userId;
    private RecyclerView recyclerView;
    private CollectRecyclerAdapter adapter;
    private BGARefreshLayout pull_refresh_view;
    private List<CollectBean> collectList = new ArrayList<>();

    /**
     * Tab selector read from the arguments; it decides both the adapter and the API call.
     */
    private int num;
    private VRCollectRecyclerAdapter VRadapter;
    private List<VRCollectBean> VRcollectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_collect, container, false);
        // The user id is read once when the view is created and reused for every page.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        getCollectListData();
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment falls back to 1, the regular list.
        num = getArguments() == null ? 1 : getArguments().getInt("num");
    }

    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Only one of the two adapters is created, so a response must fill the list that belongs
        // to that adapter.
        if (2 == num) {
            VRadapter = new VRCollectRecyclerAdapter(getActivity(), VRcollectList, num);
            recyclerView.setAdapter(VRadapter);
        } else {
            adapter = new CollectRecyclerAdapter(getActivity(), collectList, num);
            recyclerView.setAdapter(adapter);
        }
        SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 8));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1, so OnSuccessData clears the lists before adding.
        pageNum = 1;
        getCollectListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load; with totalPage 3 and
        // pageNum 3, no request is made.
        if (pageNum >= totalPage) {
            return false;
        } else {
            pageNum++;
            getCollectListData();
            return true;
        }
    }

    @Override
    public void OnFailureData(String result, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            // The increment from load-more is undone, so the next load-more asks for the same page
            // again.
            pageNum--;
        }
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer tag) {
        if (pageNum == 1) {
            VRcollectList.clear();
            collectList.clear();
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
        // totalPage is taken from every response, so a later page can change the paging limit.
        totalPage = response.data.page.totalPage;
        // The "nothing collected" toast appears on later pages too when they come back empty.
        if ((response.data.list == null) || response.data.list.size() == 0) {
            ToastUtil.showToast(getActivity(), "您暂未收藏", Toast.LENGTH_SHORT);
        } else {
            // The tag picks the target list: 1 fills the VR list, 6 the regular one, and any other
            // tag adds nothing.
            if (1 == tag) {
                VRcollectList.addAll(response.data.list);
                VRadapter.notifyDataSetChanged();
            } else if (6 == tag) {
                collectList.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnErrorData(String result, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
            pageNum--;
        }
    }

    private void getCollectListData() {
        if (2 == num) {
            // The type sent is num + 1, so the VR tab (num 2) requests type "3".
            WebServiceApi.getInstance().VRcollectList(userId, String.valueOf(num + 1), String.valueOf(pageNum), this, getActivity());
        } else {
            WebServiceApi.getInstance().collectList(userId, String.valueOf(num + 1), String.valueOf(pageNum), this, getActivity());
        }
    }
}
