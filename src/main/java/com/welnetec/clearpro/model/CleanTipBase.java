package com.welnetec.clearpro.model;

/**
 * Base of the screens' tip sources.
 */
public interface CleanTipBase {
}
