/*
 * Measures, deletes and groups cached files under the external storage root. getScanPaths supplies
 * a fixed table of type-tagged relative paths. calculateSize walks the entries of type 1, 2 and 4,
 * expanding a placeholder in a path with each long folder name that filterLongNames returns, and
 * sumFolderSize totals the files and can remove them. clearItem deletes one chosen file plus
 * sibling files whose names come from it. addItemToGroup and mergeFilteredHeads keep a flat
 * adapter list made of day headers, each followed by rows of up to four items when expanded.
 */
package com.welnetec.clearpro.wxclean;

import android.os.Environment;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxFourItemInfo;
import com.welnetec.clearpro.entity.CleanWxHeadInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.FileUtils3;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields, so the methods share no state beyond the lists and files passed in and the
 * static scan status read from CleanWxClearNewActivity.
 */
public class WxCleanManager {

    /**
     * 清理掉不需要的item文件
     *
     * @param cleanWxItemInfo 需要整理的文件
     * @param uncheckedStatus true 保留 false 删除
     */
    public static void clearItem(CleanWxItemInfo cleanWxItemInfo, boolean uncheckedStatus) {
        // A true flag means the item is kept, so the method returns before any file is touched.
        if (uncheckedStatus) {
            return;
        }
        // The file name is the source of the key that locates the related files for types 4 and 5,
        // and of the prefix for type 6.
        String itemName = cleanWxItemInfo.getFile().getName();
        try {
            // Only file types 4, 5 and 6 trigger extra deletions; for any other type only the
            // item's own file is removed at the end.
            switch (cleanWxItemInfo.getFileType()) {
                case 4:
                    // Strips three decoded patterns out of the name, leaving the key that the
                    // related image files share.
                    String imgKey = itemName
                            .replaceAll(StringDecoder.decode(""), "")
                            .replaceAll(StringDecoder.decode(""), "")
                            .replaceAll(StringDecoder.decode(""), "");
                    // Each path is the item's absolute path with its name removed, which leaves
                    // the parent directory and its trailing separator, then a decoded prefix and
                    // the key; for /a/b/x this gives "/a/b/" + prefix + key.
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + StringDecoder.decode("") + imgKey));
                    // Same parent directory, a second prefix variant of the same key.
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + StringDecoder.decode("") + imgKey));
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + StringDecoder.decode("") + imgKey));
                    break;
                case 5:
                    // Same stripping as the image case, giving the key for the video's related
                    // files.
                    String videoKey = itemName
                            .replaceAll(StringDecoder.decode(""), "")
                            .replaceAll(StringDecoder.decode(""), "")
                            .replaceAll(StringDecoder.decode(""), "");
                    // When the key ends with the decoded suffix, only its last two characters are
                    // kept, and all five paths below use that shortened key.
                    if (videoKey.endsWith(StringDecoder.decode(""))) {
                        videoKey = videoKey.substring(videoKey.length() - 2);
                    }
                    // Five candidate siblings in the same directory are passed to deleteFolder,
                    // built with or without a decoded prefix or suffix around the key, without
                    // checking first that they exist.
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + StringDecoder.decode("") + videoKey));
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + StringDecoder.decode("") + videoKey + StringDecoder.decode("")));
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + videoKey + StringDecoder.decode("")));
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + videoKey + StringDecoder.decode("")));
                    FileUtils3.deleteFolder(new File(cleanWxItemInfo.getFile().getAbsolutePath()
                            .replaceAll(cleanWxItemInfo.getFile().getName(), "") + videoKey));
                    break;
                case 6:
                    // Only names that contain the decoded marker have a related file; the prefix
                    // is everything before the marker's first occurrence.
                    if (itemName.indexOf(StringDecoder.decode("")) != -1) {
                        String prefix = itemName.substring(0, itemName.indexOf(StringDecoder.decode("")));
                        String replacedPrefix = prefix + StringDecoder.decode("");
                        // The related path swaps the prefix for the prefix plus a decoded tail,
                        // applied with replace across the whole absolute path.
                        File relatedFile = new File(cleanWxItemInfo.getFile().getAbsolutePath().replace(prefix, replacedPrefix));
                        //标志为 true 时，不删除对应的关联文件
                        if (!StringConstants.keepRelatedFiles) {
                            FileUtils3.deleteFolder(relatedFile);
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
        // Runs whether or not a related deletion threw, because the catch above ignores the
        // exception, so a selected item that is not kept always has its own file removed.
        FileUtils3.deleteFolder(cleanWxItemInfo.getFile());
    }

    /**
     * Returns the number of bytes found; isDelete is passed on as deleteAll, so false only
     * measures and true also deletes what is measured.
     */
    public long calculateSize(boolean isDelete) {
        long data = 0;
        File file = Environment.getExternalStorageDirectory();
        // When this folder is missing, nothing is scanned and the result is 0.
        File fileFourItem = new File(file + StringDecoder.decode(""));
        if (fileFourItem.exists()) {
            // These long names replace the placeholder in table paths, one path for each folder.
            List<String> char44List = filterLongNames(fileFourItem.listFiles());
            List<WxAndQqScanPathInfo> pathInfoList = getScanPaths();
            for (int j = 0; j < pathInfoList.size(); j++) {
                WxAndQqScanPathInfo pathInfo = pathInfoList.get(j);
                int pathType = pathInfo.getType();
                // Only table entries typed 1, 4 or 2 are measured here; entries typed 5, 6, 8, 9
                // and 10 are skipped.
                if (pathType == 1 || pathType == 4 || pathType == 2) {
                    String realPath = pathInfo.getFilePath();
                    if (!TextUtils.isEmpty(realPath)) {
                        // With two long folder names, a path that holds the placeholder becomes
                        // two concrete paths, each measured when it exists; with none, the literal
                        // path below is used instead.
                        if (realPath.contains(StringDecoder.decode("")) && char44List.size() > 0) {
                            for (String s : char44List) {
                                String path = realPath.replace(StringDecoder.decode(""), s);
                                File itemFile = new File(file + path);
                                if (itemFile.exists()) {
                                    // The second argument is always true here, so in sumFolderSize
                                    // type 2 files with a companion are neither counted nor
                                    // deleted.
                                    data = data + sumFolderSize(itemFile, true, pathType, isDelete);
                                }
                            }
                            // Skips the literal lookup below, so the unexpanded placeholder path
                            // is never measured.
                            continue;
                        }
                        // The table path is joined directly onto the root's path string, not as a
                        // child name.
                        File itemFile = new File(file + realPath);
                        if (itemFile.exists()) {
                            data = data + sumFolderSize(itemFile, true, pathType, isDelete);

                        }
                    }
                }

            }
        }
        return data;
    }

    /**
     * Keeps names of 30 or more characters, so a 29-character name is left out; a null array,
     * which listFiles returns for an unreadable folder, gives an empty list.
     */
    public static List<String> filterLongNames(File[] files) {
        List<String> list = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (name.length() >= 30) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /**
     * Labels the item, then puts it in the first row with space under the header with the same
     * days; otherwise it adds a new row there, or a new header placed so that headers stay in
     * descending order of days.
     */
    public static void addItemToGroup(List<MultiItemEntity> allList, CleanWxItemInfo infoItem) {
        try {
            // Equal days to the scan status picks one decoded label, one day less picks another,
            // and anything older shows the file's modified date in the default locale format.
            if (CleanWxClearNewActivity.sScanStatus == infoItem.getDays()) {
                infoItem.setStringDay(StringDecoder.decode(""));
            } else if ((CleanWxClearNewActivity.sScanStatus - infoItem.getDays()) == 1) {
                infoItem.setStringDay(StringDecoder.decode(""));
            } else {
                infoItem.setStringDay(SimpleDateFormat.getDateInstance().format(new Date(infoItem.getFile().lastModified())));
            }
            // Searches only header entries for one whose days match the item.
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo cleanInfo = (CleanWxHeadInfo) allList.get(i);
                    if (cleanInfo.getDays() == infoItem.getDays()) {
                        for (int j = 0; j < cleanInfo.getSubItems().size(); j++) {
                            // Null rows are skipped, and every other sub item is cast to the
                            // four-item row type; the first row holding fewer than four items
                            // takes the item.
                            if (cleanInfo.getSubItems().get(j) != null && ((CleanWxFourItemInfo) cleanInfo.getSubItems().get(j)).getFourItem().size() < 4) {
                                ((CleanWxFourItemInfo) cleanInfo.getSubItems().get(j)).getFourItem().add(infoItem);
                                // The total counts items, not rows.
                                cleanInfo.setTotalNum(cleanInfo.getTotalNum() + 1);
                                return;
                            }
                        }
                        CleanWxFourItemInfo cleanWxItemInfo = new CleanWxFourItemInfo();
                        // Rows for file types 8 and 10 get item type 12; other rows keep their
                        // default type.
                        if (infoItem.getFileType() == 8 || infoItem.getFileType() == 10) {
                            cleanWxItemInfo.setItemType(12);
                        }
                        cleanWxItemInfo.setDays(infoItem.getDays());
                        cleanWxItemInfo.getFourItem().add(infoItem);
                        cleanInfo.setTotalNum(cleanInfo.getTotalNum() + 1);
                        cleanInfo.addSubItem(cleanWxItemInfo);
                        // A collapsed header has no rows in the flat list, so only an expanded one
                        // gets the new row at i plus the new row count; a header at 3 that had
                        // rows at 4 and 5 now has three rows, so the new row goes to 6.
                        if (cleanInfo.isExpanded()) {
                            allList.add(cleanInfo.getSubItems().size() + i, cleanWxItemInfo);
                        }
                        return;
                    }
                }
            }
            // No header has these days yet, so one is made, expanded and marked checked to match
            // the item, holding a single row.
            CleanWxHeadInfo headInfo = new CleanWxHeadInfo();
            headInfo.setDays(infoItem.getDays());
            headInfo.setChecked(infoItem.isChecked());
            headInfo.setExpanded(true);
            headInfo.setStringDay(infoItem.getStringDay());
            CleanWxFourItemInfo cleanItem = new CleanWxFourItemInfo();
            if (infoItem.getFileType() == 8 || infoItem.getFileType() == 10) {
                cleanItem.setItemType(12);
            }
            cleanItem.setDays(infoItem.getDays());
            cleanItem.getFourItem().add(infoItem);
            headInfo.setTotalNum(headInfo.getTotalNum() + 1);
            cleanItem.setDays(infoItem.getDays());
            headInfo.addSubItem(cleanItem);
            // Goes in before the first header with fewer days; with headers of days 7 and 3, a new
            // header of days 5 lands just before the 3.
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo groupInfo = (CleanWxHeadInfo) allList.get(i);
                    if (headInfo.getDays() > groupInfo.getDays()) {
                        allList.add(i, headInfo);
                        if (headInfo.isExpanded()) {
                            allList.add(i + 1, cleanItem);
                        }
                        return;
                    }
                }
            }
            // No header has fewer days, so the new header and its row go at the end.
            allList.add(headInfo);
            if (headInfo.isExpanded()) {
                allList.add(cleanItem);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Moves every header in the filter list into the main list, before the first header with fewer
     * days or else at the end, and removes it from the filter list; only the header objects are
     * moved, not their rows.
     */
    public static void mergeFilteredHeads(CleanWxEasyInfo mNeedEasyInfo) {
        if (mNeedEasyInfo != null && mNeedEasyInfo.getFilterList() != null) {
            int filteredIndex = 0;
            int enterFilterRemoveIndex = 0;
            for (int i = 0; i < mNeedEasyInfo.getFilterList().size(); i++) {
                // Every filter list entry is cast to the header type.
                CleanWxHeadInfo filterGroup = (CleanWxHeadInfo) mNeedEasyInfo.getFilterList().get(i);
                boolean oldAdded = false;
                for (int j = 0; j < mNeedEasyInfo.getList().size(); j++) {
                    if (mNeedEasyInfo.getList().get(j) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo oldGroup = (CleanWxHeadInfo) mNeedEasyInfo.getList().get(j);
                        // The first main list header with fewer days marks the insert point,
                        // keeping headers in descending order of days.
                        if (filterGroup.getDays() > oldGroup.getDays()) {
                            mNeedEasyInfo.getList().add(j, filterGroup);
                            // Removing at i shifts the next filter entry down to i.
                            mNeedEasyInfo.getFilterList().remove(i);
                            oldAdded = true;
                            enterFilterRemoveIndex = i - 1;
                            break;
                        }
                    }
                }
                // No insert point was found, so the header is appended and its index i is the one
                // to remove.
                if (!oldAdded) {
                    enterFilterRemoveIndex = i;
                    filteredIndex = 0;
                } else {
                    filteredIndex = 1;
                }
                if (filteredIndex == 0) {
                    mNeedEasyInfo.getList().add(filterGroup);
                    mNeedEasyInfo.getFilterList().remove(enterFilterRemoveIndex);
                    // Setting i to one below the removed index means the loop's increment reads
                    // index i again, which now holds the next filter entry.
                    i = enterFilterRemoveIndex - 1;
                } else {
                    // Here the index is already i - 1, so after the increment the loop again reads
                    // index i; each pass shrinks the filter list until it is empty.
                    i = enterFilterRemoveIndex;
                }
            }
        }
    }

    /**
     * Builds a new list on each call: 25 entries typed 1, then types 4, 4, 6, 6, 5, 9, 8, 2, 10,
     * 10, 10. The type tag decides whether calculateSize measures a path and which branch
     * sumFolderSize uses.
     */
    public static List<WxAndQqScanPathInfo> getScanPaths() {
        List<WxAndQqScanPathInfo> pathDataList = new ArrayList<>();
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(1, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(4, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(4, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(6, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(6, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(5, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(9, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(8, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(2, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(10, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(10, StringDecoder.decode("")));
        pathDataList.add(new WxAndQqScanPathInfo(10, StringDecoder.decode("")));
        return pathDataList;
    }

    /**
     * Walks the tree depth first and returns the bytes of the files counted; isDelete chooses
     * which type 2 files count, and deleteAll chooses whether counted files are deleted.
     * Directories themselves are never removed here.
     */
    private long sumFolderSize(File file, boolean isDelete, int type, boolean deleteAll) {
        long data = 0;
        File[] children = file.listFiles();
        // An empty or unreadable directory, where listFiles returns null, adds 0.
        if (children != null && children.length > 0) {
            for (File f : children) {
                if (f.isDirectory()) {
                    // Subdirectories get the same type and flags, so the rule for a path applies
                    // at every depth.
                    data = data + sumFolderSize(f, isDelete, type, deleteAll);
                } else {
                    // Type 2 files count only when they do not end with the decoded suffix and no
                    // companion named path plus that suffix exists; with isDelete true they are
                    // added and, if deleteAll, deleted, while other files count only when isDelete
                    // is false.
                    if (type == 2) {
                        if (!f.getAbsolutePath().endsWith(StringDecoder.decode(""))
                                && !new File(f.getAbsolutePath() + StringDecoder.decode("")).exists()) {
                            if (isDelete) {
                                data = data + f.length();
                                if (deleteAll) {
                                    FileUtils3.deleteFolder(f);
                                }
                            }
                        } else {
                            if (!isDelete) {
                                data = data + f.length();
                            }
                        }
                    } else if (type == 6) {
                        // Type 6 files whose names hold the decoded marker are deleted when the
                        // counterpart path, with the marker replaced, does not exist, and this
                        // branch never adds to the total.
                        if (f.getName().contains(StringDecoder.decode("")) && !new File(f.getAbsolutePath().replace(StringDecoder.decode(""), StringDecoder.decode(""))).exists()) {
                            FileUtils3.deleteFolder(f);
                        }
                    } else {
                        // Every other type counts each file in full, and deletes it only when both
                        // flags are true.
                        data = data + f.length();
                        if (isDelete && deleteAll) {
                            FileUtils3.deleteFolder(f);
                        }
                    }
                }
            }
        }
        return data;
    }
}
