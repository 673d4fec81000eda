/*
 * Shows two paged feeds of inspiration items, a single-picture grid and a multi-picture list,
 * switched by a radio group and narrowed by area, style and search-key filters. Each request in
 * the code below goes through WebServiceApi with this fragment as the listener, and OnSuccessData
 * branches on the integer tag: 1 and 2 are the two feeds, 3 and 4 the filter lists, and 5 and 6
 * the collect and like answers. The target feed is chosen at request time by whether
 * layout_siglepic is visible, so pageNum and key serve the single feed and pageNumM and key2 the
 * multi feed. A page counter is set before its request and read again when the answer arrives, to
 * decide between replacing the list and appending to it.
 */
package com.cyvirex.ruanfan.inspiration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.home.MainActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.interfaces.InspirationAdapterCallBack;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.photoview.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, API response listener, refresh delegate for both pull layouts,
 * and collect/like callback for the multi-picture rows.
 */
public class InspirationFragment extends Fragment implements View.OnClickListener, APICallback.OnResposeListener, BGARefreshLayout.BGARefreshLayoutDelegate, InspirationAdapterCallBack {

    private LinearLayout layout_siglepic, layout_multipic;
    private BGARefreshLayout pull_sigle, pull_multi;
    private GridView gv_sigle_pic;
    private ListView lv_multi_pic;
    private List<InspirationBean> listSingle = new ArrayList<>();
    private List<InspirationBean> listMany = new ArrayList<>();
    private RadioGroup rg_tab;
    /**
     * Page last requested for the single feed, starting at 1. Load-more increments it before
     * sending, so when the answer arrives it already names the page in flight.
     */
    private int pageNum = 1;
    /**
     * Same as pageNum, but for the multi-picture feed.
     */
    private int pageNumM = 1;
    /**
     * Page count from the last single-feed answer. It starts at 1, so load-more stops at once (1
     * >= 1) until a first page has arrived.
     */
    private int totalPage = 1;
    /**
     * Page count from the last multi-feed answer; it starts at 1 for the same reason as totalPage.
     */
    private int totalPage2 = 1;
    private SiglePicAdapter siglePicAdapter;
    private MultiPicAdapter multiPicAdapter;
    private PopupWindow popupWindow;
    private PopupWindow stylePopupWindow;
    private List<Spinner> areaList = new ArrayList<>();
    private List<Spinner> styleList = new ArrayList<>();
    private ImageView iv_back, iv_right_search;
    private LinearLayout inspiration_are_type_ll;
    private TextView tv_right_found;
    /**
     * Request codes checked in onActivityResult; the search screen uses the literal 1004.
     */
    private static final int FIND = 1001;
    private static final int STYLE = 1002;
    private static final int AREA = 1003;
    private Spinner findSpinner, styleSpinner, areaSpinner;
    private RadioButton rb_area, rb_style;
    /**
     * Filter values sent with each feed request; they stay null until chosen, and picking the 不限
     * entry sets an empty id. labels is sent only with single-feed requests.
     */
    private String styleId, areaId, labels;
    /**
     * Whether the last single-picture response was the last page; passed on to the big image
     * screen.
     */
    private boolean bol;
    /**
     * Search keys of the single and multi feeds; pull-to-refresh resets the shown one to "".
     */
    private String key, key2;
    private boolean isLogin;
    /**
     * Flag from the last collect tap, kept so the tag 5 answer can pick its toast text.
     */
    private boolean mIsCollect;
    /**
     * Flag from the last like tap, kept so the tag 6 answer can pick its toast text.
     */
    private boolean mISGam = false;
    private String userId;
    /**
     * Inflated root kept across calls to onCreateView, so the widgets, lists and adapters are
     * reused instead of rebuilt.
     */
    private View view;

    @Override
    public void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logs.i("-----------------------");
        // A view can have only one parent, so the cached view is removed from its old container
        // before it is returned; otherwise the framework would throw when adding it again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
            view = inflater.inflate(R.layout.fg_inspiration, container, false);
            userId = SharedPreferencesUtils.getInstance().getString("userId");
            // Asks for the area (tag 3) and style (tag 4) filter lists. The filter menus stay
            // empty until those answers arrive. initView asks for the first single-picture page.
            WebServiceApi.getInstance().inspirationAreaClassType("sort/afflatusAreaList", 3, String.valueOf(1), this, getActivity());
            WebServiceApi.getInstance().inspirationAreaClassType("sort/styleList", 4, String.valueOf(6), this, getActivity());
            initView();
            return view;
        }
    }

    /**
     * Binds the widgets and wires both adapters to the shared lists. It must run after view is
     * inflated, because every lookup goes through it.
     */
    private void initView() {
        //顶端控件返回
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //顶端搜索
        iv_right_search = (ImageView) view.findViewById(R.id.iv_right_search);
        iv_right_search.setOnClickListener(this);
        //顶端发现
        tv_right_found = (TextView) view.findViewById(R.id.tv_right_found);
        tv_right_found.setVisibility(View.GONE);
        //灵感--地区--类型
        inspiration_are_type_ll = (LinearLayout) view.findViewById(R.id.inspiration_are_type_ll);

        layout_siglepic = (LinearLayout) view.findViewById(R.id.layout_siglepic);
        layout_multipic = (LinearLayout) view.findViewById(R.id.layout_multipic);
        pull_multi = (BGARefreshLayout) view.findViewById(R.id.pull_multi);
        pull_multi.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_multi);

        pull_sigle = (BGARefreshLayout) view.findViewById(R.id.pull_sigle);
        pull_sigle.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(), pull_sigle);

        lv_multi_pic = (ListView) view.findViewById(R.id.lv_multi_pic);
        // The adapter holds listMany itself, so OnSuccessData changes that list in place and then
        // only calls notifyDataSetChanged.
        multiPicAdapter = new MultiPicAdapter(getActivity(), listMany);
        multiPicAdapter.setInspirationAdapterCallBack(this);
        lv_multi_pic.setAdapter(multiPicAdapter);

        lv_multi_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), MultipicInfoActivity.class);
                // Only the id of the tapped item goes to the detail screen.
                intent.putExtra("data", listMany.get(i).id);
                startActivity(intent);
            }
        });

        gv_sigle_pic = (GridView) view.findViewById(R.id.gv_sigle_pic);
        siglePicAdapter = new SiglePicAdapter(getActivity(), listSingle);
        gv_sigle_pic.setAdapter(siglePicAdapter);
        gv_sigle_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), BigImgActivity.class);
                // listSingle is an ArrayList, so the Serializable cast holds. The extras carry the
                // loaded items together with the page, filters, key and last-page flag that a
                // further single-feed request here would use; flag is fixed at 1.
                intent.putExtra("listSingle", (Serializable) listSingle);
                intent.putExtra("position", i);
                intent.putExtra("styleId", styleId);
                intent.putExtra("areaId", areaId);
                intent.putExtra("pageNum", pageNum);
                intent.putExtra("key", key);
                intent.putExtra("listSize", listSingle.size());
                intent.putExtra("bol", bol);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        rg_tab = (RadioGroup) view.findViewById(R.id.rg_tab);
        // The initial tab is checked before the listener is attached, so setup does not trigger an
        // extra chooseHttp call.
        rg_tab.check(R.id.rb_sigle_pic);
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Visibility is set before chooseHttp, because chooseHttp picks its feed by
                // reading layout_siglepic's visibility. Each switch reloads page 1 of the newly
                // shown feed, keeping that feed's own search key.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_sigle_pic:
                        layout_siglepic.setVisibility(View.VISIBLE);
                        layout_multipic.setVisibility(View.GONE);
                        chooseHttp();
                        break;
                    case R.id.rb_multi_pic:
                        layout_siglepic.setVisibility(View.GONE);
                        layout_multipic.setVisibility(View.VISIBLE);
                        chooseHttp();
                        break;
                }
            }
        });
        rb_area = (RadioButton) view.findViewById(R.id.rb_area);
        rb_style = (RadioButton) view.findViewById(R.id.rb_style);
        rb_area.setOnClickListener(this);
        rb_style.setOnClickListener(this);

        // Starting the refresh calls the refresh delegate. It clears the search key, resets the
        // page counter to 1 and asks for the first single-picture page.
        pull_sigle.beginRefreshing();
    }

    /**
     * Requests the first page of the visible feed and shows the loading dialog that OnSuccessData
     * dismisses.
     */
    private void chooseHttp() {
        DialogUtils.show("正在加载...", getActivity());
        if (layout_siglepic.getVisibility() == View.VISIBLE) {
            // Only the shown feed's counter is reset; the hidden feed keeps its page.
            pageNum = 1;
            // Type "1" requests single pictures; OnSuccessData handles the answer under tag 1.
            WebServiceApi.getInstance().inspirationList(key, labels, userId, "1", styleId, areaId, String.valueOf(pageNum), this, getActivity());
        } else {
            Logs.i(key2 + "," + styleId + "," + areaId);
            pageNumM = 1;
            // The multi feed sends type "2" and no labels.
            WebServiceApi.getInstance().inspirationList(key2, null, userId, "2", styleId, areaId, String.valueOf(pageNumM), this, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //顶端界面返回
            case R.id.iv_back:
                // Back starts MainActivity as a new screen rather than finishing the host.
                intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                break;
            //areatype
            case R.id.rb_area:
                showAreaListPopupWindow(inspiration_are_type_ll);
                break;
            //stylelist
            case R.id.rb_style:
                showTypeListPopupWindow(inspiration_are_type_ll);
                break;
            case R.id.iv_right_search:
                // The chosen key comes back in onActivityResult under code 1004, in the "data"
                // extra.
                startActivityForResult(new Intent(getActivity(), InspirationSearchActivity.class), 1004);
                break;
        }
    }

    private void startSpinnerAc(int requestCode, List<Spinner> list) {
        Intent intent = new Intent(getActivity(), SpinnerActivity.class);
        intent.putExtra("code", requestCode);
        intent.putExtra("data", (Serializable) list);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.alpha_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the filters and key unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FIND:
                    // A FIND result is only stored; no reload follows.
                    findSpinner = (Spinner) data.getSerializableExtra("data");
                    break;
                case STYLE:
                    styleSpinner = (Spinner) data.getSerializableExtra("data");
                    // The filter uses the "id" extra, not a field of the returned spinner.
                    styleId = data.getStringExtra("id");
                    rb_style.setText(styleSpinner.name);
                    chooseHttp();
                    break;
                case AREA:
                    areaSpinner = (Spinner) data.getSerializableExtra("data");
                    areaId = data.getStringExtra("id");
                    rb_area.setText(areaSpinner.name);
                    chooseHttp();
                    break;
                case 1004:
                    // The key goes to whichever feed is on screen, and then that feed restarts
                    // from page 1.
                    if(layout_siglepic.getVisibility() == View.VISIBLE){
                        key = data.getStringExtra("data");
                    }else{
                        key2 = data.getStringExtra("data");
                    }
                    chooseHttp();
                    break;

            }
        }
    }


    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // The dialog is cancelled for every tag, whether or not chooseHttp showed it for this
        // request.
        DialogUtils.cancel();
        switch (tag) {
            case 1:
                // pageNum still holds the page just requested, so a value of 1 means a fresh query
                // and the old items are cleared. For example, a load-more from page 2 sets pageNum
                // to 3 before sending, so the answer is appended.
                if (pageNum == 1) {
                    listSingle.clear();
                    pull_sigle.endRefreshing();
                } else {
                    pull_sigle.endLoadingMore();
                }
                totalPage = apiResponse.data.page.totalPage;
                // True when the answer is the last page; for example, totalPage 4 with currentPage
                // 4 gives true.
                bol = totalPage == apiResponse.data.page.currentPage;
                // An empty page only shows a toast. After a page-1 answer the list has already
                // been cleared, so the grid shows nothing.
                if (apiResponse.data.list.size() > 0) {
                    listSingle.addAll(apiResponse.data.list);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                }
                siglePicAdapter.notifyDataSetChanged();
                break;

            case 2:
                Logs.i("套图、、、、、、、");
                if (pageNumM == 1) {
                    listMany.clear();
                    pull_multi.endRefreshing();
                } else {
                    pull_multi.endLoadingMore();
                }
                // The multi feed keeps no last-page flag; only the page count is stored.
                totalPage2 = apiResponse.data.page.totalPage;
                if (apiResponse.data.list.size() > 0) {
                    listMany.addAll(apiResponse.data.list);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                }
                multiPicAdapter.notifyDataSetChanged();
                break;
            // A 不限 entry with an empty id is put first, so choosing it clears the area filter. A
            // null list leaves the previous entries in place.
            case 3:
                if (apiResponse.data.list != null) {
                    areaList.clear();
                    Spinner spi = new Spinner();
                    spi.name = "不限";
                    spi.id = "";
                    areaList.add(spi);
                    areaList.addAll(apiResponse.data.list);
                }
                break;
            // Built the same way as the area list, with the 不限 entry first.
            case 4:
                if (apiResponse.data.list != null) {
                    styleList.clear();
                    Spinner spi2 = new Spinner();
                    spi2.name = "不限";
                    spi2.id = "";
                    styleList.add(spi2);
                    styleList.addAll(apiResponse.data.list);
                }
                break;
            // mIsCollect true means the tap sent "1" and shows the cancel text. After either
            // answer, page 1 of the shown feed is reloaded to read the new state back from the
            // server.
            case 5:
                ToastUtil.showToast(getActivity(), mIsCollect ? "取消收藏!" : "收藏成功!", Toast.LENGTH_SHORT);
                chooseHttp();
                break;

            // mISGam true means "2" was sent and the cancel text is shown. As with collect, the
            // shown feed is then reloaded from page 1.
            case 6:
                ToastUtil.showToast(getActivity(), mISGam ? "取消点赞!" : "点赞成功!", Toast.LENGTH_SHORT);
                chooseHttp();
                break;
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Only the loading indicator is ended. Tag 1 maps to the single layout; every other tag,
        // including filter-list and collect/like requests, maps to the multi layout.
        if (tag == 1) {
            if (pageNum == 1) {
                pull_sigle.endRefreshing();
            } else {
                pull_sigle.endLoadingMore();
            }
        } else {
            if (pageNumM == 1) {
                pull_multi.endRefreshing();
            } else {
                pull_multi.endLoadingMore();
            }
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        Logs.i("OnErrorData:" + code + "," + tag);
        // Ends the loading indicator with the same tag mapping as OnFailureData.
        if (tag == 1) {
            if (pageNum == 1) {
                pull_sigle.endRefreshing();
            } else {
                pull_sigle.endLoadingMore();
            }
        } else {
            if (pageNumM == 1) {
                pull_multi.endRefreshing();
            } else {
                pull_multi.endLoadingMore();
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        // Pull-to-refresh clears the shown feed's search key but keeps the area and style filters.
        // Unlike chooseHttp, it shows no loading dialog.
        if (layout_siglepic.getVisibility() == View.VISIBLE) {
            key = "";
            pageNum = 1;
            WebServiceApi.getInstance().inspirationList(key, labels, userId, "1", styleId, areaId, String.valueOf(pageNum), this, getActivity());
        } else {
            key2 = "";
            pageNumM = 1;
            WebServiceApi.getInstance().inspirationList(key2, null, userId, "2", styleId, areaId, String.valueOf(pageNumM), this, getActivity());
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        // Returning false tells the layout not to start loading more. Returning true means a
        // request is in flight, and OnSuccessData will close it with endLoadingMore.
        if (layout_siglepic.getVisibility() == View.VISIBLE) {
            // A user who is not logged in gets at most 10 single items; pulling for more after
            // that opens the login screen instead of loading.
            if (!isLogin) {
                if (listSingle != null && listSingle.size() >= 10) {
                    ((BaseActivity) getActivity()).newActivity(LoginActivity.class);
                    return false;
                }
            }
            // Stops at the last known page. For example, with totalPage 3, pageNum 3 stops here,
            // while pageNum 2 becomes 3 and is requested.
            if (pageNum >= totalPage) {
                return false;
            }
            pageNum++;
            WebServiceApi.getInstance().inspirationList(key, labels, userId, "1", styleId, areaId, String.valueOf(pageNum), this, getActivity());
        } else {
            if (!isLogin) {
                // The limit for users who are not logged in is 5 items in the multi feed.
                if (listMany != null && listMany.size() >= 5) {
                    ((BaseActivity) getActivity()).newActivity(LoginActivity.class);
                    return false;
                }
            }
            if (pageNumM >= totalPage2) {
                return false;
            }
            pageNumM++;
            WebServiceApi.getInstance().inspirationList(key2, null, userId, "2", styleId, areaId, String.valueOf(pageNumM), this, getActivity());
        }
        return true;
    }

    /**
     * 灵感界面-指定地区
     */
    private void showAreaListPopupWindow(View v) {

        View view = View.inflate(getActivity(), R.layout.nspiration_ares_type_popwindow_layout, null);
        if (popupWindow == null) {
            // MATCH_PARENT for both width and height. Focusable, so the popup takes touches
            // and the back key.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ListView listView = (ListView) view.findViewById(R.id.nspiration_ares_type_listview);
        AreaTypeAdapter spinner = new AreaTypeAdapter(getActivity(), areaList);
        // When an item is tapped, isSelect is cleared on the first areaListSize entries and then
        // set on the tapped one, so that entry ends up the only one selected.
        final int areaListSize = areaList.size();
        listView.setAdapter(spinner);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("TAG", "position---" + position);
                for (int i = 0; i < areaListSize; i++) {
                    areaList.get(i).isSelect = false;
                }
                areaList.get(position).isSelect = true;
                popupWindow.dismiss();
                rb_area.setText(areaList.get(position).name);
                // Picking 不限 gives the empty id added under tag 3, which clears the area filter.
                areaId = areaList.get(position).id;
                chooseHttp();
            }
        });
        popupWindow.showAsDropDown(v);

    }

    /**
     * 灵感界面-风格类型
     */
    private void showTypeListPopupWindow(View v) {
        // Same popup handling as the area menu, applied to the style list.
        View view = View.inflate(getActivity(), R.layout.nspiration_ares_type_popwindow_layout, null);
        if (stylePopupWindow == null) {
            stylePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        stylePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        stylePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        stylePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ListView listView = (ListView) view.findViewById(R.id.nspiration_ares_type_listview);
        AreaTypeAdapter spinner = new AreaTypeAdapter(getActivity(), styleList);
        final int styleListSize = styleList.size();
        listView.setAdapter(spinner);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("TAG", "position---" + position);
                for (int i = 0; i < styleListSize; i++) {
                    styleList.get(i).isSelect = false;
                }
                styleList.get(position).isSelect = true;
                stylePopupWindow.dismiss();
                // Picking 不限 gives the empty id added under tag 4.
                styleId = styleList.get(position).id;
                rb_style.setText(styleList.get(position).name);
                chooseHttp();
            }
        });
        stylePopupWindow.showAsDropDown(v);

    }

    @Override
    public void onClickCollect(String userId, String objectId, String type, boolean isCollect, int position) {
        // isLogin is the value read in onResume or onCreateView, so a login only counts here after
        // the fragment resumes.
        if (isLogin) {
            mIsCollect = isCollect;
            // The user id here comes from the adapter. Collecting sends "1" when isCollect is true
            // and "0" otherwise, and the answer arrives under tag 5.
            WebServiceApi.getInstance().collect(userId, objectId, type, isCollect ? "1" : "0", 5, this, getActivity());
        } else {
            ((BaseActivity) getActivity()).showLoginDialog();
        }
    }

    @Override
    public void onClickDianzan(String objectId, String objectType, boolean isGam, int position) {

        if (isLogin) {
            mISGam = isGam;
            Logs.i(userId + "," + objectId + "," + objectType + "," + (isGam ? "1" : "0"));
            // Likes use the fragment's userId and send "2" when isGam is true, otherwise "1"; the
            // answer arrives under tag 6.
            WebServiceApi.getInstance().gam(userId, objectId, objectType, isGam ? "2" : "1", 6, this, getActivity());
        } else {
            ((BaseActivity) getActivity()).showLoginDialog();
        }

    }
}
