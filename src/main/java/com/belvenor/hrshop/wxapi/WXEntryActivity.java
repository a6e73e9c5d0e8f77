package com.belvenor.hrshop.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * 微信登录请求识别页
 * 以及跳转回app的Activity入口页
 */
public class WXEntryActivity extends AbsWXCallbackActivity {
}
