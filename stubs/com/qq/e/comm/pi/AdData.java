package com.qq.e.comm.pi;

/** Stand-in for the GDT data bound to a template ad view. */
public interface AdData {
    String getTitle();

    String getDesc();
}
