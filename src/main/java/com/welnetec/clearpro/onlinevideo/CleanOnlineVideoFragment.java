/*
 * Fragment for the online video screen, shown with the fragment_online_video layout and created
 * through newInstance, which puts a type string, a position and an optional video list into its
 * argument bundle.
 */
package com.welnetec.clearpro.onlinevideo;

import android.os.Bundle;
import android.view.View;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.VideoListInfo;
import com.welnetec.clearpro.fragment.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class CleanOnlineVideoFragment extends BaseFragment implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_online_video;
    }

    @Override
    public void initView() {


    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initData() {


    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    public static CleanOnlineVideoFragment newInstance(String itemTYpe, int position, List<VideoListInfo.VideoListBean> videoListBeanList) {
        final Bundle args = new Bundle();
        args.putString(StringDecoder.decode(""), itemTYpe);
        args.putInt(StringDecoder.decode(""), position);

        // A null list is not stored, so its key is simply absent from the arguments.
        if(videoListBeanList!=null){
            // The cast needs a Serializable List implementation such as ArrayList; any other list
            // throws ClassCastException here.
            args.putSerializable(StringDecoder.decode(""),(Serializable) videoListBeanList);
        }


        CleanOnlineVideoFragment fragment = new CleanOnlineVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
