package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.util.LogWriter;

public class CleanSplashActivity extends Activity implements AdCallback {
    private Object nativeAd;
    private AdControllerInfo.DetailBean adDetail;
    TextView countdownText;
    RelativeLayout logoLayout;
    RelativeLayout contentLayout;
    SplashHandler handler;
    private int countdownSeconds = 5;//界面显示时间
    private final static int COUNTDOWN_TIME = 2;//广告页面设置停滞时间，然后跳转
    private final static int GO_TO_NEXT_PAGE = 3;
    private int adState = 0;
    long startTime = 0;

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case COUNTDOWN_TIME: {//调整结束，开始倒计时
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + countdownSeconds);
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    handler.sendEmptyMessageDelayed(COUNTDOWN_TIME, 1000);
                    //处理调起广告
                    if (countdownSeconds == 3) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adState + StringDecoder.decode("") + nativeAd);
                        if (adState == 2) {//广告完成
                            if (nativeAd != null || adDetail != null) {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                if (nativeAd != null) {
                                    showAd(nativeAd, adDetail);
                                } else if (adDetail != null) {
                                    if (adDetail.getResource() == 1) {
                                        bindDetailAd(adDetail);
                                    } else if (adDetail.getResource() == 6) {
                                        showAd(adDetail);
                                    }
                                }
                            } else {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                handler.sendEmptyMessage(GO_TO_NEXT_PAGE);
                            }

                        }
                    }

                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adState + StringDecoder.decode("") + nativeAd);
                    if (adState == 0 || adState == 2) {//广告完成
                        if (nativeAd == null) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            handler.sendEmptyMessage(GO_TO_NEXT_PAGE);
                        } else {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            showAd(nativeAd, adDetail);
                        }

                    }
                }
            }
            break;
            case GO_TO_NEXT_PAGE: {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                Intent i = new Intent(CleanSplashActivity.this, FragmentViewPagerMainActivity.class);
                i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(i);
                finish();
                jumpToMain();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
            }
            break;
            default:
                break;
        }
    }



}
