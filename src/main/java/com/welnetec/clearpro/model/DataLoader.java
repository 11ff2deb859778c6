/*
 * Implemented by a screen that reacts to the end of a list load, one method per outcome.
 */
package com.welnetec.clearpro.model;

/**
 * A screen told how a list load ended: loaded, or nothing to show.
 */
public interface DataLoader {

    void onLoadComplete();

    void onLoadEmpty();
}
