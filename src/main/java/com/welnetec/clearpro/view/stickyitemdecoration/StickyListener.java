/*
 * Callbacks the sticky header decoration uses to hide or vertically shift the header view.
 */
package com.welnetec.clearpro.view.stickyitemdecoration;

public interface StickyListener {
    void hideHeader();

    void translateHeader(int moveTop);
}
