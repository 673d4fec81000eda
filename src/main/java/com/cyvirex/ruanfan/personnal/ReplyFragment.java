/*
 * Shows the signed-in user's letter replies as a pull-to-refresh list, fetched page by page
 * through letterReplyList with the userId from SharedPreferences. The refresh delegate and the
 * response callbacks share page and totalPage. Refresh resets page to 1 and load-more advances it.
 * Each callback uses page == 1 to tell a refresh from a load-more.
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
 *回复
 */

public class ReplyFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {


    private BGARefreshLayout pull_refresh_view;
    private ListView listview;
    private View view;
    private List<LetterBean> list=new ArrayList<>();
    private int totalPage = 1;//总页数
    private int page = 1;//当前页
    private MsgAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached view is reused when the fragment's view is rebuilt. It is detached from its old
        // parent, since a view can have only one, and no new request is sent, so data loads only
        // on first inflation.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_reply, container, false);
            WebServiceApi.getInstance().letterReplyList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView()
    {
        pull_refresh_view=(BGARefreshLayout)view.findViewById(R.id.pull_refresh_view);
        listview=(ListView)view.findViewById(R.id.listview);

        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(),pull_refresh_view);

        // The adapter wraps the same list object that the callbacks clear and fill, so
        // notifyDataSetChanged is enough to redraw.
        adapter=new MsgAdapter(getActivity(),list,2);
        listview.setAdapter(adapter);

    }




    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        WebServiceApi.getInstance().letterReplyList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With totalPage 3, page 2 moves to 3 and requests it; at page 3 this returns false and
        // nothing is sent.
        if (page >= totalPage) {
            return false;
        } else {
            page++;

            WebServiceApi.getInstance().letterReplyList(SharedPreferencesUtils.getInstance().getString("userId"),page,this,getActivity());

            return true;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // A first-page response replaces the list instead of adding to it, so a refresh does not
        // duplicate rows.
        if(page==1)
        {
            list.clear();
            pull_refresh_view.endRefreshing();
        }
        else {
            pull_refresh_view.endLoadingMore();
        }
        // totalPage is updated from every response, so the load-more limit follows what the server
        // reports.
        totalPage = apiResponse.data.page.totalPage; //总页数
        if(apiResponse.data.list.size()>0)
        {
            list.addAll(apiResponse.data.list);
        }
        else {
            // An empty page still reaches notifyDataSetChanged, so a refresh that returns nothing
            // leaves the list empty.
            ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void OnFailureData(String error, Integer tag) {

        if(page==1)
        {
            pull_refresh_view.endRefreshing();
        }
        else {
            pull_refresh_view.endLoadingMore();
            // Undoes the increment from load-more so the next attempt asks for the same page: a
            // failed page 2 sets page back to 1, and the next load-more retries 2.
            page--;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if(page==1)
        {
            pull_refresh_view.endRefreshing();
        }
        else
        {
            pull_refresh_view.endLoadingMore();
            // Same rollback as on failure.
            page--;
        }
    }
}
