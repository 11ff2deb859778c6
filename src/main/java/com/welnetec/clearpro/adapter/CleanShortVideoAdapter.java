/*
 * Adapts a list of short-video groups into checkable ListView rows, and keeps a cached row count
 * in step with the list. Each method that changes which items are in the list recalculates that
 * count and notifies the view. When the list becomes empty, the registered SelectionListener is
 * told. Each row's ViewHolder binds an item's name, count, size and icon. When its checkbox is
 * toggled, it flips the item's flag and reports whether all, some or none are now checked. The
 * adapter also sums the sizes of checked items, and tapping a row or its icon opens
 * CleanShortNewVideoActivity.
 */
package com.welnetec.clearpro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanShortNewVideoActivity;
import com.welnetec.clearpro.entity.CleanShortVideoListInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 微信专清短视频adapter
 */

public class CleanShortVideoAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, but addList replaces it with a new
     * ArrayList, so later removals no longer touch the caller's list.
     */
    private List<CleanShortVideoListInfo> mFilterShortVideoList = new ArrayList<CleanShortVideoListInfo>();
    private LayoutInflater inflater;
    private Context mContext;
    private HashMap<String, Bitmap> positionMap = new HashMap<>();
    /**
     * Row count returned by getCount. It is recalculated from the list after every membership
     * change. checkALl leaves it alone because checking items changes no membership.
     */
    int length;

    public CleanShortVideoAdapter(Context context, List<CleanShortVideoListInfo> mList) {
        this.inflater = LayoutInflater.from(context);
        mFilterShortVideoList = mList;
        // A null list yields a count of zero, so the ListView requests no rows.
        length = mList == null ? 0 : mList.size();
        this.mContext = context;
    }

    /**
     * 重置数据时的调用
     */
    public void addList(List<CleanShortVideoListInfo> mFirstList) {
        // Copying into a fresh ArrayList means later remove calls change only the adapter's own
        // list.
        mFilterShortVideoList = new ArrayList<>();
        mFilterShortVideoList.addAll(mFirstList);
        length = mFirstList == null ? 0 : mFirstList.size();
        notifyDataSetChanged();
    }

    /**
     * 全选或全不选
     */
    public void checkALl(boolean isChecked) {
        // All flags are set first and a single notifyDataSetChanged follows, so visible rows
        // rebind once and their checkboxes pick up the new state in bindData.
        for (CleanShortVideoListInfo info : mFilterShortVideoList) {
            info.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取被选中的条目
     */
    public List<CleanShortVideoListInfo> getCheckedCount() {
        // Returns the checked items themselves, not a number. Callers such as onClick take size()
        // of the result.
        List<CleanShortVideoListInfo> checkList = new ArrayList<>();
        for (CleanShortVideoListInfo info : mFilterShortVideoList) {
            if (info.isChecked()) {
                checkList.add(info);
            }
        }
        return checkList;
    }

    /**
     * 获取当前数量
     */
    @Override
    public int getCount() {
        return length;
    }

    /**
     * 获取当前被选中的总大小
     */
    public long getCurrentTotalCleanSize() {
        long totalSize = 0;
        for (CleanShortVideoListInfo info : mFilterShortVideoList) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+info);
            // Only checked items add their total size. For example, checked items of 10 and 25
            // plus an unchecked item of 40 give 35.
            totalSize = info.isChecked() ? totalSize + info.getShortVideoTotalSize() : totalSize;
        }
        return totalSize;
    }

    /**
     * Returns the live list. Changes made through it neither update length nor notify the view.
     */
    public List<CleanShortVideoListInfo> getFilterShortVideoList() {
        return mFilterShortVideoList;
    }

    /**
     * 已经清除的大小
     */
    public long getHadCleanSize(List<CleanShortVideoListInfo> removeList) {
        // Follows the same rule as getCurrentTotalCleanSize but over the given list, so unchecked
        // entries in removeList add nothing.
        long totalSize = 0;
        for (CleanShortVideoListInfo info : removeList) {
            totalSize = info.isChecked() ? totalSize + info.getShortVideoTotalSize() : totalSize;
        }
        return totalSize;
    }

    @Override
    public Object getItem(int position) {
        return mFilterShortVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView needs a new row and holder. A recycled view already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_short_video_list, null);
            holder = new ViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call because a recycled row may still show another item's text,
        // checkbox and icon.
        holder.bindData(mFilterShortVideoList.get(position), position);
        return convertView;
    }

    /**
     * 清理指定位置
     */
    public void removeItem(int position) {
        // Removing by index shifts later items down. length is recalculated before the notify so
        // that getCount matches the list the view redraws.
        mFilterShortVideoList.remove(position);
        length = mFilterShortVideoList.size();
        notifyDataSetChanged();
        if (length == 0) {
            if (childListEventListener != null) {
                childListEventListener.onListEmpty();
            }
        }
    }

    /**
     * 清理指定元素
     */
    public void removeItem(Object t) {
        // Removes the first element equal to t. If none matches, the list is unchanged but the
        // view is still notified.
        mFilterShortVideoList.remove(t);
        length = mFilterShortVideoList.size();
        notifyDataSetChanged();
        if (length == 0) {
            if (childListEventListener != null) {
                childListEventListener.onListEmpty();
            }
        }
    }

    /**
     * 移除已经清理的条目
     */
    public void removeItemList(List<CleanShortVideoListInfo> mRemovedItemList) {
        // removeAll drops every element equal to any entry of the given list, including
        // duplicates.
        mFilterShortVideoList.removeAll(mRemovedItemList);
        length = mFilterShortVideoList.size();
        notifyDataSetChanged();
        if (length == 0) {
            if (childListEventListener != null) {
                childListEventListener.onListEmpty();
            }
        }
    }


    /**
     * Optional receiver of check and empty-list events; each use checks it for null first.
     */
    SelectionListener childListEventListener;

    public void setChildListEventListener(SelectionListener childListEventListener) {
        this.childListEventListener = childListEventListener;
    }

    /**
     * On each checkbox toggle, onCheckChanged fires first and then exactly one of onAllChecked,
     * onPartiallyChecked or onNoneChecked. onListEmpty comes only from the remove methods.
     */
    public interface SelectionListener {
        public void onCheckChanged();

        public void onPartiallyChecked(String name,boolean checked);

        public void onAllChecked();

        public void onNoneChecked();

        public void onListEmpty();
    }

    /**
     * Holds the widgets of one recycled row and handles clicks on four of them through the single
     * onClick switch.
     */
    public class ViewHolder extends BaseListViewHolder<CleanShortVideoListInfo> implements View.OnClickListener {
        RelativeLayout trashItemLayout;
        ImageView appIconView;
        TextView appNameText;
        TextView videoNumText;
        TextView videoSizeText;
        CheckBox checkBox;
        LinearLayout checkAreaLayout;
        /**
         * Reset on every bind and used to build the icon URL for the current item.
         */
        CleanShortVideoListInfo boundItem;
        RelativeLayout appIconLayout;

        @Override
        public void initViews(View convertView) {
            super.initViews(convertView);
            trashItemLayout = (RelativeLayout) findView(R.id.item_list_trash_rlyt);
            appIconView = (ImageView) findView(R.id.iv_trash_appicon);
            appNameText = (TextView) findView(R.id.tv_appname);
            videoNumText = (TextView) findView(R.id.tv_videonum);
            videoSizeText = (TextView) findView(R.id.tv_videosize);
            checkBox = (CheckBox) findView(R.id.cb_app_check);
            checkAreaLayout = (LinearLayout) findView(R.id.rlt_checkbxoarea);
            // The checkbox area, the checkbox, the whole row and the icon area all route into
            // onClick.
            checkAreaLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            trashItemLayout.setOnClickListener(this);
            appIconLayout = (RelativeLayout)findView(R.id.appicon_rlyt);
            appIconLayout.setOnClickListener(this);
        }

        @Override
        @SuppressLint("")
        public void bindData(final CleanShortVideoListInfo item, int mIndex) {
            super.bindData(item, mIndex);
            boundItem = item;
            appNameText.setText(item.getShortVideoTypeName());
            // The count text appears only for checked items. Both checked branches format it the
            // same way, and an unchecked item's text is cleared.
            if (item.getShortVideoNum() > 0 && item.isChecked()) {
                videoNumText.setText(item.getShortVideoNum() + StringDecoder.decode(""));
            } else if(item.isChecked()){
                videoNumText.setText(item.getShortVideoNum() + StringDecoder.decode(""));
            }  else {
                videoNumText.setText("");
            }

            //勾选的大小更新
            if (item.getShortVideoSelectSize() > 0 && item.isChecked()) {
                // A positive selected size takes priority; otherwise the total is shown. For
                // example, a selected size of 0 with a total of 5 MB displays 5 MB.
                videoSizeText.setText(AppUtils.formatSize(item.getShortVideoSelectSize(), false));
            } else if(item.isChecked()){
                videoSizeText.setText(AppUtils.formatSize(item.getShortVideoTotalSize(), false));
            }else{
                videoSizeText.setText("");
            }
            // The checked state is read through the holder's inherited data field, not the item
            // parameter.
            checkBox.setChecked(((CleanShortVideoListInfo) data).isChecked());

            //图片
            String iconUrl = StringDecoder.decode("")+boundItem.getImgUrl();
            // The built icon URL goes to the loader together with the default drawable resource.
            GlideImageLoader.loadCachedImageResized(appIconView, iconUrl, R.drawable.clean_wxclean_default, mContext);
        }

        @Override
        public void onClick(View v) {
            // Clicks on the row and on the checkbox area are forwarded with performClick, so the
            // real work happens only in the checkbox and icon cases.
            switch (v.getId()) {
                case R.id.item_list_trash_rlyt:
                    appIconLayout.performClick();
                    break;
                case R.id.rlt_checkbxoarea:
                    checkBox.performClick();
                    break;
                case R.id.cb_app_check:
                    ((CleanShortVideoListInfo) data).setChecked(!((CleanShortVideoListInfo) data).isChecked());
                    // The count is taken after the toggle and compared with length. With 3 rows, 3
                    // checked means all, 1 or 2 means partial and 0 means none.
                    int isPartiallyOrAll = getCheckedCount().size();
                    if (childListEventListener != null) {
                        childListEventListener.onCheckChanged();
                    }
                    if (isPartiallyOrAll == length) {
                        if (childListEventListener != null) {
                            childListEventListener.onAllChecked();
                        }
                    } else if(isPartiallyOrAll != 0){
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+((CleanShortVideoListInfo) data).getShortVideoTypeName()+StringDecoder.decode("")+((CleanShortVideoListInfo) data).isChecked());
                        if (childListEventListener != null) {
                            childListEventListener.onPartiallyChecked(((CleanShortVideoListInfo) data).getShortVideoTypeName(),((CleanShortVideoListInfo) data).isChecked());
                        }
                    }else{
                        if (childListEventListener != null) {
                            childListEventListener.onNoneChecked();
                        }
                    }
                    break;
                case R.id.appicon_rlyt:
                    //跳转详情
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                    // The intent carries no extras, so the detail screen gets nothing about which
                    // row was tapped.
                    Intent intent = new Intent(mContext, CleanShortNewVideoActivity.class);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }




}
