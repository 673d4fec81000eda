/*
 * Lists the cities that Gson parses from an assets JSON array, checks the one matching the stored
 * value, and on a tap stores that city's name and id. With flag 0 it finishes at once with
 * RESULT_OK. With flag 1 it also sends the city id to the server and waits for OnSuccessData,
 * which shows a toast and finishes with RESULT_OK. The keys "gps", "cityId" and "city" are shared
 * with other screens through SharedPreferencesUtils.
 */
package com.cyvirex.ruanfan.design;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.RuanFanApplication;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CityBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.inspiration.SpinnerAdapter;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择城市（城市列表在assets/json2.txt）：存gps和cityId，返回RESULT_OK；flag为1时也存city，并保存为用户资料的城市
 */
public class CityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list);
        initTitleBar(getResources().getString(R.string.city));
        // A caller that omits the extra gets flag 0, the plain pick mode.
        final int flag = getIntent().getIntExtra("flag", 0);
        final List<CityBean> cities = Arrays.asList(new Gson().fromJson(
                RuanFanApplication.getInstance().getFromAssets("json2.txt"), CityBean[].class));
        // Profile mode marks the saved profile city as current; pick mode marks the last picked
        // one.
        String current = SharedPreferencesUtils.getInstance().getString(flag == 1 ? "city" : "gps");
        List<Spinner> names = new ArrayList<Spinner>();
        for (CityBean city : cities) {
            // Names are compared exactly, so a stored name that matches no city leaves every row
            // unchecked.
            names.add(new Spinner(city.name, city.name.equals(current)));
        }
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new SpinnerAdapter(this, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position maps straight to a city, because names was built in the same order
                // with one row per city.
                CityBean city = cities.get(position);
                SharedPreferencesUtils.getInstance().putString("gps", city.name);
                SharedPreferencesUtils.getInstance().putString("cityId", city.id);
                if (flag == 1) {
                    SharedPreferencesUtils.getInstance().putString("city", city.name);
                    // The profile's city is saved as EditNickActivity saves the nickname.
                    WebServiceApi.getInstance().modifyPwd(SharedPreferencesUtils.getInstance().getString("userId"), null, null, city.id, null, null, CityActivity.this, CityActivity.this);
                    // Returns without finishing, so the screen waits for the server; since
                    // OnFailureData is empty here, a failed call leaves it open.
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        ToastUtil.showToast(this, "设置成功", Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }
}
