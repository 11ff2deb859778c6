/*
 * Single-method callback that receives a package size through delete.
 */
package com.welnetec.clearpro.callback;

public interface CleanCallback {
    void delete(int packageSize);
}
