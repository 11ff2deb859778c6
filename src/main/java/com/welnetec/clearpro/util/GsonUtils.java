package com.welnetec.clearpro.util;

/**
 * GsonUtil under its other name: its callers reach GsonUtil's statics.
 */
public class GsonUtils extends GsonUtil {
}
