/*
 * Lets the user pick a search keyword and returns it to the calling screen as the result extra
 * "data". On creation it requests hot words, whose reply fills the tag view. It also reads the
 * saved search history from shared preferences, a string of entries each ending in ";", into the
 * history list. Tapping a hot word or a history row only copies its text into the input. The
 * search button saves the updated history, sets RESULT_OK and closes the screen.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.HotWordBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.view.MultipleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class InspirationSearchActivity extends BaseActivity implements APICallback.OnResposeListener {
    private ImageView iv_back;
    private TextView tv_right_search;
    private EditText et_serach_content;
    private MultipleTextView rl_hot_keyword;
    private ListView lv_search_history;
    /**
     * Hot-word beans from the last reply that had any; a reply with an empty list keeps the
     * previous entries.
     */
    private List<HotWordBean> list1 = new ArrayList<HotWordBean>();
    /**
     * Text of each hot word in list1, in the same order, so a tag's click position indexes
     * straight into it.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * History entries shown in the list view, in stored order; the adapter holds this same list
     * object.
     */
    private List<String> list2 = new ArrayList<String>();
    private SearchAdapter searchAdapter;
    /**
     * Persisted history string; it is cleared and rebuilt in full on each search.
     */
    private String history;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inspiration_search);

        WebServiceApi.getInstance().hotWord("3", this, this);
        history = SharedPreferencesUtils.getInstance().getString("history");
        initData();
        initView();
    }

    private void initData(){
        // String.split drops trailing empty strings, so "a;b;" yields [a, b]; an empty saved
        // string yields one empty item, which the isEmpty checks below skip.
        String items[] = history.split(";");
        if(items.length <= 10){
            for(int i = 0; i < items.length; i++){
                if(!TextUtils.isEmpty(items[i])){
                    list2.add(items[i]);
                }
            }
        }else{
            // With more than 10 entries only the newest 10 are kept.
            for(int i = 0; i < 10; i++){
                if(!TextUtils.isEmpty(items[i])){
                    list2.add(items[i]);
                }
            }
        }

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_right_search = (TextView) findViewById(R.id.tv_right_search);
        tv_right_search.setOnClickListener(this);
        et_serach_content = (EditText) findViewById(R.id.et_serach_content);

        rl_hot_keyword = (MultipleTextView) findViewById(R.id.rl_hot_keyword);
        rl_hot_keyword.setOnMultipleTVItemClickListener(new MultipleTextView.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                et_serach_content.setText(list.get(position));
            }
        });

        lv_search_history = (ListView) findViewById(R.id.lv_search_history);
        searchAdapter = new SearchAdapter(this, list2);
        lv_search_history.setAdapter(searchAdapter);
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_serach_content.setText(list2.get(position));
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right_search:
                history = "";
                String search_key1 = et_serach_content.getText().toString().trim();
                if (!TextUtils.isEmpty(search_key1)) {
                    list2.add(search_key1);  //添加到历史搜索记录
                    // Removes the first older copy of the keyword. The bound i < size - 1 spares
                    // the entry just appended, so a repeated search moves to the end instead of
                    // appearing twice.
                    for (int i = 0; i < list2.size(); i++) {
                        if (i < (list2.size() - 1) && list2.get(i).equals(search_key1)) {
                            list2.remove(i);
                            break;
                        }
                    }
                    // Writes the newest keyword first, then the older entries in list order.
                    // Example: list2 [b, a] and a search for a gives [b, a] after duplicate
                    // removal, and history becomes "a;b;". No limit is applied here; the 10-entry
                    // cut happens only when initData reads the string back.
                    for(int i=0;i<list2.size();i++){
                        if(i==0)
                            history+=list2.get(list2.size()-1-i)+";";
                        else
                            history+=list2.get(i-1)+";";

                    }

                    SharedPreferencesUtils.getInstance().putString("history",history);
                    Intent intent = new Intent();
                    intent.putExtra("data", search_key1);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } else {
                    // Empty or all-blank input is not searched; the input field shakes for one
                    // second instead.
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(et_serach_content);
                }
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        if (apiResponse.data.list.size() > 0) {
            list1.clear();
            list1.addAll(apiResponse.data.list);
        }

        // Rebuilt from list1 on every reply, so after an empty reply the tags show the previous
        // words again.
        list.clear();
        for (int i = 0; i < list1.size(); i++) {
            list.add(list1.get(i).words);
        }
        rl_hot_keyword.setTextViews(list, 6);
    }

    /**
     * Failures and errors leave the hot-word area as it was.
     */
    @Override
    public void OnFailureData(String msg, Integer tag) {
    }

    @Override
    public void OnErrorData(String msg, Integer tag) {
    }

}
