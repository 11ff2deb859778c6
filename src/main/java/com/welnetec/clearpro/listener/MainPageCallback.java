package com.welnetec.clearpro.listener;

// What the home tab tells its host page.
public interface MainPageCallback {
}
