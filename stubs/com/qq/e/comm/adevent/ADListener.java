package com.qq.e.comm.adevent;

/** Stand-in for the GDT SDK's plugin-to-host ad event listener. */
public interface ADListener {
    void onADEvent(ADEvent event);
}
