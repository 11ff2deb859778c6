package com.welnetec.clearpro.model;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.TudouInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicLoader {

    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;// 音乐文件
    private String selection = StringDecoder.decode("");

    
    public List<MusicInfo> scanMediaFolders() {
        List<MusicInfo> list = new ArrayList<MusicInfo>();
        File rootDir = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
        if (rootDir.exists()) {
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
                                    mmr.setDataSource(af.getPath());
                                    String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    LogWriter.logMessage(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")
                                            + dur);
                                    if (!StringUtils2.isEmpty(dur))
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

                if (info.getDuration() > 0) {
                    info.setSelected(MusicInfo.DEFAULT_LABEL_1);
                    postMusicInfoEvent(info);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    list.add(info);
                }
            }
        }

        return list;
    }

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
                                            int size = (int) info_file.length();
                                            byte[] buffer = new byte[size];
                                            is.read(buffer);
                                            is.close();
                                            Gson gson = new Gson();
                                            TudouInfo tudouinfo = gson.fromJson(new String(buffer), TudouInfo.class);
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + tudouinfo.getTitle());
                                            info.setDuration(tudouinfo.getSize());//文件大小
                                            info.setDisplayName(tudouinfo.getTitle());

                                            info.setFilePath(tudouinfo.getSavepath() + StringDecoder.decode(""));
                                            info.setData(tudouinfo.getSavepath());
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + info.getData());
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + info.getFilePath());
                                            info.setTrackNumber(tudouinfo.getSeconds() * 1000);//时长

                                            info.setYear(info.KEY_INDEX_7);
                                            info.setGenre(CleanAppApplication.getAppInstance().getResources()
                                                    .getString(R.string.clean_tudou));// 土豆
                                            long creattime = tudouinfo.getCreatetime();
                                            info.setDateAdded(creattime);
                                            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                                            String datestring = sdf.format(new Date(creattime));
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                                    StringDecoder.decode("") + info_file.lastModified()
                                                            + StringDecoder.decode("") + datestring);
                                            info.setAlbum(datestring);
                                            File newFile = new File(info.getData());
                                            if (newFile != null && newFile.exists() && tudouinfo.getSize() > 0) {
                                                info.setSelected(MusicInfo.DEFAULT_LABEL_1);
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

}
