package com.welnetec.clearpro.model;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicLoader {
	
	private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	
	private long startTime;
	
	private MusicResultListener listener;

	public List<MusicInfo> loadMusicInfos(int index) {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		HashMap<String, String> sdMapList = buildCleanLabels();
		if(sdMapList != null && sdMapList.size() > 0) {
			LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+sdMapList.size());
			for (Map.Entry<String, String> item : sdMapList.entrySet()) {
				LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+item.getKey());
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
	
	@SuppressLint("SimpleDateFormat") private void scanFolder(File dir, String label, List<MusicInfo> list, int year) {
		File[] files = dir.listFiles();
		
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
						if (file.exists() && !file.isDirectory() && file.length() > 102400L && !StringUtils2.isEmpty(file.getName()) && !file.getName().contains(StringDecoder.getText(""))) {
							try {
								MusicInfo music = new MusicInfo();
								music.setFolder(file.getPath());
								LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+label);
								music.setAlbum(new SimpleDateFormat(StringDecoder.getText("")).format(new Date(file.lastModified())));
								music.setDateAdded(file.lastModified());
								MediaMetadataRetriever mmr = new MediaMetadataRetriever();
								try {
									mmr.setDataSource(file.getPath());
									String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
									mmr.release();
									if (!StringUtils2.isEmpty(durationStr)) {
										music.setTrackNumber(Integer.valueOf(durationStr).intValue());
									}
								} catch (Exception e) {
									e.getStackTrace();
								} finally {
									mmr.release();
								}
								LogWriter.writeLog(LogWriter.logTag, StringDecoder.getText(""), StringDecoder.getText("")+file.getPath());
								music.setDuration(file.length());
								music.setYear(year);
								if(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_hanju).equals(label)) {
									music.setDisplayName(dir.getName()+file.getName());
									music.setYear(music.KEY_INDEX_10);
								}else if(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baofeng).equals(label)
										|| CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_acfun).equals(label)) {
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
	
	public List<CleanShortVideoInfo> loadShortVideos() {
		startTime = System.currentTimeMillis();
		long size = 0L;
		List<CleanShortVideoInfo> list = new ArrayList<CleanShortVideoInfo>();
		list.addAll(scanShortVideos());
		if(list.size() > 0) {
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
}
