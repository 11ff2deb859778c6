package com.qq.e.comm.managers.plugin;

/** Stand-in for the GDT SDK error raised when the ad plugin is not loaded. */
public class c extends Exception {

    public c(String message) {
        super(message);
    }
}
