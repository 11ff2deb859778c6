package com.welnetec.clearpro.model;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * MusicLoader mediastore 音频读取器
 */
public class MusicLoader {

    /**
     * Uri to Open
     */
    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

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
                                                    Pattern p = Pattern.compile("\n");
                                                    String[] infos = p.split(strLine);
                                                    musicInfo.setDuration(musicInfo.duration);
                                                    musicInfo.setGenre(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_qiyivideo));
                                                    for (int j = 0; j < infos.length; j++) {
                                                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decodeString(""),StringDecoder.decodeString("")+infos[j]);
                                                        if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null){
                                                                musicInfo.setDuration(Long.valueOf(item[1]));
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getDuration());
                                                            }
                                                        } if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null){
                                                                musicInfo.setTrackNumber(Integer.parseInt(item[1])*1000);
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getTitle());
                                                            }
                                                        }if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + item[1]);
                                                            if(item[1]!=null) {
                                                                musicInfo.setDisplayName(ActionThrottle.unescapeUnicode(item[1]));
                                                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decodeString(""), StringDecoder.decodeString("") + musicInfo.getDisplayName());
                                                            }
                                                        } if(infos[j].contains(StringDecoder.decodeString(""))) {
                                                            String[] item = infos[j].split(StringDecoder.decodeString(""));
                                                            if(item[1]!=null) {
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

}
