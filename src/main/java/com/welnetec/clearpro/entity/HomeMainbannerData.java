package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取首页banner
 */
public class HomeMainbannerData extends BaseResponseData {
}
