package com.welnetec.clearpro.activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,CleanFileContentAdapter.ItemClickListener, Deletable,PageListener {

    private RelativeLayout emptyView2;
    HashMap<Integer, CleanRecentHeadInfo> firstHeadMap = new HashMap();
    HashMap<Integer, CleanRecentHeadInfo> headInfoMap = new HashMap();
    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap = new HashMap();
    HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap();
    HashMap<Integer, CleanRecentHeadInfo> docHeadMap = new HashMap();
    HashMap<Integer, CleanRecentHeadInfo> allHeads = new HashMap();
    AnimationDrawable loadingAnimation;
    ArrayList<CleanFileManagerInfo> selectedFiles = new ArrayList();
    private CleanRecentFileExpandableItemAdapter adapter;
    private List<CleanRecentFileContentInfo> contentList = new ArrayList<>();
    static class ActivityHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                ((CleanRecentFileActivity) this.activityRef.get()).dispatchMessage(msg);
            }

        }
    }

    private void groupByDate(List<?> listsize, Object map, ArrayList<MultiItemEntity> list){
        Date now = new Date(System.currentTimeMillis());
        if (listsize != null && listsize.size() > 0) {

            for(Iterator iterator = listsize.iterator(); iterator.hasNext(); ) {
                CleanRecentFileContentInfo info = (CleanRecentFileContentInfo)iterator.next();
                if(info != null ){

                    int dateNow = (int)((now.getTime()  -  info.getFileTime().getTime()) /(60*60*1000*24));

                    int minsNow = (int)((now.getTime()  -  info.getFileTime().getTime()) / (60*60*1000));
                    if(dateNow < 0 || dateNow >30){//大于一个月的忽略
                        continue;
                    }
                    if(dateNow == 0 && minsNow >= 0 && minsNow < 24){//一天以内按小时分组，key 加 100 与按天的 key 区分
                        CleanRecentHeadInfo  headInfo = new CleanRecentHeadInfo();
                        headInfo.setFileTimeByDay(0);
                        headInfo.setFileType(7);
                        headInfo.setFileTimeByMin(minsNow);
                        headInfo.setFileDateTime(info.getFileTime().getTime());
                        headInfo.addSubItem(info);
                        if(StringDecoder.decode("").equals(info.getFromVideoSoure())){
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(firstHeadMap.get((100 + minsNow)) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getTitle());
                                firstHeadMap.put((100 + minsNow), headInfo);
                            }else{
                                CleanRecentHeadInfo org = firstHeadMap.get(100 + minsNow);
                                org.addSubItem(info);
                                firstHeadMap.put((100 + minsNow), org);
                            }
                        }else{
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(headInfoMap.get((100 + minsNow)) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ headInfo.getTitle());
                                headInfoMap.put((100 + minsNow), headInfo);
                            }else{
                                CleanRecentHeadInfo org = headInfoMap.get(100 + minsNow);
                                org.addSubItem(info);
                                headInfoMap.put((100 + minsNow), org);
                            }
                        }

                    }else{
                        CleanRecentHeadInfo  headInfo = new CleanRecentHeadInfo();
                        headInfo.setFileTimeByDay(dateNow);
                        headInfo.setFileType(7);
                        headInfo.setFileTimeByMin(minsNow);
                        headInfo.setFileDateTime(info.getFileTime().getTime());
                        headInfo.addSubItem(info);
                        if(StringDecoder.decode("").equals(info.getFromVideoSoure())){
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(firstHeadMap.get(dateNow) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getTitle());
                                firstHeadMap.put(dateNow, headInfo);
                            }else{
                                CleanRecentHeadInfo org = firstHeadMap.get(dateNow);
                                org.addSubItem(info);
                                firstHeadMap.put(dateNow, org);
                            }
                        }else{
                            headInfo.setSubTitle(StringDecoder.decode(""));
                            if(headInfoMap.get(dateNow) == null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ headInfo.getTitle());
                                headInfoMap.put(dateNow, headInfo);
                            }else{
                                CleanRecentHeadInfo org = headInfoMap.get(dateNow);
                                org.addSubItem(info);
                                headInfoMap.put(dateNow, org);
                            }
                        }
                    }
                }
            }
            if(firstHeadMap != null && firstHeadMap.size() > 0){
                for(Integer day: firstHeadMap.keySet()){
                    if(firstHeadMap.get(day).getSubItems() != null && firstHeadMap.get(day).getSubItems().size() > 0 ){
                        list.add(firstHeadMap.get(day));
                    }
                }
            }
            if(headInfoMap != null && headInfoMap.size() > 0){
                for(Integer day: headInfoMap.keySet()){
                    if(headInfoMap.get(day).getSubItems() != null && headInfoMap.get(day).getSubItems().size() > 0 ){
                        list.add(headInfoMap.get(day));
                    }
                }
            }
        }


    }

    private void dispatchGroup(List<?> listsize, Object map, ArrayList<MultiItemEntity> list, int currentMode){
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + currentMode);
        switch(currentMode){
            case 1:
                buildRecentFileGroups(listsize, map, list);
                break;
            case 2:
                buildHeadGroups(listsize, map, list);
                break;
            case 3:
                collectMusicEntries(listsize, map, list);
                break;
            case 4:
                collectDocumentEntries(listsize, map, list);
                break;
            case 5 :
                groupFilesByDay(listsize, map, list);
                break;
            case 6:
                groupFilesByDayAndSource(listsize, map, list);
                break;
            case 7:
                groupByDate(listsize, map, list);

        }
    }

    // 从集合中删除内容行时调用这个方法
    private void removeFileFromAdapter(CleanRecentFileContentInfo oldFileInfo) {
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            if (adapter.getEntityList().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) adapter.getEntityList().get(i);
                if (headInfo.getSubItems() != null && headInfo.getFileType() == oldFileInfo.getFileType() && headInfo == oldFileInfo.getHeadInfo()) {
                    // 图片类型按每行4个重新分组
                    if (headInfo.getFileType() == 1) {
                        CleanRecentFileContentInfo contentInfo = null;
                        List<CleanRecentFileContentInfo> holders = headInfo.getSubItems();
                        ArrayList<CleanRecentFileContentInfo> contentInfoList = new ArrayList<>();
                        ArrayList<CleanRecentFileContentInfo> photos = new ArrayList<CleanRecentFileContentInfo>();
                        int count = 0;
                        for (CleanRecentFileContentInfo holder : holders) {
                            List<CleanRecentFileContentInfo> tmpList = holder.getPhotos();
                            for (CleanRecentFileContentInfo childInfo : tmpList) {
                                if (childInfo == oldFileInfo) continue;
                                if (count % 4 == 0) {
                                    photos = new ArrayList<CleanRecentFileContentInfo>();
                                    contentInfo = new CleanRecentFileContentInfo();
                                    contentInfo.setHeadInfo(headInfo);
                                    contentInfo.setFileType(1);
                                }
                                photos.add(childInfo);
                                if (count % 4 == 3 && photos.size() == 4) {
                                    contentInfo.setPhotos((List) photos.clone());
                                    photos.clear();
                                    contentInfoList.add(contentInfo);
                                }
                                count++;
                            }
                        }


                        int parentpos = adapter.getParentPosition(headInfo);

                        if (photos != null && photos.size() > 0) {
                            contentInfo.setPhotos((List) photos.clone());
                            photos.clear();
                            contentInfoList.add(contentInfo);
                        }

                        if (headInfo.isExpanded()) {
                            for (int i1 = 0; i1 < contentInfoList.size(); i1++) {
                                ((List) adapter.getEntityList()).set(i1 + parentpos + 1, contentInfoList.get(i1));
                            }
                        }

                        if (headInfo.isExpanded() && headInfo.getSubItems().size() > contentInfoList.size()) {
                            int remove = headInfo.getSubItems().size() - contentInfoList.size();
                            for (int i1 = 1; i1 <= remove; i1++) {
                                adapter.remove(contentInfoList.size() + parentpos + 1);
                            }
                        }
                        headInfo.setSubItems(contentInfoList);

                    } else {
                        for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                            if (headInfo.getSubItems().get(j).equals(oldFileInfo)) {
                                headInfo.setSize(headInfo.getSize() - headInfo.getSubItems().get(j).getFileSize());
                                headInfo.setSelectSize(headInfo.getSelectSize() - headInfo.getSubItems().get(j).getFileSize());
                                this.contentList.add(headInfo.getSubItems().get(j));
                                headInfo.removeSubItem(j);

                                if (headInfo.isExpanded()) {
                                    try {
                                        adapter.getData().remove((i + j + 1));
                                    } catch (Exception e) {

                                    }
                                }
                                j = j - 1;
                            }

                        }
                    }
                }

                // 子项为空时移除该父节点
                if (headInfo.getSubItems().size() == 0) {
                    adapter.getEntityList().remove(i);
                    i = i - 1;
                }
            }

        }

        adapter.notifyDataSetChanged();
        if(adapter.getEntityList().size() == 0) emptyView2.setVisibility(View.VISIBLE);
    }




}
