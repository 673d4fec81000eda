/*
 * Shows mall items from the mallList service in a two-column staggered grid, fetched page by page,
 * with pull-to-refresh and load-more driven by pageNum and totalPager. The search box and search
 * icon belong to the host activity. Typing, the Enter key or the icon sets the keyword in name.
 * update() clears that keyword and switches to a category or type filter instead. Every request
 * after the first goes through askPage, which picks the keyword query or the filter query. Each
 * response or failure uses pageNum == 1 to decide between replacing the list and ending the
 * refresh, or appending and ending the load-more.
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

public class ArtFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate,View.OnClickListener, APICallback.OnResposeListener,View.OnKeyListener, TextWatcher {

    private EditText et_search;
    private List<MallBean> arts = new ArrayList<>();
    private MallRecyclerAdapter adapter;
    private BGARefreshLayout pull_refresh_view;
    private RecyclerView recyclerView;

    /**
     * One-based page last requested. A value of 1 tells the response handlers to replace the list
     * rather than append to it.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest response. It starts at 1, so load-more is refused until a
     * response has arrived.
     */
    private int totalPager = 1;
    private View view;

    private String etName;
    /**
     * Category id sent by the filter query, or null for no category.
     */
    private String sortId;
    /** The keyword last searched for, or null after a filter; refresh and load-more repeat that query. */
    private String name;
    /**
     * Type code sent by the filter query. It is "2" unless update(4, ...) switched it to "4".
     */
    private String type = "2";
    private static final String TAG = "LOGTAG";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_mall, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        DialogUtils.show("正在加载...", getActivity());
        // The first page is asked for directly with type "2" and no filters, and its response
        // clears the loading dialog shown just above.
        WebServiceApi.getInstance().mallList("2", null, null, null, null, null, null, String.valueOf(pageNum),this, getActivity());
        Log.i(TAG,"ArtFragment: mallList is start work");
    }


    private void initView() {
        // The search views are looked up in the activity rather than in this fragment's view, so
        // initView can only run once the activity's views exist, which is why it is called from
        // onActivityCreated.
        et_search = (EditText)getActivity().findViewById(R.id.et_search);
        // etName caches the trimmed text. afterTextChanged keeps it current, and onClick and onKey
        // read it.
        etName = et_search.getText().toString().trim();
        et_search.addTextChangedListener(this);

        ImageView iv_search = (ImageView) getActivity().findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        et_search.setOnKeyListener(this);

        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_refresh_view);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // The adapter holds the same arts list, so clearing or appending to arts and then calling
        // notifyDataSetChanged is enough to redraw the grid.
        adapter = new MallRecyclerAdapter(clickListener, arts);
        recyclerView.setAdapter(adapter);

        SpacesItemDecoration decoration=new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 8));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search://搜索
                // An empty keyword only shows a toast and shakes the box; no request is sent.
                if (TextUtils.isEmpty(etName)) {
                    ToastUtil.showToast(getActivity(), "请输入搜索关键词", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(et_search);
                    break;
                } else {
                    name = etName;
                    // Resetting to page 1 makes OnSuccessData replace the current results instead
                    // of appending to them.
                    pageNum = 1;
                    askPage();
                }
                break;
        }
    }

    private RecyclerViewItemClickListener clickListener=new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // postion indexes arts directly, and the item's id travels to the detail screen as the
            // "data" extra together with a fixed TYPE_ID of "2".
            String id = arts.get(postion).id;
            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
            intent.putExtra("data", id);
            intent.putExtra("TYPE_ID","2");
            ((BaseActivity) getActivity()).startActivity(intent);
        }
    };



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh restarts at page 1 of whichever query was last in effect.
        pageNum = 1;
        askPage();
    }

    /** Asks for pageNum of the query the list was last asked for: the keyword, or else the filter. */
    private void askPage() {
        if (name != null) {
            WebServiceApi.getInstance().mallList("2", name, null, null, null, null, null, String.valueOf(pageNum), this, getActivity());
        } else {
            WebServiceApi.getInstance().mallList(type, null, null, sortId, null, null, null, String.valueOf(pageNum), this, getActivity());
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        boolean isLoad = false;
        // For example, with totalPager 3 and pageNum 3 it returns false and no request goes out.
        // With pageNum 2, it moves to 3 before asking, so the response is appended.
        if (pageNum >= totalPager) {
            isLoad = false;
        } else {
            isLoad = true;
            pageNum++;
            askPage();
        }
        return isLoad;
    }

    /**
     * 接口请求数据,访问服务器失败
     *
     * @param msg
     */
    @Override
    public void OnFailureData(String msg, Integer tag) {
        // pageNum tells which indicator is running: 1 means a refresh, anything higher means a
        // load-more.
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // Only responses tagged 4 change the list; other tags just dismiss the dialog.
        switch (tag) {
            case 4:
                if (pageNum == 1) {
                    arts.clear();
                    pull_refresh_view.endRefreshing();
                } else {
                    pull_refresh_view.endLoadingMore();
                }
                // The page count from each response bounds later load-more calls.
                totalPager = apiResponse.data.page.totalPage;
                arts.addAll(apiResponse.data.list);
                adapter.notifyDataSetChanged();
                // The toast fires only when the merged list is empty, so an empty later page adds
                // nothing and shows nothing.
                if (arts.size() <= 0) {
                    ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    public void OnErrorData(String msg, Integer tag) {
        if (pageNum == 1) {
            pull_refresh_view.endRefreshing();
        } else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP of Enter sends one search per key press rather than one for the
        // down event and one for the up event. Returning false leaves the event to the box's
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (TextUtils.isEmpty(etName)) {
                    ToastUtil.showToast(getActivity(), "请输入搜索内容！", Toast.LENGTH_LONG);
                } else {
                    name = etName;
                    pageNum = 1;
                    askPage();
                }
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
        // This runs on every edit, so each keystroke sends a new page-1 keyword request. Clearing
        // the box sets name to "" rather than null, so askPage still takes the keyword branch with
        // an empty keyword.
        String afterName = s.toString().trim();
        etName = afterName;
        name = afterName;
        pageNum = 1;
        askPage();
    }

    /**
     * Switches the list to a filter query. Clearing name makes askPage use type and sortId. Case 1
     * takes objectId as a category, where "-1" means none. Any tagFlag other than 1 or 4 resets
     * the query state but sends nothing.
     */
    public void update(Integer tagFlag, String objectId) {
        name = null;
        pageNum = 1;
        switch (tagFlag){
            case 1:
                if("-1".equals(objectId)){
                    sortId=null;
                }else {
                    sortId=objectId;
                }
                type = "2";
                askPage();
                break;
            // Unlike every other request here, this one asks for type "4".
            case 4:
                type = "4";
                sortId = null;
                askPage();
                break;
        }

    }
}
