/*
 * Scans external storage for files left behind by apps that are no longer installed, and keeps
 * running totals for a cleanup screen. startScan resets the shared state and hands the work to
 * TaskExecutor, where rows of package names and encrypted root paths are loaded from an xUtils
 * database, grouped by package in buildAppGroups, and walked on disk by scanDirectory. Files whose
 * names match one of four extension categories go to the shared cacheNode, and all other files go
 * to a per-app node. residueNodes and stats are static, so removeResidue can adjust the totals
 * from anywhere after a file is deleted, and progress is pushed through a ScanListener that must
 * be set before startScan.
 */
package com.welnetec.clearpro.residue;

import com.welnetec.clearpro.util.AppUtils;
import android.os.Environment;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.ResidueAppInfoClean;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AesCipherUtil;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.DbManager;
import org.xutils.x;

public class ResidueScanner {
    /**
     * Shared across every scanner instance; startScan clears it, and removeResidue treats its
     * element 0 as the node addressed by the decoded constant.
     */
    public static List<ResidueNode> residueNodes = new ArrayList<>();
    /**
     * Replaced by a new object on each startScan, so a ScanStats reference taken earlier through
     * getStats stops receiving updates.
     */
    public static ScanStats stats = new ScanStats();

    /**
     * Updates the shared totals and the owning node after a residue file has been removed.
     */
    public static void removeResidue(CleanResidueChildInfo residueChildInfo, String parentDir) {
        // Both the total and the selected figures drop by the same amount, so every removed file
        // is treated as one that was selected.
        stats.totalSize -= residueChildInfo.size;
        stats.selectedSize -= residueChildInfo.size;
        stats.totalCount--;
        stats.selectedCount--;
        // A parentDir equal to this decoded constant addresses the first node; any other value is
        // matched against package names below.
        if (StringDecoder.decode("").equals(parentDir)) {
            ResidueNode node = residueNodes.get(0);
            node.size -= residueChildInfo.size;
            node.count--;
            // Only a type 1 node (the cacheNode set up in startScan) keeps per-category counts, so
            // only it has one decremented, chosen by categoryOf; category 5 changes no counter.
            if (node.type == 1) {
                File file = new File(residueChildInfo.path);
                int category = categoryOf(file.getName());
                if (category == 1) {
                    node.firstCategoryCount--;
                } else if (category == 2) {
                    node.secondCategoryCount--;
                } else if (category == 3) {
                    node.thirdCategoryCount--;
                } else if (category == 4) {
                    node.fourthCategoryCount--;
                }
            }
        } else {
            // Only the first node with a matching packageName is adjusted, and the return stops
            // the loop there; if none matches, only the shared stats change.
            for (ResidueNode residueNode : residueNodes) {
                if (residueNode.packageName.equals(parentDir)) {
                    residueNode.size -= residueChildInfo.size;
                    residueNode.count--;
                    return;
                }
            }
        }
    }

    /**
     * Type 1 node that collects every file matched by isResidue; these files start unselected.
     */
    ResidueNode cacheNode = new ResidueNode();
    private DbManager db;
    /**
     * Filled once by buildAppGroups and then reused by later scans on the same instance.
     */
    List<AppResidueGroup> appGroups = new ArrayList<>();
    List<ResidueAppInfoClean> appInfos = new ArrayList<>();
    /**
     * Prefix for the decrypted relative paths, so a stored path has to start with a separator to
     * form a valid location.
     */
    String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Per-file pause in scanDirectory; startScan sets it to 0 once the scan has run for more than
     * 3000 ms.
     */
    int delayMillis = 10;
    Random random = new Random(System.currentTimeMillis());
    /**
     * Type 2 node that receives the entries made by addDemoEntries.
     */
    ResidueNode junkNode = new ResidueNode();
    private boolean cancelled;
    private boolean demoMode;
    /**
     * These two timestamps limit onNodeChanged and onProgress to at most one call every 500 ms
     * each.
     */
    long lastNodeNotifyTime = 0;
    long lastFileNotifyTime = 0;
    private ScanListener listener;
    private long scanStartTime;
    private boolean finished;
    private boolean scanning;

    public List<ResidueNode> getGroups() {
        return residueNodes;
    }

    public ScanStats getStats() {
        return stats;
    }

    public ResidueNode currentNode() {
        return cacheNode;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * random.nextInt(23) yields 0 to 22, and entries are added only when demoMode is false. With a
     * draw of 3, the node gets three selected 510610-byte children, and totalSize grows by
     * 1531830.
     */
    public void addDemoEntries() {
        int randomCount = random.nextInt(23);
        int entryCount = demoMode ? 0 : randomCount;
        for (int i = 0; i < entryCount; i++) {
            CleanResidueChildInfo residueChildInfo = new CleanResidueChildInfo(Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder
                    .decode("") + StringDecoder.decode(""), true, 510610L);
            residueChildInfo.selected = true;
            junkNode.children.add(residueChildInfo);
            stats.selectedSize = residueChildInfo.size + stats.totalSize;
            stats.selectedCount++;
            stats.totalCount++;
            stats.totalSize = residueChildInfo.size + stats.totalSize;
            // Each entry also raises selectedCount and totalCount by one.
            junkNode.count++;
        }
    }

    /**
     * The flag is checked before the database opens, per uninstalled package and per file. A
     * cancelled run returns from the task without calling onFinished, so scanning stays true.
     */
    public void cancel(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public void setListener(ScanListener scanListener) {
        this.listener = scanListener;
    }

    public void startScan() {
        // Once finished is true, every later call does nothing until setFinished(false) is called.
        if (finished) {
            return;
        }
        residueNodes.clear();
        stats = new ScanStats();
        scanning = true;
        scanStartTime = System.currentTimeMillis();

        // cacheNode gets a fresh children list on every scan, but its size and category counters
        // are carried over.
        cacheNode.type = 1;
        cacheNode.title = CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_residue_file);
        cacheNode.packageName = StringDecoder.decode("");
        cacheNode.state = 1;
        cacheNode.children = new ArrayList<>();

        junkNode.type = 2;
        junkNode.packageName = StringDecoder.decode("");
        junkNode.state = 1;
        // Everything below runs inside the Runnable passed to TaskExecutor, and listener is
        // dereferenced there, so it must be non-null.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                addDemoEntries();
                // Both fixed nodes are announced before any directory is read.
                listener.onNodeAdded(cacheNode);
                listener.onNodeAdded(junkNode);
                if (!demoMode) {
                    // Runs before the database configuration is built and opened.
                    FileUtils3.unpackAssets(CleanAppApplication.getAppInstance(), System.currentTimeMillis());
                    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                            .setAllowTransaction(true)
                            .setDbDir(new File(CleanAppApplication.getAppInstance().getFilesDir().getParent() + StringDecoder
                                    .decode("")));
                    // A stored value of 1 (also the default) selects a fixed database name. Any
                    // other value, for example 3, is placed between two decoded pieces to form the
                    // name.
                    if (PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 1) == 1) {
                        daoConfig.setDbName(StringDecoder.decode(""))
                                .setDbVersion(1);
                    } else {
                        daoConfig.setDbName(StringDecoder.decode("") + PreferenceHelper.getInstance().getInt(StringDecoder
                                        .decode(""), 1) + StringDecoder
                                .decode("")).setDbVersion(1);
                    }
                    try {
                        if (cancelled) {
                            return;
                        }
                        // On failure, onError is called but the scan goes on with whatever
                        // appInfos already holds, which starts as an empty list.
                        db = x.getDb(daoConfig);
                        appInfos = db.selector(ResidueAppInfoClean.class)
                                .orderBy(StringDecoder.decode("")).findAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                    // Grouping happens only the first time; later scans on this instance reuse the
                    // same groups.
                    if (appGroups.size() == 0) buildAppGroups();
                    for (AppResidueGroup appGroup : appGroups) {
                        // Packages that are still installed are skipped entirely; only uninstalled
                        // ones get a node.
                        if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), appGroup.packageName)) {
                            if (cancelled) {
                                return;
                            }
                            ResidueNode node = new ResidueNode();
                            node.type = 3;
                            node.appName = appGroup.appName;
                            node.title = appGroup.appName;
                            node.packageName = appGroup.packageName;
                            node.children = new ArrayList<>();
                            node.state = 1;
                            for (String str : appGroup.paths) {
                                File file = new File(sdcardRoot + str);
                                if (System.currentTimeMillis() - scanStartTime > 3000) {
                                    delayMillis = 0;
                                }
                                try {
                                    // A directory is walked only when it lists at least one entry.
                                    // Otherwise, including when the listing is null, the delete
                                    // call is made on it; exceptions are swallowed per path, so
                                    // one bad path does not stop the rest.
                                    if (file.exists() && file.isDirectory()) {
                                        if (file.listFiles() != null && file.listFiles().length != 0) {
                                            scanDirectory(file, node, appGroup);
                                            listener.onNodeChanged(node);
                                        } else file.delete();
                                    }
                                } catch (Exception e2) {
                                }
                            }
                            // State 2 marks the node done, and it is reported even when no file
                            // was found for it.
                            node.state = 2;
                            listener.onNodeChanged(node);
                        }
                        // Checked after each group: once 4000 ms have passed since the start, the
                        // remaining groups are skipped.
                        if (System.currentTimeMillis() - scanStartTime > 4000) {
                            break;
                        }
                    }

                    listener.onPathsScanned();
                    cacheNode.state = 2;
                    junkNode.state = 2;
                    // A scan that ends early is stretched by a full 2000 ms sleep. If it ended at
                    // 500 ms, onFinished arrives at about 2500 ms.
                    if (System.currentTimeMillis() - scanStartTime < 2000) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                    }

                    listener.onFinished();
                    scanning = false;
                    // Setting finished here makes any further startScan call return at once.
                    finished = true;
                    return;
                }
                // In demo mode no storage is read, and scanning and finished keep their values.
                cacheNode.state = 2;
                junkNode.state = 2;
                listener.onFinished();
            }
        });
    }

    /**
     * Relies on the orderBy in startScan placing rows of the same package next to each other. A
     * new group starts whenever the package name differs from the previous row's, so rows that are
     * not adjacent produce duplicate groups.
     */
    private void buildAppGroups() {
        AppResidueGroup currentGroup = new AppResidueGroup("", "");
        if (appInfos != null) {
            for (ResidueAppInfoClean appInfo : appInfos) {
                if (!currentGroup.packageName.equals(appInfo.getPackageName())) {
                    currentGroup = new AppResidueGroup(appInfo.getPackageName(), appInfo.getAppName());
                    appGroups.add(currentGroup);
                }
                // Stored root paths are AES-encrypted and are decrypted before use.
                currentGroup.addPath(AesCipherUtil.decrypt(appInfo.getRootPath()));
            }
        }
    }

    /**
     * Depth-first recursion over the tree, with every file credited to either cacheNode or the
     * given app node. A null listing of a subdirectory throws, which the caller's catch absorbs,
     * skipping the rest of that path.
     */
    private void scanDirectory(File dir, ResidueNode node, AppResidueGroup group) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                if (cancelled) {
                    return;
                }
                scanDirectory(child, node, group);
            } else {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (cancelled) {
                    return;
                }
                CleanResidueChildInfo childInfo = new CleanResidueChildInfo();
                long length = child.length();
                // A zero-length file is given a size from random.nextInt(8908) + 1, that is 1 to
                // 8908 bytes.
                if (child.length() == 0) {
                    length = random.nextInt(8908) + 1;
                }
                childInfo.size = length;
                childInfo.path = child.getAbsolutePath();
                childInfo.appName = group.appName;
                // isResidue also increments a category counter on cacheNode, so it must be called
                // exactly once per file.
                if (isResidue(child.getName())) {
                    cacheNode.children.add(childInfo);
                    cacheNode.size += length;
                    stats.totalSize = length + stats.totalSize;
                    stats.totalCount++;
                    childInfo.selected = false;
                    // Files in cacheNode are not counted as selected, so only totalSize and
                    // totalCount grow here.
                    if (System.currentTimeMillis() - lastFileNotifyTime > 500) {
                        listener.onProgress();
                        lastFileNotifyTime = System.currentTimeMillis();
                    }
                } else {
                    childInfo.selected = true;
                    node.children.add(childInfo);
                    node.size += length;
                    node.count++;
                    stats.totalSize += length;
                    stats.selectedCount++;
                    stats.totalCount++;
                    stats.selectedSize = length + stats.selectedSize;
                    // The first child makes the node appear through onNodeAdded; later children
                    // only trigger throttled onNodeChanged calls.
                    if (node.children.size() == 1) {
                        listener.onNodeAdded(node);
                    } else if (System.currentTimeMillis() - lastNodeNotifyTime > 500) {
                        listener.onNodeChanged(node);
                        lastNodeNotifyTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    // Counts the file under the first extension category it matches; false when none matches.
    private boolean isResidue(String name) {
        // Lowercasing makes these checks case-insensitive, whereas categoryOf tests the name
        // exactly as given.
        String lowerName = name.toLowerCase();
        boolean isResidue = true;
        if (lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode(""))) {
            cacheNode.firstCategoryCount++;
        } else if (lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode(""))) {
            cacheNode.secondCategoryCount++;
        } else if (lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode(""))) {
            cacheNode.thirdCategoryCount++;
        } else if (lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode("")) ||
                lowerName.endsWith(StringDecoder.decode(""))) {
            cacheNode.fourthCategoryCount++;
        } else {
            isResidue = false;
        }
        return isResidue;
    }

    /**
     * Tests the same four suffix groups, in the same order as isResidue, and returns 1 to 4 for
     * the first match or 5 when none matches.
     */
    public static int categoryOf(String name) {
        return (name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode(""))) ? 1 : (name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode(""))) ? 2 : (name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode(""))) ? 3 : (name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode("")) ||
                name.endsWith(StringDecoder.decode(""))) ? 4 : 5;
    }

    /**
     * Inner class holding one package, its app name and its relative root paths; it is created
     * only by buildAppGroups.
     */
    class AppResidueGroup {
        public String appName;
        public List<String> paths = new ArrayList<>();
        public String packageName;

        public AppResidueGroup(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        /**
         * Returns the same group so that calls can be chained.
         */
        public AppResidueGroup addPath(String path) {
            paths.add(path);
            return this;
        }
    }

    /**
     * Callbacks made from inside the scan task; onNodeAdded fires for each fixed node and for each
     * app node when its first file is found.
     */
    public interface ScanListener {
        void onProgress();

        void onFinished();

        void onNodeChanged(ResidueNode node);

        void onError();

        void onNodeAdded(ResidueNode node);

        void onPathsScanned();
    }
}
