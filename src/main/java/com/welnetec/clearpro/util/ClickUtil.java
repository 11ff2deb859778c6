package com.welnetec.clearpro.util;

/**
 * ActionThrottle under its other name: its callers reach ActionThrottle's statics.
 */
public class ClickUtil extends ActionThrottle {
}
