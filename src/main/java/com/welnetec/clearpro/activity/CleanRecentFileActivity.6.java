package com.welnetec.clearpro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {


	HashMap<Integer, CleanRecentHeadInfo> imageHeadMap = new HashMap<>();
	HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap<>();
	HashMap<Integer, CleanRecentHeadInfo> docHeadMap = new HashMap<>();
	

	static class ActivityHandler extends Handler {
		WeakReference<CleanRecentFileActivity> activityRef;
		
		private ActivityHandler(CleanRecentFileActivity activity) {
			activityRef = new WeakReference<CleanRecentFileActivity>(activity);
		}
	
		@Override
		public void handleMessage(Message msg) {
			if(activityRef != null && activityRef.get() != null){
				activityRef.get().dispatchMessage(msg);
			}
		}
	}

	/**
	 * Groups entries from the last 30 days into head items: entries of the last 24 hours
	 * are keyed by hour + 100, older ones by day.
	 */
	private void buildHeadGroups(List<?> objects,Object type, ArrayList<MultiItemEntity> mapList){

				Date date = new Date(System.currentTimeMillis());
				if (objects != null && objects.size() > 0) {
					for (MusicLoader.MusicInfo object : (List<MusicLoader.MusicInfo>) objects) {
						MusicLoader.MusicInfo appObject = object;
						if (appObject != null) {
							long fileTime = appObject.getDateAdded();
							long currentTime = date.getTime();
							int fileTimeByDay = (int)((currentTime - fileTime) / (1000 * 60 * 60 * 24));
							int fileTimeByMin = (int)((currentTime - fileTime) / (1000 * 60 * 60));
							if(fileTimeByDay < 0 || fileTimeByDay > 30){
								continue;
							}
							if(fileTimeByDay ==0 && fileTimeByMin >=0 && fileTimeByMin < 24){
								CleanRecentHeadInfo fileInfo = new CleanRecentHeadInfo();
								fileInfo.setFileTimeByDay(0);
								fileInfo.setFileType(2);
								fileInfo.setFileTimeByMin(fileTimeByMin);
								fileInfo.setFileDateTime(appObject.getDateAdded());
								CleanRecentFileContentInfo fileObj = new CleanRecentFileContentInfo();
								fileObj.setFileSize(appObject.getDuration());
								fileObj.setFileTime(new Date(appObject.getDateAdded()));
								fileObj.setFileType(2l);
								fileObj.setThirdVideoUrl(appObject.getFolder());
								fileObj.setFileUrl(appObject.getData());
								fileObj.setImgUrl(appObject.getFilePath());
								fileObj.setFromVideoSoure(appObject.getGenre());

								fileObj.setThumpVideoIcon(appObject.getAlbumArt());
								fileObj.setTitle(appObject.getDisplayName());
								fileObj.setDuration(appObject.getTrackNumber());
								

								fileInfo.addSubItem(fileObj);
								if (appObject.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_1)
										|| appObject.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_5)) {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (apkHeads.get(fileTimeByMin+100) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										apkHeads.put(fileTimeByMin+100, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = apkHeads.get(fileTimeByMin+100);
										desFileInfo.addSubItem(fileObj);
										apkHeads.put(fileTimeByMin+100, desFileInfo);
									}
								} else {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (docHeadMap.get(fileTimeByMin+100) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										docHeadMap.put(fileTimeByMin+100, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = docHeadMap.get(fileTimeByMin+100);
										desFileInfo.addSubItem(fileObj);
										docHeadMap.put(fileTimeByMin+100, desFileInfo);
									}
								}
								
							} else {
								CleanRecentHeadInfo fileInfo = new CleanRecentHeadInfo();
								fileInfo.setFileTimeByDay(fileTimeByDay);
								fileInfo.setFileType(2);
								fileInfo.setFileTimeByMin(fileTimeByMin);
								fileInfo.setFileDateTime(appObject.getDateAdded());
								CleanRecentFileContentInfo fileObj = new CleanRecentFileContentInfo();
								fileObj.setFileSize(appObject.getDuration());
								fileObj.setFileTime(new Date(appObject.getDateAdded()));
								fileObj.setFileType(2l);
								fileObj.setFileUrl(appObject.getData());
								fileObj.setImgUrl(appObject.getFilePath());
								fileObj.setThirdVideoUrl(appObject.getFolder());
								fileObj.setThumpVideoIcon(appObject.getAlbumArt());
								fileObj.setFromVideoSoure(appObject.getGenre());
								fileObj.setTitle(appObject.getDisplayName());
								fileObj.setDuration(appObject.getTrackNumber());
								
								fileInfo.addSubItem(fileObj);
								if (appObject.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_1)) {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (apkHeads.get(fileTimeByDay) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										apkHeads.put(fileTimeByDay, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = apkHeads.get(fileTimeByDay);
										desFileInfo.addSubItem(fileObj);
										apkHeads.put(fileTimeByDay, desFileInfo);
									}
								}else {
									fileInfo.setSubTitle(StringDecoder.decode(""));
									if (docHeadMap.get(fileTimeByDay) == null) {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfo.getTitle());
										docHeadMap.put(fileTimeByDay, fileInfo);
									} else {
										CleanRecentHeadInfo desFileInfo = docHeadMap.get(fileTimeByDay);
										desFileInfo.addSubItem(fileObj);
										docHeadMap.put(fileTimeByDay, desFileInfo);
									}
								}
							}
							
						}
					}
					
					if (apkHeads != null && apkHeads.size() > 0) {
						Set<Integer> timeKeys = apkHeads.keySet();
						for (Integer timeKey : timeKeys) {
							if (apkHeads.get(timeKey).getSubItems() != null && apkHeads.get(timeKey).getSubItems().size() > 0) {
								mapList.add(apkHeads.get(timeKey));
							}
						}
					}
					
					
					if (docHeadMap != null && docHeadMap.size() > 0) {
						Set<Integer> timeKeys = docHeadMap.keySet();
						for (Integer timeKey : timeKeys) {
							if (docHeadMap.get(timeKey).getSubItems() != null && docHeadMap.get(timeKey).getSubItems().size() > 0) {
								mapList.add(docHeadMap.get(timeKey));
							}
						}
					}
				}
	}
	

 
}
