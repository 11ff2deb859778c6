package com.welnetec.clearpro.activity;

public class HotTodayActivity extends BaseFragmentActivity
{
	@Override
	public void initWindow() {

	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {

	}
}
