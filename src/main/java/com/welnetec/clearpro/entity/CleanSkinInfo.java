package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取换肤列表
 */
public class CleanSkinInfo extends BaseResponseData {
}
