/*
 * Declares a named tip-source type that adds nothing to CleanTipBase.
 */
package com.welnetec.clearpro.model;

public interface CleanTipSource extends CleanTipBase {
}
