/*
 * Receives WeChat SDK callbacks delivered by intent and reports the outcome of a payment response
 * to the user. Both onCreate and onNewIntent pass the current intent to the api object, which
 * calls back onReq or onResp on this activity. When the stored "payPage" preference equals "2",
 * the outcome is forwarded to CreateOrderActivity as an "isSuccess" extra; otherwise only a toast
 * is shown.
 */
package com.cyvirex.ruanfan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyvirex.ruanfan.mall.CreateOrderActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调 
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private static final String TAG = "WXPayEntryActivity";
	
    /**
     * Created in onCreate, so it exists before onNewIntent can use it.
     */
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest callback.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        
        // 判断是否是支付时回调        
        if (resp.getType() == 5) {
        	String payPage = SharedPreferencesUtils.getInstance().getString("payPage");
        	// Comparing the literal first keeps a null stored value on the else branch.
        	if ("2".equals(payPage)) {
        		Intent intent = new Intent(this, CreateOrderActivity.class);
        		
                switch (resp.errCode) {
                case 0:
                	Toast.makeText(this, "支付成功!", Toast.LENGTH_LONG).show();
                	// Only errCode 0 sends "0"; failure and cancel both send "1". Any other code
                	// sends no extra but still opens the order screen.
                	intent.putExtra("isSuccess", "0");
                	break;
                case -1:
                	Toast.makeText(this, "支付失败!", Toast.LENGTH_LONG).show();
                	intent.putExtra("isSuccess", "1");
                	break;
                case -2:
                	Toast.makeText(this, "支付取消!", Toast.LENGTH_LONG).show();
                	intent.putExtra("isSuccess", "1");
                	break;
                }
                startActivity(intent);
                finish();
        	} else {
                switch (resp.errCode) {
                case 0:
                	Toast.makeText(this, "支付成功!", Toast.LENGTH_LONG).show();
                	break;
                case -1:
                	Toast.makeText(this, "支付失败!", Toast.LENGTH_LONG).show();
                	break;
                case -2:
                	Toast.makeText(this, "支付取消!", Toast.LENGTH_LONG).show();
                	break;
                }
                // The activity closes here without starting another screen.
                finish();
        	}
        }
	}
}
