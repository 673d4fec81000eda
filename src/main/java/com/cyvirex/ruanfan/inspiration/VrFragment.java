/*
 * Shows a paged list of VR items under a header entry, with pull-to-refresh, load-more, a type
 * filter picked on another screen and a name search. The refresh delegate, both filter results and
 * the collect and like responses all request a page through vrList, sharing the fields page,
 * totalPage, name, styleId and typeId. Every response arrives in OnSuccessData keyed by tag: 1 is
 * a list page, 2 the type options, 5 a collect and 6 a like. Whether page is 1 decides if a
 * response replaces the list and ends the refresh, or appends and ends load-more. The adapter
 * reports collect and like taps back through the callback methods, which check login first.
 */
package com.cyvirex.ruanfan.inspiration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.interfaces.InspirationAdapterCallBack;
import com.cyvirex.ruanfan.mall.VRActivity;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.mingle.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VrFragment extends Fragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate ,APICallback.OnResposeListener ,InspirationAdapterCallBack  {

    private View view;
    private ImageView iv_back;
    private RelativeLayout rl_search;
    private TextView tv_right_found;
    private LinearLayout layout_multipic;
    private BGARefreshLayout pull_multi;
    private ListView lv_multi_pic;
    private SimpleDraweeView sdv_xianxia;
    private VRAdapter multiPicAdapter;
    private View headerView;
    private List<VrBean> list = new ArrayList<>();
    /**
     * position keeps the row of the last collect or like tap. page is the last page asked for, and
     * totalPage comes from the newest list response.
     */
    private int position, page = 1, totalPage = 1;
    /**
     * mIsCollect and mISGam keep the state sent with the last tap, and the response toast reads
     * it.
     */
    private boolean mIsCollect = false,mISGam = false,isLogin;
    /**
     * name comes from the search screen and typeId from the type picker. styleId is not assigned
     * anywhere in this class, so every query sends its initial null.
     */
    private String userId,name,styleId,typeId;
    /**
     * Type options handed to SpinnerActivity. The tag 2 response rebuilds the list and appends an
     * entry with an empty id.
     */
    private List<Spinner> findList = new ArrayList<>();
    private Spinner findSpinner;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int FIND = 1001;
    private static final int SEARCH = 1002;

    @Override
    public void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initView and its requests run once.
        // It is detached from its old parent first, because the platform rejects adding a view
        // that already has a parent.
        if (view != null){
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null){
                viewGroup.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_vr_before, container, false);
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        initView();

        return view;
    }

    private void initView(){

        // Inflated with no parent. In the list it takes position 0, which shifts every data row by
        // one.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_vr_ins,null,false);
        sdv_xianxia = (SimpleDraweeView) headerView.findViewById(R.id.sdv_xianxia);
        sdv_xianxia.setAspectRatio(0.92f);
        sdv_xianxia.setImageURI(Uri.parse(""));

        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_right_found = (TextView) view.findViewById(R.id.tv_right_found);
        tv_right_found.setOnClickListener(this);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        layout_multipic = (LinearLayout) view.findViewById(R.id.layout_multipic);
        layout_multipic.setVisibility(View.VISIBLE);
        pull_multi = (BGARefreshLayout) view.findViewById(R.id.pull_multi);
        pull_multi.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(),pull_multi);
        lv_multi_pic= (ListView) view.findViewById(R.id.lv_multi_pic);
        // Added before setAdapter, which older platform versions require.
        lv_multi_pic.addHeaderView(headerView);
        // The adapter wraps the shared list, so later changes to it appear after
        // notifyDataSetChanged.
        if (multiPicAdapter == null ){
            multiPicAdapter = new VRAdapter(getActivity(), list);
            lv_multi_pic.setAdapter(multiPicAdapter);
            multiPicAdapter.setInspirationAdapterCallBack(this);
        }
        lv_multi_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. For other rows, parent.getAdapter() is the
                // header-wrapping adapter, whose getItem already skips the header, so position is
                // passed unchanged.
                if (position == 0){
                    ((BaseActivity)getActivity()).newActivity(VRActivity.class,3);
                }else {
                    Intent intent = new Intent(getActivity(),MultipicInfoActivity.class);
                    intent.putExtra("data",((VrBean)parent.getAdapter().getItem(position)).afflatusId);
                    ((BaseActivity)getActivity()).startActivity(intent);
                }
            }
        });
        // Starting the refresh calls the refresh delegate, which asks for the first page. Its
        // response ends the spinner through tag 1.
        pull_multi.beginRefreshing();
        // Asks for the type options, which answer through tag 2.
        WebServiceApi.getInstance().classifyList("sort/virtualTypeList",2,this,getActivity());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                getActivity().onBackPressed();
                break;
            case R.id.tv_right_found://查找
                Intent findIntent = new Intent(getActivity(), SpinnerActivity.class);
                findIntent.putExtra("code", FIND);
                // findList is an ArrayList, which meets the Serializable cast.
                findIntent.putExtra("data", (Serializable) findList);
                startActivityForResult(findIntent, FIND);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.alpha_exit);
                break;
            case R.id.rl_search://搜索
                Intent searchIntent = new Intent(getActivity(), InspirationSearchActivity.class);
                startActivityForResult(searchIntent, SEARCH);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or search leaves the filters and the list as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FIND://查找
                findSpinner = (Spinner) data.getSerializableExtra("data");
                // Only typeId changes here, so any search name still applies and both filters
                // combine. The new query starts from page 1.
                typeId = data.getStringExtra("id");
                page = 1;
                WebServiceApi.getInstance().vrList(name,styleId,typeId,SharedPreferencesUtils.getInstance().getString("userId"),
                        page,this,getActivity());
                break;
            case SEARCH:
                // Only name changes here, so a type already picked still applies.
                name = data.getStringExtra("data");
                page = 1;
                WebServiceApi.getInstance().vrList(name,styleId,typeId,SharedPreferencesUtils.getInstance().getString("userId"),
                        page,this,getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh clears the name and type filters, so a refresh always shows the
        // unfiltered list. styleId is kept.
        name = "";
        typeId = "";
        page = 1;
        WebServiceApi.getInstance().vrList(name,styleId,typeId,SharedPreferencesUtils.getInstance().getString("userId"),
                page,this,getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With page 2 of totalPage 3, page becomes 3 and the method returns true, so the layout
        // waits for endLoadingMore. With page 3 of 3 it returns false and nothing is requested.
        if (page >= totalPage) {
            return false;
        } else {
            page++;
            WebServiceApi.getInstance().vrList(name,styleId,typeId,SharedPreferencesUtils.getInstance().getString("userId"),
                    page,this,getActivity());
            return true;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        switch (tag){
            case 1://vr列表
                // A first page replaces the rows and closes the refresh. A later page appends and
                // closes load-more.
                if (page == 1) {
                    list.clear();
                    pull_multi.endRefreshing();
                } else {
                    pull_multi.endLoadingMore();
                }
                // totalPage is reset on every page, so the load-more limit follows the server.
                totalPage = apiResponse.data.page.totalPage;
                if (apiResponse.data.list.size() > 0){
                    list.addAll(apiResponse.data.list);
                }else {
                    // An empty first page leaves the list cleared, and the toast shows.
                    ToastUtil.showToast(getActivity(),"暂无数据", Toast.LENGTH_SHORT);
                }
                multiPicAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The "all" entry with an empty id is appended after the server's options, so it
                // is always last.
                if (apiResponse.data.list != null){
                    findList.clear();
                    findList.addAll(apiResponse.data.list);
                    Spinner spi = new Spinner();
                    spi.name = "全部";
                    spi.id = "";
                    findList.add(spi);
                }
                break;
            case 5:
                // mIsCollect is the state before the tap: true means the item was collected, so
                // this response confirms a removal.
                ToastUtil.showToast(getActivity(),mIsCollect ? "取消收藏!" : "收藏成功!", Toast.LENGTH_SHORT);
                // Reloads from page 1 so the rows show the new collect state.
                page = 1;
                WebServiceApi.getInstance().vrList(name,styleId,typeId,SharedPreferencesUtils.getInstance().getString("userId"),
                        page,this,getActivity());
                break;
            case 6:
                // mISGam is the state before the tap, and the list is reloaded from page 1 the
                // same way.
                ToastUtil.showToast(getActivity(),mISGam ? "取消点赞!" : "点赞成功!", Toast.LENGTH_SHORT);
                page = 1;
                WebServiceApi.getInstance().vrList(name,styleId,typeId,SharedPreferencesUtils.getInstance().getString("userId"),
                        page,this,getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // The indicator to close is chosen by page, not by tag, so a failed type-option request
        // can also close a running refresh.
        if (page == 1) {
            pull_multi.endRefreshing();
        } else {
            pull_multi.endLoadingMore();
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if (page == 1) {
            pull_multi.endRefreshing();
        } else {
            pull_multi.endLoadingMore();
        }
    }

    @Override
    public void onClickCollect(String userId, String vrUnionId, String vr, boolean isCollect,int position) {
        // isLogin is read again in onResume, so a login made after the prompt counts.
        if (isLogin){
            mIsCollect = isCollect;
            this.position = position;
            // Sends "1" when the item was already collected and "0" otherwise. The response comes
            // back under tag 5.
            WebServiceApi.getInstance().collect(userId,vrUnionId,vr,isCollect ? "1" : "0",5,this,getActivity());
        }else {
            ((BaseActivity)getActivity()).showLoginDialog();
        }
    }

    @Override
    public void onClickDianzan(String virtualId, String vr, boolean isGam,int position) {
        if (isLogin){
            mISGam = isGam;
            Logs.i(userId + "," + virtualId + "," + vr +"," + (isGam ? "1" : "0"));
            this.position = position;
            // Uses the fragment's own userId, not one from the adapter. Sends "2" when already
            // liked and "1" otherwise, answered under tag 6.
            WebServiceApi.getInstance().gam(userId,virtualId,vr,isGam ? "2" : "1",6,this,getActivity());
        }else {
            ((BaseActivity)getActivity()).showLoginDialog();
        }
    }

    private void changeSuccess(int type){
        int num = list.size();
        if ( num > 0 && position >= 0 && position < num){
            VrBean vrBean = list.get(position);
            if (type == 1){
                vrBean.isGam = "0";
            }else if (type == 2){
                vrBean.isCollect = "0";
            }
            multiPicAdapter.notifyDataSetChanged();
        }
    }
}
