package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取基础配置
 */
public class AdShowPlaceInfo extends BaseResponseData {
}
