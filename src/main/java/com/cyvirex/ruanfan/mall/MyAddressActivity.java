/*
 * Shows the user's saved addresses and lets them pick one or add a new one. The address list is
 * fetched again on every onResume, so returning from the create screen refreshes it. The same list
 * object is shared with MyAddrAdapter, which can remove rows from it. Tapping a row returns that
 * address in the result under "data" and then goes back. Server responses come to this activity as
 * its own listener, and only tag 1 is handled.
 */
package com.cyvirex.ruanfan.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.AddressBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//我的地址
public class MyAddressActivity extends BaseActivity implements APICallback.OnResposeListener {

    private TextView tv_save;
    private ListView listview;
    /**
     * The adapter holds this same object, so it must be changed in place (clear and addAll), never
     * replaced.
     */
    private List<AddressBean> list = new ArrayList<>();

    private MyAddrAdapter addrAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_addr);

        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(R.string.my_addr));

        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("新增");
        // Clicks come to this activity's onClick, which first calls BaseActivity's onClick.
        tv_save.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.listview);
        addrAdapter = new MyAddrAdapter(this, list);
        listview.setAdapter(addrAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen bean goes back to the caller under the key "data".
                setResult(Activity.RESULT_OK, new Intent().putExtra("data", (Serializable) list.get(position)));
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        String userId = SharedPreferencesUtils.getInstance().getString("userId");

        // The activity itself is passed for both remaining arguments; the response arrives in
        // OnSuccessData.
        WebServiceApi.getInstance().addressList(userId,this, this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_save:  //新增
                Intent intent = new Intent(this, CreateAddressActivity.class);
                intent.putExtra("data", 0);  //新增
                // Started without a result request, because the reload in onResume picks up the
                // new address.
                startActivity(intent);
                break;
        }

    }

    /**
     * A failure leaves the list showing its previous contents.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        switch (tag) {
            case 1:
                // A null list leaves the rows as they are. Otherwise the rows are replaced in
                // place so the adapter keeps seeing the same list.
                if (apiResponse.data.list != null) {
                    list.clear();
                    list.addAll(apiResponse.data.list);

                    addrAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
