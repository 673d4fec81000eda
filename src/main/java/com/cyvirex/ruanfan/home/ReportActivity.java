/*
 * Lets the user report a comment passed in as a CommentBean under the intent extra "data". The
 * user picks one of five categories in a grid and the report goes to WebServiceApi. The comment's
 * author and text are shown above the grid. A successful reply shows a toast and closes the
 * screen.
 */
package com.cyvirex.ruanfan.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

public class ReportActivity extends BaseActivity implements APICallback.OnResposeListener {
    private String type;
    /**
     * Must be present in the launching intent, because assignViews reads userName and content from
     * it right away.
     */
    private CommentBean data;
    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_name1;
    private TextView tv_report;
    private GridView gridview;
    private GridReportAdapter adapter;
    /**
     * Category labels shown in the grid. The selected label itself is sent as the report type.
     */
    private String[] strings = {"垃圾营销", "有害信息", "违法信息", "淫秽色情", "人身攻击"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report);
        data = (CommentBean) getIntent().getSerializableExtra("data");
        assignViews();
    }

    private void assignViews() {
        initTitleBar("举报");
        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new GridReportAdapter(this, strings);
        gridview.setAdapter(adapter);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_content = (TextView) findViewById(R.id.tv_content);
        String s;
        // An empty or null userName becomes "", so the views read "@" and "@：". For a userName of
        // "abc" they read "@abc" and "@abc：".
        if (TextUtils.isEmpty(data.userName)) {
            s = "";
        } else {
            s = data.userName;
        }
        tv_name.setText("@" + s);
        tv_name1.setText("@" + s + "：");
        tv_content.setText(data.content);
        tv_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_report:
                // adapter.getPos() must be a valid index, 0 to 4, into strings.
                type = strings[adapter.getPos()];
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.showToast(this, "请选择举报类型", Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.show("", this);
                    // Sends the user id saved at login, the comment id, the category label and the
                    // comment text.
                    WebServiceApi.getInstance().report(SharedPreferencesUtils.getInstance().getString("userId"), data.id, type, data.content, this, this);
                }
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer taskId) {
        // Any success reply closes the dialog, names the author in the toast and leaves the screen
        // through onBackPressed.
        DialogUtils.cancel();
        ToastUtil.showToast(this, "您已成功举报" + data.userName + "！", Toast.LENGTH_SHORT);
        onBackPressed();
    }

    @Override
    public void OnFailureData(String message, Integer taskId) {
        DialogUtils.cancel();

    }

    @Override
    public void OnErrorData(String message, Integer taskId) {
        DialogUtils.cancel();

    }
}
