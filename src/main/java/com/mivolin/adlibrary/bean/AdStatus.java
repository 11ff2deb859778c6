/*
 * Int status code constants kept only in source; NORMAL is the sole positive value.
 */
package com.mivolin.adlibrary.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdStatus {

    int CLICKEDORSHOW5 = -4;
    int INSTALLED = -3;
    int EXPIRED = -2;
    int USED = -1;
    int NORMAL = 1;

}
