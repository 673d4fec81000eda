/*
 * Shows the detail page for one premises item passed in the launching Intent under "data".
 * onCreate reads the serialized PremisesBean, shows a loading dialog, requests the house-type list
 * for its id, and then builds the views. initView fills the header from the bean through initData
 * and wires a horizontal RecyclerView to imagelist, which the adapter shares by reference.
 * OnSuccessData refills that same list and notifies the adapter, so the list object must be kept
 * rather than reassigned. Tapping the consult row opens a chat deep link if the chat app's package
 * is installed, or shows a toast otherwise.
 */
package com.cyvirex.ruanfan.design;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.HouseType;
import com.cyvirex.ruanfan.bean.PremisesBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HousesInfoActivity extends BaseActivity implements APICallback.OnResposeListener {
    private TextView tvZpTitle, tvAdress, tvBq;
    private SimpleDraweeView sdvImg, sdvUser;
    /**
     * Shared by reference with recyclerAdapter, and only ever cleared and refilled, so the adapter
     * sees each new result after notifyDataSetChanged.
     */
    private List<HouseType> imagelist = new ArrayList<>();
    private HousesInfoRecyclerAdapter recyclerAdapter;
    /**
     * Replaced in onCreate by the Intent extra; initView, initData and the consult click listener
     * all read that bean.
     */
    private PremisesBean data = new PremisesBean();
    private LinearLayout ll_zx;
    private RecyclerView recycler_pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_houses_info);
        data = (PremisesBean) getIntent().getSerializableExtra("data");
        DialogUtils.show("正在加载...", this);
        // The result is delivered to OnSuccessData, because this activity is passed as the
        // response listener.
        WebServiceApi.getInstance().houseTypeList(data.id, this, this);
        initView();
    }

    private void initView() {
        initTitleBar(data.name);
        sdvImg = (SimpleDraweeView) findViewById(R.id.sdv_img);
        sdvUser = (SimpleDraweeView) findViewById(R.id.sdv_user);
        ll_zx = (LinearLayout) findViewById(R.id.ll_zx);
        tvZpTitle = (TextView) findViewById(R.id.tv_zp_title);
        tvAdress = (TextView) findViewById(R.id.tv_adress);
        tvBq = (TextView) findViewById(R.id.tv_bq);

        recycler_pro = (RecyclerView) findViewById(R.id.recycler_pro);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the house-type thumbnails scroll sideways. The 8dp gap is
        // converted to pixels for the item decoration.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_pro.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new HousesInfoRecyclerAdapter(this, imagelist);
        recycler_pro.setAdapter(recyclerAdapter);
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 8));
        recycler_pro.addItemDecoration(decoration);

        // Ratio is width over height, so a cover 310px wide is drawn 200px tall.
        sdvImg.setAspectRatio(1.55f);
        initData();
        ll_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQInstalled()){
                    // Builds the deep-link URI from the bean's serverQQ value; chat_type and
                    // version are fixed parameters.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + data.serverQQ + "&version=1")));
                }else{
                    ToastUtil.showToast(HousesInfoActivity.this, getResources().getString(R.string.no_qq), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private void initData() {
        tvZpTitle.setText(data.name);
        sdvImg.setImageURI(Uri.parse(data.cover));
        sdvUser.setImageURI(Uri.parse(data.serverHead));
        tvAdress.setText(data.address);
        tvBq.setText(data.labels);
    }
    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that case is
     * mapped to false. The GET_UNINSTALLED_PACKAGES flag also matches apps that were removed but
     * kept their data.
     */
    private boolean isQQInstalled(){
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
            installed =true;
        } catch (PackageManager.NameNotFoundException e) {
            installed =false;
        }
        return installed;
    }
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // A null list keeps the previous items on screen, but the adapter is notified in both
        // cases.
        if (null != apiResponse.data.list) {
            imagelist.clear();
            imagelist.addAll(apiResponse.data.list);
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
