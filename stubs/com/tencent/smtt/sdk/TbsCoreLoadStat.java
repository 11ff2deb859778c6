package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 SDK core-load statistics: the error code of the last core load (-1: none yet). */
public class TbsCoreLoadStat {
    public static int mLoadErrorCode = -1;
}
