/*
 * Binds a flat list of header and file rows into one RecyclerView through the multi-type base
 * adapter. The constructor maps each item type to a layout, and convert fills that layout
 * according to the item's class. The two pending fields are plain holders that the page writes and
 * reads back later, and removeGarbageItem lets the page drop one row afterwards. Clicks on the
 * checkbox areas are only registered here, so the page's child-click listener decides what a tap
 * means.
 */
package com.welnetec.clearpro.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.entity.GarbageHeaderInfo;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.util.AppUtils;

import java.util.List;

/**
 * APK files found on the sdcard, under one header per kind (type 0: installed, not installed, ...)
 * with one row per file (type 1). Remembers the APK whose install was asked for, so the page can drop
 * it once the package arrives.
 */
public class CleanUnusedPkg2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private String pendingPackageName;
    private String pendingApkPath;

    /**
     * Types 0 and 1 must match what the list's entities return from getItemType. An entity with
     * any other type has no layout registered.
     */
    public CleanUnusedPkg2Adapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_clean_unused_pkg_header);
        addItemType(1, R.layout.item_clean_unused_pkg_child);
    }

    public String getPendingPackageName() {
        return pendingPackageName;
    }

    public void setPendingPackageName(String pendingPackageName) {
        this.pendingPackageName = pendingPackageName;
    }

    public String getPendingApkPath() {
        return pendingApkPath;
    }

    public void setPendingApkPath(String pendingApkPath) {
        this.pendingApkPath = pendingApkPath;
    }

    // Takes a row out of the list shown.
    public void removeGarbageItem(OnelevelGarbageInfo item) {
        // indexOf compares with equals, so the first equal row is the one taken out. An item that
        // is not in the list gives -1 and changes nothing.
        int position = mData.indexOf(item);
        if (position >= 0) {
            // The base adapter's remove takes the item out of mData and tells the view which
            // position went, so the neighbouring rows animate rather than all rebinding.
            remove(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch goes by class, not by item type. A recycled holder bound to an entity of
        // neither class keeps whatever text and check state it showed before.
        if (item instanceof GarbageHeaderInfo) {
            GarbageHeaderInfo header = (GarbageHeaderInfo) item;
            // The check state is set on every bind from isAllchecked, because holders are recycled
            // and would otherwise keep the state of a previous row.
            helper.setText(R.id.tv_big_header_title, header.getGarbagetype().getStringValue())
                    .setText(R.id.tv_big_header_size, AppUtils.formatSize(header.getTotalSize(), false))
                    .setChecked(R.id.cb_big_header_check, header.isAllchecked())
                    .addOnClickListener(R.id.rlt_big_header_checkbxoarea);
        } else if (item instanceof OnelevelGarbageInfo) {
            OnelevelGarbageInfo info = (OnelevelGarbageInfo) item;
            helper.setText(R.id.tv_big_child_name, info.getAppGarbageName())
                    .setText(R.id.tv_big_child_desc, info.getDescp())
                    .setText(R.id.tv_big_child_size, AppUtils.formatSize(info.getTotalSize(), false))
                    .setImageDrawable(R.id.iv_big_child_icon, info.getGarbageIcon())
                    .setChecked(R.id.cb_big_child_check, info.isAllchecked())
                    .addOnClickListener(R.id.rlt_big_child_checkbxoarea);
        }
    }
}
