package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取启动页广告
 */
public class CleanSplashAdInfo extends BaseResponseData {
}
