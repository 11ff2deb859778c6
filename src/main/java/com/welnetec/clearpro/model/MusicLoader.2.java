package com.welnetec.clearpro.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicLoader {

    private long startTime;
    private DisplayMetrics displayMetrics;
    private List<MusicInfo> musicCache = new ArrayList();
    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private String selection = StringDecoder.decode("");
    private int index = 0;

    /**
     * query  music
     * @param audio  true music   false  video
     * @return the loaded entries
     */
    public List<MusicInfo> queryMusicInfos(Boolean needLoad, Boolean audio, int type, ContentResolver resolver) {
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try {
            displayMetrics = CleanAppApplication.getAppInstance().getResources().getDisplayMetrics();
            if (PermissionChecker.areBasicPermissionsGranted()) {
                if (needLoad || musicInfoList == null) {
                    musicInfoList.clear();
                    Cursor cursor;
                    if (audio)
                        cursor = resolver.query(audioUri, projection, null, null, selection); //get  music queue
                    else
                        cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, StringDecoder.decode("")); //get video queue
                    if (cursor == null) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode(""));
                    } else if (cursor.moveToFirst()) {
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
                            String name = cursor.getString(titleColumn);
                            long id = cursor.getLong(idColumn);
                            int no = cursor.getInt(trackColumn);
                            long duration = cursor.getLong(albumColumn);
                            String aName = cursor.getString(artistColumn);
                            String path = cursor.getString(s);
                            MusicInfo mo = new MusicInfo(id, name);
                            long by = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) * 1000;
                            mo.setDateAdded(by);
                            String by2 = (new SimpleDateFormat(StringDecoder.decode(""))).format(new Date(by));
                            mo.setAlbum(by2);
                            if (!audio) {

                                if (!StringUtils2.isEmpty(path)) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + by + StringDecoder.decode("") + by2 + StringDecoder.decode("") + name);
                                    if (path.contains(StringDecoder.decode(""))) {
                                        mo.setArtist(mo.KEY_INDEX_1);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_m360video));
                                    } else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setArtist(mo.KEY_INDEX_2);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_qiyivideo));
                                    }else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setArtist(mo.KEY_INDEX_3);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tencent));
                                    }else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_letvdownload));
                                        mo.setArtist(mo.KEY_INDEX_4);
                                    }else if (path.contains(StringDecoder.decode(""))) {
                                        mo.setArtist(mo.KEY_INDEX_5);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baofeng));
                                    }else{
                                        mo.setArtist(mo.KEY_INDEX_0);
                                        mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_unknow_source));
                                    }
                                } else {
                                    mo.setArtist(mo.KEY_INDEX_0);
                                    mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_unknow_source));
                                }
                            } else {
                                mo.setArtist(mo.KEY_INDEX_0);
                                mo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_unknow_source));
                            }
                            mo.setTrackNumber(no);
                            mo.setDuration(duration);
                            mo.setArtist(aName);
                            mo.setData(path);
                            if (path != null) {
                                File gf = new File(path);
                                if (gf.exists()) {
                                    if (audio) {
                                        musicInfoList.add(mo);
                                        mo.setTitle(MusicInfo.DEFAULT_LABEL_3);
                                        postMusicInfoEvent(mo);
                                    } else {
                                        if (type == 1) {
                                            if (!StringUtils2.isEmpty(mo.getData()) && (mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")))) {
                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + mo.getData() + StringDecoder.decode("") + name);
                                                mo.setTitle(MusicInfo.DEFAULT_LABEL_2);
                                                postMusicInfoEvent(mo);
                                                musicInfoList.add(mo);
                                            }
                                        } else if (type == 2) {
                                            if (!StringUtils2.isEmpty(mo.getData()) && !(mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")) || mo.getData().contains(StringDecoder.decode("")))) {
                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + mo.getData() + StringDecoder.decode("") + name);
                                                mo.setTitle(MusicInfo.DEFAULT_LABEL_1);
                                                postMusicInfoEvent(mo);
                                                musicInfoList.add(mo);
                                            }
                                        } else {//all videos
                                            if (!mo.getData().contains(StringDecoder.decode("")))
                                                musicInfoList.add(mo);
                                        }
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    } else {
                        cursor.close();
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    }
                }
                MusicInfo musicInfo = new MusicInfo();
                if (audio) {
                    musicInfo.setTitle(MusicInfo.DEFAULT_LABEL_6);
                    postMusicInfoEvent(musicInfo);
                } else {
                    if (needLoad && (type == 2 || type == 0)) {
                        musicInfoList.addAll(loadLocalVideoFolders());
                        musicInfoList.addAll(loadMusicList());
                        musicInfoList.addAll(loadYoukuCacheFiles());
                        musicInfoList.addAll(loadTudouInfos());
                        musicInfoList.addAll(loadBaiduMusic());
                        musicInfoList.addAll(loadBilibiliMusic());
                        musicInfoList.addAll(scanMusic());
                        musicInfoList.addAll(scanMediaFolders());
                        musicInfoList.addAll(loadMusicInfos(12));
                        musicCache = musicInfoList;// cache
                        MusicInfo mInfo = new MusicInfo();
                        mInfo.setTitle(MusicInfo.DEFAULT_LABEL_5);
                        postMusicInfoEvent(mInfo);
                    } else {
                        musicInfo.setTitle(MusicInfo.DEFAULT_LABEL_4);
                        postMusicInfoEvent(musicInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicInfoList;
    }

}
