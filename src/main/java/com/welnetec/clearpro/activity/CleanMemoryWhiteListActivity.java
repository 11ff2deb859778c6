/*
 * Lists the user's installed apps, each with a switch, and saves every toggle straight away.
 * initData marks an app checked unless its package name is in UserConfig's unchecked list, then
 * binds the apps to a RecyclerView through WhiteListAdapter. Tapping a row's switch area flips
 * that app, writes the new state to UserConfig and redraws the list.
 */
package com.welnetec.clearpro.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.config.UserConfig;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;

import java.util.List;

public class CleanMemoryWhiteListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_whitelist;
    }

    @Override
    public void initData() {
        // Only switched-off apps are stored, by package name, so an app that was never toggled
        // starts checked. For example, if the list holds one package, that app shows off and every
        // other app shows on.
        List<String> unchecked = UserConfig.getInstance().getUncheckedData().getList();
        List<ApkInfo> apps = AppUtils.getUserApps(this);
        for (ApkInfo app : apps) {
            app.setChecked(!unchecked.contains(app.getPackName()));
        }
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_memory_whitelist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new WhiteListAdapter(apps));
    }

    /**
     * An inner class rather than a static one, so convert can use the activity as the Context for
     * loading icons.
     */
    class WhiteListAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {

        WhiteListAdapter(List<ApkInfo> data) {
            super(R.layout.item_memory_whitelist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ApkInfo item) {
            helper.setImageDrawable(R.id.iv_trash_appicon, FileUtils3.getApkIcon(CleanMemoryWhiteListActivity.this, item.getPackName()))
                    .setText(R.id.tv_appname, item.getAppName())
                    .setChecked(R.id.tb_memory_whitelist, item.isChecked());
            // The listener is set again on every bind and captures that bind's item, so a recycled
            // row view acts on the app it currently shows.
            helper.getView(R.id.rl_tb_memory_whitelist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChecked(!item.isChecked());
                    UserConfig.getInstance().setAppChecked(item.getPackName(), item.isChecked());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
