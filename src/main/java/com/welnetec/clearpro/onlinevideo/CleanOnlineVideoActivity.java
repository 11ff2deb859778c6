/*
 * Hosts the online video screen as one fragment and decides how leaving the screen behaves.
 * initView reads a type string, a position (default 0) and an optional serialized list of
 * VideoListBean from the launching intent, then adds a CleanOnlineVideoFragment built from them to
 * fragment_container. initData reads two flags into fields that onBackPressed later checks: one
 * opens the main pager screen before this one closes, the other applies a slide-to-bottom exit
 * animation.
 */
package com.welnetec.clearpro.onlinevideo;

import android.content.Intent;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.entity.VideoListInfo;

import java.io.Serializable;
import java.util.List;

public class CleanOnlineVideoActivity extends BaseFragmentActivity {


    /**
     * 返回时是否先打开主界面
     */
    private boolean backToMain;
    /**
     * 返回时是否使用退出转场动画
     */
    private boolean useTransition=true;

    @Override
    public void initWindow() {

    }

    @Override
    public int getLayoutId() {
        // Status bar styling is applied here, as a side effect of supplying the layout id.
        setStatusBarColor2(R.color.transparanet);
        setLightStatusBar(false);
        return R.layout.activity_online_video;
    }

    @Override
    public void initView() {
        // With no intent, no fragment is added and the container stays empty.
        if (getIntent() != null) {
            String type = getIntent().getStringExtra(StringDecoder.decode(""));
            int position = getIntent().getIntExtra(StringDecoder.decode(""), 0);
            Serializable videoListSeri = getIntent().getSerializableExtra(StringDecoder.decode(""));
            List<VideoListInfo.VideoListBean> videoListBeans=null;
            // A missing extra leaves the list null, and newInstance then omits it from the
            // fragment arguments; the cast is unchecked, so an extra that is not a List throws
            // ClassCastException here.
            if(videoListSeri!=null){
                videoListBeans= (List<VideoListInfo.VideoListBean>) videoListSeri;
            }
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the added fragment may then be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CleanOnlineVideoFragment.newInstance(type,position,videoListBeans))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
        if(getIntent()!=null){
            backToMain=getIntent().getBooleanExtra(StringDecoder.decode(""),false);
            useTransition=getIntent().getBooleanExtra(StringDecoder.decode(""),true);
        }
    }

    @Override
    public void onBackPressed() {
        if(backToMain){
            // The main screen is started before this screen finishes, so it is what the user
            // returns to.
            startActivity(new Intent(CleanOnlineVideoActivity.this,FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
        if(useTransition){
            // Called after super.onBackPressed so it replaces the closing transition: no animation
            // for the screen underneath, a slide to the bottom for this one.
            overridePendingTransition(R.anim.no_anim,R.anim.slide_out_to_bottom_180);
        }
    }
}
