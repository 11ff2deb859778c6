package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取首页红包
 */
public class HomeRedPacketData extends BaseResponseData {
}
