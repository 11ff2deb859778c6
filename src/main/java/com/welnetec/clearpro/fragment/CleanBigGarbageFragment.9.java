package com.welnetec.clearpro.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TimerTask;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    public static long cleanTypeId = 1;
    public static long cleanTotalSize = 0;
    private CleanBigGarbageItemInfo apkInfo;
    private CleanBigGarbageItemInfo apkInfo2;
    private CleanBigGarbageItemInfo audioInfo2;
    List<String> scanPaths;
    private long audioCount = 0;
    private long apkSize2 = 0;
    private long documentSize2 = 0;
    private long cacheSize = 0;
    private long bytesFound = 0;

    CleanHandler handler = new CleanHandler(this);
    boolean isFirstScan = true;

    static class CleanHandler extends Handler {

        WeakReference<CleanBigGarbageFragment> fragmentRef;

        private CleanHandler(CleanBigGarbageFragment fragment) {
            fragmentRef = new WeakReference<CleanBigGarbageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) fragmentRef.get().handleScanMessage(msg);
        }
    }

    private void scanDocuments() {
        if (apkInfo != null) {
            TaskExecutor.execute(StringDecoder.decode(""), new TimerTask() {

                @Override
                public void run() {
                    try {
                        documentSize2 = 0;
                        if (getActivity() != null && getActivity().getContentResolver() != null) {
                            ContentResolver resolver = getActivity().getContentResolver();
                            String[] selectionArgs = {
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase())};
                            String[] projection = {
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                            };
                            Cursor cursor = resolver.query(MediaStore.Files.getContentUri(StringDecoder.decode("")), projection, StringDecoder.decode(""), selectionArgs, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    int sizeColumn = cursor.getColumnIndex(StringDecoder.decode(""));
                                    do {
                                        documentSize2 += Long.parseLong(cursor.getString(sizeColumn));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }

                            String diskCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
                            String thumbs = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
                            scanDirectory(diskCacheDir);
                            scanDirectory(thumbs);


                            apkInfo.setScanFinish(true);
                            apkInfo.setTotalSize(documentSize2);
                            if (apkInfo.getLastSize() == -1 || apkInfo.getTotalSize() < apkInfo.getLastSize()) {
                                //保存上一次数据，下次打开界面时使用
                                apkInfo.setLastSize(apkInfo.getTotalSize());
                                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), apkInfo.getTotalSize());
                            }
                            handler.sendEmptyMessage(6);
                        }
                    } catch (Exception e) {
                        LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                    }

                }
            });
        }

    }

    private void scanApks() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

            @Override
            public void run() {
                apkSize2 = 0;

                scanImageFiles();

                apkInfo2.setScanFinish(true);
                apkInfo2.setTotalSize(apkSize2);
                if (apkInfo2.getLastSize() == -1 || apkInfo2.getTotalSize() < apkInfo2.getLastSize()) {
                    //保存上一次数据，下次打开界面时使用
                    apkInfo2.setLastSize(apkInfo2.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), apkInfo2.getTotalSize());
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void scanAudio() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

            @Override
            public void run() {
                audioCount = 0;
                try {
                    ContentResolver resolver = getActivity().getContentResolver();
                    List<MusicLoader.MusicInfo> musicList = new MusicLoader().queryMusicInfos(true, false, 0, resolver);
                    audioCount = musicList.size();
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) != null) {
                            if (new File(musicList.get(i).getData()).exists()) {
                                audioCount += musicList.get(i).getDuration();
                            }
                        }
                    }
                    musicList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioInfo2.setScanFinish(true);
                audioInfo2.setTotalSize(audioCount);
                if (audioInfo2.getLastSize() == -1 || audioInfo2.getTotalSize() < audioInfo2.getLastSize()) {
                    //保存上一次数据，下次打开界面时使用
                    audioInfo2.setLastSize(audioInfo2.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), audioInfo2.getTotalSize());
                }
                handler.sendEmptyMessage(1);
            }
        });
    }

}
