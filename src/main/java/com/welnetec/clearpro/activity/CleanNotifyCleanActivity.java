package com.welnetec.clearpro.activity;

import android.view.View;

import com.welnetec.clearpro.callback.CleanCallback;

public class CleanNotifyCleanActivity extends BaseActivity implements View.OnClickListener,
    CleanCallback {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void delete(int percent) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }
}
