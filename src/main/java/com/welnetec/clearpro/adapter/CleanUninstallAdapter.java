/*
 * Feeds an uninstall screen's ListView with rows built from ApkInfo entries, showing each app's
 * icon, name, size and storage state next to a checkbox. Checkbox taps are passed to an
 * UninstallCallBack, first as a per-package change and then as an "all checked" verdict computed
 * from the list. Tapping the row body starts an activity whose data URI is a decoded prefix
 * followed by the package name. The list held by BasicAdapter as mList is shared state: removeItem
 * edits it and refreshes, while selectAll only changes flags.
 */
package com.welnetec.clearpro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;

import java.util.List;

public class CleanUninstallAdapter extends BasicAdapter<ApkInfo>
{
    private Context mContext;
    private UninstallCallBack callBack;
    public CleanUninstallAdapter(Context context, List<ApkInfo> list,UninstallCallBack callBack)
    {
        super(context, list);
        mContext=context;
        this.callBack=callBack;
    }

    /**
     * Membership and removal rely on ApkInfo equality. When the item is absent nothing changes and
     * no refresh is triggered.
     */
    public void removeItem(ApkInfo info) {
        if(mList.contains(info)) {
            mList.remove(info);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the model flags change and no notifyDataSetChanged is issued, so the caller must
     * refresh the list for visible checkboxes to follow.
     */
    public void selectAll(boolean isSelect){
        if(mList.size()>0){
            for (ApkInfo info:mList){
                info.setChecked(isSelect);
            }
        }
    }

    @SuppressLint("")
    @Override
    protected View getContentView(final int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is; new rows are inflated without a parent.
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.clean_uninstall_listview_item, null);
        }
        final ApkInfo info = mList.get(position);
        // An entry that is null or has no package name leaves the row exactly as it was inflated
        // or recycled, with no field or listener set.
        if (info!=null&&info.getPackName()!=null)
        {
            RelativeLayout rlCleanUninstallAll = getAdapterView(convertView,R.id.rl_clean_uninstall_all);
            final RelativeLayout rlCb = getAdapterView(convertView,R.id.rl_cb);
            ImageView ivCleanUninstallIcon =  getAdapterView(convertView,R.id.iv_clean_uninstall_icon);
            TextView tvCleanUninstallName =  getAdapterView(convertView,R.id.tv_clean_uninstall_name);
            TextView tvCleanUninstallDesc =  getAdapterView(convertView,R.id.tv_clean_uninstall_desc);
            TextView tvCleanUninstallTotalsize =  getAdapterView(convertView,R.id.tv_clean_uninstall_totalsize);
            TextView tvIsRunning = getAdapterView(convertView,R.id.tv_is_running);
            final CheckBox checkBox = getAdapterView(convertView, R.id.cb_app_check);

            ivCleanUninstallIcon.setImageDrawable(FileUtils3.getApkIcon(mContext,info.getPackName()));
            tvCleanUninstallName.setText(info.getAppName());
            tvCleanUninstallDesc.setText(mContext.getString(R.string.clean_app_size)+ AppUtils.formatSize((long) info.getSize(),false));
            // The checkbox is reset from the model on every bind, because the recycled view may
            // still show another app's state.
            checkBox.setChecked(mList.get(position).isChecked());
            // A download count of -1 shows the clean_notity_click_look text, 0 shows the
            // clean_is_loading text, and any other value is shown as a formatted size.
            if (info.getDownCount() == -1) {
                tvCleanUninstallTotalsize.setText(mContext.getString(R.string.clean_storage) + mContext.getString(R.string.clean_notity_click_look));
            } else if (info.getDownCount() == 0) {
                tvCleanUninstallTotalsize.setText(mContext.getString(R.string.clean_storage) + mContext.getString(R.string.clean_is_loading));
            } else {
                tvCleanUninstallTotalsize.setText(mContext.getString(R.string.clean_storage) + AppUtils.formatSize(info.getDownCount()));

            }

            // The tv_is_running view is shown exactly when the app is a system app.
            if (info.isSystemApp()) {
                tvIsRunning.setVisibility(View.VISIBLE);
            } else {
                tvIsRunning.setVisibility(View.GONE);
            }
            rlCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // performClick toggles the box and runs its own listener, so tapping the
                   // surrounding area behaves the same as tapping the box.
                   checkBox.performClick();
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter never calls setChecked on the item here. The loop below reads
                    // the model flags, so it reflects this tap only if onItemChecked updates the
                    // item.
                    callBack.onItemChecked(mList.get(position).getPackName(),checkBox.isChecked());
                    if(!checkBox.isChecked()){
                        callBack.onAllChecked(false);
                    }else {
                        if(mList.size()>0){
                            // Report "all checked" only when no item is left unchecked
                            boolean isNotall=false;
                            for (ApkInfo manualCacheBean1:mList){
                                if(!manualCacheBean1.isChecked()){
                                    isNotall=true;
                                    callBack.onAllChecked(false);
                                }
                            }
                            if(!isNotall){
                                callBack.onAllChecked(true);
                            }
                        }
                    }
                }
            });
            rlCleanUninstallAll.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    try {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode(""));
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_CLEAR_TOP is set on an intent whose action and URI prefix
                        // are decoded strings, and the package name is appended to form the data
                        // URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(StringDecoder.decode(""));
                        intent.setData(Uri.parse(StringDecoder.decode("")+info.getPackName()));
                        mContext.startActivity(intent);
                        // The event is reported only when startActivity returns normally; a
                        // failure such as no matching activity is logged and the event is skipped.
                        AdEventTracker.reportEvent(mContext, StringDecoder.decode(""));
                    }
                    catch (Exception e){
                        LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode(""),e);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Implemented by the owner of the list, which receives each checkbox change and the resulting
     * all-checked state.
     */
    public interface UninstallCallBack{
        void onItemChecked(String packName, boolean isChecked);
        void onAllChecked(boolean isAllChecked);
    }
}
