package com.baidu.mobads.interfaces.utils;

/** Stand-in for the Baidu SDK logger interface: messages and throwables of any number. */
public interface IXAdLogger {
    void d(Object... messages);

    void i(Object... messages);

    void w(Object... messages);

    void e(Object... messages);
}
