/*
 * Loads the merchant list once from merchanList and shows it in a ListView through BrandAdapter,
 * which holds the same merchantList instance. Tapping a row makes it the adapter's expanded item.
 * Only a successful response dismisses the loading dialog; the failure and error handlers leave it
 * showing.
 */
package com.cyvirex.ruanfan.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.MerchantBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity implements APICallback.OnResposeListener {

    private ListView listview;

    private BrandAdapter adapter;
    private List<MerchantBean> merchantList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_brand);
        DialogUtils.show("正在加载...", this);
        WebServiceApi.getInstance().merchanList(this, this);
        assignViews();
    }


    private void assignViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new BrandAdapter(this, merchantList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already expanded changes nothing. Any other row becomes
                // item, and the redraw lets BrandAdapter expand it.
                if (adapter.item != position) {
                    adapter.item = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back-button case adds nothing beyond what super.onClick does.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back://返回
                break;
        }
    }

    @Override
    public void OnFailureData(String msg, Integer tag) {
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // Each success replaces the whole list in place, keeping the instance the adapter reads.
        merchantList.clear();
        merchantList.addAll(apiResponse.data.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnErrorData(String msg, Integer tag) {
    }

}
