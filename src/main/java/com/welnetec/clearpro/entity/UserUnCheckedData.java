/*
 * The list is created empty and handed out by reference, so callers change it in place. With no
 * setter, it is never null.
 */
package com.welnetec.clearpro.entity;

import java.util.ArrayList;
import java.util.List;

// The packages the user took off the clean lists (kept by memory and notification clean).
public class UserUnCheckedData {
    private List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }
}
