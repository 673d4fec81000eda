/*
 * Receives payment-result broadcasts, but onReceive is empty, so a broadcast has no effect.
 */
package com.cyvirex.ruanfan.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付结果广播
 */
public class PayResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
