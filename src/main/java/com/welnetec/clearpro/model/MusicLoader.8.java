package com.welnetec.clearpro.model;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.BiliBiliBeanInfo;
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
    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private long startTime;

    private List<MusicInfo> musicCache = new ArrayList<>();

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
                for (File fi:mfile.listFiles())
                {
                    File bi=new File(fi.getPath());
                    if (bi.isDirectory())
                    {
                        String type=CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili);
                        scanDirctory(bi,xlist,titleInfoList,type);
                        continue;
                    }
                    musicInfo=new MusicInfo();
                    musicInfo.setFolder(bi.getPath());
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+bi.getPath());
                    if (bi.exists())
                    {
                        try
                        {
                            if (bi.length()>0&&!StringUtils2.isEmpty(bi.getName())&&(bi.getName().endsWith(StringDecoder.decode(""))||bi.getName().contains(StringDecoder.decode(""))))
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
        if (mfile.isDirectory())
        {
            MusicInfo musicInfo=null;
            File[] files=mfile.listFiles();
            if (files!=null)
                for (File mfile_:files)
                {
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
                                    if (mfile_.length()>0&&!StringUtils2.isEmpty(mfile_.getName())&&(mfile_.getName().endsWith(StringDecoder.decode(""))||mfile_.getName().contains(StringDecoder.decode(""))))
                                    {
                                        musicInfo.setDateAdded(mfile_.lastModified());
                                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(StringDecoder.decode(""));
                                        musicInfo.setAlbum(simpleDateFormat.format(new Date(mfile_.lastModified())));
                                        musicInfo.setDuration(mfile_.length());
                                        if (titleInfoList.size()>0)
                                        {
                                            for (BiliBiliBeanInfo bilibili:titleInfoList)
                                            {
                                                if (mfile_.getPath().contains(bilibili.getType_tag()))
                                                {
                                                    musicInfo.setDisplayName(bilibili.getTitle());
                                                    musicInfo.setFilePath(bilibili.getCover());
                                                    LogWriter.writeDebugLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+bilibili.getTotal_time_milli());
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
                                    else if (mfile_.length()>0&&!StringUtils2.isEmpty(mfile_.getName())&&(mfile_.getName().equals(StringDecoder.decode(""))))
                                        try
                                        {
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
            MusicInfo musicInfo=new MusicInfo();
            if (mfile.exists())
            {
                try
                {
                    if (mfile.length()>0&&!StringUtils2.isEmpty(mfile.getName())&&(mfile.getName().endsWith(StringDecoder.decode(""))||mfile.getName().contains(StringDecoder.decode(""))))
                    {
                        MediaMetadataRetriever retriever=new MediaMetadataRetriever();
                        retriever.setDataSource(mfile.getPath());
                        String t=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (!StringUtils2.isEmpty(t))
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
    public List<MusicInfo> loadBaiduMusic ()
    {
        List<MusicInfo> mlist=new ArrayList<>();
        File fMusic=new File(Environment.getExternalStorageDirectory()+StringDecoder.decode(""));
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
                String[] fMusicName=mfile.getName().split(StringDecoder.decode(""));
                musicInfo.setData(mfile.getPath());
                if (fMusicName!=null)
                musicInfo.setDisplayName(fMusicName[0]);
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+musicInfo.getDuration());
                if (mfile.exists())
                {
                    long fLength=0;
                    File[] fL=mfile.listFiles();
                    if (fL==null) continue;
                    for (File f:fL)
                    {
                        if (!f.isDirectory())
                       try
                        {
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
                                    if (!StringUtils2.isEmpty(t))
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
                        break;
                    }
                }
            }
        }
        return mlist;
    }

}
