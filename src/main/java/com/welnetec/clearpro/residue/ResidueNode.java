/*
 * Plain data holder filled by the residue scan; its only logic is isAllSelected over its children.
 */
package com.welnetec.clearpro.residue;

import java.util.ArrayList;

// One group of the residue scan: type 1 residue files by kind, 2 other junk, 3 an uninstalled app's folders.
// count is the number of selected files, size their total; state 1 scanning, 2 done.
public class ResidueNode {
    public int type;
    public int state;
    public String title;
    public String appName;
    public String packageName;
    public long size;
    public int count;
    public int firstCategoryCount;
    public int secondCategoryCount;
    public int thirdCategoryCount;
    public int fourthCategoryCount;
    /**
     * Created non-null with each node, so loops over it need no null check.
     */
    public ArrayList<CleanResidueChildInfo> children = new ArrayList<>();

    /**
     * Stops at the first unticked child; a node with no children counts as all selected, so a
     * group checkbox bound to this shows ticked for an empty group.
     */
    public boolean isAllSelected() {
        for (CleanResidueChildInfo child : children) {
            if (!child.selected) {
                return false;
            }
        }
        return true;
    }
}
