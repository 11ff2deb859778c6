/*
 * Plain event that carries a mutable public tag for subscribers to compare.
 */
package com.welnetec.clearpro.util;

/**
 * Event of the app's event bus, told apart by its tag.
 */
public class GetMoneyEvent {
    public String tag;

    public GetMoneyEvent(String tag) {
        this.tag = tag;
    }
}
