/*
 * Same response envelope as loginBean, but Data is a plain Object, so callers must cast or inspect
 * it; there is no toString.
 */
package com.welnetec.clearpro.bean;

public class qdBean {

private String IsSuccess;
private String MsgResult;
private Object Data;
public String getIsSuccess() {
return IsSuccess;
}
public void setIsSuccess(String IsSuccess) {
this.IsSuccess = IsSuccess;
}
public String getMsgResult() {
return MsgResult;
}
public void setMsgResult(String MsgResult) {
this.MsgResult = MsgResult;
}
public Object getData() {
return Data;
}
public void setData(Object Data) {
this.Data = Data;
}

}
