package com.welnetec.clearpro.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

	public static long cleanTypeId = 1;
	public static long cleanTotalSize = 0;

	CleanBigGarbageAdapter adapter;

    private long filesTotalBytes          = 0;
    private long videoTotalBytes          = 0;
    private long musicTotalBytes          = 0;
    private long imagesTotalBytes         = 0;

	private long apkSize2 = 0;
	private long cacheSize3 = 0;
	private long musicSize = 0;
	private long fileSize = 0;
	private long videoSize = 0;

    private CleanBigGarbageItemInfo appManagerItem;
    private CleanBigGarbageItemInfo audioInfo;
    private CleanBigGarbageItemInfo imageInfo;

    CleanHandler handler = new CleanHandler(this);
    
    static class CleanHandler extends Handler {

        WeakReference<CleanBigGarbageFragment> fragmentRef;

        private CleanHandler(CleanBigGarbageFragment target) {
            fragmentRef = new WeakReference<CleanBigGarbageFragment>(target);
        }

        @Override
        public void handleMessage(Message msg) {

            CleanBigGarbageFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                fragment.handleScanMessage(msg);
            }

        }
    }




    private void scanMusicFiles() {

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                musicTotalBytes = 0;
                try {
                    ContentResolver cr = getActivity().getContentResolver();
                    MusicLoader ml = new MusicLoader();
                    List<MusicLoader.MusicInfo> list = ml.queryMusicInfos(true, true, 0, cr);
                    musicTotalBytes = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        MusicLoader.MusicInfo mediaFile = list.get(i);
                        if (mediaFile != null) {
                            musicTotalBytes += list.get(i).getDuration();
                        }
                    }
                    list.clear();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                audioInfo.setScanFinish(true);
                audioInfo.setTotalSize(musicTotalBytes);

                if (audioInfo.getLastSize() == -1 ||
                        audioInfo.getTotalSize() < audioInfo.getLastSize()) {
                    audioInfo.setLastSize(audioInfo.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), audioInfo.getTotalSize());
                }

                handler.sendEmptyMessage(3);
            }
        });
    }


    private void scanExternalStorage() {

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    filesTotalBytes = 0;

                    String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File scanFilesPath = new File(externalStorage);

                    scanDirectoryFiles(scanFilesPath,"");
                } catch (Exception e) {
                    LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                }

                imageInfo.setScanFinish(true);
                imageInfo.setTotalSize(filesTotalBytes);

                if (imageInfo.getLastSize() == -1 ||
                        imageInfo.getTotalSize() < imageInfo.getLastSize()) {
                    imageInfo.setLastSize(imageInfo.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), imageInfo.getTotalSize());
                }

                handler.sendEmptyMessage(5);
            }
        });
    }

    private void scanVideoFiles() {

        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    if (null != appManagerItem) {
                        videoTotalBytes = getTotalGarbageSize();

                        appManagerItem.setScanFinish(true);
                        appManagerItem.setTotalSize(videoTotalBytes);

                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode("") + (videoTotalBytes >> 20));
                        if (appManagerItem.getLastSize() == -1 ||
                                appManagerItem.getTotalSize() < appManagerItem.getLastSize()) {
                            appManagerItem.setLastSize(appManagerItem.getTotalSize());
                            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), appManagerItem.getTotalSize());
                        }
                    }
                    handler.sendEmptyMessage(4);
                }
            });
        } else {
            if (null != appManagerItem) {
                appManagerItem.setScanFinish(true);
            }
            handler.sendEmptyMessage(4);
        }
    }

    private void scanImageFiles() {
        try {
            String[] columns = {StringDecoder.decode(""), StringDecoder.decode("")};
            Cursor c = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, StringDecoder.decode(""));

            if (c != null && c.moveToFirst()) {

                if (!c.moveToFirst()) {
                    c.close();
                    return;
                }

                int imagePathIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));
                int imageSizeIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));

                do {
                    String fileName = c.getString(imagePathIndex);
                    if (fileName != null) {
                        File imageFile = new File(fileName);

                        // only count images whose file still exists on disk
                        if (imageFile.exists()) {
                            long imageSize = c.getLong(imageSizeIndex);
                            imagesTotalBytes += imageSize;
                        }
                    }

                } while (c.moveToNext());

                c.close();
            }
        } catch (final Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }

    }


}
