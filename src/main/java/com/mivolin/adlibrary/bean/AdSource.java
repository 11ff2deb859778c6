/*
 * Source-retained int constants naming ad networks; AggAd.getTitleSuffix compares a slot's source
 * against them.
 */
package com.mivolin.adlibrary.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {

    int AD_GDT = 2;
    int AD_BAIDU = 4;
    int AD_360 = 12;
    int AD_TOUTIAO = 10;
    int AD_OPPO = 17;
    int AD_GDT_EXPRESS = 26;
    int AD_TOUTIAO_EXPRESS = 106;

}
