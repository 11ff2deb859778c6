package com.mivolin.adlibrary;

public class StateFlags {

    public static boolean flag = false;
}
