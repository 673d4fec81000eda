/*
 * Shows classification categories from mallClassify in a grid and opens BrandProActivity for the
 * tapped one. It passes along the merchantId and name this screen was started with, plus the
 * tapped category's id as sortId. Categories load once. A success replaces the list the adapter
 * shares and dismisses the loading dialog; failure and error leave the dialog showing.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.MallClassifyBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandClassifyActivity extends BaseActivity implements
        APICallback.OnResposeListener {

    private GridView gridView;

    private String merchantId;
    private String name;
    private List<MallClassifyBean> mallClassifyBeanList = new ArrayList<>();
    private ClassifyGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_classify);
        DialogUtils.show("正在加载",this);
        // getStringExtra gives null for an extra the starting intent did not carry, and that null
        // is passed on unchanged to BrandProActivity.
        merchantId = getIntent().getStringExtra("merchantId");
        name = getIntent().getStringExtra("name");
        WebServiceApi.getInstance().mallClassify("1", this, this);
        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(R.string.classify));
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ClassifyGridAdapter(this, mallClassifyBeanList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(BrandClassifyActivity.this,
                        BrandProActivity.class);
                // position indexes mallClassifyBeanList, the same list the grid adapter displays.
                String sortId=mallClassifyBeanList.get(position).id;
                intent.putExtra("merchantId",merchantId);
                intent.putExtra("sortId",sortId);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void OnFailureData(String msg, Integer tag) {

    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // Clearing before adding replaces the categories in place, keeping the instance the
        // adapter reads.
        mallClassifyBeanList.clear();
        mallClassifyBeanList.addAll(apiResponse.data.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnErrorData(String msg, Integer tag) {

    }
}
