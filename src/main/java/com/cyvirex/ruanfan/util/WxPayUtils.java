/*
 * Sends one payment request: creates and registers the API with the bean's app id, copies the
 * server's signed fields one by one into a PayReq and calls sendReq; the result does not come back
 * through this method.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;

import com.cyvirex.ruanfan.bean.WxPayBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器给的支付参数交给微信，结果回到wxapi.WXPayEntryActivity
 */
public class WxPayUtils {

    public static void pay(WxPayBean bean, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, bean.appid);
        api.registerApp(bean.appid);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        // The package field is named packages in the bean and packageValue in the request.
        req.packageValue = bean.packages;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        api.sendReq(req);
    }
}
