package com.welnetec.clearpro.util;

/**
 * StringUtils2 under its other name: its callers reach StringUtils2's statics.
 */
public class StringUtil extends StringUtils2 {
}
