/*
 * Fills ResidueScanner's static node list and stats by hand with two app groups, then removes one
 * 200-byte file of com.gone and checks the arithmetic. The totals go from 1400 bytes and 5 files
 * to 1200 and 4, for both found and selected. The com.gone group goes from 500 and 2 to 300 and 1,
 * while com.other keeps 900 and 3.
 */
package com.welnetec.clearpro.home;

import static org.junit.Assert.assertEquals;

import com.welnetec.clearpro.residue.CleanResidueChildInfo;
import com.welnetec.clearpro.residue.ResidueNode;
import com.welnetec.clearpro.residue.ResidueScanner;
import com.welnetec.clearpro.residue.ScanStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A residue file removed from the detail page leaves the scan totals and the group it came from:
 * the found and selected totals lose its size and one file each, the app's group too.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidueRulesTest {

    @Test
    public void removingAFileTakesItOutOfTheTotalsAndItsAppGroup() {
        ResidueNode other = new ResidueNode();
        other.packageName = "com.other";
        other.size = 900;
        other.count = 3;
        ResidueNode gone = new ResidueNode();
        gone.packageName = "com.gone";
        gone.size = 500;
        gone.count = 2;
        // The node list is static, so it is cleared before the two groups are added.
        ResidueScanner.residueNodes.clear();
        ResidueScanner.residueNodes.add(other);
        ResidueScanner.residueNodes.add(gone);
        // Fresh stats whose totals cover exactly the two groups: 900 + 500 = 1400 bytes and 3 + 2
        // = 5 files.
        ResidueScanner.stats = new ScanStats();
        ResidueScanner.stats.totalSize = 1400;
        ResidueScanner.stats.totalCount = 5;
        ResidueScanner.stats.selectedSize = 1400;
        ResidueScanner.stats.selectedCount = 5;

        // The file is given as selected with size 200, and its group is named by the package
        // passed alongside it.
        ResidueScanner.removeResidue(new CleanResidueChildInfo("/sdcard/gone/a.log", true, 200), "com.gone");

        assertEquals(1200, ResidueScanner.stats.totalSize);
        assertEquals(4, ResidueScanner.stats.totalCount);
        assertEquals(1200, ResidueScanner.stats.selectedSize);
        assertEquals(4, ResidueScanner.stats.selectedCount);
        assertEquals(300, gone.size);
        assertEquals(1, gone.count);
        // com.other is unchanged, so only the named group is touched.
        assertEquals(900, other.size);
        assertEquals(3, other.count);
    }
}
