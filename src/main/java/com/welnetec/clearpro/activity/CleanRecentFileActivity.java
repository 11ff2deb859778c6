/*
 * Finds files changed in the last 30 days, groups them by age into head items that each carry
 * their files, and lets the user select, copy or delete them. loadData starts several background
 * loaders, and each loader posts its result to the handler; music data instead arrives as
 * MusicInfoEvent on the main thread and is turned into handler messages. dispatchMessage routes
 * each message code through dispatchGroup to one of seven grouping methods, which key heads by age
 * in days (0 to 30) or, for entries under 24 hours old, by hour plus 100, and append the non-empty
 * heads to per-source lists. refreshRecentList then merges the heads of all those lists, sorts
 * them newest first, clones and expands them, splits image heads into rows of four, and rebuilds
 * displayItems for the adapter. Six load flags decide when an empty result may be shown and when
 * the shared head maps are cleared; selection, copy and delete walk the adapter's entity list and
 * delete files on a worker thread.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.adhelper.AdItemInfo;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.entity.CleanTecentDocumInfo;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.entity.PhotoUpImageBucket;
import com.welnetec.clearpro.entity.PhotoUpImageItem;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.model.RecentFileScanner;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, item-check listener, Deletable target and PageListener, so the
 * adapter and dialogs call back into the methods below rather than into separate objects.
 */
public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {

    private RecyclerView recyclerView;
    /**
     * Shows displayItems; selection, counting and removal code all read the adapter's entity list,
     * not the per-source lists below.
     */
    private CleanRecentFileExpandableItemAdapter adapter;

    /**
     * Receives the document heads built by groupRecentDocs for messages 17 and 18;
     * refreshRecentList reads its heads on every rebuild.
     */
    volatile ArrayList<MultiItemEntity> entities = new ArrayList<>();

    /**
     * Set at the end of loadImageBuckets; an exception inside that scan skips the assignment and
     * leaves it false.
     */
    boolean isLoading = false;

    private CleanCommenLoadingView loadingView;
    private ImageView emptyImage;
    private  TextView emptyText,cancelText;
    private TextView selectNumText;
    private RelativeLayout bottomLayout;
    private RelativeLayout emptyView;
    private LinearLayout deleteLayout,bottomBar;
    private View headerView;
    private RelativeLayout batchBar;
    /**
     * Drawable of emptyImage, started in initViews and stopped by refreshRecentList once every
     * loader has reported.
     */
    AnimationDrawable loadingAnimation;
    private CleanWxDeleteDialog deleteDialog;

    /**
     * Created in initData; every background loader posts through it, so grouping and list
     * rebuilding run on the thread that created it, not on the worker threads.
     */
    ActivityHandler handler;

    //<editor-fold desc="[数据集合]">
    HashMap<String, String> fileNameMap = new HashMap<>();
    /**
     * Assigned by queryThumbnails, which loadImageBuckets calls before its own query, so that call
     * must come first or this is still null.
     */
    ContentResolver contentResolver;
    HashMap<String, String> thumbnailMap = new HashMap<>();
    /**
     * Image buckets keyed by MediaStore bucket id; cleared at the start of every loadImageBuckets
     * call, so each call rebuilds it from scratch.
     */
    HashMap<String, PhotoUpImageBucket> bucketMap = new HashMap<>();
    /**
     * Each of these lists collects head items from one message; the names do not follow the
     * content: audioItems gets image buckets (message 10), docItems music (12), apkItems the
     * label-3 music heads (22), pendingDocumentItems installers (19), and imageItems and
     * videoItems the two lists of message 32.
     */
    ArrayList<MultiItemEntity> imageItems = new ArrayList<>();
    ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
    ArrayList<MultiItemEntity> audioItems = new ArrayList<>();
    ArrayList<MultiItemEntity> documentItems = new ArrayList<>();
    ArrayList<MultiItemEntity> apkItems = new ArrayList<>();
    ArrayList<MultiItemEntity> archiveItems = new ArrayList<>();
    ArrayList<MultiItemEntity> otherItems = new ArrayList<>();
    HashMap<Integer, CleanRecentHeadInfo> imageHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> videoHeads = new HashMap<>();
    /**
     * Holds groupFilesByDayAndSource heads whose source equals its decoded constant; it lives
     * across calls until refreshRecentList clears it after all loaders report.
     */
    HashMap<Integer, CleanRecentHeadInfo> audioHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> documentHeads = new HashMap<>();

    /**
     * Filled by buildHeadGroups with the label-1 entries (and label-5 entries from the last 24
     * hours); not cleared per call, so each call appends every head gathered so far.
     */
    HashMap<Integer, CleanRecentHeadInfo> apkHeads =
            new HashMap<Integer, CleanRecentHeadInfo>();
    HashMap<Integer, CleanRecentHeadInfo> archiveHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> otherHeads = new HashMap<>();
    private boolean imageScanned = false;
    private boolean videoScanned = false;
    private boolean audioScanned = false;
    private boolean documentScanned = false;
    private boolean apkScanned = false;
    private boolean archiveScanned = false;
    private boolean otherScanned = false;
    private boolean scanFinished = false;
    /**
     * Music nodes with labels 1 and 2, gathered event by event; the whole list is sent as the
     * payload of message 12.
     */
    private List<MusicLoader.MusicInfo> musicInfos = new ArrayList<>();
    /**
     * Reused on every loadRecentFiles call and cleared at its start; messages 17 and 18 carry this
     * same list object, not a copy.
     */
    private List<AdItemInfo> adItems = new ArrayList<>();

    /**
     * Rebuilt by collectCheckedFiles just before it is passed as an extra to
     * CleanFileManagerActivity.
     */
    ArrayList<CleanFileManagerInfo> selectedFiles = new ArrayList<CleanFileManagerInfo>();
    int loadedCount = 0;
    private List<CleanRecentFileContentInfo> recentFiles = new ArrayList<>();

    // Switches the list into multi-select mode.
    @Override
    public void onItemCheckChanged(int position) {
        bottomLayout.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
        batchBar.setVisibility(View.VISIBLE);
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Leaves edit mode and clears every check; showLoadedState does not notify the
                // adapter itself, so the refresh follows here.
                showLoadedState();
                adapter.notifyDataSetChanged();
                break;
            case R.id.clean_file_copy_llyt:
                // countCheckedFiles also stores the count in selectedCount; with zero checked a
                // short toast is shown and nothing else happens.
                if (countCheckedFiles() == 0) {
                    ToastUtil.show(StringDecoder.decode(""), 500);
                    break;
                }
                // Must run before showLoadedState, because showLoadedState unchecks the items and
                // collectCheckedFiles would then find nothing.
                collectCheckedFiles();
                showLoadedState();
                adapter.notifyDataSetChanged();
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                // Hands the collected files to the file manager screen together with a decoded
                // extra that tags the request.
                Intent intent = new Intent(this, CleanFileManagerActivity.class);
                intent.putExtra(StringDecoder.decode(""), selectedFiles);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                break;
            case R.id.clean_file_delete_llyt:
                // Same zero check as the copy branch; when items are checked, the count stored by
                // countCheckedFiles is what showDeleteDialog writes into the dialog text.
                if (countCheckedFiles() == 0) {
                    ToastUtil.show(StringDecoder.decode(""), 500);
                    break;
                }
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recent_file;
    }

    @Override
    public void initData() {
        // Registration comes first so that MusicInfoEvents posted by the music loaders started in
        // loadData cannot arrive before the subscriber exists.
        EventBus.getDefault().register(this);
        // The handler must exist before loadData, because every loader sends its results through
        // it.
        handler = new ActivityHandler(this);
        setTitleText(getString(R.string.clean_recent_file));
        // initViews must precede loadData, which uses loadingView and the RecyclerView found here.
        initViews();
        loadData();
        TtAdManager.loadBannerAd(StringConstants.RECENT_FILE_AD_SLOT);
    }

    @Override
    public void delete(Object o) {
        // Called by the adapter for a single file; the object must be a CleanRecentFileContentInfo
        // or the cast throws ClassCastException.
        CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) o;
        // The row is taken out of the list before the file is removed, so the UI updates even when
        // the file deletion does nothing.
        removeFileFromAdapter(info);
        // Runs on the calling thread, unlike processPendingDeletes, which deletes the batch on a
        // worker thread.
        deleteFile(info);
        showLoadedState();
    }

    public void deleteFile(CleanRecentFileContentInfo item) {
        // Passes the file's path to FileUtils3.deleteFolder, whatever the path points to.
        FileUtils3.deleteFolder(new File(item.getFileUrl()));
    }

    /**
     * Returns false instead of throwing when the path cannot be checked; a null path makes the
     * File constructor throw NullPointerException, which is swallowed here.
     */
    public boolean fileExists(String path) {
        boolean flag = false;
        try {
            File f = new File(path);

            if (f.exists()) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Rescans the images, then copies the bucket values in HashMap order; the result is never null
     * and is empty when no bucket was found or the scan failed.
     */
    public List<PhotoUpImageBucket> getBuckets() {
        loadImageBuckets();
        ArrayList<PhotoUpImageBucket> bucketArrayList = new ArrayList<>();
        try {
            // Copying into a new list lets the caller hand the result to another thread while
            // bucketMap is cleared by a later scan.
            Iterator<Entry<String, PhotoUpImageBucket>> iterator = this.bucketMap.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                bucketArrayList.add(iterator.next().getValue());
            }
        } catch (Exception ignored) {

        }
        return bucketArrayList;
    }

    @Override
    @SuppressLint("")
    public void onPageChanged(int page) {
        // The page number is ignored; the count is recomputed from the adapter list on every call
        // and appended to the had_choose text.
        int selectedCount = countCheckedFiles();
        selectNumText.setText(getString(R.string.had_choose) + selectedCount);
    }
    static class ActivityHandler extends Handler {
        /**
         * A weak reference, so a message still queued after the activity is gone is dropped
         * instead of reaching a destroyed screen.
         */
        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            // Forwards to the activity's private dispatchMessage only while the activity is still
            // reachable.
            if (this.activityRef != null && this.activityRef.get() != null) {
                ((CleanRecentFileActivity) this.activityRef.get()).dispatchMessage(msg);
            }

        }
    }


	/**
	 * Message 12 is sent only after events with both label 4 and label 5 have been seen; both
	 * flags then stay true, so any later label-4 or label-5 event sends message 12 again with the
	 * same list.
	 */
	private boolean albumsLoaded = false;
	private boolean artistsLoaded = false;

	/**
	 * Runs on the main thread because of ThreadMode.MAIN; events with another tag are ignored, and
	 * the node title acts as a type marker compared against the DEFAULT_LABEL constants.
	 */
	@SuppressLint("SimpleDateFormat")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MusicInfoEvent event) {
		if(TextUtils.equals(event.tag, StringDecoder.decode(""))){
			MusicLoader.MusicInfo node = event.node;
			if (null != node) {
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_2.equals(node.getTitle())) {
					// The formatter only builds the log text; the node itself is stored unchanged.
					SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
					Date date = new Date(node.getDateAdded());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getDisplayName() + StringDecoder.decode("") + node.getDateAdded() + StringDecoder.decode("") + sdf.format(date));
					musicInfos.add(node);
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_4.equals(node.getTitle())) {
					albumsLoaded = true;
					// The flag is set before the check, so whichever of labels 4 and 5 arrives
					// second triggers the message.
					if (albumsLoaded && artistsLoaded) {
						LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
						Message msg = handler.obtainMessage();
						// The message carries the live musicInfos list; nodes added after sending
						// are visible to the handler if it has not yet run.
						msg.obj = musicInfos;
						msg.what = 12;
						handler.sendMessage(msg);
					}
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_1.equals(node.getTitle())) {
					SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
					Date date = new Date(node.getDateAdded());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getDisplayName() + StringDecoder.decode("") + node.getDateAdded() + StringDecoder.decode("") + sdf.format(date));
					musicInfos.add(node);
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_5.equals(node.getTitle())) {
					artistsLoaded = true;
					if (albumsLoaded && artistsLoaded) {
						LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
						Message msg = handler.obtainMessage();
						msg.obj = musicInfos;
						msg.what = 12;
						handler.sendMessage(msg);
					}
				}
				// Each label-3 node is sent on its own as message 15 and grouped one by one into
				// allHeads; those heads reach the display only when a label-6 event sends message
				// 22.
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_3.equals(node.getTitle())) {
					Message msg = handler.obtainMessage();
					msg.obj = node;
					msg.what = 15;
					handler.sendMessage(msg);
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_6.equals(node.getTitle())) {
					// Message 22 copies the non-empty heads gathered from label-3 nodes into
					// apkItems and refreshes the list.
					handler.sendEmptyMessage(22);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key goes to the default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// In edit mode the back key only leaves edit mode and is consumed by returning true;
			// otherwise the activity handles back as usual.
			if (batchBar.getVisibility() == View.VISIBLE) {
				showLoadedState();
				adapter.notifyDataSetChanged();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		default:
			return super.onKeyDown(keyCode, event);
		}

	}
    ArrayList<MultiItemEntity> recentItemList = new ArrayList<>();
    /**
     * Heads from groupByDate whose source does not match its decoded constant; like the other
     * shared head maps, refreshRecentList clears it once every loader has reported.
     */
    HashMap<Integer, CleanRecentHeadInfo> headInfoMap = new HashMap<>();
    ArrayList<CleanFileManagerInfo> fileManagerInfoList = new ArrayList<>();

    // Holds the activity weakly so pending messages do not keep it alive
    static class RecentFileHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityReference;

        private RecentFileHandler(CleanRecentFileActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityReference != null && activityReference.get() != null) {
                activityReference.get().dispatchMessage(msg);
            }
        }
    }

    // Sends message 17 with the found files, or 18 when nothing was found
    public List<AdItemInfo> loadRecentFiles() {
        // Clearing first means a repeated call never mixes rows from an earlier scan.
        adItems.clear();
        String[] projection = new String[]{StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};
        // Three MIME types looked up from decoded extensions; MimeTypeMap returns null for an
        // extension it does not know.
        String[] mimeTypeArray = new String[]{
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
        };
        // Table of all files on the volume named by the decoded string.
        Uri tableUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        // Without the basic permissions no message is sent, so documentsLoaded stays false and
        // refreshRecentList never reaches its all-loaded branch.
        if (PermissionChecker.areBasicPermissionsGranted()){
            Cursor cursor = null;
            try {
                // A failing query is swallowed and leaves the cursor null, which is reported as
                // message 18.
                cursor = getContentResolver().query(tableUri, projection, StringDecoder.decode(""), mimeTypeArray, null);
            } catch (Exception e) {
            }
            // adItems was cleared at the start, so in both empty branches obj stays null and
            // groupRecentDocs receives null and adds no heads.
            if (cursor == null) {
                Message msg = Message.obtain();
                msg.what = 18;
                if(adItems.size()>0){
                    msg.obj = adItems;
                }
                handler.sendMessage(msg);
            } else if (!cursor.moveToFirst()) {
                Message msg = Message.obtain();
                msg.what = 18;
                if(adItems.size()>0){
                    msg.obj = adItems;
                }
                handler.sendMessage(msg);
            } else {
                // getColumnIndex returns -1 for a column missing from the result.
                int idIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int pathIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int nameIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int sizeIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int dateIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                do {
                    AdItemInfo info = new AdItemInfo();
                    String id = cursor.getString(idIdx);
                    String path = cursor.getString(pathIdx);
                    String size = cursor.getString(sizeIdx);
                    String name = cursor.getString(nameIdx);
                    // stored in seconds, kept in milliseconds
                    Long date = cursor.getLong(dateIdx)*1000;
                    info.setId(id);
                    info.setUrl(path);
                    // Assumes the size column holds a decimal number; Long.parseLong throws on
                    // null or other text.
                    info.setSize(Long.parseLong(size));
                    info.setTitle(name);
                    info.setDateTime(date);
                    // Keeps only files that still exist on disk, have a positive size and whose
                    // path contains neither of two decoded markers.
                    if(fileExists(path)&&info.getSize()>0&& //排除空文件
                            !path.contains(StringDecoder.decode(""))&&
                            !path.contains(StringDecoder.decode(""))
                            ){
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+path);
                        // This extra path test only writes a log line; the file is added either
                        // way.
                        if(path.contains(StringDecoder.decode(""))){
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+path);
                        }
                        adItems.add(info);
                    }
                } while (cursor.moveToNext());
                cursor.close();
                // Message 17 carries the found rows; with none left after filtering, message 18 is
                // sent with no payload, because the inner size check can only fail here.
                if(adItems.size()>0){
                    Message msg = Message.obtain();
                    msg.what = 17;
                    msg.obj = adItems;
                    handler.sendMessage(msg);
                }else {
                    Message msg = Message.obtain();
                    msg.what = 18;
                    if(adItems.size()>0){
                        msg.obj = adItems;
                    }
                    handler.sendMessage(msg);
                }
            }
        }
        // The caller in loadFiles ignores this value; results reach the screen only through the
        // messages above.
        return adItems;
    }

    public void scanExternalStorage(Context context) {
        Intent it = null;
        // The broadcast action is chosen by platform level, one for releases before KITKAT and
        // another from KITKAT on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            it = new Intent(StringDecoder.decode(""));
        } else {
            it = new Intent(StringDecoder.decode(""));
        }
        try {
            // The data URI is a decoded prefix followed by the external storage root; any failure
            // while building or sending is printed and ignored.
            it.setData(Uri.parse(StringDecoder.decode("")+ Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Groups the existing images on external storage into buckets
    void loadImageBuckets() {
        try {
            // Clearing first makes each call a full rescan; an exception part way leaves only the
            // buckets found so far.
            bucketMap.clear();
            // Also assigns contentResolver, which the query below uses, so this call must come
            // first.
            queryThumbnails();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")},
                    null, null,StringDecoder.decode(""));
            // A null or empty cursor leaves bucketMap empty; isLoading is still set.
            if(cursor!=null&&cursor.moveToFirst()){
                PhotoUpImageBucket bucket = null;
                final int idIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int dataIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int bucketIdIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                do {
                    // Takes the text between the last occurrence of one decoded marker and the
                    // last occurrence of another, with spaces removed; when the end index falls
                    // before the start, substring throws and the whole scan stops in the catch
                    // below.
                    String imageName = cursor.getString(dataIndex).substring(cursor.getString(dataIndex).lastIndexOf(StringDecoder.decode("")) + 1, cursor.getString(dataIndex).lastIndexOf(StringDecoder.decode(""))).replaceAll(" ", "");
                    if(imageName.length()>0){
                        String btPath = cursor.getString(dataIndex);
                        if(btPath!=null){
                            File f = new File(btPath);
                            // Images that MediaStore lists but that no longer exist on disk are
                            // skipped.
                            if(f.exists()){
                                String imageId = cursor.getString(idIndex);
                                String bucketName = cursor.getString(bucketDisplayNameIndex);
                                String bucketId = cursor.getString(bucketIdIndex);

                                // A bucket is created for the first image with a given bucket id,
                                // and count grows by one per image kept.
                                bucket = bucketMap.get(bucketId);
                                if (bucket == null){
                                    bucket = new PhotoUpImageBucket();
                                    bucketMap.put(bucketId, bucket);
                                    bucket.imageList = new ArrayList<PhotoUpImageItem>();
                                    bucket.bucketName = bucketName;
                                }
                                ++bucket.count;
                                PhotoUpImageItem imageItem = new PhotoUpImageItem();
                                // Size and date come from the file itself (length and
                                // lastModified), not from MediaStore, so grouping later ages
                                // photos by last modification.
                                imageItem.setSize(f.length());
                                imageItem.setDate(new Date(f.lastModified()));
                                imageItem.setImageId(imageId);
                                imageItem.setImagePath(btPath);
                                bucket.imageList.add(imageItem);
                            }
                        }
                    }
                } while (cursor.moveToNext());

                cursor.close();
            }
            isLoading = true;
        } catch (Exception e) {
        }
    }
    /**
     * Receives the music heads built by buildHeadGroups for message 12.
     */
    ArrayList<MultiItemEntity> docItems = new ArrayList<>();
    /**
     * Receives the installer heads built by groupFilesByDay for message 19.
     */
    ArrayList<MultiItemEntity> pendingDocumentItems = new ArrayList<>();

    /**
     * groupFilesByDayAndSource heads whose source does not match its decoded constant; cleared by
     * refreshRecentList once every loader has reported.
     */
    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap =
            new HashMap<Integer, CleanRecentHeadInfo>();
    /**
     * Filled one node at a time by groupRecentMusic for message 15; message 22 copies its
     * non-empty heads into apkItems.
     */
    HashMap<Integer, CleanRecentHeadInfo> allHeads = new HashMap<>();
    //</editor-fold>

    //<editor-fold desc="[状态标记]">

    private boolean headsLoaded = false;
    /**
     * Each flag is set by one message: headsLoaded by 10 or 11, filesLoaded by 12, documentsLoaded
     * by 17 or 18, documentsLoaded2 by 22, audiosLoaded by 23 and apkLoaded by 32; only when all
     * six are true may the empty view appear.
     */
    private boolean filesLoaded = false;
    private boolean documentsLoaded2 = false;
    private boolean documentsLoaded = false;
    private boolean audiosLoaded = false;
    private boolean apkLoaded = false;

    //</editor-fold>

    int selectedCount = 0;

    /**
     * Sorts the given list in place and returns that same list; a head's fileDateTime is the time
     * of the entry that created it, since later entries added to the head do not update it.
     */
    private List<CleanRecentHeadInfo> sortHeadInfosByDate(List<CleanRecentHeadInfo> infoList) {
        // 使用 Collections.sort 方法来排序 List
        Collections.sort(infoList, new Comparator() {
            @Override
            public int compare(Object info1, Object info2) {
                return compareFileDateTime((CleanRecentHeadInfo) info1, (CleanRecentHeadInfo) info2);
            }

            // 比较两个 CleanRecentHeadInfo 对象的 fileDateTime，较新的排在前面
            public int compareFileDateTime(CleanRecentHeadInfo h1, CleanRecentHeadInfo h2) {
                // Newer first: heads with times 2000 and 1000 give 2000 - 1000 > 0, so -1 places
                // 2000 first; comparing the sign of the long difference avoids narrowing it to
                // int.
                return h1.getFileDateTime() == h2.getFileDateTime() ? 0 : h1.getFileDateTime() - h2.getFileDateTime() < 0L ? 1 : -1;
            }
        });
        return infoList;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops MusicInfoEvents from reaching this activity after it is destroyed;
        // background tasks already started keep running.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadFileNames(Cursor fileCursor) {
        // Returns at once on a null or empty cursor; the caller closes the cursor, not this
        // method.
        if (fileCursor == null || !fileCursor.moveToFirst()) {
            return;
        }
        final int columnId = fileCursor.getColumnIndex(StringDecoder.decode(""));
        final int columnName = fileCursor.getColumnIndex(StringDecoder.decode(""));
        do {
            int id = fileCursor.getInt(columnId);
            String name = fileCursor.getString(columnName);
            // Keys are the id as a string; a repeated id overwrites the earlier name.
            fileNameMap.put(id + "", name);
        } while (fileCursor.moveToNext());
    }

    /**
     * Runs on the handler's thread; message codes map to grouping modes, result lists and load
     * flags, and most cases end by rebuilding the display with refreshRecentList.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                // Image buckets from loadImages are grouped in mode 1 into audioItems.
                dispatchGroup((List) msg.obj, null, audioItems, 1);
                headsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }

            case 11: {
                // Marks images as done without adding any heads.
                headsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();

                break;
            }

            case 12: {
                // The music list sent after labels 4 and 5 is grouped in mode 2 into docItems.
                dispatchGroup((List) msg.obj, null, docItems, 2);
                filesLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }

            case 15: {
                // Groups one label-3 node into allHeads; no refresh here, since those heads are
                // shown only after message 22.
                dispatchGroup(null, msg.obj, apkItems, 3);

                break;
            }

            case 17: {
                // Messages 17 and 18 are handled the same way; 18 normally has a null payload,
                // which groupRecentDocs skips.
                dispatchGroup((List) msg.obj, null, entities, 4);
                documentsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }
            case 18: {
                dispatchGroup((List) msg.obj, null, entities, 4);
                documentsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }
            case 19: {
                // No refresh here: loadApkFiles sends message 23 right after 19 from the same
                // thread, so the refresh for 23 runs after these heads are in place.
                dispatchGroup((List) msg.obj, null, pendingDocumentItems, 5);

                break;
            }

            case 22: {
                // 只收集含有子项的分组头
                if (null != allHeads && allHeads.size() > 0) {
                    // Copies only heads that have files; allHeads itself is cleared later by
                    // refreshRecentList.
                    for (int dateTimeStr : allHeads.keySet()) {
                        if (allHeads.get(dateTimeStr).getSubItems() != null && allHeads.get(dateTimeStr).getSubItems().size() > 0) {
                            apkItems.add(allHeads.get(dateTimeStr));
                        }
                    }
                }
                documentsLoaded2 = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();
                break;
            }
            case 23: {
                // Sent last by the installer task, even when its query failed, so this flag is
                // always set once that task ends.
                audiosLoaded = true;

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();


                break;
            }
            case 32: {
                CleanTecentDocumInfo cleanTecentDocumInfo = (CleanTecentDocumInfo) msg.obj;
                // Set even when the payload is null, so this loader counts as finished regardless
                // of its content.
                apkLoaded = true;

                if (cleanTecentDocumInfo != null && cleanTecentDocumInfo.getTecentVideoList() != null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    // The first list goes through mode 6 into imageItems, the second through mode
                    // 7 into videoItems.
                    dispatchGroup(cleanTecentDocumInfo.getTecentVideoList(), null, imageItems, 6);
                }


                if (cleanTecentDocumInfo != null && cleanTecentDocumInfo.getTecentFileList() != null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    dispatchGroup(cleanTecentDocumInfo.getTecentFileList(), null, videoItems, 7);
                }


                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();

                break;
            }
            default:
                break;
        }
    }

    /**
     * Filled by initNameMap before any loader starts; buildRecentFileGroups skips renaming when it
     * is null.
     */
    private Map<String, String> bucketNameReplacements;

    /**
     * Turns image buckets into type-1 heads; each bucket gets its own temporary map, so a head
     * holds photos of one bucket and one age slot, and the bucket's size is set to the total of
     * all its photos.
     */
    private void buildRecentFileGroups(List<?> rawAlbums, Object unusedFolders, ArrayList<MultiItemEntity> target) {
        List<PhotoUpImageBucket> albumList = (List<PhotoUpImageBucket>) rawAlbums;
        ArrayList<MultiItemEntity> resultGroups = target;
        Date currentDate = new Date(System.currentTimeMillis());
        if (albumList != null && albumList.size() > 0) {
            for (PhotoUpImageBucket camera : albumList) {
                if (camera == null || camera.getImageList() == null) {
                    continue;
                }
                if (bucketNameReplacements != null) {
                    // Keys are matched against the lowercased name, so only lowercase keys can
                    // match; on a match the key is replaced by its value and the whole name is
                    // then uppercased.
                    for (String key : bucketNameReplacements.keySet()) {
                        if (camera.getBucketName().toLowerCase().contains(key)) {
                            camera.setBucketName(
                                    camera.getBucketName().toLowerCase().replace(key,
                                            bucketNameReplacements.get(key)).toUpperCase());
                        }
                    }
                }
                // Same-day groups are keyed by hour + 100 so they stay apart from the day keys (0..30)
                HashMap<Integer, CleanRecentHeadInfo> tempMap = new HashMap<Integer, CleanRecentHeadInfo>();
                // The total includes photos outside the 30-day window, because it is added before
                // the age check.
                long totalSize = 0L;
                for (int i = 0; i < camera.getImageList().size(); i++) {
                    if (camera.getImageList().get(i) == null) {
                        continue;
                    }
                    totalSize += camera.getImageList().get(i).getSize();
                    long timeStamp = camera.getImageList().get(i).getDate().getTime();
                    long timeInterval = currentDate.getTime() - timeStamp;
                    // Whole days and whole hours of age by integer division: a photo 50 hours old
                    // gives howDays 2 and howHour 50; one 5 hours old gives 0 and 5, stored under
                    // key 105.
                    int howDays = (int) (timeInterval / (24 * 60 * 60 * 1000));
                    int howHour = (int) (timeInterval / (60 * 60 * 1000));
                    // Photos dated in the future (negative interval) or more than 30 days old are
                    // skipped; day 30 itself is kept.
                    if (timeInterval < 0L || howDays < 0 || howDays > 30) {
                        continue;
                    }
                    // With the interval at least zero, howDays == 0 means under 24 hours, so
                    // howHour is always 0 to 23 here and the else branch only sees days 1 to 30.
                    if (howDays == 0 && howHour >= 0 && howHour < 24) {
                        CleanRecentHeadInfo cf = new CleanRecentHeadInfo();
                        if (StringUtils.isEmpty(camera.getBucketName())) {
                            cf.setSubTitle(StringDecoder.decode(""));
                        } else {
                            cf.setSubTitle(camera.getBucketName());
                        }
                        cf.setFileTimeByDay(0);
                        cf.setFileType(1);
                        cf.setFileTimeByMin(howHour);
                        cf.setFileDateTime(camera.getImageList().get(i).getDate().getTime());
                        CleanRecentFileContentInfo recent = new CleanRecentFileContentInfo();
                        recent.setFileSize(camera.getImageList().get(i).getSize());
                        recent.setFileTime(camera.getImageList().get(i).getDate());
                        recent.setFileType(1L);
                        recent.setFileUrl(camera.getImageList().get(i).getImagePath());
                        recent.setImgUrl(camera.getImageList().get(i).getImagePath());
                        cf.addSubItem(recent);
                        // The first photo of a slot stores its head; later photos join that head,
                        // so the head keeps the subtitle and date of that first photo and the
                        // newly built head is dropped.
                        if (tempMap.get(howHour + 100) == null) {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cf.getSubTitle());
                            tempMap.put(howHour + 100, cf);
                        } else {
                            CleanRecentHeadInfo temp = tempMap.get(howHour + 100);
                            temp.addSubItem(recent);
                            tempMap.put(howHour + 100, temp);
                        }
                    } else {
                        CleanRecentHeadInfo cf = new CleanRecentHeadInfo();
                        if (StringUtils.isEmpty(camera.getBucketName())) {
                            cf.setSubTitle(StringDecoder.decode(""));
                        } else {
                            cf.setSubTitle(camera.getBucketName());
                        }
                        cf.setFileTimeByDay(howDays);
                        cf.setFileTimeByMin(howHour);
                        cf.setFileType(1);
                        cf.setFileDateTime(camera.getImageList().get(i).getDate().getTime());
                        CleanRecentFileContentInfo recent = new CleanRecentFileContentInfo();
                        recent.setFileSize(camera.getImageList().get(i).getSize());
                        recent.setFileTime(camera.getImageList().get(i).getDate());
                        recent.setFileType(1L);
                        recent.setFileUrl(camera.getImageList().get(i).getImagePath());
                        recent.setImgUrl(camera.getImageList().get(i).getImagePath());
                        cf.addSubItem(recent);
                        if (tempMap.get(howDays) == null) {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cf.getSubTitle());
                            tempMap.put(howDays, cf);
                        } else {
                            CleanRecentHeadInfo temp = tempMap.get(howDays);
                            temp.addSubItem(recent);
                            tempMap.put(howDays, temp);
                        }
                    }
                }
                // Heads are appended in HashMap key order; refreshRecentList sorts them later, so
                // the order here does not matter.
                for (Integer index : tempMap.keySet()) {
                    if (tempMap.get(index).getSubItems() != null && tempMap.get(index).getSubItems().size() > 0) {
                        resultGroups.add(tempMap.get(index));
                    }
                }
                camera.setSize(totalSize);
            }
        }
    }

	HashMap<Integer, CleanRecentHeadInfo> imageHeadMap = new HashMap<>();

    HashMap<Integer, CleanRecentHeadInfo> docHeadMap =
            new HashMap<Integer, CleanRecentHeadInfo>();

	/**
	 * Groups entries from the last 30 days into head items: entries of the last 24 hours
	 * are keyed by hour + 100, older ones by day.
	 */
	private void buildHeadGroups(List<?> objects,Object type, ArrayList<MultiItemEntity> mapList){

				// Splits the music list by title: entries under 24 hours old with label 1 or 5 go
				// to apkHeads, older ones only with label 1, and every other title goes to
				// docHeadMap; both maps are fields, so each call appends all heads gathered so
				// far.
				Date date = new Date(System.currentTimeMillis());
				if (objects != null && objects.size() > 0) {
					for (MusicLoader.MusicInfo object : (List<MusicLoader.MusicInfo>) objects) {
						MusicLoader.MusicInfo appObject = object;
						if (appObject != null) {
							long fileTime = appObject.getDateAdded();
							long currentTime = date.getTime();
							// Age in days and in whole hours, as in buildRecentFileGroups: a node
							// added 30 hours ago gives 1 and 30 and lands under key 1.
							int fileTimeByDay = (int)((currentTime - fileTime) / (1000 * 60 * 60 * 24));
							int fileTimeByMin = (int)((currentTime - fileTime) / (1000 * 60 * 60));
							// Future entries and entries older than 30 days are skipped.
							if(fileTimeByDay < 0 || fileTimeByDay > 30){
								continue;
							}
							if(fileTimeByDay ==0 && fileTimeByMin >=0 && fileTimeByMin < 24){
								CleanRecentHeadInfo fileInfo = new CleanRecentHeadInfo();
								fileInfo.setFileTimeByDay(0);
								fileInfo.setFileType(2);
								fileInfo.setFileTimeByMin(fileTimeByMin);
								fileInfo.setFileDateTime(appObject.getDateAdded());
								CleanRecentFileContentInfo fileObj = new CleanRecentFileContentInfo();
								// The size field is filled from getDuration and the duration field
								// from getTrackNumber, as the loader provides them.
								fileObj.setFileSize(appObject.getDuration());
								fileObj.setFileTime(new Date(appObject.getDateAdded()));
								fileObj.setFileType(2l);
								fileObj.setThirdVideoUrl(appObject.getFolder());
								fileObj.setFileUrl(appObject.getData());
								fileObj.setImgUrl(appObject.getFilePath());
								fileObj.setFromVideoSoure(appObject.getGenre());

								fileObj.setThumpVideoIcon(appObject.getAlbumArt());
								fileObj.setTitle(appObject.getDisplayName());
								fileObj.setDuration(appObject.getTrackNumber());
								

								fileInfo.addSubItem(fileObj);
								// Label 5 counts here only for entries under 24 hours old; the
								// older branch below tests label 1 alone.
								if (appObject.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_1)
										|| appObject.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_5)) {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (apkHeads.get(fileTimeByMin+100) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										apkHeads.put(fileTimeByMin+100, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = apkHeads.get(fileTimeByMin+100);
										desFileInfo.addSubItem(fileObj);
										apkHeads.put(fileTimeByMin+100, desFileInfo);
									}
								} else {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (docHeadMap.get(fileTimeByMin+100) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										docHeadMap.put(fileTimeByMin+100, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = docHeadMap.get(fileTimeByMin+100);
										desFileInfo.addSubItem(fileObj);
										docHeadMap.put(fileTimeByMin+100, desFileInfo);
									}
								}
								
							} else {
								CleanRecentHeadInfo fileInfo = new CleanRecentHeadInfo();
								fileInfo.setFileTimeByDay(fileTimeByDay);
								fileInfo.setFileType(2);
								fileInfo.setFileTimeByMin(fileTimeByMin);
								fileInfo.setFileDateTime(appObject.getDateAdded());
								CleanRecentFileContentInfo fileObj = new CleanRecentFileContentInfo();
								fileObj.setFileSize(appObject.getDuration());
								fileObj.setFileTime(new Date(appObject.getDateAdded()));
								fileObj.setFileType(2l);
								fileObj.setFileUrl(appObject.getData());
								fileObj.setImgUrl(appObject.getFilePath());
								fileObj.setThirdVideoUrl(appObject.getFolder());
								fileObj.setThumpVideoIcon(appObject.getAlbumArt());
								fileObj.setFromVideoSoure(appObject.getGenre());
								fileObj.setTitle(appObject.getDisplayName());
								fileObj.setDuration(appObject.getTrackNumber());
								
								fileInfo.addSubItem(fileObj);
								if (appObject.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_1)) {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (apkHeads.get(fileTimeByDay) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										apkHeads.put(fileTimeByDay, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = apkHeads.get(fileTimeByDay);
										desFileInfo.addSubItem(fileObj);
										apkHeads.put(fileTimeByDay, desFileInfo);
									}
								}else {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (docHeadMap.get(fileTimeByDay) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										docHeadMap.put(fileTimeByDay, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = docHeadMap.get(fileTimeByDay);
										desFileInfo.addSubItem(fileObj);
										docHeadMap.put(fileTimeByDay, desFileInfo);
									}
								}
							}
							
						}
					}
					
					// Only heads with at least one file are appended to the result list.
					if (apkHeads != null && apkHeads.size() > 0) {
						Set<Integer> timeKeys = apkHeads.keySet();
						for (Integer timeKey : timeKeys) {
							if (apkHeads.get(timeKey).getSubItems() != null && apkHeads.get(timeKey).getSubItems().size() > 0) {
								mapList.add(apkHeads.get(timeKey));
							}
						}
					}
					
					
					if (docHeadMap != null && docHeadMap.size() > 0) {
						Set<Integer> timeKeys = docHeadMap.keySet();
						for (Integer timeKey : timeKeys) {
							if (docHeadMap.get(timeKey).getSubItems() != null && docHeadMap.get(timeKey).getSubItems().size() > 0) {
								mapList.add(docHeadMap.get(timeKey));
							}
						}
					}
				}
	}

    // Entries from today are keyed by hour + 100 so they do not collide with the day keys.
    private void groupRecentMusic(List<?> content, Object obj, ArrayList<MultiItemEntity> resultList) {
        // Handles the single node of message 15; only nodes titled with label 3 are stored, in
        // allHeads, and nothing is appended to the given list here.
        MusicLoader.MusicInfo musicInfo = (MusicLoader.MusicInfo) obj;
        Date date = new Date(System.currentTimeMillis());

        if (musicInfo != null) {
            long dateTime = musicInfo.getDateAdded();
            long now = date.getTime();
            long duration = now - dateTime;
            int day = (int) (duration / (1000 * 60 * 60 * 24));
            // Same age rule as the other grouping methods: 3 hours old gives day 0 and hour 3,
            // stored under key 103.
            int hour = (int) ((now - dateTime) / (60 * 60 * 1000));

            // Nodes dated in the future or more than 30 days old are dropped.
            if (day >= 0 && day <= 30) {
                if (day == 0 && hour >= 0 && hour < 24) {
                    //今天
                    CleanRecentHeadInfo infoHead = new CleanRecentHeadInfo();
                    infoHead.setFileTimeByDay(0);
                    infoHead.setFileType(3);
                    infoHead.setFileTimeByMin(hour);
                    infoHead.setFileDateTime(musicInfo.getDateAdded());


                    CleanRecentFileContentInfo mcontent = new CleanRecentFileContentInfo();
                    mcontent.setFileSize(musicInfo.getDuration());
                    mcontent.setFileTime(new Date(musicInfo.getDateAdded()));
                    mcontent.setFileType(3L);
                    mcontent.setFileUrl(musicInfo.getData());
                    mcontent.setImgUrl(musicInfo.getFilePath());
                    mcontent.setFromVideoSoure(musicInfo.getGenre());
                    mcontent.setThumpVideoIcon(musicInfo.getAlbumArt());
                    mcontent.setTitle(musicInfo.getDisplayName());
                    mcontent.setDuration(musicInfo.getTrackNumber());

                    infoHead.addSubItem(mcontent);

                    // A head is built for every node, but nodes with any other title are discarded
                    // without being stored.
                    if (musicInfo.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_3)) {
                        infoHead.setSubTitle(StringDecoder.decode(""));
                        if (allHeads.get(100 + hour) == null) {

                            LogWriter.writeLog(
                                    LogWriter.logTag,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + mcontent.getTitle());
                            allHeads.put(100 + hour, infoHead);

                        } else {
                            CleanRecentHeadInfo rHead = allHeads.get(100 + hour);
                            rHead.addSubItem(mcontent);
                            allHeads.put(100 + hour, rHead);
                        }
                    }


                } else {
                    //最新日期
                    CleanRecentHeadInfo infoHead = new CleanRecentHeadInfo();
                    infoHead.setFileTimeByDay(day);
                    infoHead.setFileType(3);
                    infoHead.setFileTimeByMin(hour);
                    infoHead.setFileDateTime(musicInfo.getDateAdded());


                    CleanRecentFileContentInfo mcontent = new CleanRecentFileContentInfo();
                    mcontent.setFileSize(musicInfo.getDuration());
                    mcontent.setFileTime(new Date(musicInfo.getDateAdded()));
                    mcontent.setFileType(3L);
                    mcontent.setFileUrl(musicInfo.getData());
                    mcontent.setImgUrl(musicInfo.getFilePath());
                    mcontent.setThumpVideoIcon(musicInfo.getAlbumArt());
                    mcontent.setFromVideoSoure(musicInfo.getGenre());
                    mcontent.setTitle(musicInfo.getDisplayName());
                    mcontent.setDuration(musicInfo.getTrackNumber());
                    infoHead.addSubItem(mcontent);
                    if (musicInfo.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_3)) {
                        infoHead.setSubTitle(StringDecoder.decode(""));

                        if (allHeads.get(day) == null) {
                            LogWriter.writeLog(
                                    LogWriter.logTag,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + mcontent.getTitle());
                            allHeads.put(day, infoHead);

                        } else {
                            CleanRecentHeadInfo rHead = allHeads.get(day);
                            rHead.addSubItem(mcontent);
                            allHeads.put(day, rHead);
                        }
                    }
                }

            }
        }


    }

    /**
     * Groups the rows of messages 17 and 18 into type-4 heads with a local map, so each call is
     * independent of earlier ones; dates must already be in milliseconds, which loadRecentFiles
     * ensures.
     */
    @SuppressLint("SimpleDateFormat")
    private void groupRecentDocs(List<?> docContent, Object obj, ArrayList<MultiItemEntity> resultList) {
        Date date = new Date(System.currentTimeMillis());

        if (docContent != null && docContent.size() > 0) {
            HashMap<Integer, CleanRecentHeadInfo> docHeadIndexMap = new HashMap<>();

            // The double cast lets the wildcard list be read as AdItemInfo; a wrong element type
            // fails only when it is read.
            for (AdItemInfo info : (List<AdItemInfo>) (List) docContent) {

                if (info != null) {

                    LogWriter.writeLog(
                            LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + info.getUrl());

                    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
                    long dateTime = info.getDateTime();
                    long now = date.getTime();
                    long duration = now - dateTime;
                    // Example: a row dated 40 hours ago gives day 1 and hour 40 and is stored
                    // under key 1.
                    int day = (int) (duration / (24 * 60 * 60 * 1000));
                    int hour = (int) (duration / (60 * 60 * 1000));

                    if (day >= 0 && day <= 30) {
                        if (day == 0 && hour >= 0 && hour < 24) {
                            //今天
                            CleanRecentHeadInfo apkHead = new CleanRecentHeadInfo();
                            apkHead.setSubTitle(getString(R.string.clean_doc));
                            apkHead.setFileTimeByDay(0);
                            apkHead.setFileType(4);
                            apkHead.setFileTimeByMin(hour);
                            apkHead.setFileDateTime(info.getDateTime());

                            CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                            content.setFileSize(info.getSize());
                            content.setFileTime(new Date(info.getDateTime().longValue()));
                            content.setFileType(4L);
                            content.setFileUrl(info.getUrl());
                            content.setTitle(info.getTitle());


                            // The file joins the new head only when that head is stored; otherwise
                            // it goes into the existing head and the new one is dropped.
                            if (docHeadIndexMap.get(100 + hour) == null) {
                                LogWriter.writeLog(
                                        LogWriter.logTag,
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("") + content.getTitle());
                                apkHead.addSubItem(content);
                                docHeadIndexMap.put(100 + hour, apkHead);
                            } else {
                                CleanRecentHeadInfo reHead = docHeadIndexMap.get(100 + hour);
                                reHead.addSubItem(content);
                                docHeadIndexMap.put(100 + hour, reHead);
                            }

                        } else {
                            //最新日期
                            CleanRecentHeadInfo apkHead = new CleanRecentHeadInfo();
                            apkHead.setSubTitle(getString(R.string.clean_doc));
                            apkHead.setFileTimeByDay(day);
                            apkHead.setFileTimeByMin(hour);
                            apkHead.setFileType(4);
                            apkHead.setFileDateTime(info.getDateTime());

                            CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                            content.setFileSize(info.getSize());
                            content.setFileTime(new Date(info.getDateTime().longValue()));
                            content.setFileType(4L);
                            content.setFileUrl(info.getUrl());
                            content.setTitle(info.getTitle());


                            if (docHeadIndexMap.get(day) == null) {
                                LogWriter.writeLog(
                                        LogWriter.logTag,
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("") + content.getTitle());
                                apkHead.addSubItem(content);
                                docHeadIndexMap.put(day, apkHead);

                            } else {
                                CleanRecentHeadInfo reHead = docHeadIndexMap.get(day);
                                reHead.addSubItem(content);
                                docHeadIndexMap.put(day, reHead);
                            }

                        }
                    }


                }
            }


            //添加
            for (int key : docHeadIndexMap.keySet()) {
                // Heads without files are not appended.
                if (docHeadIndexMap.get(key).getSubItems() != null && docHeadIndexMap.get(key).getSubItems().size() > 0) {
                    resultList.add(docHeadIndexMap.get(key));
                }
            }

        }

    }

    private void groupFilesByDay(List<?> allFiles,
                                 Object myhandler, ArrayList<MultiItemEntity> list) {
        // A local map that hides the field of the same name, so installer heads never mix with the
        // music heads kept in the field.
        HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap<>();
        int diff, minuteCount;
        Date now;
        now = new Date(System.currentTimeMillis());
        if (allFiles != null && allFiles.size() > 0) {
            for (CleanRecentFileContentInfo fileInfo : (List<CleanRecentFileContentInfo>) allFiles) {
                if (fileInfo != null) {
                    long fileTime = fileInfo.getFileTime().getTime();
                    long now_time = now.getTime();
                    // Despite its name minuteCount holds whole hours: a package 26 hours old gives
                    // diff 1 and minuteCount 26, stored under key 1.
                    diff = (int) ((now_time - fileTime) / (1000 * 60 * 60 * 24));
                    minuteCount = (int) ((now_time - fileTime) / (1000 * 60 * 60));
                    // Files dated in the future or older than 30 days are skipped.
                    if (diff >= 0 && diff <= 30) {
                        // entries of the last 24 hours are keyed by hour + 100 so they do not collide with day keys
                        if (diff == 0 && minuteCount >= 0 && minuteCount < 24) {//today
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setSubTitle(getString(R.string.big_color_text_package));
                            head.setFileTimeByDay(0);
                            head.setFileType(5);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            if (apkHeads.get(100 + minuteCount) == null) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + minuteCount);
                                head.addSubItem(fileInfo);
                                apkHeads.put(100 + minuteCount, head);
                            } else {
                                head = apkHeads.get(100 + minuteCount);
                                head.addSubItem(fileInfo);
                                apkHeads.put(100 + minuteCount, head);
                            }
                        } else {
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setSubTitle(getString(R.string.big_color_text_package));
                            head.setFileTimeByDay(diff);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileType(5);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            if (apkHeads.get(diff) == null) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + diff);
                                head.addSubItem(fileInfo);
                                apkHeads.put(diff, head);
                            } else {
                                head = apkHeads.get(diff);
                                head.addSubItem(fileInfo);
                                apkHeads.put(diff, head);
                            }
                        }
                    }

                }


            }
        }
        // Runs for empty input too and then adds nothing.
        for (int diffKey : apkHeads.keySet()) {
            if (apkHeads.get(diffKey).getSubItems() != null && apkHeads.get(diffKey).getSubItems().size() > 0) {
                list.add(apkHeads.get(diffKey));
            }
        }

    }

    /**
     * Groups the first list of message 32 into type-6 heads, split by whether the file's source
     * equals a decoded constant into audioHeads or apkHeadMap; both maps are fields cleared only
     * by refreshRecentList.
     */
    private void groupFilesByDayAndSource(List<?> allFiles, Object myhandler, ArrayList<MultiItemEntity> list) {
        int diff;
        int minuteCount;
        Date now;
        now = new Date(System.currentTimeMillis());
        if (allFiles != null && allFiles.size() > 0) {
            for (CleanRecentFileContentInfo fileInfo : (List<CleanRecentFileContentInfo>) allFiles) {
                if (fileInfo != null) {
                    long fileTime = fileInfo.getFileTime().getTime();
                    long now_time = now.getTime();
                    diff = (int) ((now_time - fileTime) / (1000 * 60 * 60 * 24));
                    // Hours of age: a file 20 hours old gives diff 0 and minuteCount 20 and lands
                    // under key 120.
                    minuteCount = (int) ((now_time - fileTime) / (1000 * 60 * 60));
                    if (diff >= 0 && diff <= 30) {
                        if (diff == 0 && minuteCount >= 0 && minuteCount < 24) {//today
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setFileTimeByDay(0);
                            head.setFileType(6);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            // The file is added before the lookup; when the slot is taken, this
                            // new head is dropped and the file joins the stored head instead.
                            head.addSubItem(fileInfo);
                            if (StringDecoder.decode("").equals(fileInfo.getFromVideoSoure())) {
                                head.setSubTitle(StringDecoder.decode(""));
                                if (audioHeads.get(minuteCount + 100) == null) {

                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    audioHeads.put(minuteCount + 100, head);
                                } else {
                                    head = audioHeads.get(minuteCount + 100);
                                    head.addSubItem(fileInfo);
                                    audioHeads.put(minuteCount + 100, head);
                                }
                            } else {
                                head.setSubTitle(StringDecoder.decode(""));
                                if (apkHeadMap.get(minuteCount + 100) == null) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    apkHeadMap.put(minuteCount + 100, head);
                                } else {
                                    head = apkHeadMap.get(minuteCount + 100);
                                    head.addSubItem(fileInfo);
                                    apkHeadMap.put(minuteCount + 100, head);
                                }
                            }
                        } else {
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setFileTimeByDay(diff);
                            head.setFileType(6);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            head.addSubItem(fileInfo);
                            if (StringDecoder.decode("").equals(fileInfo.getFromVideoSoure())) {
                                head.setSubTitle(StringDecoder.decode(""));

                                if (audioHeads.get(diff) == null) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    audioHeads.put(diff, head);
                                } else {
                                    head = audioHeads.get(diff);
                                    head.addSubItem(fileInfo);
                                    audioHeads.put(diff, head);
                                }

                            } else {
                                head.setSubTitle(StringDecoder.decode(""));
                                if (apkHeadMap.get(diff) == null) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    apkHeadMap.put(diff, head);
                                } else {
                                    head = apkHeadMap.get(diff);
                                    head.addSubItem(fileInfo);
                                    apkHeadMap.put(diff, head);
                                }

                            }
                        }

                    }

                }


            }
            // Appends every non-empty head in both maps, including heads stored by earlier calls
            // that have not yet been cleared.
            if (audioHeads != null && audioHeads.size() > 0) {
                for (int list_ : audioHeads.keySet()) {
                    if (audioHeads.get(list_).getSubItems() != null && audioHeads.get(list_).getSubItems().size() > 0) {
                        list.add(audioHeads.get(list_));
                    }
                }
            }

            if (apkHeadMap != null && apkHeadMap.size() > 0) {
                for (int apkkey : apkHeadMap.keySet()) {
                    if (apkHeadMap.get(apkkey).getSubItems() != null && apkHeadMap.get(apkkey).getSubItems().size() > 0) {
                        list.add(apkHeadMap.get(apkkey));
                    }
                }
            }

        }
    }

    /**
     * groupByDate heads whose source equals its decoded constant; cleared by refreshRecentList
     * once every loader has reported.
     */
    HashMap<Integer, CleanRecentHeadInfo> firstHeadMap =
            new HashMap<Integer, CleanRecentHeadInfo>();
    /**
     * Files waiting for deletion; filled by removeSelectedEntries and removeFileFromAdapter, then
     * deleted and cleared by processPendingDeletes on a worker thread.
     */
    private List<CleanRecentFileContentInfo> contentList = new ArrayList<>();

    /**
     * Groups the second list of message 32 into type-7 heads, split by source into firstHeadMap
     * and headInfoMap, using the same age keys as the other grouping methods.
     */
    private void groupByDate(List<?> listsize, Object map, ArrayList<MultiItemEntity> list){
        Date now = new Date(System.currentTimeMillis());
        if (listsize != null && listsize.size() > 0) {

            for(Iterator iterator = listsize.iterator(); iterator.hasNext(); ) {
                CleanRecentFileContentInfo info = (CleanRecentFileContentInfo)iterator.next();
                if(info != null ){

                    // Example: a file 75 hours old gives dateNow 3 and minsNow 75, so it is stored
                    // under key 3.
                    int dateNow = (int)((now.getTime()  -  info.getFileTime().getTime()) /(60*60*1000*24));

                    int minsNow = (int)((now.getTime()  -  info.getFileTime().getTime()) / (60*60*1000));
                    if(dateNow < 0 || dateNow >30){//大于一个月的忽略
                        continue;
                    }
                    if(dateNow == 0 && minsNow >= 0 && minsNow < 24){//一天以内按小时分组，key 加 100 与按天的 key 区分
                        CleanRecentHeadInfo  headInfo = new CleanRecentHeadInfo();
                        headInfo.setFileTimeByDay(0);
                        headInfo.setFileType(7);
                        headInfo.setFileTimeByMin(minsNow);
                        headInfo.setFileDateTime(info.getFileTime().getTime());
                        headInfo.addSubItem(info);
                        if(StringDecoder.decode("").equals(info.getFromVideoSoure())){
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(firstHeadMap.get((100 + minsNow)) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getTitle());
                                firstHeadMap.put((100 + minsNow), headInfo);
                            }else{
                                CleanRecentHeadInfo org = firstHeadMap.get(100 + minsNow);
                                org.addSubItem(info);
                                firstHeadMap.put((100 + minsNow), org);
                            }
                        }else{
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(headInfoMap.get((100 + minsNow)) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ headInfo.getTitle());
                                headInfoMap.put((100 + minsNow), headInfo);
                            }else{
                                CleanRecentHeadInfo org = headInfoMap.get(100 + minsNow);
                                org.addSubItem(info);
                                headInfoMap.put((100 + minsNow), org);
                            }
                        }

                    }else{
                        CleanRecentHeadInfo  headInfo = new CleanRecentHeadInfo();
                        headInfo.setFileTimeByDay(dateNow);
                        headInfo.setFileType(7);
                        headInfo.setFileTimeByMin(minsNow);
                        headInfo.setFileDateTime(info.getFileTime().getTime());
                        headInfo.addSubItem(info);
                        if(StringDecoder.decode("").equals(info.getFromVideoSoure())){
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(firstHeadMap.get(dateNow) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getTitle());
                                firstHeadMap.put(dateNow, headInfo);
                            }else{
                                CleanRecentHeadInfo org = firstHeadMap.get(dateNow);
                                org.addSubItem(info);
                                firstHeadMap.put(dateNow, org);
                            }
                        }else{
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(headInfoMap.get(dateNow) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ headInfo.getTitle());
                                headInfoMap.put(dateNow, headInfo);
                            }else{
                                CleanRecentHeadInfo org = headInfoMap.get(dateNow);
                                org.addSubItem(info);
                                headInfoMap.put(dateNow, org);
                            }
                        }
                    }
                }
            }
            // Matching-source heads are appended first, then the rest; refreshRecentList sorts all
            // of them afterwards.
            if(firstHeadMap != null && firstHeadMap.size() > 0){
                for(Integer day: firstHeadMap.keySet()){
                    if(firstHeadMap.get(day).getSubItems() != null && firstHeadMap.get(day).getSubItems().size() > 0 ){
                        list.add(firstHeadMap.get(day));
                    }
                }
            }
            if(headInfoMap != null && headInfoMap.size() > 0){
                for(Integer day: headInfoMap.keySet()){
                    if(headInfoMap.get(day).getSubItems() != null && headInfoMap.get(day).getSubItems().size() > 0 ){
                        list.add(headInfoMap.get(day));
                    }
                }
            }
        }


    }

    /**
     * Selects the grouping method by mode: 1 image buckets, 2 music lists, 3 one music node
     * (passed as the object), 4 documents, 5 installers, 6 and 7 the two lists of message 32; any
     * other mode does nothing.
     */
    private void dispatchGroup(List<?> listsize, Object map, ArrayList<MultiItemEntity> list, int currentMode){
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + currentMode);
        switch(currentMode){
            case 1:
                buildRecentFileGroups(listsize, map, list);
                break;
            case 2:
                buildHeadGroups(listsize, map, list);
                break;
            case 3:
                groupRecentMusic(listsize, map, list);
                break;
            case 4:
                groupRecentDocs(listsize, map, list);
                break;
            case 5 :
                groupFilesByDay(listsize, map, list);
                break;
            case 6:
                groupFilesByDayAndSource(listsize, map, list);
                break;
            case 7:
                groupByDate(listsize, map, list);

        }
    }

    // 从集合中删除内容行时调用这个方法
    private void removeFileFromAdapter(CleanRecentFileContentInfo oldFileInfo) {
        // The list size is read on every pass because heads may be removed inside the loop, with i
        // stepped back after each removal.
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            if (adapter.getEntityList().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) adapter.getEntityList().get(i);
                // The head is matched by identity with the item's headInfo, which
                // refreshRecentList sets to the displayed clone, together with an equal file type.
                if (headInfo.getSubItems() != null && headInfo.getFileType() == oldFileInfo.getFileType() && headInfo == oldFileInfo.getHeadInfo()) {
                    // 图片类型按每行4个重新分组
                    if (headInfo.getFileType() == 1) {
                        CleanRecentFileContentInfo contentInfo = null;
                        List<CleanRecentFileContentInfo> holders = headInfo.getSubItems();
                        ArrayList<CleanRecentFileContentInfo> contentInfoList = new ArrayList<>();
                        ArrayList<CleanRecentFileContentInfo> photos = new ArrayList<CleanRecentFileContentInfo>();
                        int count = 0;
                        for (CleanRecentFileContentInfo holder : holders) {
                            List<CleanRecentFileContentInfo> tmpList = holder.getPhotos();
                            for (CleanRecentFileContentInfo childInfo : tmpList) {
                                if (childInfo == oldFileInfo) continue;
                                // Example with six remaining photos: count 0 starts a row, count 3
                                // completes it with four photos, count 4 starts a second row and
                                // count 5 fills it to two.
                                if (count % 4 == 0) {
                                    photos = new ArrayList<CleanRecentFileContentInfo>();
                                    contentInfo = new CleanRecentFileContentInfo();
                                    contentInfo.setHeadInfo(headInfo);
                                    contentInfo.setFileType(1);
                                }
                                photos.add(childInfo);
                                if (count % 4 == 3 && photos.size() == 4) {
                                    contentInfo.setPhotos((List) photos.clone());
                                    photos.clear();
                                    contentInfoList.add(contentInfo);
                                }
                                count++;
                            }
                        }


                        // Position of the head in the adapter list, used as the anchor for the
                        // rows that follow it.
                        int parentpos = adapter.getParentPosition(headInfo);

                        // The last, partly filled row is appended here, such as the two-photo row
                        // in the example above.
                        if (photos != null && photos.size() > 0) {
                            contentInfo.setPhotos((List) photos.clone());
                            photos.clear();
                            contentInfoList.add(contentInfo);
                        }

                        // When expanded, the rows directly after the head are overwritten in place
                        // by the new rows.
                        if (headInfo.isExpanded()) {
                            for (int i1 = 0; i1 < contentInfoList.size(); i1++) {
                                ((List) adapter.getEntityList()).set(i1 + parentpos + 1, contentInfoList.get(i1));
                            }
                        }

                        // Surplus old rows are removed at the same index one after another, since
                        // each removal shifts the next one into place: three old rows and two new
                        // ones remove one row at parentpos + 3.
                        if (headInfo.isExpanded() && headInfo.getSubItems().size() > contentInfoList.size()) {
                            int remove = headInfo.getSubItems().size() - contentInfoList.size();
                            for (int i1 = 1; i1 <= remove; i1++) {
                                adapter.remove(contentInfoList.size() + parentpos + 1);
                            }
                        }
                        headInfo.setSubItems(contentInfoList);

                    } else {
                        // Non-image files are removed by equality; sizes shrink, the file is
                        // queued in contentList and the visible row is dropped.
                        for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                            if (headInfo.getSubItems().get(j).equals(oldFileInfo)) {
                                headInfo.setSize(headInfo.getSize() - headInfo.getSubItems().get(j).getFileSize());
                                headInfo.setSelectSize(headInfo.getSelectSize() - headInfo.getSubItems().get(j).getFileSize());
                                this.contentList.add(headInfo.getSubItems().get(j));
                                headInfo.removeSubItem(j);

                                if (headInfo.isExpanded()) {
                                    try {
                                        // The row sits at the head's index plus one plus the child
                                        // index only when the head is expanded and its children
                                        // follow it directly; a failing removal is ignored.
                                        adapter.getData().remove((i + j + 1));
                                    } catch (Exception e) {

                                    }
                                }
                                // Steps back so the item shifted into slot j is checked too.
                                j = j - 1;
                            }

                        }
                    }
                }

                // 子项为空时移除该父节点
                if (headInfo.getSubItems().size() == 0) {
                    // Every head left without files is removed, not only the matched one, and i
                    // steps back so the next entry is not skipped.
                    adapter.getEntityList().remove(i);
                    i = i - 1;
                }
            }

        }

        adapter.notifyDataSetChanged();
        // Shows the empty view once the list has no entries left.
        if(adapter.getEntityList().size() == 0) emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Backing list of the adapter; refreshRecentList changes it in place, clearing and refilling
     * it, and then notifies the adapter.
     */
    volatile ArrayList<MultiItemEntity> displayItems = new ArrayList<>();

    /**汇总各列表中的标题项，重建展示列表*/
    private void refreshRecentList() {
        // Holds the activity's monitor for the whole rebuild, so two rebuilds under this lock
        // cannot interleave.
        synchronized (this) {
            {
                // The per-source lists are never cleared, so every rebuild collects all heads
                // delivered so far and rebuilds the display from them, not from the shown clones.
                ArrayList<CleanRecentHeadInfo> c = new ArrayList<>(); //收集各列表中的标题项


                for (int i = 0; i < imageItems.size(); i++) {

                    if (imageItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)imageItems.get(i));
                    }
                }
                for (int i = 0; i < videoItems.size(); i++) {

                    if (videoItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)videoItems.get(i));
                    }
                }
                for (int i = 0; i < audioItems.size(); i++) {

                    if (audioItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)audioItems.get(i));
                    }
                }

                for (int i = 0; i < docItems.size(); i++) {

                    if (docItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)docItems.get(i));
                    }
                }

                for (int i = 0; i < apkItems.size(); i++) {

                    if (apkItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)apkItems.get(i));
                    }
                }


                for (int i = 0; i < pendingDocumentItems.size(); i++) {

                    if (pendingDocumentItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)pendingDocumentItems.get(i));
                    }
                }

                for (int i = 0; i < entities.size(); i++) {

                    if (entities.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)entities.get(i));
                    }
                }

                displayItems.clear();
                // Sorted newest first by the time of each head's first entry.
                displayItems.addAll(sortHeadInfosByDate(c));


                ArrayList<MultiItemEntity> c2 = new ArrayList<>();

                for (MultiItemEntity e: displayItems) {
                    if(e instanceof CleanRecentHeadInfo){
                        CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) e;
                        CleanRecentHeadInfo headInfo2 = null;
                        try {
                            // Changes such as expanding and regrouping are made on the clone; a
                            // head whose clone fails is printed and left out.
                            headInfo2 = (CleanRecentHeadInfo)headInfo.clone();
                        } catch (CloneNotSupportedException exception) {
                            exception.printStackTrace();
                        }
                        if(headInfo2 != null){
                            headInfo2.setExpanded(true); //设置全部都展开
                            c2.add(headInfo2);

                            //将照片类文件每 4 个添加到一个组中
                            if(headInfo2.getSubItems() != null
                                    && ((CleanRecentFileContentInfo)headInfo2.getSubItems().get(0)).getFileType() == 1){
                                ArrayList group1 = new ArrayList<>();
                                List<CleanRecentFileContentInfo> splitedPics = headInfo2.getSubItems();
                                List<CleanRecentFileContentInfo > itemWraper = new ArrayList<>();
                                // Every fourth photo closes a row: ten photos give rows closed at
                                // i = 3 and i = 7, and the last two form a third row below.
                                for (int i = 0; i < splitedPics.size(); i++) {
                                    group1.add(splitedPics.get(i));
                                    ((CleanRecentFileContentInfo)splitedPics.get(i)).setHeadInfo(headInfo2); //挂载父项
                                    if(i % 4 == 3){
                                        CleanRecentFileContentInfo itemTemp = new CleanRecentFileContentInfo();
                                        itemTemp.setHeadInfo(headInfo2);
                                        itemTemp.setFileType(1);
                                        itemTemp.setPhotos(group1);
                                        group1 = new ArrayList<>();
                                        itemWraper.add(itemTemp);
                                        c2.add(itemTemp);
                                    }
                                }

                                if(group1.size() > 0)
                                {
                                    CleanRecentFileContentInfo itemTemp = new CleanRecentFileContentInfo();
                                    itemTemp.setHeadInfo(headInfo2);
                                    itemTemp.setFileType(1);
                                    itemTemp.setPhotos(group1);

                                    itemWraper.add(itemTemp);
                                    c2.add(itemTemp);
                                }

                                // The clone's sub items become these rows, which is why the
                                // counting, collecting and removal code reads getPhotos for type-1
                                // heads.
                                headInfo2.setSubItems(itemWraper); //更改之后的属性
                                continue;
                            }

                            //非图片类文件则无需改变之前的层级
                            for(CleanRecentFileContentInfo e2: headInfo2.getSubItems()){
                                e2.setHeadInfo(headInfo2);
                                c2.add(e2);
                            }
                        }
                    }
                }

                displayItems.clear();
                displayItems.addAll(c2);
                adapter.notifyDataSetChanged();

                // Any entry hides the loader; an empty list shows the empty view only when all six
                // flags are set, otherwise loading goes on with the empty view hidden.
                if (displayItems.size() != 0){
                    loadingView.hide();
                    emptyView.setVisibility(View.GONE);
                }
                else if(headsLoaded && filesLoaded && audiosLoaded && documentsLoaded && documentsLoaded2 && apkLoaded){ //加载完毕了的能直接显示空，没加载完之前不会显示空
                    emptyImage.setVisibility(View.GONE);
                    loadingView.hide();
                    if(loadingAnimation != null){
                        loadingAnimation.stop();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
                else{
                    emptyView.setVisibility(View.GONE);
                }

                //在加载完毕之后清空 header map
                if(headsLoaded && filesLoaded && audiosLoaded && documentsLoaded && documentsLoaded2 && apkLoaded){
                    emptyImage.setVisibility(View.GONE);
                    if(loadingAnimation != null){
                        loadingAnimation.stop();
                    }

                    firstHeadMap.clear();
                    headInfoMap.clear();
                    audioHeads.clear();
                    apkHeadMap.clear();
                    apkHeads.clear();
                    docHeadMap.clear();
                    allHeads.clear();
                }
            }
        }
    }

    private void initViews() {
        // findView returns views that are cast here to the types the layout is expected to use.
        loadingView = (CleanCommenLoadingView) findView(R.id.clean_loading_view);

        headerView = findView(R.id.rl_head);
        bottomLayout = (RelativeLayout) findView(R.id.select_rlyt);
        selectNumText = (TextView) findView(R.id.select_num_tv);
        cancelText = (TextView) findView(R.id.cancel_tv);
        emptyView =  (RelativeLayout) findView(R.id.rl_big_empty);
        emptyText = (TextView) findView(R.id.tv_empty_text);
        emptyText.setText(getString(R.string.clean_no_recent_file));
        emptyView.setVisibility(View.GONE);
        selectNumText.setText(getString(R.string.had_choose));
        cancelText.setText(getString(R.string.clean_dialog_cancel));
        cancelText.setOnClickListener(this);

        emptyImage = (ImageView) findViewById(R.id.clean_small_loading_img);
        emptyImage.setVisibility(View.VISIBLE);
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) emptyImage.getDrawable();
        loadingAnimation.start();
        // 初始化按钮
        recyclerView = (RecyclerView)findView(R.id.recent_file_recycview);
        deleteLayout = (LinearLayout) findView(R.id.clean_file_delete_llyt);
        bottomBar = (LinearLayout) findView(R.id.clean_file_copy_llyt);
        batchBar = (RelativeLayout) findView(R.id.rl_buttom_button);

        // Both bottom actions are handled by onClick through their ids.
        deleteLayout.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
    }

    private void loadData() {
        // loadingView is set in initViews, so initViews must run before this method.
        loadingView.showLoadingView(); //开启转圈的动画

        // The name replacements are built before the image loader starts, so buildRecentFileGroups
        // finds them.
        initNameMap();
        // The adapter is created before any loader starts, because refreshRecentList calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        // The loaders below run on worker threads in no fixed order; refreshRecentList copes with
        // any order because it checks the load flags on every call.
        loadApkFiles();
        loadImages();
        loadMusic();

        RecentFileScanner scanner = new RecentFileScanner(handler, this);
        scanner.startScan();

        loadAudio();
        loadFiles();
    }

    AnimationDrawable animationDrawable;

    private void initNameMap() {
        // Nine put calls with decoded keys and values; a repeated key would keep only its last
        // value.
        bucketNameReplacements = new HashMap<String, String>();
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initAdapter()
    {
        displayItems.clear();
        // The adapter gets the display list and this activity as its listeners; refreshRecentList
        // later refills that same list and notifies the adapter.
        adapter = new CleanRecentFileExpandableItemAdapter(this,displayItems,this, this,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    private void queryThumbnails() {
        // Stores the resolver that loadImageBuckets uses for its own query right after this call.
        contentResolver = this.getContentResolver();
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                contentResolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND,
                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}
        );
        // The cursor is closed here after loadFileNames has read it.
        if (cursor != null) {
            loadFileNames(cursor);
            cursor.close();
        }
    }

    private void loadImages() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // getBuckets never returns null, so message 10 is sent even when the list is
                // empty.
                List<PhotoUpImageBucket> list = getBuckets();
                if (list != null) {
                    Message msg = new Message();
                    msg.obj = list;
                    msg.what = 10;
                    handler.sendMessage(msg);
                } else {
                    if (list == null || list.size() == 0) {
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        });
    }

    private void loadAudio() {
        // The activity is held in a local variable so the anonymous tasks can pass it to
        // scanExternalStorage.
        CleanRecentFileActivity activity = this;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanExternalStorage(activity);
                ContentResolver resolver = getContentResolver();
                // Two tasks run separate loaders that differ only in the third query argument, 2
                // and 1; the activity receives music data only through onEventMainThread.
                MusicLoader loader = new MusicLoader(1);
                loader.queryMusicInfos(true, false,
                        2, resolver);
            }
        });

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanExternalStorage(activity);
                ContentResolver resolver = getContentResolver();
                MusicLoader loader = new MusicLoader(1);
                loader.queryMusicInfos(true, false,
                        1, resolver);
            }
        });

    }

    private void loadMusic() {
        CleanRecentFileActivity activity = this;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanExternalStorage(activity);
                ContentResolver resolver = getContentResolver();
                MusicLoader loader = new MusicLoader(1);
                // Unlike the loaders in loadAudio, this one passes true as the second argument and
                // 0 as the third.
                loader.queryMusicInfos(true, true,
                        0, resolver);
            }
        });
    }

    private void loadFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // Runs the MediaStore document query off the main thread; its result arrives as
                // message 17 or 18.
                loadRecentFiles();
            }
        });
    }

    private void loadApkFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void run() {
                List<CleanRecentFileContentInfo> infos = null;
                try {
                    String[] projection = {
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    };
                    String _qry_uri = StringDecoder.decode("");
                    String _mime_type = StringDecoder.decode("");
                    String[] selectionArgs = {MimeTypeMap.getSingleton().getMimeTypeFromExtension(_mime_type)};
                    // Queries the table named by a decoded URI for rows matching one MIME type
                    // derived from a decoded extension.
                    Cursor cursor = CleanAppApplication.getAppContext().getContentResolver().query(
                            Uri.parse(_qry_uri),   // 要从哪个表查询
                            projection,   // 查询哪些列
                            StringDecoder.decode(""), // 过滤指定条件
                            selectionArgs, //过滤参数
                            null); // 排序规则
                    if (cursor != null) {
                        infos = new ArrayList<>();
                        // When the first query finds no rows, it is repeated with a second decoded
                        // selection argument, and the new cursor replaces the first one.
                        if (!cursor.moveToFirst()) {
                            // 首次查询为空时换用另一组过滤参数再查一次
                            cursor = CleanAppApplication.getAppContext().getContentResolver().query(
                                    Uri.parse(_qry_uri),   // 要从哪个表查询
                                    projection,   // 查询哪些列
                                    StringDecoder.decode(""),         // 过滤指定条件
                                    new String[]{StringDecoder.decode("")},
                                    null); // 排序规则
                        }
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    // Columns 0 and 1 are the first two entries of the projection,
                                    // the path and the size.
                                    String filePath = cursor.getString(0);
                                    long fileSize = cursor.getLong(1);
                                    File file = new File(filePath);
                                    // Missing or empty files are skipped; continue inside a
                                    // do-while still evaluates moveToNext, so the scan goes on.
                                    if (!file.exists() || fileSize == 0) {
                                        continue;
                                    }
                                    CleanRecentFileContentInfo info = new CleanRecentFileContentInfo();
                                    // The stored time is in seconds and becomes milliseconds here
                                    // for the grouping code.
                                    Long fileDataAndTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))) * 1000;
                                    new SimpleDateFormat(StringDecoder.decode(""))
                                            .format(new Date(fileDataAndTime));
                                    info.setFileTime(new Date(fileDataAndTime));
                                    info.setFileSize(fileSize);
                                    info.setFileUrl(filePath);
                                    info.setImgUrl(filePath);
                                    // Only files under the external storage root (or under the
                                    // app's files directory when storage is not mounted), or whose
                                    // path contains one of two decoded markers, are parsed as
                                    // packages.
                                    if (filePath.contains(AppUtils.isExternalStorageMounted()?
                                            Environment.getExternalStorageDirectory().getAbsolutePath() :
                                            CleanAppApplication.getAppContext().getFilesDir().getAbsolutePath())
                                            || filePath.contains(StringDecoder.decode(""))
                                            || filePath.contains(StringDecoder.decode("")) ) {

                                        PackageInfo packageInfo = CleanAppApplication.getAppPackageManager()
                                                .getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

                                        if (packageInfo != null) {
                                            ApplicationInfo appInfo = packageInfo.applicationInfo;
                                            // Pointing both source fields at the archive lets
                                            // getApplicationLabel load the label of a package that
                                            // is not installed.
                                            appInfo.sourceDir = filePath;
                                            appInfo.publicSourceDir = filePath;
                                            String label = CleanAppApplication.getAppPackageManager()
                                                    .getApplicationLabel(packageInfo.applicationInfo)
                                                    .toString();  /*得到应用名*/
                                            info.setTitle(label);
                                            info.setVerName(packageInfo.versionName + "");
                                            info.setPackageName(packageInfo.packageName);
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("")+packageInfo.packageName);

                                            // 5 是安装包
                                            info.setFileType(5);
                                            infos.add(info);
                                        }
                                    }

                                } while (cursor.moveToNext());
                            }
                            // Whenever the cursor was not null the list exists, so message 19 is
                            // sent even when it is empty.
                            if (infos != null) {
                                Message msg = handler.obtainMessage();
                                msg.obj = infos;
                                msg.what = 19;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {

                }
                // Sent after the try block in every case, also after an exception, so audiosLoaded
                // is always set when this task ends.
                handler.sendEmptyMessage(23);
            }
        });
    }

    private void showLoadedState() {
        // Callers notify the adapter themselves after this call.
        adapter.setEditMode(false);
        uncheckAll();
        batchBar.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    private void collectCheckedFiles() {
        // Cleared first so only the items checked now are passed on.
        selectedFiles.clear();
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            if (adapter.getEntityList().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo)
                        adapter.getEntityList().get(i);
                if (headInfo.getSubItems() == null) {
                    continue;
                }
                // Image heads hold rows, so the checked photos are read from each row's getPhotos.
                if (headInfo.getFileType() == 1) {
                    for (int k = 0; k < headInfo.getSubItems().size(); k++) {
                        if (headInfo.getSubItems().get(k) == null) {
                            continue;
                        }
                        for (CleanRecentFileContentInfo info : ((CleanRecentFileContentInfo) (headInfo.getSubItems().get(k))).getPhotos()) {
                            if (info.isChecked()) {
                                File file = new File(info.getFileUrl());
                                CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                                fileManagerInfo.setFile(file);
                                selectedFiles.add(fileManagerInfo);
                            }
                        }
                    }
                } else {
                    for (int i1 = 0; i1 < headInfo.getSubItems().size(); i1++) {
                        if (((CleanRecentFileContentInfo) (headInfo.getSubItems().get(i1))).isChecked()) {
                            // Checked type-2 items with a non-empty third-party path are copied
                            // from that path; all others from their file path, and only files that
                            // exist are added.
                            if (((CleanRecentFileContentInfo)
                                    (headInfo.getSubItems().get(i1))).getFileType() == 2
                                    && !StringUtils.isEmpty(
                                    ((CleanRecentFileContentInfo)
                                            (headInfo.getSubItems().get(i1))).getThirdVideoUrl())) {
                                File file = new File(((CleanRecentFileContentInfo)
                                        (headInfo.getSubItems().get(i1))).getThirdVideoUrl());
                                if (file != null && file.exists()) {
                                    CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                                    fileManagerInfo.setFile(file);
                                    selectedFiles.add(fileManagerInfo);
                                }
                            } else {
                                File file = new File(((CleanRecentFileContentInfo)
                                        (headInfo.getSubItems().get(i1))).getFileUrl());
                                if (file != null && file.exists()) {
                                    CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                                    fileManagerInfo.setFile(file);
                                    selectedFiles.add(fileManagerInfo);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    private void uncheckAll() {
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            if (adapter.getEntityList().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo)
                        adapter.getEntityList().get(i);
                // The head's own flag and its direct children are cleared.
                if (headInfo.isChecked()) {
                    headInfo.setChecked(false);
                }
                if (headInfo.getSubItems() == null) {

                    continue;
                }
                for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                    if (((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).isChecked()) {
                        ((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).setChecked(false);
                    }
                }
            }
        }
    }

    private int countCheckedFiles() {
        // Stores the count in selectedCount as well, which showDeleteDialog puts into its text.
        selectedCount = 0;
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            if (adapter.getEntityList().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo)
                        adapter.getEntityList().get(i);
                // Counts checked photos inside rows for images and checked children for other
                // heads; a head's own check flag is not counted.
                if (headInfo.getFileType() == 1) {
                    if (headInfo.getSubItems() == null) {
                        continue;
                    }
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        for (CleanRecentFileContentInfo info : ((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).getPhotos()) {
                            if (info.isChecked()) {
                                selectedCount += 1;
                            }
                        }
                    }
                } else {
                    if (headInfo.getSubItems() == null) {
                        continue;
                    }
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        if (((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).isChecked()) {
                            selectedCount += 1;
                        }
                    }
                }

            }
        }
        return selectedCount;
    }

    /**
     * 清除数据
     */
    private void removeSelectedEntries() {
        // Cleared first so processPendingDeletes deletes only what this pass selects.
        contentList.clear();
        // 查找选中项
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            MultiItemEntity entity = adapter.getEntityList().get(i);
            if (!(entity instanceof CleanRecentHeadInfo)) {
                continue;
            }
            CleanRecentHeadInfo head = (CleanRecentHeadInfo) entity;
            if (head.getFileType() == 1) {// 图片
                if (head.getSubItems() != null) {
                    CleanRecentFileContentInfo newContentInfo = null;
                    List<CleanRecentFileContentInfo> photoInfo = head.getSubItems();
                    int j = 0;
                    List<CleanRecentFileContentInfo> newPhotoContentList = new ArrayList<>();
                    ArrayList<CleanRecentFileContentInfo> photoSubList = new ArrayList<CleanRecentFileContentInfo>();
                    for (CleanRecentFileContentInfo photoContentInfo : photoInfo) {
                        for (CleanRecentFileContentInfo fileInfo : photoContentInfo.getPhotos()) {
                            // Checked photos are queued for deletion; the rest are regrouped into
                            // rows of four exactly as in removeFileFromAdapter.
                            if (fileInfo.isChecked()) {// 选中了，放入待删除列表
                                contentList.add(fileInfo);
                                continue;
                            }
                            if (j % 4 == 0) {// 每4个一组，不选中的，重新组装

                                photoSubList = new ArrayList<CleanRecentFileContentInfo>();
                                newContentInfo = new CleanRecentFileContentInfo();
                                newContentInfo.setHeadInfo(head);
                                newContentInfo.setFileType(1L);
                            }

                            photoSubList.add(fileInfo);

                            if (j % 4 == 3 && photoSubList.size() == 4) {
                                newContentInfo.setPhotos((List) photoSubList.clone());
                                photoSubList.clear();
                                newPhotoContentList.add(newContentInfo);
                            }
                            j++;
                        }
                    }
                    int parentPosition = adapter.getParentPosition(head);
                    if (photoSubList != null && photoSubList.size() > 0) {
                        newContentInfo.setPhotos((List) photoSubList.clone());
                        photoSubList.clear();
                        newPhotoContentList.add(newContentInfo);
                    }
                    // When expanded, the rows after the head are overwritten in place and surplus
                    // rows removed from the same index.
                    if (head.isExpanded()) {
                        for (int k = 0; k < newPhotoContentList.size(); k++) {
                            ((List) adapter.getEntityList())
                                    .set(k + parentPosition + 1, newPhotoContentList.get(k));
                        }
                    }
                    if (head.isExpanded() && head.getSubItems().size() > newPhotoContentList.size()) {
                        int num = head.getSubItems().size() - newPhotoContentList.size();
                        for (int m = 1; m <= num; m++) {
                            adapter.remove(newPhotoContentList.size() + parentPosition + 1);
                        }
                    }
                    head.setSubItems(newPhotoContentList);
                }
            } else if (head.getSubItems() != null) {
                CleanRecentFileContentInfo childInfo = null;
                for (int c = 0; c < head.getSubItems().size(); c++) {
                    childInfo = (CleanRecentFileContentInfo) head.getSubItems().get(c);
                    // Unchecked children stay; checked ones reduce the head's sizes, are queued
                    // and are removed from the head.
                    if (!childInfo.isChecked()) {
                        continue;
                    }
                    head.setSize(head.getSize() -
                            ((CleanRecentFileContentInfo) head.getSubItems().get(c)).getFileSize()
                    );
                    head.setSelectSize(head.getSelectSize() -
                            ((CleanRecentFileContentInfo) head.getSubItems().get(c)).getFileSize());
                    contentList.add((CleanRecentFileContentInfo) head.getSubItems().get(c));
                    head.removeSubItem(c);
                    if (head.isExpanded()) {
                        try {
                            // The visible row sits at the head's index plus one plus c only while
                            // the head is expanded; a failing removal is ignored.
                            adapter.getData().remove(i + 1 + c);
                        } catch (Exception e) {
                        }
                    }
                    // Steps back so the child shifted into slot c is checked as well.
                    c--;
                }
            }
            // A head leaves the list only when its own check flag is set, not merely because it
            // has no files left.
            if (head.isChecked()) {
                adapter.getEntityList().remove(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
        // Shows the empty view once nothing is left in the list.
        if (adapter.getEntityList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void processPendingDeletes() {
        String decode = StringDecoder.decode("");
        TaskExecutor.execute(decode, new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread after removeSelectedEntries has filled contentList, then
                // empties it.
                if (contentList != null && contentList.size() > 0) {
                    for (CleanRecentFileContentInfo info : contentList) {
                        deleteFile(info);
                    }
                    contentList.clear();
                }
            }
        });
    }

    private void showDeleteDialog() {
        // The dialog is built once and reused; later calls only update its text with the current
        // selectedCount.
        if (deleteDialog == null) {
            CleanRecentFileActivity activity = this;
            deleteDialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Order matters: rows are taken out of the list and their files queued first,
                    // then deleted in the background, then edit mode ends; an exception is printed
                    // and the dialog stays open.
                    try {
                        String pageName = StringDecoder.decode("");
                        AdEventTracker.reportEvent(activity, pageName);
                        removeSelectedEntries();
                        processPendingDeletes();
                        showLoadedState();
                        deleteDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            // selectedCount here is the value stored by countCheckedFiles during the click that
            // opened the dialog.
            String data = StringDecoder.decode("") + selectedCount +StringDecoder.decode("");
            deleteDialog.setDialogContent(data);
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(StringDecoder.decode("") + selectedCount + StringDecoder.decode(""));
        }
        // Shown on every call, whether the dialog was just built or reused.
        deleteDialog.show();
    }
}
