/*
 * Runs a full-screen "smash the egg" dialog where each tap on a button plays a click sound and
 * raises a progress bar by 10, while a once-started timer lowers it by 10 every second. The Timer
 * thread posts message 1 to a Handler, so decreaseProgress runs on the dialog's thread and shares
 * the progress field with the click listener. A tap that finds the bar at 100 posts an EggEvent on
 * the default EventBus and dismisses the dialog. onCreate must find the views and load the sound
 * before the listener that uses them is attached.
 */
package com.welnetec.clearpro.weight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.EggEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 砸蛋dialog
 */
public class ClickEggDialog extends Dialog {

    /**
     * TAG
     **/
    private static final String TAG = StringDecoder.decode("");

    /**
     * 砸蛋按钮
     **/
    private ImageView clickButton;

    /**
     * 音效
     **/
    private SoundPool soundPool;
    /**
     * 音效id
     **/
    private int soundId;

    /**
     * 进度条
     **/
    private ProgressBar progressBar;
    /**
     * 当前进度
     **/
    private int progress = 0;
    /**
     * 是否已启动计时
     **/
    private boolean timerRunning = false;
    /**
     * 上次点击时间
     **/
    private long lastClickTime = 0;
    /**
     * 两次点击间隔
     **/
    private long clickInterval = 0;
    /**
     * context
     **/
    private Context context;

    /**
     * The no-argument Handler binds to the Looper of the thread building the dialog, so ticks sent
     * from the Timer's background thread change the views on that thread; only message code 1 is
     * acted on.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    decreaseProgress();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Theme 0 lets Dialog fall back to the context's default dialog theme.
     */
    public ClickEggDialog(Context context) {
        this(context, 0);
    }

    public ClickEggDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Kept for SoundPool.load in initSound.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_click_egg);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the transparent window fills the screen in both directions.
        params.width = -1;
        params.height = -1;
        this.getWindow().setAttributes(params);
        // Views and sound are set up first because initListeners attaches to clickButton.
        initViews();
        initListeners();
    }

    @SuppressLint("NewApi")
    private void initSound() {
        this.soundPool =new SoundPool.Builder().build();
        // The load runs asynchronously; the returned id is what playClickSound passes to play.
        this.soundId = this.soundPool.load(context, R.raw.click, 1);
    }

    private void playClickSound() {
        // Plays at left volume 0.1 and right volume 0.5, with priority 0, no loop and normal rate
        // 1.
        this.soundPool.play(soundId, (float) 0.1, (float) 0.5, 0, 0, 1);
    }

    private void initListeners() {
        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                // The bar is checked before this tap adds its 10, so ten quick taps from 0 reach
                // 100 and the eleventh fires the event.
                if (progressBar.getProgress() == 100) {
                    EventBus.getDefault().post(new EggEvent(StringDecoder.decode("")));
                    dismiss();
                }
                // 启动计时任务
                if (timerRunning == false) {
                    // Happens only on the first tap of this dialog: progress is reset, then ticks
                    // start at once and repeat every 1000 ms.
                    progress = 0;
                    progressBar.setProgress(0);
                    timerRunning = true;
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A fresh message is built for each tick, with code 1 matching the
                            // handler's case.
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }, 0, 1000);
                }
                // 计算点击时间间隔
                long now = new Date().getTime();
                // The first tap only records its time; later taps store the gap in ms, e.g. taps
                // at 1000 and 1350 give clickInterval 350.
                if (lastClickTime == 0) {
                    lastClickTime = now;
                } else {
                    clickInterval = now - lastClickTime;
                    lastClickTime = now;
                }

                // 增加进度
                progress = progress + 10;
                // ProgressBar clamps values above its max.
                progressBar.setProgress(progress);
            }
        });
    }

    private void initViews() {
        clickButton = findViewById(R.id.id_iv_clickbtn);
        progressBar = findViewById(R.id.iv_progressBar);
        initSound();
    }

    /**
     * 减小进度
     **/
    private void decreaseProgress() {
        // At zero or below, the bar is only pinned to 0, so the timer never pushes progress
        // negative.
        if (progress <= 0) {
            progressBar.setProgress(0);
        } else {
            progress = progress - 10;
            progressBar.setProgress(progress - 10);
            // A report through AdLogUtil is made on the tick that first brings progress to zero or
            // below.
            if (progress <= 0) {
                AdLogUtil.report(TAG, StringDecoder.decode(""));
            }
        }



    }
}
