package com.taobao.accs.base;

/** Stand-in for the ACCS base service type; only its per-message extra info is used here. */
public abstract class TaoBaseService {

    public static class ExtraInfo {
    }
}
