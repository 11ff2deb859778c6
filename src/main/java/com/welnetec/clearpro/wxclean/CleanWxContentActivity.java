/*
 * Shows the detail screen for one category of scanned results. initData reads a type string from
 * the launching intent and picks the matching shared result from WxCleanScanner's static fields.
 * It then configures a CleanWxContentFragment and places it in R.id.container. The code chosen in
 * that branch is broadcast with the WxNotifyRefrshReceiver.refreshTag action when finish runs, so
 * a registered receiver can refresh that category.
 */
package com.welnetec.clearpro.wxclean;

import android.content.Intent;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * wechat专清详情
 * 根据传入的类型配置并加载对应的fragment
 */

public class CleanWxContentActivity extends BaseFragmentActivity {
    /**
     * Category key from the launch intent. It stays empty when there is no intent and becomes null
     * when the extra is absent. Neither value matches a branch, because each comparison calls
     * equals on the constant side.
     */
    String contentType = "";
    /**
     * Category code for the refresh broadcast: 9, 11, 10 or 7 depending on the matched branch, and
     * 0 if no branch matched.
     */
    private int contentCode = 0;

    @Override
    public void initWindow() {

    }

    @Override
    public void finish() {
        // Sent before super.finish through the application instance, so the receiver gets
        // contentCode on any call to finish, whether from code or from the default back handling.
        CleanAppApplication.getAppInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.refreshTag).putExtra(StringDecoder.decode(""), contentCode));
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_content_page;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The guard leaves contentType as its empty default when there is no intent.
        if (getIntent() != null) {
            contentType = getIntent().getStringExtra(StringDecoder.decode(""));
        }

        // Default fragment. If no branch matches, it is still committed with none of its setters
        // called.
        CleanWxContentFragment contentFragment = new CleanWxContentFragment();

        // Branches are tested in order and only the first match configures the fragment. Each one
        // binds a different static scan result from WxCleanScanner.
        if (StringDecoder.decode("").equals(contentType)) {
            contentFragment.setCleanInfo(WxCleanScanner.mineInfo);
            contentCode = 9;
            contentFragment.setRootDir(StringDecoder.decode(""));
            contentFragment.setHeaderTitle(StringDecoder.decode(""));
            contentFragment.setCountUnit(StringDecoder.decode(""));
            contentFragment.setNeedsConfirm(true);
            contentFragment.setShowSendToAlbum(true);
            contentFragment.setVisible(true);
        } else if (StringDecoder.decode("").equals(contentType)) {
            contentCode = 11;
            contentFragment.setCleanInfo(WxCleanScanner.mineExtraInfo);
            contentFragment.setRootDir(StringDecoder.decode(""));
            contentFragment.setHeaderTitle(StringDecoder.decode(""));
            contentFragment.setTypeName(StringDecoder.decode(""));
            contentFragment.setCountUnit(StringDecoder.decode(""));
            contentFragment.setNeedsConfirm(true);
            contentFragment.setShowSendToAlbum(true);
            contentFragment.setVisible(true);
        } else if (StringDecoder.decode("").equals(contentType)) {
            contentCode = 10;
            contentFragment = new CleanWxContentFragment();
            contentFragment.setCleanInfo(WxCleanScanner.bigFileInfo);
            contentFragment.setRootDir(StringDecoder.decode(""));
            contentFragment.setHeaderTitle(StringDecoder.decode(""));
            contentFragment.setTypeName(StringDecoder.decode(""));
            contentFragment.setCountUnit(StringDecoder.decode(""));
            contentFragment.setNeedsConfirm(true);//需要展示底部多选操作栏
            contentFragment.setVisible(true);//需要展示文件详情
            contentFragment.setShowSendToAlbum(false);//不需要展示发送到相册的入口
        } else if (StringDecoder.decode("").equals(contentType)) {
            contentCode = 7;
            contentFragment = new CleanWxContentFragment();
            contentFragment.setCleanInfo(WxCleanScanner.tempFileInfo);
            contentFragment.setRootDir(StringDecoder.decode(""));
            contentFragment.setHeaderTitle(StringDecoder.decode(""));
            contentFragment.setTypeName(StringDecoder.decode(""));
            contentFragment.setCountUnit(StringDecoder.decode(""));
            contentFragment.setNeedsConfirm(true);//需要展示底部多选操作栏
            contentFragment.setShowSendToAlbum(false);//不需要展示发送到相册的入口
            contentFragment.setVisible(true);//需要展示文件详情
        } else if (getString(R.string.clean_one_week_pic).equals(contentType)) {
            contentCode = 7;
            contentFragment = new CleanWxContentFragment();
            contentFragment.setCleanInfo(WxCleanScanner.recentWeekInfo);
            contentFragment.setRootDir(getString(R.string.clean_one_week_pic));
            contentFragment.setHeaderTitle(getString(R.string.clean_one_week_pic));
            contentFragment.setTypeName(StringDecoder.decode(""));
            contentFragment.setCountUnit(StringDecoder.decode(""));
            contentFragment.setNeedsConfirm(false);//不需要展示底部多选操作栏
            contentFragment.setShowSendToAlbum(false);//不需要展示发送到相册的入口
            contentFragment.setVisible(true);//需要展示文件详情
        } else if (getString(R.string.clean_before_week_pic).equals(contentType)) {
            contentCode = 7;
            contentFragment = new CleanWxContentFragment();
            contentFragment.setCleanInfo(WxCleanScanner.oldFileInfo);
            contentFragment.setRootDir(getString(R.string.clean_before_week_pic));
            contentFragment.setHeaderTitle(getString(R.string.clean_before_week_pic));
            contentFragment.setTypeName(StringDecoder.decode(""));
            contentFragment.setCountUnit(StringDecoder.decode(""));
            contentFragment.setNeedsConfirm(false);//不需要展示底部多选操作栏
            contentFragment.setShowSendToAlbum(false);//不需要展示发送到相册的入口
            contentFragment.setVisible(true);//需要展示文件详情
        }
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit proceed even after state is saved, though the transaction may be lost if the
        // activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, contentFragment).commitAllowingStateLoss();
    }

}
