/*
 * Carries a tag and the list of granted permission names. The list reference is kept as given, so
 * later changes to that list show through the event.
 */
package com.welnetec.clearpro.entity;

import java.util.List;

// Posted when the permission page has its answer: the page tag and the permissions granted.
public class GrantedPermissionSDK23Event {
    public String tag;
    public List<String> grantedPermissions;

    public GrantedPermissionSDK23Event(String tag, List<String> grantedPermissions) {
        this.tag = tag;
        this.grantedPermissions = grantedPermissions;
    }
}
