/*
 * Maps one row of an xUtils database table to an object: each field is bound by @Column to a named
 * column, and id is the key.
 */
package com.welnetec.clearpro.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name must match the existing table name exactly, or reads and writes go to a different
 * table.
 */
@Table(name = "com_shyz_clean_entity_FilePathInfoUnloadingResidue", onCreated = "")
public class ResidueAppInfoClean {

	/**
	 * isId = true makes id the table's primary key column.
	 */
	@Column(isId = true, name = "id")
	private long id;

	@Column(name = "packageName")
	private String packageName;

	@Column(name = "rootPath")
	private String rootPath;
	
	@Column(name = "appName")
	private String appName;
	
	public void setId(long id){
		this.id =id;
	}
	
	public void setAppName(String appName){
		this.appName =appName;
	}
	
	public void setPackageName(String packageName){
		this.packageName =packageName;
	}
	
	public void setRootPath(String rootPath){
		this.rootPath =rootPath;
	}

	public long getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getRootPath() {
		return rootPath;
	}
	public String getAppName() {
		return appName;
	}
}
