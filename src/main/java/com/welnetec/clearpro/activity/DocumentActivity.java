package com.welnetec.clearpro.activity;

import android.view.View;

import com.longbo.wsclean.R;

public class DocumentActivity extends BaseFragmentActivity implements View.OnClickListener
{
	@Override
	public void initWindow() {

	}

	@Override
	public int getLayoutId() {
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
		return R.layout.activity_clean_document;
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
