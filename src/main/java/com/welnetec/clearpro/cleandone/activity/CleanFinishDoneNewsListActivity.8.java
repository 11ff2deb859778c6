package com.welnetec.clearpro.cleandone.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.mivolin.next.irecyclerview.OnRefreshListener;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanMemoryWhiteListActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.activity.CleanDoneRefreshCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import java.util.Random;

//垃圾清理完成页面
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, CleanDoneRefreshCallback,
        CleanDoneCallback, NewsModel, CleanCommenLoadingView.RefreshListener {

    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    private ImageView adCloseView;
    private TextView adSourceText;
    private TextView adDescView;
    AdControllerInfo adControllerInfo;

    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> mActivityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            mActivityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef != null && mActivityRef.get() != null) {
                mActivityRef.get().dispatchMessage(msg);
            }
        }
    }

    // 根据清理的大小展示结果文案和图标
    private void refreshIfStale(long data_size) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + intentDataInfo.getmContent());
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + data_size);
        if (data_size <= 0) {
            adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
            if (StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                adSourceText.setText(getString(R.string.clean_finish_no_garb_speed));
            } else if (!StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                adSourceText.setText(getString(R.string.clean_finish_no_garb));
            } else {
                adSourceText.setText(getString(R.string.clean_finish_no_garb_notify));
            }
            adDescView.setVisibility(View.VISIBLE);
            adDescView.setText(getString(R.string.clean_finish_text_content));
        } else {
            if (StringDecoder.decode("").equals(
                    intentDataInfo.getmContent())) {
                SpannableString sp = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtils.formatSize(data_size, true) + StringDecoder.decode(""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adSourceText.setText(sp);
                adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if (StringDecoder.decode("").equals(
                    intentDataInfo.getmContent())) {
                AdEventTracker.reportEvent( this, StringDecoder.decode(""));
                adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
                adDescView.setText(Html.fromHtml(StringDecoder.decode("")));
                adDescView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdEventTracker.reportEvent( CleanFinishDoneNewsListActivity.this, StringDecoder.decode(""));
                        startActivity(new Intent(CleanFinishDoneNewsListActivity.this, CleanMemoryWhiteListActivity.class));
                    }
                });
                SpannableString sp = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtils.formatSize(data_size, true) + StringDecoder.decode(""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adSourceText.setText(sp);
            } else if (!StringDecoder.decode("").equals(
                    intentDataInfo.getmContent())) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                String sizeText = null;
                SpannableString sp = null;
                int index = 0;
                if (data_size >= 50 * 1024 * 1024 && data_size < 300 * 1024 * 1024) {
                    index = new Random().nextInt(2);
                } else if (data_size >= 300 * 1024 * 1024 && data_size < 700 * 1024 * 1024) {
                    index = new Random().nextInt(3);
                } else if (data_size > 700 * 1024 * 1024) {
                    index = new Random().nextInt(4);
                }
                if (StringDecoder.decode("").equals(
                        intentDataInfo.getmContent()) && index == 1) {
                    index = index + 1;
                }
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index);
                if (index == 0 && data_size >= 50 * 1024 * 1024) {
                    sizeText = (int) (data_size / (3 * 1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (index == 1) {

                    sizeText = (int) (data_size / (1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (index == 2) {
                    sizeText = (int) (data_size / (30 * 1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (index == 3) {
                    sizeText = (int) (data_size / (100 * 1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (StringUtils2.isEmpty(sizeText)) {
                    sp = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtils.formatSize(data_size, true) + getResources().getString(R.string.you_had_clean_garbage_two));
                    if (data_size < 1024) {//小于1KB
                        sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                adCloseView.setImageResource(R.drawable.clean_new_finish_multi_icon);
                adSourceText.setText(sp);
            } else {
                SpannableString sp = new SpannableString(StringDecoder.decode("") + data_size + StringDecoder.decode(""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
                adSourceText.setText(sp);
            }
        }
        reportEvent(AppUtils.formatSize(data_size, true));

    }
}
