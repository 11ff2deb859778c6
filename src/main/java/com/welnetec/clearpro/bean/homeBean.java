/*
 * Holds the IsShow value of a server answer as a String, readable only through its getter.
 */
package com.welnetec.clearpro.bean;

public class homeBean {

private String IsShow;
public String getIsShow() {
return IsShow;
}

}
