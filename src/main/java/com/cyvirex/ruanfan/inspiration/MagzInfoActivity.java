/*
 * Loads one magazine by the "OBJECT_ID" extra and lists its images one per row. onCreate binds an
 * ImageAdapter to the field list and starts the request behind a loading dialog. OnSuccessData
 * closes the dialog, sets the title to the magazine name and refills that same list.
 */
package com.cyvirex.ruanfan.inspiration;

import android.os.Bundle;
import android.widget.ListView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.InspirationImageBean;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.bean.Magazine;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一期杂志的内容：按OBJECT_ID取杂志，逐张显示它的图片
 */
public class MagzInfoActivity extends BaseActivity {

    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    private final List<InspirationImageBean> list = new ArrayList<InspirationImageBean>();
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list);
        initTitleBar("");
        adapter = new ImageAdapter(this, list);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        DialogUtils.show("正在加载...", this);
        WebServiceApi.getInstance().magazineInfoList(getIntent().getStringExtra("OBJECT_ID"), 1, this, this);
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        Magazine magazine = apiResponse.data.magazineInfo;
        // With no magazine in the response, the list stays empty and the title stays blank.
        if (magazine == null) {
            return;
        }
        initTitleBar(magazine.name);
        // Cleared first so that a second response replaces rows instead of appending to them.
        list.clear();
        for (ImageBean image : magazine.imageList) {
            // Each ImageBean path is copied into the bean type that ImageAdapter reads.
            InspirationImageBean item = new InspirationImageBean();
            item.path = image.path;
            list.add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
