package com.welnetec.clearpro.activity;

import android.view.View;

public class DownloadTaskActivity extends BaseFragmentActivity implements View.OnClickListener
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

	@Override
	public void onClick(View v) {

	}
}
