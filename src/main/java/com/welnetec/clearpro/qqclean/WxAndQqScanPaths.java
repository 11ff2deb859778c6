/*
 * Supplies a fixed table of scan paths, each paired with a numeric category id, as a new list
 * built on every call. Each path string goes through StringDecoder.decode while the list is built,
 * so the decode work repeats on each call. The class keeps no state and has one method, so calls
 * need no particular order. Ids range from 101 to 111, and several paths share an id.
 */
package com.welnetec.clearpro.qqclean;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only holder: nothing here needs an instance, and no field carries data between calls.
 */
public class WxAndQqScanPaths {

    // Scan paths, each tagged with the id of the category it belongs to
    public static List<WxAndQqScanPathInfo> getScanPaths() {
        // A fresh ArrayList is built per call, so a caller may add, remove or reorder entries
        // without changing what later calls return.
        ArrayList<WxAndQqScanPathInfo> arrayList = new ArrayList<>();
        // Category 101 has the most entries, 27 in a row from here, at indexes 0 to 26; they stay
        // contiguous because each add appends at the end.
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(101,StringDecoder.decode("")));
        // Category 102 follows with 16 entries at indexes 27 to 42, since 27 entries precede them
        // and 27 + 16 - 1 = 42.
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(102,StringDecoder.decode("")));
        // Category 103 has a single path, at index 43.
        arrayList.add(new WxAndQqScanPathInfo(103,StringDecoder.decode("")));
        // Category 104 holds 8 paths, at indexes 44 to 51.
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(104,StringDecoder.decode("")));
        // From here each category gets one path, and the ids are not added in ascending order: 107
        // comes before 105 and 106, and 108 is last. Code that needs the ids sorted cannot take
        // that order from the list.
        arrayList.add(new WxAndQqScanPathInfo(107,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(105,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(106,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(109,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(110,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(111,StringDecoder.decode("")));
        arrayList.add(new WxAndQqScanPathInfo(108,StringDecoder.decode("")));
        // The final size is 27 + 16 + 1 + 8 + 7 = 59 entries, in the order they were added.
        return arrayList;
    }
}
