package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 首页：小纸条接口
 */
public class ZZShareUserData extends BaseResponseData {
}
