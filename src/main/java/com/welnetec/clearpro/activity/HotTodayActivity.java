/*
 * Hosts a CleanHotNewsFragment in the container view, added with commitAllowingStateLoss so the
 * commit does not throw if state was already saved.
 */
package com.welnetec.clearpro.activity;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.fragment.CleanHotNewsFragment;

public class HotTodayActivity extends BaseFragmentActivity
{
	@Override
	public void initWindow() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_clean_video_hot_news;
	}

	@Override
	public void initData() {
		getSupportFragmentManager().beginTransaction().add(R.id.container, new CleanHotNewsFragment()).commitAllowingStateLoss();
	}

	@Override
	public void initView() {

	}
}
