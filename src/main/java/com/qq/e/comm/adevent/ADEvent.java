/*
 * Carries an ad event as an integer type plus optional parameters.
 */
package com.qq.e.comm.adevent;

/**
 * 广告事件
 */
public class ADEvent {

  private final int type;
  private final Object[] paras;

  public ADEvent(int type) {
    this(type, null);
  }

  public ADEvent(int type, Object[] paras) {
    this.type = type;
    this.paras = paras;
  }

  public Object[] getParas() {
    // A null array is returned as a new empty one, so callers need no null check.
    return paras == null ? new Object[] {} : paras;
  }

  public int getType() {
    return type;
  }
}
