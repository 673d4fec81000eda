/*
 * Collects a review for each product of one order and submits them all together. The order arrives
 * as a serialized "order" extra, and its product list feeds OrderCommentAdapter, which keeps one
 * OrderCommentBean per row as the user types and rates. Tapping submit turns those beans into a
 * list and sends it with the user id and the checkbox flag. On success the progress dialog closes,
 * a toast is shown and the screen finishes.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.OrderCommentBean;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.mingle.widget.CheckBox;

import java.util.Arrays;
import java.util.List;

/**
 * 订单评论
 */
public class OrderCommentActivity extends BaseActivity implements APICallback.OnResposeListener {

    private TextView tv_order_num;
    private ListView listview;
    private OrdersList orderList;
    private TextView tvSubmit;
    private CheckBox rbEvaluation;
    /**
     * Starts as "1", the same value the listener below gives when the box is unchecked; checking
     * the box sends "0".
     */
    private String isEvaluation = "1";
    private OrderCommentAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comment);
        // ADJUST_PAN lets the keyboard slide the window up over the comment fields in the list
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must be present, because assignViews reads orderNum and orderInfoList from it without a
        // null check.
        orderList = (OrdersList) getIntent().getSerializableExtra("order");
        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(R.string.comment));
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_num.setText(orderList.orderNum);
        listview = (ListView) findViewById(R.id.listview);
        rbEvaluation = (CheckBox) findViewById(R.id.rb_evaluation);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        rbEvaluation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isEvaluation = b ? "0" : "1";
            }
        });
        // The adapter owns the per-row beans; onClick reads them back through
        // adapter.commentBeans, so this field must be set before submit is possible.
        adapter = new OrderCommentAdapter(this, orderList.orderInfoList);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit:
                // Arrays.asList wraps the adapter's array without copying, so the list holds the
                // beans the rows have bound, one slot per product in list order.
                List<OrderCommentBean> commonList = Arrays.asList(adapter.commentBeans);//数组转换为集合
                DialogUtils.show("", this);
                // The activity is both the context and the listener, so the reply comes back to
                // OnSuccessData below.
                WebServiceApi.getInstance().commentOrders(SharedPreferencesUtils.getInstance().getString("userId"), isEvaluation, commonList, this, this);
                break;
        }
    }

    @Override
    public void OnFailureData(String data, Integer tag) {

    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Closes the dialog opened on submit before leaving the screen.
        DialogUtils.cancel();
        ToastUtil.showToast(this, "评价成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void OnErrorData(String data, Integer tag) {

    }
}
