/*
 * Plain mutable counters with no logic; nothing here keeps the selected totals within the overall
 * ones.
 */
package com.welnetec.clearpro.residue;

// Totals of the residue scan: all files found and the selected ones.
public class ScanStats {
    public long totalSize;
    public int totalCount;
    public long selectedSize;
    public int selectedCount;
}
