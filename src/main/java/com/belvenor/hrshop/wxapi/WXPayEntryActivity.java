package com.belvenor.hrshop.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * 微信支付请求识别页
 * 以及跳转回app的Activity入口页
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
	
}
