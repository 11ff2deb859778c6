package com.welnetec.clearpro.adhelper;

/**
 * Optional second listener of an express ad load; its only caller passes none.
 */
public interface AdResultListener {
}
