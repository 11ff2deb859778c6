/*
 * Maps rows of the AppInfoClean table through xUtils annotations, with id as the key column. It
 * has only getters, so its text fields are filled when the database layer reads a row.
 */
package com.welnetec.clearpro.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// An app known to the junk-path database: its package and name.
@Table(name = "AppInfoClean", onCreated = "")
public class AppInfoClean {

    @Column(isId = true, name = "id")
    private long id;

    @Column(name = "packageName")
    private String packageName;

    @Column(name = "appName")
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
