/*
 * Describes one change to residue data for a package. One constructor carries a size change and a
 * checked-count change; the other carries a list of CleanResidueChildInfo. Fields that the chosen
 * constructor does not set keep their defaults: null for references and 0 for numbers. All fields
 * are read-only after construction.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.residue.CleanResidueChildInfo;

import java.util.ArrayList;

public class ResidueEvent {
	/**
	 * Both action constants are computed once, when the class loads, through StringDecoder.
	 */
	public static final String ACTION_DELETE = StringDecoder.decode("");
	public static final String ACTION_UPDATE = StringDecoder.decode("");
	
	private String action;
	private String deleteFilePath;
	private String packageName ;
	private int changeCheckedCount = 0;
	private long changeDataSize = 0;
	
	/**
	 * Used for count and size changes; mChilds stays null in this case.
	 */
	public ResidueEvent(String action,String packageName,long changeDataSize,int changeCheckedCount){
		this.action = action;
		this.packageName = packageName;
		this.changeDataSize = changeDataSize;
		this.changeCheckedCount = changeCheckedCount;
	} 
	
	private ArrayList<CleanResidueChildInfo> mChilds;
	/**
	 * Stores the given list reference as is, without copying it, so later changes to the list show
	 * through getmChilds. changeDataSize and changeCheckedCount stay 0.
	 */
	public ResidueEvent(String action,ArrayList<CleanResidueChildInfo> mChilds,String packageName ){
		this.action = action;
		this.mChilds = mChilds;
		this.packageName = packageName;
	} 
	
	public ArrayList<CleanResidueChildInfo> getmChilds() {
		return mChilds;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public String getAction() {
		return action;
	}
	
	public String getDeleteFilePath() {
		return deleteFilePath;
	}

	public long getChangeDataSize() {
		return changeDataSize;
	}

	public int getChangeCheckedCount() {
		return changeCheckedCount;
	}
	
	
}
