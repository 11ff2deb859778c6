package com.welnetec.clearpro.util;

/**
 * DisplayUtil2 under its other name: its callers reach DisplayUtil2's statics.
 */
public class DisplayUtil extends DisplayUtil2 {
}
