/*
 * Int constants for ad placement kinds, numbered 1 to 4, retained only in source, so the
 * annotation is absent from compiled classes.
 */
package com.mivolin.adlibrary.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
    /**
     * 开屏广告类型
     */
    int TYPE_HEAD_AD = 1;

    /**
     * 信息流类型
     */
    int TYPE_NEWS_AD = 2;

    /**
     * 备用广告
     */
    int TYPE_BACKUP_AD = 3;

    /**
     * 穿插广告
     */
    int TYPE_ASSEMBLE_AD = 4;
}
