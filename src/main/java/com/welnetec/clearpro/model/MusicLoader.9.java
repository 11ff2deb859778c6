package com.welnetec.clearpro.model;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.YouKuInfo;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加载音乐信息，视频文件
 * */
public class MusicLoader {

	private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

	private int index = 0;

	/**
	 * 加载360视频的缓存文件
	 * */
	public List<MusicInfo> loadLocalVideoFolders() {
		List<MusicInfo> folders = new ArrayList<MusicInfo>();
		File rootFolder = new File(Environment.getExternalStorageDirectory()
				+ StringDecoder.decode(""));
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + rootFolder.getAbsolutePath());
		if (rootFolder.exists()) {
			File[] list = rootFolder.listFiles();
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
								try {
									size = size + myfile.length();
									MediaMetadataRetriever media = new MediaMetadataRetriever();
									media.setDataSource(myfile.getPath());
									String extractMetadata = media
									        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
									LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+extractMetadata);
									if(!StringUtils2.isEmpty(extractMetadata)){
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
										MediaMetadataRetriever media1 = new MediaMetadataRetriever();
										media1.setDataSource(myfile.getPath());
										Bitmap bitmap = media1.getFrameAtTime();
										info.setAlbumArt(ActionThrottle.toDrawable(bitmap));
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
						info.setDuration(size);
						info.setTrackNumber(duration);
						info.setSelected(MusicInfo.DEFAULT_LABEL_1);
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
											buffer = new byte[(int) mFile.length()];
											is.read(buffer);
											is.close();
											YouKuInfo fromJson = new Gson().fromJson(new String(buffer), YouKuInfo.class);
											LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ fromJson.getTitle());
											info.setDuration(fromJson.getSize());
											info.setDisplayName(fromJson.getTitle());
											info.setFilePath(fromJson.getImgUrl());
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
												info.setSelected(MusicInfo.DEFAULT_LABEL_1);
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

}
