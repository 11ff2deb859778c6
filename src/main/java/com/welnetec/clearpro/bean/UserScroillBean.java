/*
 * Holds just the display name of one user in the scrolling winners list.
 */
package com.welnetec.clearpro.bean;

/**
 * A user shown in the scrolling winners list.
 */
public class UserScroillBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
