/*
 * Single-method callback through which any object is handed over for deletion.
 */
package com.welnetec.clearpro.callback;

public interface Deletable {
    void delete(Object object);
}
