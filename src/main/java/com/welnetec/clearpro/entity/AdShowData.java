package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取首页广告展示开关
 */
public class AdShowData extends BaseResponseData {
}
