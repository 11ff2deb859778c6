/*
 * Mutable record of one scanned file; the three-argument constructor fills path, selection and
 * size but leaves appName null, and a null appName keeps the app line hidden in
 * CleanResidueDetailAdapter.
 */
package com.welnetec.clearpro.residue;

// One file found by the residue scan.
public class CleanResidueChildInfo {
    public String path;
    public String appName;
    public long size;
    public boolean selected;

    public CleanResidueChildInfo() {
    }

    public CleanResidueChildInfo(String path, boolean selected, long size) {
        this.path = path;
        this.selected = selected;
        this.size = size;
    }
}
