package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.model.CleanTipProvider;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;
import solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener
        , GarbageScanner.ProgressListener
        , BounceZoomScrollView.OnScrollListener, ProgressListener
        , CountdownListener {

    private RelativeLayout headerLayout;
    private TextView accelerateText;
    private TextView cleanLabelText;
    private TextView bannerNote;
    private int cleanType = 0;
    public int iconIndex = 1;
    private CleanTipProvider cleanModel = new CleanTipProvider();
    private ImageView cleanIcon2;
    private ImageView residueIcon;
    private ImageView cleanArrowIcon;
    private ImageView bigPicImage;
    private ImageView cachePicImage;
    private ImageView accelPicImage;
    private TextView cleanTitleText;
    private TextView bigContentText;
    private TextView cacheContentText;
    private TextView accelContentText;
    private TextView cleanCountText;
    private int scanPercent;
    private long garbageSize;
    MainHandler handler;
    public AdLoader2 adHelper;

    @SuppressLint({"RestrictedApi", "ResourceAsColor"})
    private void refreshCleanView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int ifClearLastTime = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        //----------------------------------关于手机-----
        if (garbageSize == 0) {
            if (ifClearLastTime > 0 && DateUtil.today() >= ifClearLastTime + 3) {
                setIconDrawable(0, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                        .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_main_red_phone_skin));
                cleanType = 3;
                accelerateText.setText(cleanModel.getAccelerateLabel());
                iconIndex = 1;
                updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                                                                                        .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));

            } else if (DateUtil.today() > ifClearLastTime) {
                setIconDrawable(0, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                        .喽堗秷喽堗秷喽堗秷喽堗(R.mipmap.qingli_top_shuazi));
                accelerateText.setText(cleanModel.getAccelerateLabel());
                iconIndex = 1;
                cleanType = 1;
                updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                        null, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                                .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));
            } else {
                if (CleanAppApplication.trimPending) {
                    CleanAppApplication.trimPending = false;
                    setIconDrawable(0, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                            .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_main_green_phone_tick_skin));
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                            null, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                                    .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_green_skin));
                    iconIndex = 1;
                    cleanType = 2;
                } else {
                    setIconDrawable(0, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                            .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_main_green_phone_skin));
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                            null, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                                    .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));
                    iconIndex = 1;
                    cleanType = 0;
                }
                accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
            }
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
        }
        //----------------------------------关于手机-----
        boolean ifJustCleaned = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true);
        if (ifJustCleaned) {
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
            handler.sendEmptyMessageDelayed(24, 5000);
        }
        //----------------------------------内存加速-----
        scanPercent = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
        if (scanPercent > 0) {
            accelContentText.setText(cleanModel.getAccelerateContent(scanPercent));
            if (scanPercent < 60) {
                accelContentText.setTextColor(0xff999999);
                //-----加速图标变黑------
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), accelPicImage, R.drawable.clean_new_main_page_fast_black);
            } else {
                if (!ifJustCleaned) {
                    accelContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    if (StringChecks.matchesSecond()) {
                        //-----加速图标变黄------
                        GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), accelPicImage, R.drawable.clean_new_main_page_fast_yellow);
                    } else if (StringChecks.matchesThird()) {
                        accelPicImage.setImageResource(R.drawable.anim_memory_rock_yellow);
                        ((AnimationDrawable) accelPicImage.getDrawable()).start();
                    }
                } else {
                    accelContentText.setTextColor(0xff999999);
                    //-----加速图标变黑------
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), accelPicImage, R.drawable.clean_new_main_page_fast_black);
                }
            }
        }
        //----------------------------------内存加速-----

        //----------------------------------微信加速-----
        long wxcachesize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        boolean isNormal = cleanModel.applyLabelSize(wxcachesize, cleanLabelText);
        if (((wxcachesize) >> 20) > 50) {
            if (ifJustCleaned == false) {
                if (cleanLabelText.getText().equals(CleanAppApplication.getAppInstance().getString(R.string.clean_wx_chat_fast))) {
                    cleanLabelText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_black);
                } else {
                    cleanLabelText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_yellow);
                }
                if (StringChecks.matchesSecond()) {
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_yellow);
                }
            } else {
                if (isNormal == false) {
                    cleanLabelText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_black);
                } else {
                    cleanLabelText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_yellow);
                }
            }
        } else {
            if (isNormal == false) {
                cleanLabelText.setTextColor(0xff999999);
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_black);
            } else {
                cleanLabelText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanIcon2, R.drawable.clean_new_main_page_wechat_yellow);
            }
        }
        //----------------------------------微信加速-----

        //-----------------------------------QQ加速-----
        long qqcacheSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        if (qqcacheSize > 0) {
            cleanCountText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(qqcacheSize, false) + StringDecoder.decode(""));
        } else {
            cleanCountText.setText(StringDecoder.decode(""));
        }
        if (qqcacheSize >> 20 <= 50) {
            cleanCountText.setTextColor(0xff999999);
            GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanArrowIcon, R.drawable.clean_new_main_page_qq_black);
        } else {
            if (ifJustCleaned == false) {
                cleanCountText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (StringChecks.matchesSecond()|| StringChecks.matchesThird()) {
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanArrowIcon, R.drawable.clean_new_main_page_qq_yellow);
                }
            } else {
                cleanCountText.setTextColor(0xff999999);
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanArrowIcon, R.drawable.clean_new_main_page_qq_black);
            }
        }
        //-------------------------------------QQ加速-----

        //----------------------------------大文件清理-----
        long bigFileSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        boolean isDisplayYellow = cleanModel.applyContentSize(bigFileSize, bigContentText);
        if (bigFileSize >> 20 > 50) {
            if (!ifJustCleaned) {
                if (bigContentText.getText().equals(CleanAppApplication.getAppInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean))) {
                    bigContentText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_black);
                } else {
                    bigContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    if (StringChecks.matchesSecond()
                            || StringChecks.matchesThird()) {
                        GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_yellow);
                    }
                }
            } else {
                if (isDisplayYellow == false) {
                    bigContentText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_black);
                } else {
                    bigContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_yellow);
                }
            }
        } else {
            if (isDisplayYellow == false) {
                bigContentText.setTextColor(0xff999999);
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_black);
            } else {
                bigContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_yellow);
            }
        }
        //----------------------------------大文件清理-----

        //----------------------------------图片缓存-----
        long picCacheSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        long picCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        if (picCacheSize <= 10 * 1024 * 1024) {
            GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cachePicImage, R.drawable.clean_new_main_pic_cache_black);
            cacheContentText.setTextColor(0xff999999);
        } else {
            if (ifJustCleaned == false) {
                if (StringChecks.matchesSecond()
                        || StringChecks.matchesThird()) {
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cachePicImage, R.drawable.clean_new_main_pic_cache_yellow);
                }
                cacheContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
            } else {
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cachePicImage, R.drawable.clean_new_main_pic_cache_black);
                cacheContentText.setTextColor(0xff999999);
            }
        }
        if (picCount > 0) {
            cacheContentText.setText(getResources().getString(R.string.clean_home_pic_cache_count_tip, picCount));
        } else {
            cacheContentText.setText(R.string.clean_pic_cache_fast);
        }
        //----------------------------------图片缓存-----

        //----------------------------------残留清理-----
        int residueCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
        if (residueCount > 0) {
            cleanTitleText.setText(getString(R.string.clean_residue_main_des, residueCount));
        } else {
            cleanTitleText.setText(R.string.clean_residue_chat_fast);
        }

        if (residueCount > 0) {
            cleanTitleText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
            bannerNote.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
            if (isNewUser) {
                residueIcon.setImageResource(R.drawable.clean_new_main_changliu_colour_icon);
                bannerNote.setBackgroundResource(R.drawable.btn_main_new_yellow);
            } else {
                residueIcon.setImageResource(R.drawable.clean_new_main_residue_yellow);
                bannerNote.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
            }
        } else {
            cleanTitleText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.color_999999));
            bannerNote.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_theme_color));
            if (isNewUser) {
                residueIcon.setImageResource(R.drawable.clean_new_main_changliu_icon);
                bannerNote.setBackgroundResource(R.drawable.btn_main_new_green);
            } else {
                residueIcon.setImageResource(R.drawable.clean_new_main_residue_black);
                bannerNote.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
            }
        }
        //----------------------------------残留清理-----
    }

    static class MainHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            viewRef.get().dispatchMessage(msg);
        }

    }
}
