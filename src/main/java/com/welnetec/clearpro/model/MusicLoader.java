/*
 * Finds media files on shared storage and turns each one into a MusicInfo entry, or into a
 * CleanShortVideoInfo for short videos. queryMusicInfos is the main path. It reads audio or video
 * rows from MediaStore, tags and filters them by path, and for full video loads adds the results
 * of a fixed series of folder scans, each rooted at the external storage directory plus a decoded
 * suffix. When the loader was built with index 1, every entry found and every end-of-phase marker
 * is posted to the default EventBus, and subscribers tell phases apart by the title label.
 * loadShortVideos runs a separate keyword-to-folder walk that reports each kept file to the
 * registered MusicResultListener and saves the byte total in preferences. MusicInfo is the shared
 * record, and several of its fields hold values other than their names suggest, such as byte sizes
 * in duration and formatted dates in album.
 */
package com.welnetec.clearpro.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.BiliBiliBeanInfo;
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.entity.TudouInfo;
import com.welnetec.clearpro.entity.YouKuInfo;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.EventBus;

/**
 * Scan state lives in instance fields (startTime, listener, index, musicCache), so two scans
 * running at once on one loader share and overwrite that state.
 */
public class MusicLoader {

    /**
     * Set by loadShortVideos at the start of each run, and compared against it in scanDirectory so
     * that only files found within the first 3000 ms are paced with a short sleep. If
     * scanShortVideos is called without loadShortVideos, this stays at 0, the elapsed value is far
     * above 3000, and no pacing happens.
     */
    private long startTime;
    /**
     * Replaced only after a full video load (needLoad with type 0 or 2) has run all folder scans;
     * the same list object is both stored here and returned, so a caller that changes the returned
     * list also changes this one.
     */
    private List<MusicInfo> musicCache = new ArrayList<>();
    /**
     * Refreshed from the application resources at the start of each queryMusicInfos call.
     */
    private
    android.util.DisplayMetrics displayMetrics;

    /**
     * Audio rows come from the external-volume MediaStore audio table; video queries pass the
     * video table URI inline.
     */
    private Uri audioUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    // Values are stored encoded and decoded at runtime
    private String[] projection = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * This string is passed in the fifth argument position of ContentResolver.query, which is
     * sortOrder, so it orders audio rows rather than filtering them.
     */
    private String selection = StringDecoder.decode("");

    /**
     * Decides event posting: postMusicInfoEvent posts only when this equals 1, so a loader made
     * with the no-argument constructor, or with any other number, only returns results and calls
     * the listener.
     */
    private int index = 0;

    /**
     * Registers the receiver of per-file ScanItem callbacks from the short-video walk; null is
     * accepted and turns the callbacks off, because scanDirectory checks before each call.
     */
    public void setListener(MusicResultListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves index at 0, so this loader posts no EventBus events.
     */
    public MusicLoader() {}

    /**
     * Passing 1 turns on EventBus posting of every entry found and every phase marker.
     */
    public MusicLoader(int i) {
        index = i;
    }

    /**
     * query  music
     * @param audio  true music   false  video
     * @return the loaded entries
     */
    public List<MusicInfo> queryMusicInfos(Boolean needLoad, Boolean audio, int type, ContentResolver resolver) {
        // needLoad and audio are boxed, so a null argument throws on unboxing; that and any other
        // exception from the query, the column lookups or the folder scans lands in the catch at
        // the end, which returns the list as built so far. type matters only for video: 1 keeps
        // paths matching one set of decoded markers, 2 keeps paths matching none of a larger set,
        // and other values keep nearly every row.
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try {
            displayMetrics = CleanAppApplication.getAppInstance().getResources().getDisplayMetrics();
            // Without the basic storage permissions nothing is queried and no completion marker is
            // posted, so the caller gets an empty list and subscribers get no LABEL_4, LABEL_5 or
            // LABEL_6 marker.
            if (PermissionChecker.areBasicPermissionsGranted()) {
                // With needLoad false, the MediaStore query is skipped and only the completion
                // marker below is posted, so the returned list is empty.
                if (needLoad || musicInfoList == null) {
                    musicInfoList.clear();
                    Cursor cursor;
                    // Audio uses the fixed projection and the sort string from the selection
                    // field. Video passes a null projection, which returns every column, plus a
                    // decoded sort order, so every video column name looked up below must exist in
                    // the video table.
                    if (audio)
                        cursor = resolver.query(audioUri, projection, null, null, selection); //get  music queue
                    else
                        cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, StringDecoder.decode("")); //get video queue
                    // A null cursor means the provider gave no result; it is only logged, and
                    // control still reaches the completion marker after this block.
                    if (cursor == null) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode(""));
                    } else if (cursor.moveToFirst()) {
                        // Each index starts at -1 and is replaced in one of the two branches.
                        // getColumnIndexOrThrow throws IllegalArgumentException for a missing
                        // column, which sends the whole query to the outer catch with an empty
                        // list and no completion event.
                        int titleColumn = -1;
                        int idColumn = -1;
                        int trackColumn = -1;
                        int albumColumn = -1;
                        int artistColumn = -1;
                        int s = -1;
                        if (audio) {
                            titleColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("")); //music name
                            idColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("")); //music innerid
                            trackColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("")); //track number
                            albumColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("")); //music duration
                            artistColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("")); // artist
                            s = cursor.getColumnIndexOrThrow(StringDecoder.decode("")); //music path
                        } else {
                            titleColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                            idColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                            trackColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                            albumColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                            artistColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                            s = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                        }
                        do {
                            // Cursor.getString returns null for a null column; a null path is
                            // filtered out below, while a null title is simply stored as the
                            // display name.
                            String name = cursor.getString(titleColumn);
                            long id = cursor.getLong(idColumn);
                            int no = cursor.getInt(trackColumn);
                            long duration = cursor.getLong(albumColumn);
                            String aName = cursor.getString(artistColumn);
                            String path = cursor.getString(s);
                            MusicInfo mo = new MusicInfo(id, name);
                            // The date-added column is read as seconds and multiplied by 1000 to
                            // give milliseconds for both dateAdded and the Date being formatted; a
                            // stored value of 12 becomes 12000 ms. The formatted text goes into
                            // album, which in this class holds a date string rather than an album
                            // name.
                            long by = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) * 1000;
                            mo.setDateAdded(by);
                            String by2 = (new SimpleDateFormat(StringDecoder.decode(""))).format(new Date(by));
                            mo.setAlbum(by2);
                            // Video rows get a source code in fileType and a localized source
                            // label in genre, chosen by path substrings tested in order, with the
                            // first match winning. A path matching none, an empty path, and every
                            // audio row all get code 0 and the unknown-source label.
                            if (!audio) {

                                if (!StringUtils.isEmpty(path)) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + by + StringDecoder.decode("") + by2 + StringDecoder.decode("") + name);
                                    if (path.contains(StringDecoder.decode(""))) {
                                        mo.setFileType(mo.KEY_INDEX_1);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_m360video));
                                    } else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setFileType(mo.KEY_INDEX_2);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_qiyivideo));
                                    }else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setFileType(mo.KEY_INDEX_3);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tencent));
                                    }else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_letvdownload));
                                        mo.setFileType(mo.KEY_INDEX_4);
                                    }else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setFileType(mo.KEY_INDEX_5);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baofeng));
                                    }else{
                                        mo.setFileType(mo.KEY_INDEX_0);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_unknow_source));
                                    }
                                } else {
                                    mo.setFileType(mo.KEY_INDEX_0);
                                    mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_unknow_source));
                                }
                            } else {
                                mo.setFileType(mo.KEY_INDEX_0);
                                mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_unknow_source));
                            }
                            // These values come straight from the row. For video rows, the columns
                            // read into trackNumber, duration and artist are whichever decoded
                            // video columns were looked up above, so their meaning follows those
                            // lookups rather than the variable names.
                            mo.setTrackNumber(no);
                            mo.setDuration(duration);
                            mo.setArtist(aName);
                            mo.setData(path);
                            // Rows whose path column is null, or whose file no longer exists on
                            // disk, are dropped without an event, so stale MediaStore rows never
                            // reach the list.
                            if (path != null) {
                                File gf = new File(path);
                                if (gf.exists()) {
                                    // Audio entries are added before their title is set and
                                    // posted; the posted entry and the list element are the same
                                    // object, titled LABEL_3.
                                    if (audio) {
                                        musicInfoList.add(mo);
                                        mo.setTitle(MusicInfo.DEFAULT_LABEL_3);
                                        postMusicInfoEvent(mo);
                                    } else {
                                        // Type 1 keeps only paths that contain at least one of
                                        // four decoded markers, titles them LABEL_2 and posts
                                        // them; StringUtils.isEmpty guards the contains calls.
                                        if (type == 1) {
                                            if (!StringUtils.isEmpty(mo.getData()) && (mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")))) {
                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + mo.getData() + StringDecoder.decode("") + name);
                                                mo.setTitle(MusicInfo.DEFAULT_LABEL_2);
                                                postMusicInfoEvent(mo);
                                                musicInfoList.add(mo);
                                            }
                                        } else if (type == 2) {
                                            // Type 2 is an exclusion filter: a path containing any
                                            // of eight decoded markers is dropped, and the rest
                                            // are titled LABEL_1, posted and added.
                                            if (!StringUtils.isEmpty(mo.getData()) && !(mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")))) {
                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + mo.getData() + StringDecoder.decode("") + name);
                                                mo.setTitle(MusicInfo.DEFAULT_LABEL_1);
                                                postMusicInfoEvent(mo);
                                                musicInfoList.add(mo);
                                            }
                                        } else {//all videos
                                            // Any other type, 0 included, keeps every existing
                                            // file whose path lacks one decoded marker, with no
                                            // title and no event. getData cannot be null here
                                            // because null paths were filtered above.
                                            if (!mo.getData().contains(StringDecoder.decode("")))
                                                musicInfoList.add(mo);
                                        }
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                        // The cursor is closed only after every row has been read.
                        cursor.close();
                    } else {
                        cursor.close();
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    }
                }
                // A blank MusicInfo carries the end-of-phase marker; it has no path or size, so
                // its title is the only thing that tells subscribers which phase finished.
                MusicInfo musicInfo = new MusicInfo();
                // Audio always ends with LABEL_6, whether or not any rows were found.
                if (audio) {
                    musicInfo.setTitle(MusicInfo.DEFAULT_LABEL_6);
                    postMusicInfoEvent(musicInfo);
                } else {
                    // A full video load adds nine folder scans in this fixed order after the
                    // MediaStore rows. Each scan posts its own entries as it runs, so events
                    // arrive in scan order and LABEL_5 comes only after the last scan returns. An
                    // exception that escapes a scan skips the remaining scans, the cache update
                    // and the marker.
                    if (needLoad && (type == 2 || type == 0)) {
                        musicInfoList.addAll(loadLocalVideoFolders());
                        musicInfoList.addAll(loadMusicList());
                        musicInfoList.addAll(loadYoukuCacheFiles());
                        musicInfoList.addAll(loadTudouInfos());
                        musicInfoList.addAll(loadBaiduMusic());
                        musicInfoList.addAll(loadBilibiliMusic());
                        musicInfoList.addAll(scanMusic());
                        musicInfoList.addAll(scanMediaFolders());
                        // The running number inside loadMusicInfos starts after 12, so entries
                        // from it carry year values from 13 upward unless a label override
                        // replaces them.
                        musicInfoList.addAll(loadMusicInfos(12));
                        musicCache = musicInfoList;// cache
                        MusicInfo mInfo = new MusicInfo();
                        mInfo.setTitle(MusicInfo.DEFAULT_LABEL_5);
                        postMusicInfoEvent(mInfo);
                    } else {
                        // Type 1, any type other than 0 or 2, and needLoad false all end with
                        // LABEL_4 and leave musicCache unchanged.
                        musicInfo.setTitle(MusicInfo.DEFAULT_LABEL_4);
                        postMusicInfoEvent(musicInfo);
                    }
                }
            }
        } catch (Exception e) {
            // The partial list is still returned after a failure; a failure before the end also
            // means no completion marker was posted.
            e.printStackTrace();
        }
        return musicInfoList;
    }

    /**
     * Always logs the current index, then posts a MusicInfoEvent carrying a decoded tag and the
     * given entry, but only when index is 1.
     */
    private void postMusicInfoEvent(MusicInfo info) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index);
        if (index == 1) {
            EventBus.getDefault().post(new MusicInfoEvent(StringDecoder.decode(""), info));
        }
    }

    // Maps each keyword to the display label of the app it belongs to.
    private HashMap<String, String> buildCleanLabels() {
        // loadMusicInfos appends each key directly to the external storage root path, so the keys
        // act as path suffixes. Several keys share one label, and a repeated key would keep only
        // its last label because HashMap.put replaces the value. A new map with fresh resource
        // lookups is built on every call.
        HashMap<String, String> keyWords = new HashMap<>();
        Resources res = CleanAppApplication.getAppInstance().getResources();
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_xunlei));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_magnguo));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_pptv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_renren_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_migu_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_wind_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_baofeng));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_baofeng));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaomi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_acfun));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_hanju));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kktv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaodu_tv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_tiantian_tv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_1905_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_migu_tv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_hd));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_common_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_video_HD));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_bilibili_gainian_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_dragon_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall_pure));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kskp_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_tianyi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_today_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_erge_shortvideo));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_wanneng_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_lookvideo_shortvideo));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_nangua_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishoudown_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_pipi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_zhui_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_gaoxiao_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaikan_yingshi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_hanju_video));
        return keyWords;
    }
	
	/**
	 * Set through setListener and read only by scanDirectory; it is never cleared, so it keeps
	 * receiving callbacks in every later short-video walk by this loader.
	 */
	private MusicResultListener listener;

	/**
	 * Scans every keyword folder that exists, passing each a running number as the year value. The
	 * number goes up by one per map entry before the existence check, so missing folders still use
	 * up numbers, and because HashMap iteration order is unspecified, which folder gets which
	 * number is not fixed. Example: starting at 12, the first entry visited gets 13 and the third
	 * gets 15 even if the second folder is missing. The parameter hides the field of the same
	 * name, so counting here never affects event posting.
	 */
	public List<MusicInfo> loadMusicInfos(int index) {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		HashMap<String, String> sdMapList = buildCleanLabels();
		if(sdMapList != null && sdMapList.size() > 0) {
			LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+sdMapList.size());
			for (Map.Entry<String, String> item : sdMapList.entrySet()) {
				LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+item.getKey());
				// The key is joined to the root path with no separator added, so each key must
				// start with its own separator to name a child of the root.
				File file = new File(Environment.getExternalStorageDirectory()+item.getKey());
				
				index++;
				if (file.exists()) {
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+item.getValue());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+index);
					scanFolder(file, item.getValue(), list, index);
				}else {
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+item.getValue());
				}
			}
		}
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+list.size());
		return list;
	}
	
	/**
	 * Walks dir depth first and adds one MusicInfo per regular file larger than 102400 bytes whose
	 * name is non-empty and lacks a decoded marker. Subfolders receive the same label and year, so
	 * a whole tree is tagged with its top-level source. Each kept entry stores the file size in
	 * duration, the play length in milliseconds in trackNumber, and the modification time both raw
	 * and formatted.
	 */
	@SuppressLint("SimpleDateFormat") private void scanFolder(File dir, String label, List<MusicInfo> list, int year) {
		File[] files = dir.listFiles();
		
		// listFiles returns null for a path that is not a readable directory or on an I/O error;
		// such a folder is skipped without notice.
		if (files != null) {
			for (File file : files) {
				if (file != null) {
					if (file.isDirectory()) {
						scanFolder(file, label, list, year);
					}else {
						if (file.exists()) {
							LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+file.length()/1024L+StringDecoder.getText(""));
						}
						// only files larger than 100 KB are collected
						if (file.exists() && !file.isDirectory() && file.length() > 102400L && !StringUtils.isEmpty(file.getName()) && !file.getName().contains(StringDecoder.getText(""))) {
							// A failure while building one entry drops only that file, and the
							// walk continues with its siblings.
							try {
								MusicInfo music = new MusicInfo();
								music.setFolder(file.getPath());
								LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+label);
								music.setAlbum(new SimpleDateFormat(StringDecoder.getText("")).format(new Date(file.lastModified())));
								music.setDateAdded(file.lastModified());
								// Metadata reading has its own catch, so an unreadable media
								// header leaves trackNumber at 0 but still keeps the file. The
								// duration string is in milliseconds, for example 90500 for a clip
								// of about a minute and a half; a non-numeric string makes
								// Integer.valueOf throw into that same catch.
								MediaMetadataRetriever mmr = new MediaMetadataRetriever();
								try {
									mmr.setDataSource(file.getPath());
									String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
									mmr.release();
									if (!StringUtils.isEmpty(durationStr)) {
										music.setTrackNumber(Integer.valueOf(durationStr).intValue());
									}
								} catch (Exception e) {
									e.getStackTrace();
								} finally {
									mmr.release();
								}
								LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+file.getPath());
								// duration holds the file size in bytes here, not a play length.
								music.setDuration(file.length());
								music.setYear(year);
								// Some labels change the display name and can override the running
								// number in year. The first label checked puts the parent folder
								// name in front of the file name and sets year to 10.
								if(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_hanju).equals(label)) {
									music.setDisplayName(dir.getName()+file.getName());
									music.setYear(music.KEY_INDEX_10);
								}else if(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baofeng).equals(label)
										|| CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_acfun).equals(label)) {
									// For the two labels in this branch, a parent folder name
									// longer than four characters contributes its last three
									// characters, otherwise the whole name: a folder named abcdef
									// gives def plus the file name, and one named abcd gives abcd
									// plus the file name. Only the first of the two labels then
									// sets year to 5; the other keeps its running number.
									if(dir.getName().length() > 4) {
										music.setDisplayName(dir.getName().substring(dir.getName().length()-3, dir.getName().length())+file.getName());
									}else {
										music.setDisplayName(dir.getName().substring(0, dir.getName().length())+file.getName());
									}
									if(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baofeng).equals(label))
										music.setYear(music.KEY_INDEX_5);
								}else {
									music.setDisplayName(file.getName());
								}
								music.setData(file.getPath());
								music.setGenre(label);
								// Each kept file is posted at once, so subscribers see entries
								// while the walk is still running rather than in one batch.
								music.setTitle(MusicInfo.DEFAULT_LABEL_1);
								postMusicInfoEvent(music);
								list.add(music);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resets startTime before scanning, which turns on the 8 ms pacing in scanDirectory for the
	 * first three seconds of this run. It then stores the byte total of all files found in
	 * preferences under a decoded key. An empty scan stores 0, replacing any earlier total; files
	 * of 30000 and 50000 bytes store 80000.
	 */
	public List<CleanShortVideoInfo> loadShortVideos() {
		startTime = System.currentTimeMillis();
		long size = 0L;
		List<CleanShortVideoInfo> list = new ArrayList<CleanShortVideoInfo>();
		list.addAll(scanShortVideos());
		if(list.size() > 0) {
			// Null entries are skipped when summing, and the total is a long, so large sums of
			// file sizes do not wrap.
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i) != null) {
					size += list.get(i).getSize();
				}
			}
		}
		PreferenceHelper.getInstance().putLong(StringDecoder.getText(""), size);
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+list.size());
		return list;
	}

    // Decoded keys mapped to localized app labels
    private HashMap<String, String> buildCleanTargetNames() {
        // Built fresh on each scanShortVideos call. Many keys map to the same label so that one
        // source can own several folders, and each key is appended straight to the external
        // storage root.
        HashMap<String, String> hashMap = new HashMap<>();
        Resources res = CleanAppApplication.getAppInstance().getResources();

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douyin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douyin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_fire));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quanmin_sing));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_li));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yingke));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_keep_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qqmusic_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qqmusic_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_uc_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_weishi_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_youku));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_bobo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_meipai));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaoying));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_haokan));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yy));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_pptv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baidu));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baidu));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_zuiyou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kugou_direc));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuai_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_fire_speed_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_ppxia_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_game));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiafan_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kugou_mv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kugou_mv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tangdou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_time));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kila));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhunews_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaomi));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_huajiao));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_news));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_browser));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tt_news));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_taobao));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qsbk));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_ppgx));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiankan));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quanmin_short));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kandian));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qutui));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_wangyi));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douyin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qqdianjin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tecentnow));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_youyou));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_miaopai));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baidu_speed));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_shiliu_direc));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_cloud_tv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xianyu));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_hd));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_hd));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tianmao_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_zhuanzhuan_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_speed_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_news_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yiche_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tao_news_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tao_news_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tao_news_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baomihua_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quduopai_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quduopai_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_sofa_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_vivo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qiyi_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qiyi_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_wind_movie_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiecheng_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_jianying_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yiche_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_first_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_toutu_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_djduo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_duoshan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_liaotianbao_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_luping_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_luping_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_erge_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuying_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_lookvideo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kandian_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tapai_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaicut_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_miguquan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_dongci_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douke_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_haozan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_meipai_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yidian_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_freevideo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_gaoxiao_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_ttvideo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_boke_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_chigua_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_weiguan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_like_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kanjian_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_bobo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_bobo_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tongzhi_shortvideo));

        return hashMap;
    }

    /**
     * Visits each keyword folder that exists and collects its files through scanDirectory into one
     * list, with the folder's label travelling along as each file's source. HashMap iteration
     * order sets the order of folders, and therefore the order of listener callbacks and of the
     * returned list. Missing folders are skipped without logging.
     */
    public List<CleanShortVideoInfo> scanShortVideos() {
        List<CleanShortVideoInfo> scanVideoLs = new ArrayList<>();

        HashMap<String, String> storageMap = buildCleanTargetNames();

        if (storageMap != null && storageMap.size() > 0) {
            for (Map.Entry<String, String> item : storageMap.entrySet()) {
                File temp = new File(Environment.getExternalStorageDirectory() + item.getKey());
                if (temp.exists()) {
                    scanDirectory(temp, item.getValue(), scanVideoLs);
                }
            }
        }
        return scanVideoLs;
    }

    /**
     * Recursive walk that turns each kept file into a CleanShortVideoInfo, reports a ScanItem of
     * type 1 carrying the file's size to the listener, and only then appends the info to videoLs,
     * so a callback always comes before its list entry. A null scanFile does nothing.
     */
    private void scanDirectory(File scanFile, String valueSoure, List<CleanShortVideoInfo> videoLs) {
        if (scanFile != null) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + scanFile.getAbsolutePath());

            File[] listFiles = scanFile.listFiles();
            // A null listing (not a directory, no access, or an I/O error) ends this branch of the
            // walk after logging; siblings in the parent are still visited.
            if (listFiles == null) {
                LogWriter.writeLog(LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                return;
            } else {
                LogWriter.writeLog(LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + listFiles.length);
            }
            for (int i = 0; i < listFiles.length; i++) {
                File item = listFiles[i];
                if (item == null) {
                    LogWriter.writeLog(LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    continue;
                } else {
                    LogWriter.writeLog(LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + i + StringDecoder.decode("") + item.getAbsolutePath());
                }

                // Directories recurse with the same source label, so nested files take the
                // top-level folder's label.
                if (item.isDirectory()) {
                    scanDirectory(item, valueSoure, videoLs);
                } else if (item.exists() && !item.isDirectory()) {
                    try {
                        // The info is filled in before the filter below, so a skipped file costs
                        // one object but produces no callback and no list entry.
                        CleanShortVideoInfo videoInfo = new CleanShortVideoInfo();
                        videoInfo.setUpdateTime(item.lastModified());
                        videoInfo.setSize(item.length());
                        videoInfo.setTitle(item.getName());
                        videoInfo.setUrl(item.getPath());
                        videoInfo.setFromSoure(valueSoure);
                        videoInfo.setVideoType(1);

                        // keep named files over 20 KB that pass the name filter, or any file from this source
                        if (StringUtils.isEmpty(item.getName())
                                || !(item.length() > 1024 * 20
                                && !StringUtils.isEmpty(item.getName())
                                && !item.getName().contains(StringDecoder.decode(""))
                                || videoInfo.getFromSoure().equals(
                                CleanAppApplication.getAppInstance().getResources().getString(
                                        R.string.clean_xiangkan)))) {
                            // The file is skipped when its name is empty, or when it is neither
                            // larger than 20480 bytes with a name lacking the decoded marker nor
                            // from the specially listed source label. Example: a 10 KB file from
                            // any other source is skipped, while the same file under that label is
                            // kept.
                            continue;
                        }

                        // The ScanItem carries only the size and type 1 to the listener; the path
                        // and title stay in the CleanShortVideoInfo.
                        ScanItem scanItem = new ScanItem();
                        scanItem.setSize(item.length());
                        scanItem.setType(1);

                        // For the first 3000 ms after loadShortVideos set startTime, each kept
                        // file adds an 8 ms pause; 100 files in that window add at least 800 ms.
                        // An interrupt during the sleep throws InterruptedException into the catch
                        // below, and that file is dropped.
                        if (System.currentTimeMillis() - startTime < 3000) {
                            Thread.sleep(8);
                        }
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + videoInfo);
                        // The callback runs on whichever thread is doing the scan, so a listener
                        // that updates views has to move to the main thread itself.
                        if(listener != null) {
                            listener.onLoaded(scanItem);
                        }
                        videoLs.add(videoInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 扫描音乐文件
     */
    public List<MusicInfo> scanMusic() {
        // Looks one level into each child of a decoded folder and counts every regular file whose
        // name contains a decoded marker. Each counted file is named with a decoded prefix plus
        // the running count, so the third counted file gets the prefix followed by 3. The count
        // also goes up for files rejected later, so names can skip numbers. Kept entries get type
        // code 10 and a fixed label, with size in duration and play time in trackNumber.
        List<MusicInfo> musics = new ArrayList<MusicInfo>();

        try {
            File scanFile = new File(
                    Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
            // If the folder exists but listFiles returns null, reading its length throws
            // NullPointerException, which the outer catch turns into an empty result.
            if (scanFile.exists()) {
                File[] listFiles = scanFile.listFiles();
                LogWriter.writeLog(LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + listFiles.length);
                int count = 0;
                for (File dir : listFiles) {

                    // Each child is wrapped again by its path; a plain file gives a null listing
                    // below and is skipped.
                    File item = new File(dir.getPath());

                    LogWriter.writeLog(LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + item.getPath());
                    if(!item.exists()) {
                        continue;
                    }

                    File[] mp3Files = item.listFiles();
                    if (mp3Files != null) {
                        for (File mp3File : mp3Files) {
                            if (!mp3File.isDirectory()
                                    && mp3File.getName().contains(
                                    StringDecoder.decode(""))) {
                                count++;
                                MusicInfo musicInfo = new MusicInfo();
                                musicInfo.setFolder(item.getPath());
                                // A metadata or parse failure drops only this file; the count has
                                // already gone up for it.
                                try {
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    mmr.setDataSource(mp3File.getPath());
                                    String trackNumber = mmr
                                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    LogWriter.logMessage(LogWriter.logTag,
                                            StringDecoder.decode(""),
                                            StringDecoder.decode("") + trackNumber);
                                    if(!StringUtils.isEmpty(trackNumber)) {
                                        musicInfo.setTrackNumber(Integer.valueOf(trackNumber));
                                    }

                                    musicInfo.setDateAdded(mp3File.lastModified());
                                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                                    String date=sdf.format(new Date(mp3File.lastModified()));

                                    LogWriter.writeLog(LogWriter.logTag,
                                            StringDecoder.decode(""),
                                            StringDecoder.decode("") + mp3File.lastModified() + StringDecoder.decode("") + date);
                                    musicInfo.setAlbum(date);

                                    musicInfo.setDuration(mp3File.length());
                                    musicInfo.setDisplayName(StringDecoder.decode("") + count);
                                    musicInfo.setData(mp3File.getPath());
                                    LogWriter.writeLog(LogWriter.logTag,
                                            StringDecoder.decode(""),
                                            StringDecoder.decode("") + mp3File.getPath());
                                    musicInfo.setFileType(musicInfo.KEY_INDEX_10);
                                    musicInfo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(
                                            R.string.clean_hanju));
                                    // Only this second check decides inclusion: the file must be
                                    // non-empty and its name must contain a further decoded
                                    // marker, even though every field above was already filled.
                                    if(mp3File.length() > 0
                                            && !StringUtils.isEmpty(mp3File.getName())
                                            && mp3File.getName().contains(StringDecoder.decode(""))) {
                                        musicInfo.setTitle(MusicInfo.DEFAULT_LABEL_1);
                                        postMusicInfoEvent(musicInfo);
                                        musics.add(musicInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musics;
    }

    
    /**
     * Produces one entry per child of a decoded folder rather than one per file. duration adds up
     * the byte sizes of the child's direct regular files, while data and trackNumber are
     * overwritten by each file, so they end up describing the last file processed in listFiles
     * order. Children whose files total 0 bytes are left out; this includes plain files and empty
     * or unreadable folders. Entries get year code 11 and a fixed label.
     */
    public List<MusicInfo> scanMediaFolders() {
        List<MusicInfo> list = new ArrayList<MusicInfo>();
        File rootDir = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
        if (rootDir.exists()) {
            // This method has no catch of its own, so a null listing here throws to the caller;
            // inside queryMusicInfos that skips the last scan, the cache update and the LABEL_5
            // marker.
            File[] folders = rootDir.listFiles();
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + folders.length);
            for (File file : folders) {
                File folder = new File(file.getPath());
                MusicInfo info = new MusicInfo();
                info.setFolder(folder.getPath());
                info.setDateAdded(folder.lastModified());
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                String datestring = sdf.format(new Date(folder.lastModified()));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
                        + folder.lastModified() + StringDecoder.decode("") + datestring);
                info.setAlbum(datestring);
                info.setDisplayName(folder.getName());
                info.setYear(info.KEY_INDEX_11);
                info.setGenre(CleanAppApplication.getAppInstance().getResources()
                        .getString(R.string.clean_souhu_short_video));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
                        + folder.getPath());
                if (folder.exists()) {
                    File[] folderFiles = folder.listFiles();
                    if (folderFiles != null)
                        for (File af : folderFiles) {
                            if (!af.isDirectory()) {
                                try {
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    // setDataSource runs before the size is added, so a file the
                                    // retriever cannot open adds neither size nor path: files of
                                    // 2000 and 3000 bytes, where the second fails, give a duration
                                    // of 2000.
                                    mmr.setDataSource(af.getPath());
                                    String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    LogWriter.logMessage(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
                                            + dur);
                                    if (!StringUtils.isEmpty(dur))
                                        info.setTrackNumber(Integer.valueOf(dur));//时长
                                    info.setDuration(info.getDuration() + af.length());//文件大小
                                    info.setData(af.getPath());
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
                                            + af.getPath());
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }
                }

                // The byte total is the only test for keeping the folder entry.
                if (info.getDuration() > 0) {
                    info.setTitle(MusicInfo.DEFAULT_LABEL_1);
                    postMusicInfoEvent(info);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    list.add(info);
                }
            }
        }

        return list;
    }

    /**
     * Reads JSON descriptors from selected children of a decoded folder and builds one entry per
     * descriptor whose saved media exists. A child qualifies when its name has 17 characters and
     * contains a decoded marker, or has 13 characters whatever its content, because && binds
     * tighter than ||. Each file in it whose name contains another decoded marker is parsed with
     * Gson into TudouInfo, whose title, size, seconds, save path and creation time fill the entry.
     */
    public List<MusicInfo> loadTudouInfos() {
        List<MusicInfo> result = new ArrayList<MusicInfo>();
        try {
            File fileTudou = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fileTudou.getAbsolutePath());
            if (fileTudou.exists()) {
                File[] files = fileTudou.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().length() == 17 && files[i].getName().contains(StringDecoder.decode(""))
                            || files[i].getName().length() == 13) {
                        File file = new File(files[i].getPath());
                        if (file.exists()) {
                            File[] infofiles = file.listFiles();
                            if (infofiles != null)
                                for (File info_file : infofiles) {
                                    if (!info_file.isDirectory()
                                            && info_file.getName().contains(StringDecoder.decode(""))) {
                                        MusicInfo info = new MusicInfo();
                                        info.setFolder(file.getPath());
                                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                StringDecoder.decode("") + file.getPath());
                                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                StringDecoder.decode("") + info_file.getPath());
                                        try {
                                            InputStream is = new FileInputStream(info_file);
                                            // The file length is cast to int to size the buffer,
                                            // one read call fills it, and new String decodes the
                                            // bytes with the platform default charset.
                                            int size = (int) info_file.length();
                                            byte[] buffer = new byte[size];
                                            is.read(buffer);
                                            is.close();
                                            Gson gson = new Gson();
                                            // A malformed descriptor makes Gson throw, and a JSON
                                            // null makes fromJson return null so the next getter
                                            // call throws; in both cases the catch drops only this
                                            // descriptor.
                                            TudouInfo tudouinfo = gson.fromJson(new String(buffer), TudouInfo.class);
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + tudouinfo.getTitle());
                                            info.setDuration(tudouinfo.getSize());//文件大小
                                            info.setDisplayName(tudouinfo.getTitle());

                                            // filePath gets the save path plus a decoded suffix,
                                            // while data keeps the bare save path; only data is
                                            // checked for existence below.
                                            info.setFilePath(tudouinfo.getSavepath() + StringDecoder.decode(""));
                                            info.setData(tudouinfo.getSavepath());
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + info.getData());
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + info.getFilePath());
                                            // Seconds become milliseconds, so 95 is stored as
                                            // 95000. Unlike loadYoukuCacheFiles, this loader puts
                                            // its source code in year (7) rather than in fileType.
                                            info.setTrackNumber(tudouinfo.getSeconds() * 1000);//时长

                                            info.setYear(info.KEY_INDEX_7);
                                            info.setGenre(CleanAppApplication.getAppInstance().getResources()
                                                    .getString(R.string.clean_tudou));// 土豆
                                            // The creation time is used as milliseconds without
                                            // scaling, unlike the MediaStore path, which
                                            // multiplies seconds by 1000.
                                            long creattime = tudouinfo.getCreatetime();
                                            info.setDateAdded(creattime);
                                            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                                            String datestring = sdf.format(new Date(creattime));
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + info_file.lastModified()
                                                            + StringDecoder.decode("") + datestring);
                                            info.setAlbum(datestring);
                                            File newFile = new File(info.getData());
                                            // An entry is kept only when the saved file exists and
                                            // the descriptor reports a positive size.
                                            if (newFile != null && newFile.exists() && tudouinfo.getSize() > 0) {
                                                info.setTitle(MusicInfo.DEFAULT_LABEL_1);
                                                postMusicInfoEvent(info);
                                                result.add(info);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans the children of a decoded folder. Each subfolder goes to scanDirctory with one shared
     * title list, so descriptors found in earlier subfolders can name media in later ones. Each
     * plain file that is non-empty and whose name ends with or contains the decoded markers
     * becomes an entry with code 9 and DEFAULT_TITLE. Because the catch wraps the whole loop, a
     * null listing or a failure outside the per-file try returns what was collected so far.
     */
    public List<MusicInfo> loadBilibiliMusic ()
    {
        List<MusicInfo> xlist=new ArrayList<>();
        MusicInfo musicInfo=null;
        ArrayList<BiliBiliBeanInfo> titleInfoList=new ArrayList<>();
        try
        {
            File mfile=new File(Environment.getExternalStorageDirectory()+StringDecoder.decode(""));
            if (mfile.exists())
            {
                // listFiles returns children in no defined order, so which subfolder's descriptors
                // are known first can vary between runs.
                for (File fi:mfile.listFiles())
                {
                    File bi=new File(fi.getPath());
                    if (bi.isDirectory())
                    {
                        String type=CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili);
                        scanDirctory(bi,xlist,titleInfoList,type);
                        continue;
                    }
                    // The entry is created and given its folder before the filter, but it is added
                    // only when the filter passes.
                    musicInfo=new MusicInfo();
                    musicInfo.setFolder(bi.getPath());
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+bi.getPath());
                    if (bi.exists())
                    {
                        try
                        {
                            if (bi.length()>0&&!StringUtils.isEmpty(bi.getName())&&(bi.getName().endsWith(StringDecoder.decode(""))||bi.getName().contains(StringDecoder.decode(""))))
                            {
                                musicInfo.setDateAdded(bi.lastModified());
                                SimpleDateFormat simpleDateFormat=new SimpleDateFormat(StringDecoder.decode(""));
                                String  ymd=simpleDateFormat.format(new Date(bi.lastModified()));
                                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+bi.lastModified()+StringDecoder.decode("")+ymd);
                                musicInfo.setAlbum(ymd);
                                musicInfo.setDuration(bi.length());
                                musicInfo.setDisplayName(bi.getName());
                                musicInfo.setData(bi.getPath());
                                musicInfo.setYear(musicInfo.KEY_INDEX_9);
                                musicInfo.setGenre(CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili));
                                musicInfo.setTitle(MusicInfo.DEFAULT_TITLE);
                                postMusicInfoEvent(musicInfo);
                                xlist.add(musicInfo);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return xlist;
    }

    /**
     * Walks a folder recursively: matching media files become MusicInfo entries,
     * matching metadata files are parsed into titleInfoList to name later entries.
     */
    @SuppressLint("SimpleDateFormat")
    private void scanDirctory(File mfile,List<MusicInfo> musicInfos,List<BiliBiliBeanInfo> titleInfoList,String type)
    {
        // Entries are collected only when type equals the label loadBilibiliMusic passes in; with
        // any other type, directories are still walked but nothing is added. A media file takes
        // its display name, cover and play time from every descriptor whose type tag appears in
        // its path, so when several match the last one in the list wins, and when none match the
        // display name stays null.
        if (mfile.isDirectory())
        {
            MusicInfo musicInfo=null;
            File[] files=mfile.listFiles();
            if (files!=null)
                for (File mfile_:files)
                {
                    // Subdirectories recurse first with the same shared lists, so descriptors
                    // found deep in one branch can name files processed later in the walk.
                    if (mfile_.isDirectory())
                        scanDirctory(mfile_,musicInfos,titleInfoList,type);
                    else
                    {
                        if (type.equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili)))
                        {
                            musicInfo=new MusicInfo();
                            if (mfile_.exists())
                            {
                                try
                                {
                                    if (mfile_.length()>0&&!StringUtils.isEmpty(mfile_.getName())&&(mfile_.getName().endsWith(StringDecoder.decode(""))||mfile_.getName().contains(StringDecoder.decode(""))))
                                    {
                                        musicInfo.setDateAdded(mfile_.lastModified());
                                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(StringDecoder.decode(""));
                                        musicInfo.setAlbum(simpleDateFormat.format(new Date(mfile_.lastModified())));
                                        musicInfo.setDuration(mfile_.length());
                                        if (titleInfoList.size()>0)
                                        {
                                            for (BiliBiliBeanInfo bilibili:titleInfoList)
                                            {
                                                // String.contains throws NullPointerException when a
                                                // descriptor's type tag is null; the surrounding
                                                // catch then drops this media file.
                                                if (mfile_.getPath().contains(bilibili.getType_tag()))
                                                {
                                                    musicInfo.setDisplayName(bilibili.getTitle());
                                                    musicInfo.setFilePath(bilibili.getCover());
                                                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+bilibili.getTotal_time_milli());
                                                    musicInfo.setPlayTime(bilibili.getTotal_time_milli());
                                                }
                                            }
                                        }
                                        musicInfo.setData(mfile_.getPath());
                                        musicInfo.setYear(musicInfo.KEY_INDEX_9);
                                        musicInfo.setGenre(type);
                                        musicInfo.setTitle(MusicInfo.DEFAULT_TITLE);
                                        postMusicInfoEvent(musicInfo);
                                        musicInfos.add(musicInfo);
                                    }
                                    else if (mfile_.length()>0&&!StringUtils.isEmpty(mfile_.getName())&&(mfile_.getName().equals(StringDecoder.decode(""))))
                                        try
                                        {
                                            // Only a file whose name equals the decoded descriptor
                                            // name is parsed; its whole content is read into
                                            // BiliBiliBeanInfo through Gson and appended to the
                                            // shared list, where only media files checked
                                            // afterwards can use it.
                                            InputStream inputStream=new FileInputStream(mfile_);
                                            byte[]  bytes=new byte[(int)mfile_.length()];
                                            inputStream.read(bytes);
                                            inputStream.close();
                                            Gson gson=new Gson();
                                            titleInfoList.add(gson.fromJson(new String(bytes),BiliBiliBeanInfo.class));
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
        }
        else if (type.equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili)))
        {
            // Called on a plain file, the method handles that one file by itself: its play time
            // comes from MediaMetadataRetriever instead of a descriptor, and its file name becomes
            // the display name.
            MusicInfo musicInfo=new MusicInfo();
            if (mfile.exists())
            {
                try
                {
                    if (mfile.length()>0&&!StringUtils.isEmpty(mfile.getName())&&(mfile.getName().endsWith(StringDecoder.decode(""))||mfile.getName().contains(StringDecoder.decode(""))))
                    {
                        MediaMetadataRetriever retriever=new MediaMetadataRetriever();
                        retriever.setDataSource(mfile.getPath());
                        String t=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (!StringUtils.isEmpty(t))
                            musicInfo.setPlayTime(Integer.valueOf(t).intValue());
                        musicInfo.setDateAdded(mfile.lastModified());
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(StringDecoder.decode(""));
                        musicInfo.setAlbum(simpleDateFormat.format(new Date(mfile.lastModified())));
                        musicInfo.setDuration(mfile.length());
                        musicInfo.setDisplayName(mfile.getName());
                        musicInfo.setYear(musicInfo.KEY_INDEX_9);
                        musicInfo.setData(mfile.getPath());
                        musicInfo.setGenre(type);
                        musicInfo.setTitle(MusicInfo.DEFAULT_TITLE);
                        postMusicInfoEvent(musicInfo);
                        musicInfos.add(musicInfo);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Makes one entry per child of a decoded folder whose name is longer than 28 characters.
     * duration is the total size of the child's direct regular files. A file that lacks two
     * decoded markers but contains a third supplies the date, type code 8, the label and the play
     * time; if several files qualify, the last one processed wins, and if none does those fields
     * stay unset. Every such child with a readable listing is added, whatever it contains.
     */
    public List<MusicInfo> loadBaiduMusic ()
    {
        List<MusicInfo> mlist=new ArrayList<>();
        File fMusic=new File(Environment.getExternalStorageDirectory()+StringDecoder.decode(""));
        // A missing folder or a null listing returns the empty list at once.
        if (!fMusic.exists()) return mlist;
        File[] fList=fMusic.listFiles();
        if (fList==null) return mlist;
        for (int i=0;i<fList.length;i++)
        {
            if (fList[i].getName().length()>28)
            {
                File mfile=new File(fList[i].getPath());
                MusicInfo musicInfo=new MusicInfo();
                musicInfo.setFolder(mfile.getPath());
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+mfile.getPath());
                // String.split treats its argument as a regular expression, so the decoded
                // delimiter is read as a pattern; a name without it gives one element holding the
                // whole name.
                String[] fMusicName=mfile.getName().split(StringDecoder.decode(""));
                musicInfo.setData(mfile.getPath());
                if (fMusicName!=null)
                musicInfo.setDisplayName(fMusicName[0]);
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+musicInfo.getDuration());
                if (mfile.exists())
                {
                    long fLength=0;
                    File[] fL=mfile.listFiles();
                    // A child with a null listing, such as a plain file, is skipped and never
                    // added.
                    if (fL==null) continue;
                    for (File f:fL)
                    {
                        if (!f.isDirectory())
                       try
                        {
                           // Size is added before the marker checks, so every regular file counts
                           // toward the total, including files that are never opened for metadata.
                           fLength+=f.length();
                            if (!f.getName().contains(StringDecoder.decode(""))&&!f.getName().contains(StringDecoder.decode("")))
                                if (f.getName().contains(StringDecoder.decode("")))
                                {
                                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat(StringDecoder.decode(""));
                                    String  ymd=simpleDateFormat.format(new Date(f.lastModified()));
                                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+f.lastModified()+StringDecoder.decode("")+ymd);
                                    musicInfo.setDateAdded(f.lastModified());
                                    musicInfo.setAlbum(ymd);
                                    musicInfo.setYear(musicInfo.KEY_INDEX_8);
                                    musicInfo.setGenre(CleanAppApplication.getInstance().getResources().getString(R.string.clean_baidu));
                                    MediaMetadataRetriever retriever=new MediaMetadataRetriever();
                                    retriever.setDataSource(f.getPath());
                                    String t=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    if (!StringUtils.isEmpty(t))
                                        musicInfo.setPlayTime(Integer.valueOf(t).intValue());
                                }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    try
                    {
                        musicInfo.setDuration(fLength);
                        musicInfo.setTitle(MusicInfo.DEFAULT_TITLE);
                        postMusicInfoEvent(musicInfo);
                        mlist.add(musicInfo);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // An exception while adding the entry stops the whole scan and returns the
                        // entries gathered so far.
                        break;
                    }
                }
            }
        }
        return mlist;
    }

	/**
	 * 加载360视频的缓存文件
	 * */
	public List<MusicInfo> loadLocalVideoFolders() {
		// Works like loadBaiduMusic but adds up both sizes and play lengths: each child with a
		// name longer than 28 characters becomes one entry whose duration is the total bytes and
		// whose trackNumber is the total milliseconds of its direct files, so files of 1000 ms and
		// 2500 ms give 3500. A file whose name has a decoded marker also supplies the date, a
		// frame as album art, type code 1 and a fixed label. Every child with a non-null listing
		// is added with LABEL_1, even one with no usable file.
		List<MusicInfo> folders = new ArrayList<MusicInfo>();
		File rootFolder = new File(Environment.getExternalStorageDirectory()
				+ StringDecoder.decode(""));
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + rootFolder.getAbsolutePath());
		if (rootFolder.exists()) {
			File[] list = rootFolder.listFiles();
			// This method has no catch of its own around the listing, so a null result from
			// listFiles throws to the caller.
			for (int i = 0; i < list.length; i++) {
				// 只处理名称较长的缓存文件夹
				if (list[i].getName().length() > 28) {
					File f = new File(list[i].getPath());
					MusicInfo info = new MusicInfo();
					/** --缓存文件夹路径-- */
					info.setFolder(f.getPath());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
							+ f.getPath());
					/** -- 分开文件夹名称--*/
					String optString = f.getName();
					String[] split = optString.split(StringDecoder.decode(""));
					info.setData(f.getPath());
					/** --取第一部分作为显示名称-- */
					if (split != null) {
						info.setDisplayName(split[0]);
					}
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
							+ info.getDisplayName());
					if (f.exists()) {
						/** --计算缓存文件的大小-- */
						long size = 0;
						File[] files = f.listFiles();
						if (files == null) {
							continue;
						}
						/** --计算缓存文件的时长-- */
						int duration = 0;
						for (File myfile : files) {
							if (!myfile.isDirectory()) {
								// Size is added before setDataSource, so a file the retriever
								// rejects still counts toward the byte total but not toward the
								// play length.
								try {
									size = size + myfile.length();
									MediaMetadataRetriever media = new MediaMetadataRetriever();
									media.setDataSource(myfile.getPath());
									String extractMetadata = media
									        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
									LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+extractMetadata);
									if(!StringUtils.isEmpty(extractMetadata)){
										// Millisecond totals are kept in an int, which holds sums
										// of up to about 24 days of play time.
										duration = duration+Integer.valueOf(extractMetadata);
									}

									if (myfile.getName().contains(
									        StringDecoder.decode(""))) {
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
										        StringDecoder.decode(""));
										String fileTimn = simpleDateFormat
										        .format(new Date(myfile
										                .lastModified()));
										LogWriter
										        .writeLog(
										                LogWriter.logTag,
										                StringDecoder.decode(""),
										                StringDecoder.decode("")
								                                + myfile.lastModified()
								                                + StringDecoder.decode("")
								                                + fileTimn);

										info.setDateAdded(myfile.lastModified());
										info.setAlbum(fileTimn);
										// A second retriever opens the same file again for the
										// image. getFrameAtTime() with no time returns some
										// representative frame or null, and the result goes to
										// AppUtils.toDrawable unchanged.
										MediaMetadataRetriever media1 = new MediaMetadataRetriever();
										media1.setDataSource(myfile.getPath());
										Bitmap bitmap = media1.getFrameAtTime();
										info.setAlbumArt(AppUtils.toDrawable(bitmap));
										info.setFileType(info.KEY_INDEX_1);
										info.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_m360video));
									}
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception e1) {
										e1.printStackTrace();
										return folders;
									}

								}
							}
						}
						// Totals are stored once, after the loop; if several marker files appear,
						// the date and image of the last one processed remain.
						info.setDuration(size);
						info.setTrackNumber(duration);
						info.setTitle(MusicInfo.DEFAULT_LABEL_1);
						postMusicInfoEvent(info);
						folders.add(info);
					}

				}
			}
		}
		return folders;
	}

	/**
	 * 加载优酷视频缓存
	 * */
	public List<MusicInfo> loadYoukuCacheFiles() {
		// Uses the same 17-or-13 character rule for children as loadTudouInfos, then parses every
		// file whose name contains one decoded marker and lacks another as a YouKuInfo JSON
		// descriptor. The entry is kept only if its data path exists. The source code goes into
		// fileType (6), and seconds become milliseconds, so 60 is stored as 60000. The outer catch
		// returns partial results if a listing is null.
		List<MusicInfo> folders = new ArrayList<MusicInfo>();
		try{
			File rootFolder = new File(Environment.getExternalStorageDirectory()
					+ StringDecoder.decode(""));
			LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ rootFolder.getAbsolutePath());
			if (rootFolder.exists()) {
				File[] list = rootFolder.listFiles();
				for (int i = 0; i < list.length; i++) {
					if (((list[i].getName().length() == 17) && (list[i].getName().contains(StringDecoder.decode("")))) ||
							list[i].getName().length() == 13) {
						File file = new File(list[i].getPath());
						if (file.exists()) {
							File[] myFile = file.listFiles();
							if (myFile != null) {
								for (File mFile : myFile) {
									if (!mFile.isDirectory() && mFile.getName().contains(StringDecoder.decode("")) &&
											!mFile.getName().contains(StringDecoder.decode(""))) {
										MusicInfo info = new MusicInfo();
										info.setFolder(file.getPath());
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ file.getPath());
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ mFile.getPath());
										InputStream is;
										byte[] buffer;
										try {
											is = new FileInputStream(mFile);
											// The buffer is sized from the file length cast to int
											// and filled by a single read, and the bytes are
											// decoded with the default charset.
											buffer = new byte[(int) mFile.length()];
											is.read(buffer);
											is.close();
											YouKuInfo fromJson = new Gson().fromJson(new String(buffer), YouKuInfo.class);
											LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ fromJson.getTitle());
											info.setDuration(fromJson.getSize());
											info.setDisplayName(fromJson.getTitle());
											info.setFilePath(fromJson.getImgUrl());
											// data is built from the listed child folder plus a
											// decoded suffix, not from a path inside the
											// descriptor, which supplies only metadata.
											info.setData(list[i].getPath()+StringDecoder.decode(""));
											info.setTrackNumber(fromJson.getSeconds() * 1000);
											info.setFileType(info.KEY_INDEX_6);
											info.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_youku));
											long millis = fromJson.getCreatetime();
											info.setDateAdded(millis);
											SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
											String fileTimn = simpleDateFormat.format(new Date(millis));
											LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") +
											                fromJson.getCreatetime() +
											                StringDecoder.decode("") + fileTimn);
											info.setAlbum(fileTimn);
											File videoFile = new File(info.getData());
											if (videoFile != null && videoFile.exists()) {
												info.setTitle(MusicInfo.DEFAULT_LABEL_1);
												postMusicInfoEvent(info);
												folders.add(info);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return folders;
	}

    /**
     * Reads line-based descriptors from children of a decoded folder whose names have exactly 19
     * characters and contain a decoded marker. Each file in such a child whose name has another
     * marker is split into lines, and every line is tested against five decoded keys one by one,
     * so one line can set more than one field. The text after a decoded delimiter becomes the
     * size, the seconds, an escaped display name, the media path or the cover path. An entry is
     * kept only if its media path exists.
     */
    public List<MusicInfo> loadMusicList(){
        List<MusicInfo> musicList = new ArrayList<MusicInfo>();
        try {

            File f = new File(Environment.getExternalStorageDirectory()+StringDecoder.decodeString(""));
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+Environment.getExternalStorageDirectory());
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+f.getAbsolutePath());
            if (f.exists()) {
                // 1、取得目录下的所有文件夹的路径
                File[] files1 = f.listFiles();
                // 2、遍历所有的文件夹
                for (int i = 0; i < files1.length; i++) {
                    if(files1[i].getName().length()==19){
                        if(files1[i].getName().contains(StringDecoder.decodeString(""))) {
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+files1[i].getName());
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+files1[i].getPath());
                            File f2 = new File(files1[i].getPath());
                            if (f2.exists()) {
                                File[] files2 = f2.listFiles();
                                if(files2!=null){
                                    File file;
                                    for (File f1 : files2) {
                                        file = f1;
                                        MusicInfo musicInfo = new MusicInfo();
                                        musicInfo.setFolder(file.getPath());
                                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+file.getPath());
                                        if (!file.isDirectory()) {
                                            if(file.getName().contains(StringDecoder.decodeString(""))){
                                                try {
                                                    InputStream instream = new FileInputStream(file);
                                                    byte[] buffer = new byte[(int) file.length()];
                                                    instream.read(buffer);
                                                    instream.close();
                                                    String strLine = new String(buffer);
                                                    // Lines are split on a bare newline, so any carriage
                                                    // return stays at the end of the line and of the
                                                    // value taken from it.
                                                    Pattern p = Pattern.compile("\n");
                                                    String[] infos = p.split(strLine);
                                                    musicInfo.setDuration(musicInfo.duration);
                                                    musicInfo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_qiyivideo));
                                                    for (int j = 0; j < infos.length; j++) {
                                                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+infos[j]);
                                                        if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            // item[1] is the text after the first delimiter; a
                                                            // line without one throws
                                                            // ArrayIndexOutOfBoundsException, which the catch
                                                            // further down turns into a partly filled entry that
                                                            // still reaches the path check.
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null){
                                                                musicInfo.setDuration(Long.valueOf(item[1]));
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getDuration());
                                                            }
                                                        } if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null){
                                                                // Seconds become milliseconds, so a value of 42
                                                                // stores 42000; Integer.parseInt throws on any
                                                                // non-digit text, including a leftover carriage
                                                                // return.
                                                                musicInfo.setTrackNumber(Integer.parseInt(item[1])*1000);
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getTitle());
                                                            }
                                                        }if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + item[1]);
                                                            if(item[1]!=null) {
                                                                musicInfo.setDisplayName(AppUtils.unescapeUnicode(item[1]));
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getDisplayName());
                                                            }
                                                        } if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null) {
                                                                // The media path is the 19-character child folder
                                                                // joined to the value by a decoded separator.
                                                                musicInfo.setData(files1[i].getPath()+StringDecoder.decodeString("")+item[1]);
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getData());
                                                            }
                                                        }if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null) {
                                                                musicInfo.setFilePath(item[1].replace(StringDecoder.decodeString(""), ""));
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getFilePath());
                                                            }
                                                        }
                                                    }
                                                    try {
                                                        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decodeString(""));
                                                        String dateStr = format.format(new Date(file.lastModified()));
                                                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + dateStr);
                                                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + file.lastModified()+StringDecoder.decodeString("")+dateStr);
                                                        musicInfo.setAlbum(dateStr);
                                                        musicInfo.setDateAdded(file.lastModified());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }else{
                                                continue;
                                            }
                                        }else{
                                            continue;
                                        }
                                        // If no line set the media path, getData() is null and new
                                        // File(null) throws NullPointerException; the method-level
                                        // catch then ends the scan and returns the entries kept so
                                        // far.
                                        File videoFile = new File(musicInfo.getData());
                                        if(videoFile!=null&&videoFile.exists()){
                                            musicInfo.setTitle(MusicInfo.DEFAULT_LABEL_1);
                                            postMusicInfoEvent(musicInfo);
                                            musicList.add(musicInfo);
                                        }else{
                                            continue;
                                        }
                                    }
                                }else{
                                    continue;
                                }
                            }else{
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicList;
    }

    /**
     * Shared record for every scan, whose fields mean different things by source. duration is a
     * MediaStore column for query rows but a byte size for folder scans, and trackNumber holds
     * play milliseconds in folder scans. album holds a formatted date, while year and fileType
     * hold small source codes or, from loadMusicInfos, a running number. title is set to one of
     * the DEFAULT labels to tag which path produced an entry or which phase ended.
     */
    public static class MusicInfo implements Parcelable {

        /**
         * These labels are public, static and not final, so assigning one changes the tag for
         * every later entry and marker; each is decoded once, when the class is initialized.
         */
        public static String DEFAULT_LABEL_1 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_2 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_3 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_4 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_5 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_6 = StringDecoder.decode("");
        public static String DEFAULT_TITLE = StringDecoder.decode("");

        /**
         * These are instance fields rather than constants, so code reads them through an object
         * such as mo.KEY_INDEX_1; the enclosing loader can read them although they are private
         * because Java lets an outer class access its nested class's private members.
         */
        private int KEY_INDEX_0 = 0;
        private int KEY_INDEX_1 = 1;
        private int KEY_INDEX_2 = 2;
        private int KEY_INDEX_3 = 3;
        private int KEY_INDEX_4 = 4;
        private int KEY_INDEX_5 = 5;
        private int KEY_INDEX_6 = 6;
        private int KEY_INDEX_7 = 7;
        private int KEY_INDEX_8 = 8;
        private int KEY_INDEX_9 = 9;
        private int KEY_INDEX_10 = 10;
        private int KEY_INDEX_11 = 11;

        private String title;
        private String artist;
        private String album;
        private int trackNumber;
        private String genre;
        private int year;
        private long id;
        private String filePath;
        private boolean selected;
        private long duration;
        private String mimeType;
        /**
         * Only loadLocalVideoFolders sets this, and it is not written to a Parcel.
         */
        private Drawable albumArt;
        private String displayName;
        private long dateAdded;
        private String data;
        private String folder;
        private int fileType;
        private long playTime;

        public MusicInfo() {
        }

        /**
         * Used for MediaStore rows: id is the row id and displayName starts as the title column,
         * while every other field is filled by setters.
         */
        public MusicInfo(long id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getAlbum() {
            return album;
        }

        public int getTrackNumber() {
            return trackNumber;
        }

        public String getGenre() {
            return genre;
        }

        public int getYear() {
            return year;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getDuration() {
            return duration;
        }

        public Drawable getAlbumArt() {
            return albumArt;
        }

        public String getDisplayName() {
            return displayName;
        }

        public long getDateAdded() {
            return dateAdded;
        }

        public String getData() {
            return data;
        }

        public String getFolder() {
            return folder;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTrackNumber(int trackNumber) {
            this.trackNumber = trackNumber;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setAlbumArt(Drawable albumArt) {
            this.albumArt = albumArt;
        }

        public void setDateAdded(long dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(id);
            parcel.writeString(displayName);
            parcel.writeString(title);
            parcel.writeString(artist);
            parcel.writeString(data);
            parcel.writeInt(trackNumber);
            parcel.writeLong(duration);
        }

        /**
         * Declared with the raw Creator type, so createFromParcel returns Object and newArray
         * returns Object[]; the typed helpers below build the actual MusicInfo values.
         */
        public static final Creator<MusicInfo> CREATOR = new Creator() {

            @Override
            public Object createFromParcel(Parcel parcel) {
                return readInfo(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public MusicInfo[] createArray(int size) {
                return new MusicInfo[size];
            }

            // The read order mirrors writeToParcel exactly, so adding a field means changing both
            // methods together.
            public MusicInfo readInfo(Parcel parcel) {
                MusicInfo info = new MusicInfo();
                info.setId(parcel.readLong());
                info.setDisplayName(parcel.readString());
                info.setTitle(parcel.readString());
                info.setArtist(parcel.readString());
                info.setData(parcel.readString());
                info.setTrackNumber(parcel.readInt());
                info.setDuration(parcel.readLong());
                return info;
            }
        };

        @Override
        public String toString() {
            // Builds a debug string from decoded labels, the twelve code values and every field;
            // each text field is followed by a quote, and the string ends with a quote and a
            // closing brace.
            return StringDecoder.decode("") + KEY_INDEX_1
                    + StringDecoder.decode("") + KEY_INDEX_2
                    + StringDecoder.decode("") + KEY_INDEX_8
                    + StringDecoder.decode("") + KEY_INDEX_5
                    + StringDecoder.decode("") + KEY_INDEX_9
                    + StringDecoder.decode("") + KEY_INDEX_10
                    + StringDecoder.decode("") + KEY_INDEX_4
                    + StringDecoder.decode("") + KEY_INDEX_11
                    + StringDecoder.decode("") + KEY_INDEX_3
                    + StringDecoder.decode("") + KEY_INDEX_7
                    + StringDecoder.decode("") + KEY_INDEX_0
                    + StringDecoder.decode("") + KEY_INDEX_6
                    + StringDecoder.decode("") + title + "'"
                    + StringDecoder.decode("") + artist + "'"
                    + StringDecoder.decode("") + album + "'"
                    + StringDecoder.decode("") + trackNumber
                    + StringDecoder.decode("") + genre + "'"
                    + StringDecoder.decode("") + year
                    + StringDecoder.decode("") + id
                    + StringDecoder.decode("") + filePath + "'"
                    + StringDecoder.decode("") + selected
                    + StringDecoder.decode("") + duration
                    + StringDecoder.decode("") + mimeType + "'"
                    + StringDecoder.decode("") + albumArt
                    + StringDecoder.decode("") + displayName + "'"
                    + StringDecoder.decode("") + dateAdded
                    + StringDecoder.decode("") + data + "'"
                    + StringDecoder.decode("") + folder + "'}";
        }
    }

    /**
     * Receives one ScanItem per kept short-video file from scanDirectory, on the scanning thread,
     * before that file is added to the result list.
     */
    public interface MusicResultListener {
        void onLoaded(ScanItem mp3Folder);
    }
}
