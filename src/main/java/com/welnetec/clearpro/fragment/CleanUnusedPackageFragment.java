/*
 * Scans storage for APK files with JunkScanner, builds an entry for each file, groups the entries
 * under one header per GarbageType in an expandable RecyclerView with a sticky header, and deletes
 * the checked entries when the clean button is pressed. Scanner callbacks (onFileDeleted,
 * onProgress) do not touch views; they post Messages to FragmentHandler, which passes them to
 * handleUiMessage to insert rows, move the progress bar, finish the scan or show the empty state.
 * allItems holds the adapter's flat rows, headerList holds the headers, and selectedSize is a
 * running byte total of checked entries that every toggle, insert and delete adjusts and that
 * updateCleanButton reads. initData uses recyclerView, footerView and handler set in initView, so
 * initView has to run first. A registered receiver drops a row when a broadcast names the package
 * most recently launched from a row click.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adapter.CleanUnusedPkg2Adapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.GarbageHeaderInfo;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.FileUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.JunkScanner;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.ToastSdMessage;
import com.welnetec.clearpro.view.stickyitemdecoration.StickyHeadContainer;
import com.welnetec.clearpro.view.stickyitemdecoration.StickyHeaderDecoration;
import com.welnetec.clearpro.view.stickyitemdecoration.StickyListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment responsible for scanning and clearing unused APK packages.
 * This fragment presents a list of APK files found by a scan.
 * Users can select one or more APK packages for deletion.
 */
public class CleanUnusedPackageFragment extends BaseFragment implements View.OnClickListener, JunkScanner.ScanListener, DialogWithTitle.DialogListener {

    private com.welnetec.clearpro.view.CleanCommenLoadingView loadingView;
    /**
     * Flat row list the adapter is built on: each header is followed by its children while
     * expanded. Row positions for addData, clicks and the sticky header are all looked up in this
     * list.
     */
    private List<MultiItemEntity> allItems = new ArrayList<>();
    /**
     * One header per GarbageType. The TYPE_APK_INSTALLED header is inserted at index 0 and any
     * other type is appended, matching the header order in allItems.
     */
    private List<GarbageHeaderInfo> headerList = new ArrayList<>();
    private CleanUnusedPkg2Adapter adapter;

    private RecyclerView recyclerView;
    private RelativeLayout bottomLayout;
    private Button cleanButton;
    private RelativeLayout emptyLayout;
    private String targetPackage;
    private ProgressBar progressBar;
    /**
     * Sum in bytes of getTotalSize over checked entries. It is zero exactly when nothing is
     * checked, which disables the clean button.
     */
    private long selectedSize;
    /**
     * Scan progress as a whole percentage, written in onProgress and read when message 3 is
     * handled.
     */
    private int scanProgress = 0;
    /**
     * Stays false until message 11 is handled; until then updateCleanButton does not enable the
     * button or show a size.
     */
    private boolean scanFinished = false;
    private PackageChangeReceiver packageReceiver;
    private TextView buttonText;
    private DialogWithTitle sdCardDialog;
    private com.welnetec.clearpro.view.ToastSdMessage sdMessageToast;


    StickyHeadContainer stickyHeader;
    /**
     * Blank spacer row, 60dp high, created in initView and added as the adapter footer in
     * initData, so the footer's position equals allItems.size().
     */
    View footerView;

/**
 * Set first in initView; scanner callbacks and the receiver post their work through it.
 */
FragmentHandler handler;


    /**
     * Updates the clean button text and state based on the currently
     * selected packages. Disables the button when nothing is selected
     * and shows the total size when items are chosen.
     */
    @SuppressLint("")
    public void updateCleanButton() {
        // With nothing selected the button is disabled and shows the plain delete label.
        if (selectedSize == 0) {
            cleanButton.setEnabled(false);
            buttonText.setText(getResources().getString(R.string.clean_delete));
        } else {
            // Before the scan finishes, a non-zero selection only shows a toast. Afterwards the
            // label gets the formatted size appended, e.g. 2,500,000 bytes gives the delete text
            // followed by whatever AppUtils.formatSize returns for that value.
            if (scanFinished) cleanButton.setEnabled(true);
            if (scanFinished) {
                String size = AppUtils.formatSize(selectedSize, false);
                buttonText.setText(getResources().getString(R.string.clean_delete) + size);
            } else {
                Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the APK packages currently selected by the user. If the
     * file needs a granted document URI and none is stored yet, the user
     * is prompted to grant access first. After deletion, the item is
     * removed from the current lists and the adapter is refreshed.
     */
    public void deleteSelected() {

        // Index loops instead of iterators, because entries and headers are removed during the
        // walk; the y-- and x-- steps keep the next element from being skipped.
        for (int x = 0; x < headerList.size(); x++) {
            GarbageHeaderInfo info = headerList.get(x);
            for (int y = 0; y < info.getSubItems().size(); y++) {
                OnelevelGarbageInfo garbageInfo = (OnelevelGarbageInfo) info.getSubItems().get(y);
                // Entries without a path are skipped.
                if (garbageInfo == null || garbageInfo.getGarbageCatalog() == null)
                    continue;
                // Only checked entries are deleted.
                if (!garbageInfo.isAllchecked())
                    continue;
                File file = new File(garbageInfo.getGarbageCatalog());
                // A file that is already gone is skipped; its entry stays listed and its size
                // stays in selectedSize.
                if (!file.exists()) {
                    continue;
                }
                // On API 21 and later, paths containing a decoded marker are deleted through a
                // stored document-tree URI instead of by direct file deletion.
                if (Build.VERSION.SDK_INT >= 21 && garbageInfo.getGarbageCatalog().contains(StringDecoder.decode(""))) {
                    String uriString = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
                    // With no stored URI, the dialog asks the user to grant access. The loop keeps
                    // going, so other such entries reach this branch too, and the isShowing check
                    // keeps the one dialog from opening twice.
                    if (TextUtils.isEmpty(uriString)) {
                        if (sdCardDialog == null) {
                            // Built lazily once and reused; it has its own listener, separate from
                            // the fragment's DialogListener methods.
                            sdCardDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void sure() {
                                    // Shows a guidance toast and starts the activity with request
                                    // code 1. A failed start is silently ignored, and the dialog
                                    // is dismissed either way.
                                    sdMessageToast = new ToastSdMessage();
                                    sdMessageToast.show();
                                    try {
                                        Intent intent = new Intent(StringDecoder.decode(""));
                                        intent.putExtra(StringDecoder.decode(""), true);
                                        startActivityForResult(intent, 1);

                                    } catch (Exception e) {

                                    }
                                    sdCardDialog.dismiss();
                                }
                            });
                            sdCardDialog.setDialogTitle(getString(R.string.delete_false));
                            sdCardDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                            sdCardDialog.setBtnSureText(getString(R.string.goto_open));
                            sdCardDialog.setCanceledOnTouchOutside(true);

                        }
                        if (sdCardDialog != null && !sdCardDialog.isShowing()) {
                            sdCardDialog.show();
                        }
                    } else {
                        // The stored string is parsed back into the tree URI that deleteFromSaf
                        // needs.
                        Uri uri = Uri.parse(uriString);
                        if (FileUtils.deleteFromSaf(new File(garbageInfo.getGarbageCatalog()), uri, getActivity())) {
                            allItems.remove(garbageInfo);
                            // Only a successful delete removes the entry from the lists and
                            // subtracts its size.
                            selectedSize -= garbageInfo.getTotalSize();

                            info.removeSubItem(garbageInfo);
                            y--;
                            // A header left with no children is removed from both lists; x-- makes
                            // the outer loop revisit that index, which now holds the next header.
                            if (info.getSubItems().size() == 0) {
                                headerList.remove(info);
                                x--;
                                allItems.remove(info);
                            }
                            adapter.notifyDataSetChanged();
                            updateCleanButton();
                            // Message 2 switches to the empty-state layout once every row is gone.
                            if (allItems.size() == 0) {
                                handler.sendEmptyMessage(2);

                            }


                        } else {
                            // On failure the entry stays listed and checked.
                            Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();


                        }
                    }
                } else {

                    // Direct deletion; the entry is removed from the lists and its size subtracted
                    // whatever deleteFolder reports.
                    FileUtils3.deleteFolder(new File(garbageInfo.getGarbageCatalog()));

                    allItems.remove(garbageInfo);

                    info.removeSubItem(garbageInfo);
                    // Undoes the coming y++ so the child that moved into slot y is still visited.
                    // Example: deleting child 0 of three makes y -1, then 0, which is the former
                    // child 1.
                    y--;
                    selectedSize -= garbageInfo.getTotalSize();
                    // Same empty-header cleanup as the document-URI branch.
                    if (info.getSubItems().size() == 0) {
                        headerList.remove(info);
                        x--;
                        allItems.remove(info);
                    }
                    adapter.notifyDataSetChanged();
                    updateCleanButton();
                    if (allItems.size() == 0)
                        handler.sendEmptyMessage(2);
                }


            }
        }


    }

    @Override
    public void cancel() {

    }

    @Override
    public int getContentViewId() {
        // Layout inflated by the base fragment; obtainView looks up its ids.
        return R.layout.fragment_clean_unusedpackage;
    }


    /**
     * Builds a list entry for an APK file reported by the scanner and
     * hands it to the UI handler.
     */
    @Override
    public void onFileDeleted(File apkFile) {
        try {

            // Entry size is the raw file length in bytes, and the path is the absolute path used
            // later for deletion and matching.
            OnelevelGarbageInfo garbageInfo = new OnelevelGarbageInfo();
            garbageInfo.setTotalSize(apkFile.length());
            garbageInfo.setGarbageCatalog(apkFile.getAbsolutePath());
            // Reads package metadata from the archive itself; null means the file could not be
            // parsed as a package.
            PackageInfo packageInfo = CleanAppApplication.obtainPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

            // Unparsable archive: the name is the path text after the last decoded delimiter. The
            // entry is filed under TYPE_APK_INSTALLED, pre-checked, counted into selectedSize and
            // described as damaged.
            if (packageInfo == null) {
                garbageInfo.setAppGarbageName(apkFile.getAbsolutePath().substring(apkFile.getAbsolutePath().lastIndexOf(StringDecoder.decode("")) + 1));
                garbageInfo.setAllchecked(true);
                garbageInfo.setGarbagetype(com.welnetec.clearpro.entity.GarbageType.TYPE_APK_INSTALLED);
                selectedSize += garbageInfo.getTotalSize();
                garbageInfo.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_apk_file_damage));
                // Views are not touched here; the entry goes to the handler as message 10, which
                // inserts the row.
                Message obtain = handler.obtainMessage();
                obtain.obj = garbageInfo;
                obtain.what = 10;
                handler.sendMessage(obtain);
            } else {
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                // getApplicationLabel resolves the label from the source paths, so they are
                // pointed at the archive to read its label.
                appInfo.sourceDir = apkFile.getAbsolutePath();
                appInfo.publicSourceDir = apkFile.getAbsolutePath();
                garbageInfo.setAppPackageName(packageInfo.packageName);
                garbageInfo.setVerionName(packageInfo.versionName);
                garbageInfo.setVerionCode(packageInfo.versionCode);

                garbageInfo.setAppGarbageName(CleanAppApplication.obtainPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString());

                // The package is installed on the device: the entry is pre-checked and its size
                // counted, so it is selected for deletion by default.
                if (AppUtils.isAppInstalled(getActivity(), packageInfo.packageName)) {
                    garbageInfo.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_apk_file_install));
                    garbageInfo.setGarbagetype(com.welnetec.clearpro.entity.GarbageType.TYPE_APK_INSTALLED);
                    garbageInfo.setAllchecked(true);
                    selectedSize += garbageInfo.getTotalSize();
                    Message obtain = handler.obtainMessage();
                    obtain.obj = garbageInfo;
                    obtain.what = 10;
                    handler.sendMessage(obtain);
                } else {

                    // The package is not installed: the entry is left unchecked and selectedSize
                    // is unchanged, so it is not deleted unless the user checks it.
                    garbageInfo.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_apk_file_uninstall));
                    garbageInfo.setGarbagetype(com.welnetec.clearpro.entity.GarbageType.TYPE_APK_UNINSTALLED);
                    // not selected for automatic deletion
                    garbageInfo.setAllchecked(false);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + CleanAppApplication.obtainPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + apkFile.getAbsolutePath());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + packageInfo.packageName);
                    // Unchecked entries go through the same message 10 path as checked ones.
                    Message obtain = handler.obtainMessage();
                    obtain.obj = garbageInfo;
                    obtain.what = 10;
                    handler.sendMessage(obtain);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the archive only logs; nothing is posted, so that file
            // gets no row.
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }


    /**
     * Sets up the adapter and its click listeners, then starts scanning
     * for APK files.
     */
    @Override
    public void initData() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            // Optional extra from the host activity's intent, read only when extras exist.
            targetPackage = getActivity().getIntent().getExtras().getString(StringDecoder.decode(""));
        }
        // The adapter holds allItems, so rows added through addData and rows removed from allItems
        // both change what is shown.
        adapter = new CleanUnusedPkg2Adapter(allItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is a position in allItems; clicking a header toggles expand or collapse
                // without animation.
                MultiItemEntity item = allItems.get(i);
                if (item instanceof GarbageHeaderInfo) {
                    if (!((GarbageHeaderInfo) item).isExpanded()) {

                        CleanUnusedPackageFragment.this.adapter.expand(i, false);

                    } else {
                        CleanUnusedPackageFragment.this.adapter.collapse(i, false);
                    }


                } else if (item instanceof OnelevelGarbageInfo) {
                    OnelevelGarbageInfo garbageInfo = (OnelevelGarbageInfo) item;
                    // Installed version code of the package. An entry is installable when its
                    // package is uninstalled or older than the archive, e.g. installed 5 against
                    // an archive versionCode of 7 starts the install activity.
                    final int currentVershion = AppUtils.versionCodeOf(getContext(), garbageInfo.getAppPackageName());
                    if (garbageInfo.getGarbagetype() == GarbageType.TYPE_APK_UNINSTALLED || currentVershion < garbageInfo.getVerionCode()) {
                        // Stores the pending package and path on the adapter so
                        // PackageChangeReceiver can find this row when the broadcast arrives.
                        CleanUnusedPackageFragment.this.adapter.setPendingPackageName(garbageInfo.getAppPackageName());
                        CleanUnusedPackageFragment.this.adapter.setPendingApkPath(garbageInfo.getGarbageCatalog());
                        File file = new File(garbageInfo.getGarbageCatalog());
                        Intent intent = new Intent();
                        intent.setAction(StringDecoder.decode(""));
                        intent.addCategory(StringDecoder.decode(""));
                        intent.setType(StringDecoder.decode(""));
                        intent.setData(Uri.fromFile(file));
                        // setDataAndType replaces the data and type set on the lines above.
                        intent.setDataAndType(Uri.fromFile(file), StringDecoder.decode(""));
                        // The intent is started with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CleanUnusedPackageFragment.this.startActivity(intent);

                    }
                }
            }


        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int pos) {

                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // The header checkbox flips the header, then sets every child to match.
                // selectedSize changes only for children whose state flips: with children of 10MB
                // (checked) and 4MB (unchecked), checking the header adds just 4MB.
                if (view.getId() == R.id.rlt_big_header_checkbxoarea) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    final int position = pos;
                    final MultiItemEntity entity = allItems.get(position);

                    if (entity instanceof GarbageHeaderInfo) {
                        final GarbageHeaderInfo info = (GarbageHeaderInfo) entity;
                        info.setAllchecked(!info.isAllchecked());
                        for (OnelevelGarbageInfo garbageInfo : info.getSubItems()) {
                            if (info.isAllchecked() != garbageInfo.isAllchecked()) {
                                if (garbageInfo.isAllchecked()) {
                                    selectedSize -= garbageInfo.getTotalSize();
                                } else {
                                    selectedSize += garbageInfo.getTotalSize();
                                }
                            }
                            garbageInfo.setAllchecked(info.isAllchecked());
                        }
                        CleanUnusedPackageFragment.this.adapter.notifyDataSetChanged();
                        updateCleanButton();
                    }


                } else if (view.getId() == R.id.rlt_big_child_checkbxoarea) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    final int position = pos;
                    final MultiItemEntity entity = allItems.get(position);

                    if (entity instanceof OnelevelGarbageInfo) {
                        OnelevelGarbageInfo garbageInfo = (OnelevelGarbageInfo) entity;
                        garbageInfo.setAllchecked(!garbageInfo.isAllchecked());
                        if (garbageInfo.isAllchecked()) {
                            selectedSize += garbageInfo.getTotalSize();
                        } else {
                            selectedSize -= garbageInfo.getTotalSize();
                        }

                        // The header is found by the entry's type, the same key used to file the
                        // entry in message 10.
                        GarbageHeaderInfo h = findHeaderByType(garbageInfo.getGarbagetype());
                        boolean allChecked = true;
                        for (OnelevelGarbageInfo child : h.getSubItems()) {
                            if (!child.isAllchecked()) {
                                allChecked = false;
                                break;
                            }
                        }
                        h.setAllchecked(allChecked);
                        CleanUnusedPackageFragment.this.adapter.notifyDataSetChanged();
                        updateCleanButton();
                    } else
                        return;


                }
            }
        });
        // footerView comes from initView, so it must already exist here.
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);

        // Reset before scanning, because onFileDeleted adds to it for every pre-checked file
        // found.
        selectedSize = 0;
        final JunkScanner scanner = new JunkScanner();
        // Starts the scan with this fragment as the listener; results arrive through onFileDeleted
        // and onProgress.
        scanner.scan(this, new String[]{StringDecoder.decode("")});

    }

    /**
     * Initializes UI components, sets listeners, and prepares
     * the RecyclerView and sticky header.
     */
    @Override
    public void initView() {
        // Created before anything else so scanner callbacks and the receiver have a handler to
        // post to.
        handler = new FragmentHandler(this);
        recyclerView = (RecyclerView) obtainView(R.id.el_big);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingView = (com.welnetec.clearpro.view.CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        // Loading view stays up until the first entry (10), scan end (11) or the empty state (2)
        // hides it.
        loadingView.showLoadingView();
        bottomLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        cleanButton = (Button) obtainView(R.id.btn_fastclean);

        // Kept disabled until the scan finishes and something is selected.
        cleanButton.setEnabled(false);
        emptyLayout = (RelativeLayout) obtainView(R.id.rl_big_empty);
        progressBar = (ProgressBar) obtainView(R.id.progressBar);
        RelativeLayout selectAllLayout = (RelativeLayout) obtainView(R.id.clean_native_select_all_rlyt);
        buttonText = (TextView) obtainView(R.id.tv_btn_text);
        buttonText.setText(getString(R.string.clean_delete));
        selectAllLayout.setOnClickListener(this);
        cleanButton.setOnClickListener(this);

        stickyHeader = (StickyHeadContainer) obtainView(R.id.shc);
        stickyHeader.setDataCallback(new StickyHeadContainer.HeaderDataCallback() {
            @Override
            @SuppressLint("")
            public void bindHeader(final int position) {
                // position can equal allItems.size() when the pinned row is the footer, which has
                // no entry to bind.
                if (allItems.size() == position) {
                    return;
                }

                MultiItemEntity item = allItems.get(position);


                if (item instanceof GarbageHeaderInfo) {

                    final GarbageHeaderInfo header = (GarbageHeaderInfo) item;

                    TextView tvHeader = ((TextView) stickyHeader.findViewById(R.id.tv_big_header_name));
                    // Title is the header's type, the child count and decoded text around the
                    // count.
                    tvHeader.setText(header.getGarbagetype() + StringDecoder.decode("") + header.getSubItems().size() + StringDecoder.decode(""));
                    CheckBox checkBox = ((CheckBox) stickyHeader.findViewById(R.id.cb_big_app_header_check));
                    checkBox.setChecked(header.isAllchecked());


                    // Listener is replaced on every bind and captures this header; it uses the
                    // same flip-and-adjust selection logic as the header row checkbox.
                    stickyHeader.findViewById(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            header.setAllchecked(!header.isAllchecked());

                            for (OnelevelGarbageInfo garbageInfo : header.getSubItems()) {
                                if (garbageInfo.isAllchecked() != header.isAllchecked()) {
                                    if (garbageInfo.isAllchecked()) {
                                        selectedSize -= garbageInfo.getTotalSize();
                                    } else {
                                        selectedSize += garbageInfo.getTotalSize();
                                    }
                                }
                                garbageInfo.setAllchecked(header.isAllchecked());
                            }

                            CleanUnusedPackageFragment.this.adapter.notifyDataSetChanged();

                            updateCleanButton();


                        }
                    });

                    // Clicking the pinned header toggles expand or collapse for the position
                    // captured at bind time.
                    stickyHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (position != -1) {
                                MultiItemEntity item = allItems.get(position);
                                if (item instanceof GarbageHeaderInfo) {
                                    if (((GarbageHeaderInfo) item).isExpanded()) {
                                        adapter.collapse(position, false);
                                    } else {
                                        adapter.expand(position, false);
                                    }

                                }
                            }
                        }
                    });
                }


            }
        });
        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(stickyHeader, 0);

        decoration.setListener(new StickyListener() {
            @Override
            public void hideHeader() {
                // Hides the pinned header and resets its state when the decoration reports no
                // header to show.
                stickyHeader.reset();
                stickyHeader.setVisibility(View.INVISIBLE);
            }

            @Override
            public void translateHeader(int position) {
                stickyHeader.scrollChild(position);
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                // Each translate shows the sticky header again unless the list is empty.
                if (allItems.size() == 0)
                    stickyHeader.setVisibility(View.GONE);
                else
                    stickyHeader.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.addItemDecoration(decoration);

        footerView = new View(getActivity());
        // Spacer height: 60dp converted to pixels for the current display.
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 60.0F)));


        // Registered here and unregistered in onDestroy.
        registerPackageReceiver();
    }

    @Override
    public void onClick(View v) {
        // Only the clean button does anything here; other views routed to this listener fall
        // through.
        if (v.getId() == R.id.btn_fastclean) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            // Nothing selected: a toast asks the user to choose packages and nothing is deleted.
            if (selectedSize == 0) {
                Toast.makeText(getActivity(), getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_package), Toast.LENGTH_SHORT).show();
                return;
            }
            // Stays true only if no entry in any header is checked; deletion runs only when at
            // least one is.
            boolean needConfirm = true;

            for (GarbageHeaderInfo header : headerList) {
                for (OnelevelGarbageInfo info : header.getSubItems()) {
                    if (info.isAllchecked())
                        needConfirm = false;
                }
            }
            if (!needConfirm) {
                deleteSelected();
            } else {
                Toast.makeText(getActivity(), R.string.plase_choose_somthing, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unregisters the package receiver when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws, so the exception is caught and
        // the field cleared for the normal case.
        try {
            if (packageReceiver != null) {
                getActivity().unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProgress(int progress, int max) {

        // Integer percentage, e.g. progress 37 of 200 gives 3700 / 200 = 18. max must be positive,
        // since 0 would divide by zero.
        scanProgress = (progress * 100) / max;
        if (handler != null ){
            handler.sendEmptyMessage(3);
            // Reaching max posts message 11, which finishes the scan state.
            if (progress == max) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + System.currentTimeMillis());
                handler.sendEmptyMessage(11);
            }
        }

    }

    @Override
    public void sure() {
        // Same check as the clean button: deleteSelected runs only if some entry is checked,
        // otherwise a toast asks for a choice.
        boolean needConfirm = true;
        for (GarbageHeaderInfo header : headerList) {
            for (OnelevelGarbageInfo info : header.getSubItems()) {
                if (info.isAllchecked())
                    needConfirm = false;
            }
        }
        if (!needConfirm) {
            deleteSelected();
        } else {

            Toast.makeText(getActivity(), R.string.plase_choose_somthing, Toast.LENGTH_SHORT).show();


        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Linear search of headerList by type identity; returns null when no header of that type
     * exists yet.
     */
    private GarbageHeaderInfo findHeaderByType(GarbageType type) {
        for (final GarbageHeaderInfo h : headerList) {
            if (type == h.getGarbagetype()) {
                return h;
            }
        }
        return null;
    }

    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for two decoded actions restricted to one decoded data scheme.
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));
        getActivity().registerReceiver(packageReceiver, filter);
    }

    class PackageChangeReceiver extends BroadcastReceiver {
        private PackageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getDataString();
            // Drops the first eight characters of the data string; the rest is compared with the
            // pending package name. A broadcast without data makes data null here.
            String pkg = data.substring(8);
            if (StringDecoder.decode("").equals(action)) {

                // Acts only when the broadcast names the package last launched from a row click
                // and a pending path was stored.
                if (!StringUtils.isEmpty(adapter.getPendingPackageName())) {
                    if (pkg.equals(adapter.getPendingPackageName())) {
                        if (!StringUtils.isEmpty(adapter.getPendingApkPath())) {
                            OnelevelGarbageInfo matchedItem = null;
                            for (GarbageHeaderInfo header : headerList) {
                                for (OnelevelGarbageInfo item : header.getSubItems()) {
                                    // Finds the row by file path, since several archives can carry
                                    // the same package name; break only leaves the inner loop.
                                    if (item.getGarbageCatalog().equals(adapter.getPendingApkPath())) {
                                        matchedItem = item;
                                        break;
                                    }
                                }
                            }
                            if (matchedItem != null) {
                                adapter.removeGarbageItem(matchedItem);
                                // selectedSize is reduced only if the removed entry was counted,
                                // i.e. checked.
                                if (matchedItem.isAllchecked()) {
                                    selectedSize = selectedSize - matchedItem.getTotalSize();
                                }
                            }
                            // Removes the entry from its header, drops headers left empty (i--
                            // keeps the next header from being skipped) and recomputes each
                            // remaining header's checked state.
                            for (int i = 0; i < headerList.size(); i++) {
                                GarbageHeaderInfo info = headerList.get(i);

                                if (info.getSubItems().contains(matchedItem)) {
                                    info.getSubItems().remove(matchedItem);
                                }
                                if (info.getSubItems().size() == 0) {
                                    headerList.remove(info);
                                    i--;
                                    allItems.remove(info);
                                } else {
                                    boolean allChecked = true;
                                    for (OnelevelGarbageInfo garbageInfo : info.getSubItems()) {
                                        if (!garbageInfo.isAllchecked()) {
                                            allChecked = false;
                                            break;
                                        }
                                    }
                                    info.setAllchecked(allChecked);
                                }
                            }

                            adapter.notifyDataSetChanged();

                            updateCleanButton();


                        }
                    }
                }
                // Checked for any broadcast with the first action, whether or not a row was
                // removed.
                if (allItems.size() == 0) {
                    handler.sendEmptyMessage(2);
                }
            } else if (StringDecoder.decode("").equals(action)) {
                // The second action only redraws the rows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }





    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it reachable;
     * messages arriving after it is collected are dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanUnusedPackageFragment> fragmentRef;

        private FragmentHandler(CleanUnusedPackageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null)
                return;

            // Forwards the message to the fragment, where the message codes are handled.
            fragmentRef.get().handleUiMessage(msg);


        }
    }

    @SuppressLint("")
    private void handleUiMessage(Message msg) {
        // After the fragment is detached, messages are ignored, because views and resources are no
        // longer usable.
        if (!isAdded()) {
            return;
        }
        switch (msg.what) {

            // Empty state: hides the list, the loading view and the bottom button area, and shows
            // the empty layout.
            case 2:
                loadingView.hide();
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                obtainView(R.id.rl_buttom_button).setVisibility(View.GONE);
                if (allItems.size() == 0)
                    stickyHeader.setVisibility(View.GONE);
                break;
            // Moves the progress bar to the last computed percentage and keeps it visible.
            case 3:
                if (progressBar != null) {
                    progressBar.setProgress(scanProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;

            // Scan end: marks the scan finished and either shows the empty state or, when
            // something is pre-selected, enables the button and shows the bottom area.
            case 11:
                loadingView.hide();
                scanFinished = true;
                if (allItems.size() == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    if (selectedSize > 0) {
                        cleanButton.setEnabled(true);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                break;

            case 10:

                loadingView.hide();
                OnelevelGarbageInfo garbageInfo = (OnelevelGarbageInfo) msg.obj;
                // The first entry of a type creates its header, placed expanded at the top of both
                // lists for TYPE_APK_INSTALLED and at the end for other types.
                GarbageHeaderInfo info = findHeaderByType(garbageInfo.getGarbagetype());
                if (info == null) {
                    info = new GarbageHeaderInfo();
                    info.setGarbagetype(garbageInfo.getGarbagetype());
                    if (info.getGarbagetype() == com.welnetec.clearpro.entity.GarbageType.TYPE_APK_INSTALLED)
                        adapter.addData(0, info);
                    else
                        adapter.addData(allItems.size(), info);
                    info.setSubItems(new ArrayList<OnelevelGarbageInfo>());
                    info.setExpanded(true);
                    if (info.getGarbagetype() == com.welnetec.clearpro.entity.GarbageType.TYPE_APK_INSTALLED)
                        headerList.add(0, info);
                    else
                        headerList.add(headerList.size(), info);
                }
                // A row is inserted only under an expanded header: after its current last child,
                // or directly after the header when it has none. Example: rows [H1, a, b, H2, c]
                // and a new H1 entry go in at indexOf(b) + 1 = 3.
                if (info.isExpanded()) {
                    if (info.getSubItems().size() > 0) {
                        OnelevelGarbageInfo child = info.getSubItem(info.getSubItems().size() - 1);
                        int indexChild = allItems.indexOf(child);
                        adapter.addData(indexChild + 1, garbageInfo);
                    } else {
                        int indexParent = allItems.indexOf(info);
                        adapter.addData(indexParent + 1, garbageInfo);
                    }
                }

                // Added to the header's children after the row index is found, so the last-child
                // lookup above uses the previous last child.
                info.getSubItems().add(garbageInfo);
                // Recomputes every header's checked state from its children, ignoring null
                // children.
                for (GarbageHeaderInfo headerInfo : headerList) {
                    boolean isallchecked = true;
                    for (OnelevelGarbageInfo garbageInfo1 : headerInfo.getSubItems()) {
                        if (garbageInfo1 != null && !garbageInfo1.isAllchecked()) {
                            isallchecked = false;
                            break;
                        }
                    }
                    headerInfo.setAllchecked(isallchecked);
                }
                adapter.notifyDataSetChanged();

                // Sets the label directly rather than through updateCleanButton, so the size shows
                // while scanning without the toast and without enabling the button.
                if (selectedSize > 0) {
                    String size = AppUtils.formatSize(selectedSize, false);
                    buttonText.setText(getResources().getString(R.string.clean_delete) + size);
                } else {
                    buttonText.setText(getResources().getString(R.string.clean_delete));
                }

                break;
        }

    }
}
