package com.welnetec.chargclock;

import android.support.v7.app.AppCompatActivity;

/**
 * 充电锁屏模块各页面的基类
 */
public abstract class BaseClockActivity extends AppCompatActivity {
}
