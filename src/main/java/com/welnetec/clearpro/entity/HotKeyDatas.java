package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

/**
 * Server answer: 获取热门搜索词列表
 */
public class HotKeyDatas extends BaseResponseData {
}
