// Stand-in for Alipay's pay call (a billing service, not rebuilt): the payment never goes through,
// so it answers as the user having left the payment (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
