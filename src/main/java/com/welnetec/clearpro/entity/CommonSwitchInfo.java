package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取上报开关列表
 */
public class CommonSwitchInfo extends BaseResponseData {
}
