/*
 * Pays through the Alipay SDK: builds the order string, calls the SDK on a new thread, then
 * returns to the UI thread to report the outcome. context must be an Activity, because it is cast
 * both for PayTask and for runOnUiThread.
 */
package com.cyvirex.ruanfan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;

/**
 * 支付宝支付：在子线程里调起支付，结果先以Toast告诉用户，再以广播"ruanfan"发出，isSuccess为"0"成功、"1"失败
 */
public class AlipayUtils {

    public static void paySDK(final String notifyUrl, final Context context, final String orderNum, final String subject,
                              final String body, final String price, int flag) {
        // Values are inserted as-is between double quotes: price fills total_fee and notifyUrl
        // fills notify_url.
        final String orderInfo = "partner=\"\"&seller_id=\"\"&out_trade_no=\"" + orderNum + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment finishes, which is why it runs on its own
                // thread.
                String result = new PayTask((Activity) context).pay(orderInfo, true);
                // Only a result containing "resultStatus={9000}" counts as paid. A null result or
                // any other status counts as failed.
                final boolean paid = result != null && result.contains("resultStatus={9000}");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            // Called only on success. All three callbacks are empty, so the toast
                            // and broadcast below do not wait for this call.
                            WebServiceApi.getInstance().ChangeOrderStatus(orderNum, new APICallback.OnResposeListener() {
                                @Override
                                public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                                }

                                @Override
                                public void OnFailureData(String error, Integer tag) {
                                }

                                @Override
                                public void OnErrorData(String msg, Integer tag) {
                                }
                            }, context);
                        }
                        Toast.makeText(context, paid ? "支付成功!" : "支付失败!", Toast.LENGTH_LONG).show();
                        context.sendBroadcast(new Intent("ruanfan").putExtra("isSuccess", paid ? "0" : "1"));
                    }
                });
            }
        }).start();
    }
}
