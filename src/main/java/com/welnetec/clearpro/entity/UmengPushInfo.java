package com.welnetec.clearpro.entity;

import java.io.Serializable;

/**
 * A push message shown as a toast.
 */
public class UmengPushInfo implements Serializable {
}
