package com.welnetec.clearpro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,
        CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {

    ArrayList<MultiItemEntity> entities = new ArrayList<>();
    HashMap<Integer, CleanRecentHeadInfo> headInfoMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> audioHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap = new HashMap<>();

    private RelativeLayout emptyView2;
    private CleanRecentFileExpandableItemAdapter adapter;

    private CleanWxDeleteDialog deleteDialog;

    private List<CleanRecentFileContentInfo> contentList = new ArrayList<>();

    int selectedCount = 0;

    /**
     * 清除数据
     */
    private void removeSelectedEntries() {
        contentList.clear();
        // 查找选中项
        for (int i = 0; i < adapter.getEntityList().size(); i++) {
            MultiItemEntity entity = adapter.getEntityList().get(i);
            if (!(entity instanceof CleanRecentHeadInfo)) {
                continue;
            }
            CleanRecentHeadInfo head = (CleanRecentHeadInfo) entity;
            if (head.getFileType() == 1) {// 图片
                if (head.getSubItems() != null) {
                    CleanRecentFileContentInfo newContentInfo = null;
                    List<CleanRecentFileContentInfo> photoInfo = head.getSubItems();
                    int j = 0;
                    List<CleanRecentFileContentInfo> newPhotoContentList = new ArrayList<>();
                    ArrayList<CleanRecentFileContentInfo> photoSubList = new ArrayList<CleanRecentFileContentInfo>();
                    for (CleanRecentFileContentInfo photoContentInfo : photoInfo) {
                        for (CleanRecentFileContentInfo fileInfo : photoContentInfo.getPhotos()) {
                            if (fileInfo.isChecked()) {// 选中了，放入待删除列表
                                contentList.add(fileInfo);
                                continue;
                            }
                            if (j % 4 == 0) {// 每4个一组，不选中的，重新组装

                                photoSubList = new ArrayList<CleanRecentFileContentInfo>();
                                newContentInfo = new CleanRecentFileContentInfo();
                                newContentInfo.setHeadInfo(head);
                                newContentInfo.setFileType(1L);
                            }

                            photoSubList.add(fileInfo);

                            if (j % 4 == 3 && photoSubList.size() == 4) {
                                newContentInfo.setPhotos((List) photoSubList.clone());
                                photoSubList.clear();
                                newPhotoContentList.add(newContentInfo);
                            }
                            j++;
                        }
                    }
                    int parentPosition = adapter.getParentPosition(head);
                    if (photoSubList != null && photoSubList.size() > 0) {
                        newContentInfo.setPhotos((List) photoSubList.clone());
                        photoSubList.clear();
                        newPhotoContentList.add(newContentInfo);
                    }
                    if (head.isExpanded()) {
                        for (int k = 0; k < newPhotoContentList.size(); k++) {
                            ((List) adapter.getEntityList())
                                    .set(k + parentPosition + 1, newPhotoContentList.get(k));
                        }
                    }
                    if (head.isExpanded() && head.getSubItems().size() > newPhotoContentList.size()) {
                        int num = head.getSubItems().size() - newPhotoContentList.size();
                        for (int m = 1; m <= num; m++) {
                            adapter.remove(newPhotoContentList.size() + parentPosition + 1);
                        }
                    }
                    head.setSubItems(newPhotoContentList);
                }
            } else if (head.getSubItems() != null) {
                CleanRecentFileContentInfo childInfo = null;
                for (int c = 0; c < head.getSubItems().size(); c++) {
                    childInfo = (CleanRecentFileContentInfo) head.getSubItems().get(c);
                    if (!childInfo.isChecked()) {
                        continue;
                    }
                    head.setSize(head.getSize() -
                            ((CleanRecentFileContentInfo) head.getSubItems().get(c)).getFileSize()
                    );
                    head.setSelectSize(head.getSelectSize() -
                            ((CleanRecentFileContentInfo) head.getSubItems().get(c)).getFileSize());
                    contentList.add((CleanRecentFileContentInfo) head.getSubItems().get(c));
                    head.removeSubItem(c);
                    if (head.isExpanded()) {
                        try {
                            adapter.getData().remove(i + 1 + c);
                        } catch (Exception e) {
                        }
                    }
                    c--;
                }
            }
            if (head.isChecked()) {
                adapter.getEntityList().remove(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.getEntityList().size() == 0) {
            emptyView2.setVisibility(View.VISIBLE);
        }
    }

    private void processPendingDeletes() {
        String decode = StringDecoder.decode("");
        TaskExecutor.execute(decode, new Runnable() {
            @Override
            public void run() {
                if (contentList != null && contentList.size() > 0) {
                    for (CleanRecentFileContentInfo info : contentList) {
                        deleteFile(info);
                    }
                    contentList.clear();
                }
            }
        });
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            CleanRecentFileActivity activity = this;
            deleteDialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    try {
                        String pageName = StringDecoder.decode("");
                        AdEventTracker.reportEvent(activity, pageName);
                        removeSelectedEntries();
                        processPendingDeletes();
                        showLoadedState();
                        deleteDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            String data = StringDecoder.decode("") + selectedCount +StringDecoder.decode("");
            deleteDialog.setDialogContent(data);
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(StringDecoder.decode("") + selectedCount + StringDecoder.decode(""));
        }
        deleteDialog.show();
    }

    static class ActivityHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<CleanRecentFileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().dispatchMessage(msg);
        }
    }
}
