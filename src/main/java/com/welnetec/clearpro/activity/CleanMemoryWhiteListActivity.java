package com.welnetec.clearpro.activity;

import com.longbo.wsclean.R;

public class CleanMemoryWhiteListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_whitelist;
    }

    @Override
    public void initData() {

    }
}
