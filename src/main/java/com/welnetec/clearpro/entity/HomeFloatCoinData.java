package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取首页浮动金币配置
 */
public class HomeFloatCoinData extends BaseResponseData {
}
