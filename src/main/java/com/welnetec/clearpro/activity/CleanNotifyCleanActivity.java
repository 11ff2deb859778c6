/*
 * Lists captured notifications from the shared NotifyCleanService.lists and clears them all at
 * once. The RecyclerView shows head rows and notification rows from that shared list. Tapping a
 * notification row fires its stored PendingIntent, and a CleanNotifyEvent on the EventBus makes
 * the list redraw. The clean button empties the list, shows progress on the button, resets the
 * counter, posts a notification and moves on to CleanNoGarbageAnimActivity.
 */
package com.welnetec.clearpro.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.entity.CleanNotifyEvent;
import com.welnetec.clearpro.entity.CleanNotifyListHeadInfo;
import com.welnetec.clearpro.entity.NotifyViewBean;
import com.welnetec.clearpro.service.NotifyCleanService;
import com.welnetec.clearpro.util.CleanNotifyManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanNotifyCleanActivity extends BaseActivity implements View.OnClickListener,
    CleanCallback {

    private NotifyListAdapter adapter;
    private Button cleanButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_notify_clean: {
                // Items are removed from the front one at a time, and progress is the share
                // removed so far. With total 4 it goes 25, 50, 75, 100, and with total 3 it goes
                // 33, 66, 100 by integer division. An empty list never enters the loop, so total 0
                // is never divided by.
                int total = NotifyCleanService.lists.size();
                while (!NotifyCleanService.lists.isEmpty()) {
                    NotifyCleanService.lists.remove(0);
                    delete((total - NotifyCleanService.lists.size()) * 100 / total);
                }
                // The shared counter is reset together with the list, so both read as empty
                // afterwards.
                NotifyCleanService.counts = 0;
                adapter.notifyDataSetChanged();
                CleanNotifyManager.getInstance().showCleanNotification(this);
                // The next screen is started without extras, so its intent reads give a time of 0
                // and null strings.
                startActivity(new Intent(this, CleanNoGarbageAnimActivity.class));
                finish();
                break;
            }
        }
    }

    @Override
    public void delete(int percent) {
        // Fills the CleanCallback progress hook by writing the percent straight onto the clean
        // button.
        cleanButton.setText(percent + "%");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_clean;
    }

    @Override
    public void initData() {
        // The registration here is paired with the unregister in onDestroy, so events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        cleanButton = (Button) findViewById(R.id.btn_notify_clean);
        cleanButton.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_notify_clean);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifyListAdapter(NotifyCleanService.lists);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Object item = quickAdapter.getItem(position);
                // Only notification rows that hold a PendingIntent react to a tap; head rows and
                // rows with no intent are ignored. A cancelled intent is only logged.
                if (item instanceof NotifyViewBean && ((NotifyViewBean) item).getPendingIntent() != null) {
                    try {
                        ((NotifyViewBean) item).getPendingIntent().send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanNotifyEvent event) {
        // Redraws the whole list on the main thread whenever another component posts a
        // CleanNotifyEvent.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    static class NotifyListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        NotifyListAdapter(List<MultiItemEntity> data) {
            super(data);
            // Type 0 is the app header row and type 1 is a notification row.
            addItemType(0, R.layout.item_notify_clean_head);
            addItemType(1, R.layout.item_notify_clean_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Anything that is not a header is cast to NotifyViewBean, so the list may hold only
            // these two entity types.
            if (item instanceof CleanNotifyListHeadInfo) {
                helper.setText(R.id.tv_notify_app_name, ((CleanNotifyListHeadInfo) item).getTitle());
            } else {
                helper.setText(R.id.tv_notify_title, ((NotifyViewBean) item).getTitle());
            }
        }
    }
}
