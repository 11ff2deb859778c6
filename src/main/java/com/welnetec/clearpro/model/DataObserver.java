/*
 * A single-method listener whose call carries no data, so the implementer must read what changed
 * itself.
 */
package com.welnetec.clearpro.model;

/**
 * A screen told that the data it shows has changed.
 */
public interface DataObserver {

    void onDataChanged();
}
