package com.welnetec.clearpro.model;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Collects short-video files from storage folders and music tracks from media folders,
// and reports what it finds.
public class MusicLoader {

    private DisplayMetrics displayMetrics;

    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private MusicResultListener listener;

    private long startTime;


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

    private void scanDirectory(File scanFile, String valueSoure, List<CleanShortVideoInfo> videoLs) {
        if (scanFile != null) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + scanFile.getAbsolutePath());

            File[] listFiles = scanFile.listFiles();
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

                if (item.isDirectory()) {
                    scanDirectory(item, valueSoure, videoLs);
                } else if (item.exists() && !item.isDirectory()) {
                    try {
                        CleanShortVideoInfo videoInfo = new CleanShortVideoInfo();
                        videoInfo.setUpdateTime(item.lastModified());
                        videoInfo.setSize(item.length());
                        videoInfo.setTitle(item.getName());
                        videoInfo.setUrl(item.getPath());
                        videoInfo.setFromSoure(valueSoure);
                        videoInfo.setVideoType(1);

                        // keep named files over 20 KB that pass the name filter, or any file from this source
                        if (StringUtils2.isEmpty(item.getName())
                                || !(item.length() > 1024 * 20
                                && !StringUtils2.isEmpty(item.getName())
                                && !item.getName().contains(StringDecoder.decode(""))
                                || videoInfo.getFromSoure().equals(
                                CleanAppApplication.getAppInstance().getResources().getString(
                                        R.string.clean_xiangkan)))) {
                            continue;
                        }

                        ScanItem scanItem = new ScanItem();
                        scanItem.setSize(item.length());
                        scanItem.setType(1);

                        if (System.currentTimeMillis() - startTime < 3000) {
                            Thread.sleep(8);
                        }
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + videoInfo);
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
        List<MusicInfo> musics = new ArrayList<MusicInfo>();

        try {
            File scanFile = new File(
                    Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
            if (scanFile.exists()) {
                File[] listFiles = scanFile.listFiles();
                LogWriter.writeLog(LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + listFiles.length);
                int count = 0;
                for (File dir : listFiles) {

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
                                try {
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    mmr.setDataSource(mp3File.getPath());
                                    String trackNumber = mmr
                                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    LogWriter.logMessage(LogWriter.logTag,
                                            StringDecoder.decode(""),
                                            StringDecoder.decode("") + trackNumber);
                                    if(!StringUtils2.isEmpty(trackNumber)) {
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
                                    musicInfo.setArtist(musicInfo.KEY_INDEX_10);
                                    musicInfo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(
                                            R.string.clean_hanju));
                                    if(mp3File.length() > 0
                                            && !StringUtils2.isEmpty(mp3File.getName())
                                            && mp3File.getName().contains(StringDecoder.decode(""))) {
                                        musicInfo.setSelected(MusicInfo.DEFAULT_LABEL_1);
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
}
