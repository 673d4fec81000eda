package com.cyvirex.ruanfan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调 继承WXCallbackActivity处理回调信息
 *
 */
public class WXEntryActivity extends WXCallbackActivity {
}
