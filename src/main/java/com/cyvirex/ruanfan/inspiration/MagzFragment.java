/*
 * Shows magazines in a cover-flow carousel, with the selected cover as the page background, plus a
 * popup for browsing magazines by year. On first creation it shows a loading dialog and requests
 * the magazine list. Replies tagged 1 fill the list that the carousel adapter reads. The find
 * button goes through checkYears, which opens the popup from years cached in
 * Constant.yearsSources, or first fetches them with tag 2 and then calls itself again. Year lists
 * in the popup are filled by a separate MagzListCallBack, so those replies never reach this
 * fragment's own callbacks.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.Magazine;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.constant.Constant;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIClient;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.fancycoverflow.FancyCoverFlow;
import com.cyvirex.ruanfan.view.fancycoverflow.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 画廊
 */
public class MagzFragment extends Fragment implements View.OnClickListener, APICallback.OnResposeListener {
    private ImageView iv_back;
    private TextView tv_right_found;
    private SimpleDraweeView sdv_bg;
    private LinearLayout fg_magz_title_ll;
    /**
     * Shared by reference with MagzAdapter and changed only in place, so the adapter sees new data
     * after notifyDataSetChanged.
     */
    private List<Magazine> list = new ArrayList<Magazine>();
    /**
     * One Spinner per loaded magazine, appended on each non-empty tag-1 reply without clearing.
     */
    private List<Spinner> monthList = new ArrayList<Spinner>();
    private Spinner findSpinner;
    private MagzAdapter adapter;
    private String month = "";
    private FancyCoverFlow fancyCoverFlow;
    /**
     * Carousel position most recently selected; a click opens details only when it lands on this
     * position.
     */
    private int select;
    private static final int MONTH = 1004;

    /**
     * Root view kept across onCreateView calls, so the layout, listeners and first request happen
     * once per fragment instance.
     */
    private View view;
    private static final String TAG = "LOGTAG";

    /**
     * Created on the first popup show and reused afterwards.
     */
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned.
        if (view != null) { //已经创建过
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        } else {  //首次创建
            view = inflater.inflate(R.layout.fg_magz, container, false);
            // The dialog is cancelled in OnSuccessData when the tag-1 reply arrives.
            DialogUtils.show("正在加载...", getActivity());
            WebServiceApi.getInstance().magazineList(month, "1", "100000", this, getActivity());
            initView();
        }
        return view;
    }

    private void initView() {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_right_found = (TextView) view.findViewById(R.id.tv_right_found);
        tv_right_found.setOnClickListener(this);
        sdv_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_bg);

        fancyCoverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
        adapter = new MagzAdapter(getActivity(), list);

        fg_magz_title_ll = (LinearLayout) view.findViewById(R.id.fg_magz_title_ll);

        fancyCoverFlow.setSpacing(ViewUtil.Dp2Px(getActivity(), 8));
        fancyCoverFlow.setAdapter(adapter);
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the background in step with the selected cover. It uses the same modulo
                // mapping as MagzAdapter because carousel positions run far beyond the list size.
                select = position;
                sdv_bg.setImageURI(Uri.parse(list.get(list.size() == 1 ? 0 : position % list.size()).cover));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any cover other than the selected one does nothing, so only the
                // selected cover opens MagzInfoActivity with that magazine's id.
                if (position == select) {
                    Intent intent = new Intent(getActivity(), MagzInfoActivity.class);
                    intent.putExtra("OBJECT_ID", list.get(list.size() == 1 ? 0 : position % list.size()).id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_right_found:
                checkYears();
                break;
        }
    }

    private void showPopnWindow(View mNavigationBar) {
        View contentView = View.inflate(getActivity(), R.layout.magz_fragment_found_pop_layout, null);
        if (popupWindow == null) {
            // Full-screen and focusable.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // The first list shows Constant.yearsSources; choosing a year requests that year's
        // magazines for the second list.
        ListView magz_found_years_listview = (ListView) contentView.findViewById(R.id.magz_found_years_listview);
        final ListView magz_found_zazhi_listview = (ListView) contentView.findViewById(R.id.magz_found_zazhi_listview);

        MagzFoundYearsAdapter adapter = new MagzFoundYearsAdapter(getActivity(), Constant.yearsSources);
        magz_found_years_listview.setAdapter(adapter);

        magz_found_years_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String year = (String) parent.getAdapter().getItem(position);
                getMagzListData(year, magz_found_zazhi_listview);
            }
        });

        if (Constant.yearsSources != null && Constant.yearsSources.size() > 0) {
            //默认加载第一年的杂志信息
            String firstYear = Constant.yearsSources.get(0);
            // A blank first year is not requested, leaving the magazine list empty until the user
            // picks a year.
            if (!TextUtils.isEmpty(firstYear)) {
                getMagzListData(firstYear, magz_found_zazhi_listview);
            }
        }
        // Shown below the title bar passed in by checkYears.
        popupWindow.showAsDropDown(mNavigationBar);
    }

    /**
     * 根据年份去获取杂志数据
     *
     * @param year
     */
    private void getMagzListData(String year, ListView magz_found_zazhi_listview) {
        // Asks for the first 12 magazines of the year, newest createTime first.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("year", year);
        map.put("orderBy", "desc");
        map.put("orderParam", "createTime");
        map.put("pageNum", "1");
        map.put("pageSize", "12");
        // The reply goes to a new MagzListCallBack bound to this list view, with tag 1001, not to
        // the fragment's own listener.
        APIClient.getInstance().getAPIService(Magazine.class)
                .PostAPI("magazine/list", map, new APICallback(getActivity(), new MagzListCallBack(magz_found_zazhi_listview), 1001));
    }


    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Tag 1 carries the carousel's magazine list.
        if (tag == 1) {
            DialogUtils.cancel();
            // An empty reply keeps the previously loaded magazines; the adapter is notified either
            // way.
            if (apiResponse.data.list.size() > 0) {
                list.clear();
                list.addAll(apiResponse.data.list);
                for (int i = 0; i < list.size(); i++) {
                    Spinner spi = new Spinner();
                    spi.name = list.get(i).name;
                    spi.imageList = list.get(i).imageList;
                    monthList.add(spi);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (tag == 2) {
            //其中tag=2的时候，为了获取杂志年份多预先加载的
            List<String> yearsList = apiResponse.data.years;
            // Missing or empty years cache nothing and open no popup, and no message is shown.
            if (yearsList != null && yearsList.size() > 0) {
                //保存到静态变量中去
                Constant.yearsSources = yearsList;
                //展示数据显示popwindow弹窗
                checkYears();
            }
        }
    }

    @Override
    public void OnFailureData(String msg, Integer tag) {
        // Only failures of the tag-2 years request are reported, with a fixed message; other tags
        // are ignored.
        if (tag == 2) {
            ToastUtil.showToast(getActivity(), "暂无杂志年份", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void OnErrorData(String msg, Integer tag) {
        // Errors on the years request show the message passed to the callback.
        if (tag == 2) {
            ToastUtil.showToast(getActivity(), msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 判断杂志年份信息数据是否存在
     */
    private void checkYears() {
        // After the tag-2 reply stores the years, OnSuccessData calls this method again and this
        // branch opens the popup. An empty reply ends the cycle without calling it again.
        if (Constant.yearsSources != null && Constant.yearsSources.size() > 0) {
            //数据不为空，直接弹出popwindow
            showPopnWindow(fg_magz_title_ll);
        } else {
            //数据为空，预先加载数据
            //去获取相应的数据
            WebServiceApi.getInstance().getInitResoursByYears("common/startResources", 2, this, getActivity());
        }
    }


    /**
     * Handles replies for one popup magazine list; each year choice creates a new instance tied to
     * the list view it should fill.
     */
    class MagzListCallBack implements APICallback.OnResposeListener {

        private ListView magz_found_zazhi_listview;

        public MagzListCallBack(ListView magz_found_zazhi_listview) {
            this.magz_found_zazhi_listview = magz_found_zazhi_listview;
        }

        @Override
        public void OnSuccessData(APIResponse apiResponse, Integer tag) {
            // Logs the total count the server reported for the year.
            Log.e(TAG, "OnSuccessData: " + apiResponse.data.page.totalNum + ",tag=" + tag);
            // Final so the click listener below can use it. Positions map straight onto it because
            // this list is finite, unlike the carousel's.
            final List<Magazine> magesList = apiResponse.data.list;
            if (magesList != null && magesList.size() > 0) {
                // A new adapter per reply replaces the rows of the previously chosen year.
                MagzZazhiFoundAdapter zaZhiAdapter = new MagzZazhiFoundAdapter(getActivity(), magesList);
                magz_found_zazhi_listview.setAdapter(zaZhiAdapter);
                magz_found_zazhi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), MagzInfoActivity.class);
                        intent.putExtra("OBJECT_ID", magesList.get(position).id);
                        startActivity(intent);
                    }
                });
            } else {
                // A null or empty list shows a no-magazines toast and leaves the list view's
                // current adapter in place.
                Log.i(TAG, "OnSuccessData: list size is 0");
                ToastUtil.showToast(getActivity(), "暂无杂志", Toast.LENGTH_LONG);
            }

        }

        @Override
        public void OnFailureData(String msg, Integer tag) {
            // Failures show the same no-magazines message, while errors show the text passed to
            // the callback.
            Log.e(TAG, "OnFailureData: " + msg + ",tag=" + tag);
            ToastUtil.showToast(getActivity(), "暂无杂志", Toast.LENGTH_LONG);
        }

        @Override
        public void OnErrorData(String msg, Integer tag) {
            Log.e(TAG, "OnErrorData: " + msg + ",tag=" + tag);
            ToastUtil.showToast(getActivity(), msg, Toast.LENGTH_LONG);
        }
    }
}
