package com.welnetec.clearpro.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.RoundProgress;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout emptyLayout;
    private RelativeLayout allFilesLayout;
    private RoundProgress rp_biggarbage_pb;
    private RelativeLayout scanningLayout;//卸载剩余

    private RelativeLayout cleanLayout;
    private RelativeLayout recentFilesLayout;

    private TextView emptyText;
    private TextView percentText;
    CleanBigGarbageAdapter adapter;

    ArrayList<CleanBigGarbageItemInfo> garbageItems;//大文件

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        emptyLayout = (LinearLayout) obtainView(R.id.ll_search);
        RecyclerView rcy_biggarbage = (RecyclerView) obtainView(R.id.rv_biggarbage);
        rcy_biggarbage.setItemAnimator(null);
        emptyLayout.setOnClickListener(this);
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.item_clean_biggarbage_bottom, null);
        allFilesLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_all_file);
        bannerContainer = (RelativeLayout) bottomView.findViewById(R.id.fl_item_cyong_bannerContainer);
        emptyText = (TextView) bottomView.findViewById(R.id.tv_use_memrsize);
        recentFilesLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_recent_files);
        rp_biggarbage_pb = (RoundProgress) bottomView.findViewById(R.id.rp_biggarbage_pb);
        percentText = (TextView) bottomView.findViewById(R.id.tv_biggarbage_pb);
        //卸载剩余
        scanningLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_big_uninstall_remain);
        cleanLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_big_files_manager);

        allFilesLayout.setOnClickListener(this);
        recentFilesLayout.setOnClickListener(this);
        scanningLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);

        if (garbageItems == null) {
            garbageItems = new ArrayList<>();
        }

        apkInfo2 = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_photo,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l)));

        if (PreferenceHelper.getInstance().getString(StringDecoder.decode(""), "").equals(StringDecoder.decode(""))) {
            apkInfo2.setRed_point(false);
        } else {
            apkInfo2.setRed_point(true);
        }
        garbageItems.add(apkInfo2);

        audioInfo2 = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_filemanager_video,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l))
                );
        garbageItems.add(audioInfo2);
        audioInfo = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_music_clean,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l)));
        garbageItems.add(audioInfo);


        boolean isAppManager = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""),
                true);
        if (isAppManager) {
            appManagerItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    0L,
                    false,
                    0,
                    R.drawable.clean_file_app_manager,
                    (PreferenceHelper.getInstance()
                            .getLong(StringDecoder.decode(""), -1l)));
            garbageItems.add(appManagerItem);
        }

        itemInfo = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_big_garbage_wx,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l)));
        garbageItems.add(itemInfo);

        qqItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_big_garbage_qq,
                (PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), -1l)));

        garbageItems.add(qqItem);
        imageInfo = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_new_main_page_app_uninstall,
                (PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), -1l)));
        garbageItems.add(imageInfo);

        //初始化大文件适配器

        adapter = new CleanBigGarbageAdapter(getActivity(), garbageItems);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        rcy_biggarbage.setAdapter(adapter);
        adapter.addFooterView(bottomView);
        rcy_biggarbage.setLayoutManager(gridLayoutManager);

        {
            boolean hasScan = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
            if (hasScan) {
                //卸载剩余
                scanningLayout.setVisibility(View.VISIBLE);
            }
            scanningLayout.setVisibility(View.GONE);//直接隐藏
        }

        // view type 819 (the footer) spans the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 819 ? 4 : 1;
            }
        });

        adapter.notifyDataSetChanged();

        final CleanBigGarbageFragment ccc = this;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (garbageItems != null && garbageItems.get(position) != null) {
                    if (PermissionChecker.isPermissionCheckSkippable()) {
                        handleItemClick(garbageItems.get(position));
                        garbageItems.get(position).setNotice(0);
                        CleanBigGarbageFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        CleanPermissionSDK23Activity.startFromFragment(ccc, PermissionChecker.getBasicPermissions()
                                , garbageItems.get(position).getTag());
                        checkPermissions();
                    }
                }

            }
        });
    }

    private CleanBigGarbageItemInfo apkInfo2;
    private CleanBigGarbageItemInfo audioInfo2;
    private CleanBigGarbageItemInfo itemInfo;
    private CleanBigGarbageItemInfo qqItem;
    private CleanBigGarbageItemInfo imageInfo;
    private CleanBigGarbageItemInfo audioInfo;
    private CleanBigGarbageItemInfo appManagerItem;
    private RelativeLayout bannerContainer;

    public static long cleanTypeId = 1;

    public static long cleanTotalSize = 0;

    static class CleanHandler extends Handler {
        WeakReference<CleanBigGarbageFragment> ref;

        private CleanHandler(CleanBigGarbageFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref == null || ref.get() == null) {
                return;
            }
            ref.get().handleScanMessage(msg);
        }
    }

}
