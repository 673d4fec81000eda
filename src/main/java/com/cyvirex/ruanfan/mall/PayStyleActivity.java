/*
 * Screen with three payment choices. Tapping one returns that TextView's displayed text as the
 * "data" extra with RESULT_OK and closes the screen. The refresh delegate methods do nothing.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;

public class PayStyleActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView tvAlipay;
    private TextView tvWeixin;
    private TextView tvRealityTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_style);
        assignViews();
    }

    private void assignViews() {
        initTitleBar("付款方式");

        tvAlipay = (TextView) findViewById(R.id.tv_alipay);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvRealityTransaction = (TextView) findViewById(R.id.tv_reality_transaction);

        // Passing this compiles only because BaseActivity is a View.OnClickListener, and its
        // onClick is overridden below.
        tvAlipay.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvRealityTransaction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the switch handles the payment views.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_alipay:
                resultOk(tvAlipay.getText().toString());
                break;
            case R.id.tv_weixin:
                resultOk(tvWeixin.getText().toString());
                break;
            case R.id.tv_reality_transaction://线下交易
                resultOk(tvRealityTransaction.getText().toString());
                break;
        }
    }

    /**
     * The caller receives the label shown on screen, not a code. The result is set before
     * onBackPressed so that it goes back when the activity finishes.
     */
    private void resultOk(String data) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        return false;
    }
}
