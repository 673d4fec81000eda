/*
 * Shows a private-message conversation with one other user and sends new messages to that user.
 * The other user's id, avatar and nickname come from intent extras, or from a LetterBean extra
 * when flag is 1. Dialogue pages are requested from the server with this activity as the callback.
 * Each page is appended to list1, and list is rebuilt from list1 in reverse order for the adapter.
 * Sending a message reloads from page 1 through the same callback, which tells the two kinds of
 * result apart by tag.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.LetterBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LetterActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {

    private ListView listView;
    private BGARefreshLayout pull_refresh_view;
    private LetterAdapter adapter;
    private TextView tvNodata, tvSend;
    private EditText etContent;
    private RelativeLayout rlBottom;
    private int page = 1;
    private int totalPage = 1;
    private String userId, userHead, nickName;
    private List<LetterBean> list = new ArrayList<>();
    /**
     * list1 holds the pages in server order, and list is the reversed copy the adapter shows. The
     * adapter keeps list by reference, so list must be cleared and refilled, never replaced.
     */
    private List<LetterBean> list1 = new ArrayList<>();
    private LetterBean data;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_letter);
        // When flag is 1, data must be a non-null LetterBean, because its fields override the
        // userId, userHead and nickName extras.
        flag = getIntent().getIntExtra("flag", 0);
        userId = getIntent().getStringExtra("userId");
        userHead = getIntent().getStringExtra("userHead");
        nickName = getIntent().getStringExtra("nickName");
        data = (LetterBean) getIntent().getSerializableExtra("data");
        if (flag == 1) {//点击某个私信，进入详情
            userId = data.userId;
            userHead = data.userHead;
            nickName = data.userName;
        }
        // The logged-in user's id is read from SharedPreferences under userId and sent with the
        // other user's id for page 1.
        WebServiceApi.getInstance().letterDialogue(SharedPreferencesUtils.getInstance().getString("userId"), userId, page, LetterActivity.this, LetterActivity.this);
        assignViews();
    }

    private void assignViews() {
        initTitleBar(nickName);
        listView = (ListView) findViewById(R.id.listview);
        pull_refresh_view = (BGARefreshLayout) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(LetterActivity.this, pull_refresh_view);
        // The adapter receives the other user's id and avatar so it can tell that user's rows from
        // the logged-in user's.
        adapter = new LetterAdapter(LetterActivity.this, list, userId, userHead);
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCount() - 1);

        tvNodata = (TextView) findViewById(R.id.tv_nodata);
        tvNodata.setVisibility(View.GONE);
        etContent = (EditText) findViewById(R.id.et_content);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty or only whitespace is rejected; the trimmed text is what
                // gets sent.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    WebServiceApi.getInstance().sendLetter(SharedPreferencesUtils.getInstance().getString("userId"), userId, etContent.getText().toString().trim(), 2, LetterActivity.this, LetterActivity.this);
                } else {
                    ToastUtil.showToast(LetterActivity.this, "请输入发送内容!", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down fetches the next page while page is below totalPage. With totalPage 3, two
        // pulls raise page to 2 and then 3; a third pull only stops the spinner and shows the
        // toast.
        if (page >= totalPage) {
            pull_refresh_view.endRefreshing();
            ToastUtil.showToast(this, "No more data", Toast.LENGTH_SHORT);
        } else {
            page++;
            WebServiceApi.getInstance().letterDialogue(SharedPreferencesUtils.getInstance().getString("userId"), userId, page, LetterActivity.this, LetterActivity.this);
        }
    }

    /**
     * Returning false turns off loading more at the bottom; older messages come only through
     * pull-down.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // A tag of 1 is handled as a dialogue page, and any other tag as the result of sendLetter.
        if (tag == 1) {
            // Page 1 starts list1 over. Later pages were started by a pull-down, so their spinner
            // is stopped here.
            if (page == 1) {
                list1.clear();

            } else {
                pull_refresh_view.endRefreshing();
            }
            totalPage = apiResponse.data.page.totalPage;
            list.clear();
            if (apiResponse.data.list.size() > 0) {
                list1.addAll(apiResponse.data.list);
                // This builds list as list1 in reverse. If page 1 gave [A, B, C] and page 2
                // appended [D, E], list becomes [E, D, C, B, A], so later pages appear at the top.
                for (int i = 0; i < list1.size(); i++) {
                    LetterBean bean = list1.get(list1.size() - i - 1);
                    list.add(bean);
                }
            } else {
                tvNodata.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(this, "发送成功", Toast.LENGTH_SHORT);
            etContent.setText("");
            // Going back to page 1 makes the reload clear list1, so the sent message arrives in a
            // fresh first page.
            page = 1;
            WebServiceApi.getInstance().letterDialogue(SharedPreferencesUtils.getInstance().getString("userId"), userId, page, LetterActivity.this, LetterActivity.this);
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Older pages are pulled down, so a failed one stops the refresh spinner and is asked
        // again by the next pull.
        pull_refresh_view.endRefreshing();
        if (page > 1 && tag == 1) {
            page--;
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Errors reported by the server get the same spinner and page handling as failures.
        pull_refresh_view.endRefreshing();
        if (page > 1 && tag == 1) {
            page--;
        }
    }
}
