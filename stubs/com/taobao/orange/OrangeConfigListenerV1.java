package com.taobao.orange;

/** Stand-in for the Orange remote-config listener type. */
public interface OrangeConfigListenerV1 {
}
