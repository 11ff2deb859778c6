/*
 * Runs a prize wheel screen. A click on the centre cell starts a one-thread scheduler that posts
 * all eight cell indices to a main-thread handler every 120 ms. The handler moves the highlight,
 * and once a random step count is reached it stops, records the won prize with LitePal and shows a
 * win dialog. Spin count and ad-watch count are kept in PrefsHelper. The task rows turn ad-watch
 * thresholds into extra spins, and both a win-dialog dismissal and a tap on an unfinished task go
 * through requestTaskCompletion, which shows an ad whose reward rebuilds the tasks.
 */
package com.welnetec.clearpro.activity;

import static com.longbo.wsclean.StringDecoder.decode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.bean.MyPrizeBean;
import com.welnetec.clearpro.bean.TaskStatusBean;
import com.welnetec.clearpro.bean.UserScroillBean;
import com.welnetec.clearpro.dialog.CompleteDialog;
import com.welnetec.clearpro.dialog.WinPrizeDialog;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.reward.RewardConstants;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.RandomUtil;
import com.welnetec.clearpro.view.MTaskItemView;
import com.welnetec.clearpro.view.TextBannerView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class LuckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The centre cell works as the spin button; it is made unclickable while a spin runs so that a
     * second scheduler cannot be started, and clickable again when the spin ends.
     */
    LinearLayout item5Layout;
    /**
     * Holds the eight outer cells in the order the highlight visits them, so index i is the cell
     * lit when currentPosition % 8 equals i.
     */
    private List<View> itemViews = new ArrayList<>();
    private CompleteDialog completeDialog;
    /**
     * Non-null only while a spin runs; stopWheel shuts it down and clears it.
     */
    private ScheduledExecutorService scheduler = null;
    /**
     * Step counter of the running spin; it advances once per batch of eight messages and is reset
     * to 0 by stopWheel.
     */
    private int currentPosition = 0;
    private CommonAdapter<MyPrizeBean> prizeAdapter;
    /**
     * Backing list of prizeAdapter after initData reassigns it; later changes mutate this same
     * instance so the adapter sees them.
     */
    private List<MyPrizeBean> prizes = new ArrayList<>();
    private List<UserScroillBean> userScrolls = new ArrayList<>();
    RecyclerView prizeList;
    TextView countText;
    TextBannerView textBanner;
    View bgView;
    RelativeLayout backLayout;
    /**
     * Spins left; every change is written to PrefsHelper so it survives a restart and is re-read
     * in onResume.
     */
    private int spinCount = 0;
    private boolean pendingReward = false;
    ImageView dayImage;
    /**
     * Counts ads that paid a non-zero reward; refreshTaskList compares it with
     * RewardConstants.thresholds to unlock tasks.
     */
    private int adWatchCount = 0;
    LinearLayout tasksLayout;

    // Highlights the selected wheel cell; after each full round it either keeps spinning or stops and awards the prize
    @SuppressLint("HandlerLeak")
    Handler wheelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is a cell index 0..7; each batch repaints all eight cells, so only the cell
            // matching currentPosition % 8 ends up highlighted.
            int currentIndex = msg.what;
            LinearLayout itemView = (LinearLayout) itemViews.get(currentIndex);
            if (currentPosition % 8 != currentIndex) {
                itemView.setBackgroundResource(R.drawable.whitebg);
                ((TextView) itemView.getChildAt(1)).setTextColor(ContextCompat.getColor(LuckActivity.this, R.color.text_32));
            } else {
                itemView.setBackgroundResource(R.drawable.xuanzhongcard);
                ((TextView) itemView.getChildAt(1)).setTextColor(Color.WHITE);
            }
            // Only the last message of a batch advances or ends the spin, giving one highlight
            // step per 120 ms tick.
            if (currentIndex == 7) {
                // The bound is drawn anew on every tick, so the spin stops at the first tick where
                // currentPosition reaches the fresh draw; e.g. at position 35 with a draw of 34 it
                // stops on cell 35 % 8 = 3.
                if (currentPosition >= RandomUtil.randomInRange(32, 40)) {
                    // Guard keeps the count from going below zero.
                    if (spinCount > 0) {
                        spinCount--;
                        countText.setText(decode("") + spinCount + decode(""));
                        PrefsHelper.getInstance().putInt(decode(""), spinCount);
                    }
                    currentPosition = currentPosition % 8;
                    // The won cell is read before stopWheel, because stopWheel resets
                    // currentPosition to 0.
                    itemView = (LinearLayout) itemViews.get(currentPosition);
                    String wonPrize = ((TextView) itemView.getChildAt(1)).getText().toString().trim();
                    stopWheel();
                    item5Layout.setClickable(true);
                    // Cell text holds a name, a separator and an amount; without the separator
                    // indexOf gives -1 and substring throws, which the catch below absorbs.
                    int separatorIndex = wonPrize.indexOf(decode(""));
                    String prizeName = wonPrize.substring(0, separatorIndex);
                    try {
                        // Looks the prize up by name so repeated wins add to one row instead of
                        // creating duplicates.
                        MyPrizeBean prizeBean = LitePal.where(decode(""), prizeName).findFirst(MyPrizeBean.class);
                        if (prizeBean == null) {
                            prizeBean = new MyPrizeBean(prizeName, Float.valueOf(wonPrize.substring(separatorIndex + 1)).floatValue());
                            prizeBean.saveThrows();
                            // A new row is appended straight to the adapter's list.
                            prizes.add(prizeBean);
                        } else {
                            float updatedCount = prizeBean.getCount() + Float.valueOf(wonPrize.substring(separatorIndex + 1));
                            prizeBean.setCount(updatedCount);
                            // updateAll writes the summed count to every row whose name matches;
                            // the list is then reloaded with clear and addAll to keep the
                            // adapter's instance.
                            prizeBean.updateAll(decode(""), prizeName);
                            prizes.clear();
                            prizes.addAll(LitePal.findAll(MyPrizeBean.class));
                        }
                        WinPrizeDialog prizeDialog = new WinPrizeDialog(LuckActivity.this);
                        prizeDialog.show();
                        prizeDialog.setPrizeName(wonPrize);
                        prizeDialog.setPrizeIcon(((ImageView) itemView.getChildAt(0)).getDrawable());
                        prizeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // The background grows 72 dp per prize row over the captured base
                                // height; with 3 prizes at density 2 this is baseHeight + 432 px.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
                                layoutParams.height = baseHeight + prizes.size() * DisplayUtil.dip2px(LuckActivity.this, 72f);
                                bgView.setLayoutParams(layoutParams);
                                if (prizeAdapter != null) {
                                    prizeAdapter.notifyDataSetChanged();
                                }
                                // Every win-dialog dismissal goes on to request an ad.
                                requestTaskCompletion(false);
                            }
                        });
                    } catch (Exception e) {
                        // On failure the spin is already used and the wheel is already stopped and
                        // clickable again, but no dialog appears.
                        e.toString();
                    }
                } else {
                    currentPosition++;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Height of bgView from the layout before any prize rows are added; set once in initData and
     * reused on each recompute.
     */
    private int baseHeight = 0;

    @Override
    public int getLayoutId() {
        // Status bar settings are applied here alongside returning the layout.
        this.setStatusBarColorEnabled(true);
        this.setStatusBarColorRes(R.color.transparanet);
        return R.layout.activity_luck;
    }

    @Override
    public void initData() {
        String userRanks = readAssetFile(this, decode(""));
        userScrolls.addAll(GsonUtil.fromJsonList(userRanks, UserScroillBean.class));
        item5Layout = findViewById(R.id.item5);
        item5Layout.setOnClickListener(this);
        tasksLayout = findViewById(R.id.linear_tasks);
        prizeList = findViewById(R.id.rv_myprize);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        prizeList.setLayoutManager(layoutManager);

        countText = findViewById(R.id.tv_count);
        textBanner = findViewById(R.id.tv_text1);
        bgView = findViewById(R.id.view_bg);
        dayImage = findViewById(R.id.img_dday);

        backLayout = findViewById(R.id.id_rl_back);
        backLayout.setOnClickListener(this);

        // Order matters: list index equals wheel step, so the handler maps currentPosition % 8
        // straight to a cell.
        itemViews.add(findViewById(R.id.item1));
        itemViews.add(findViewById(R.id.item2));
        itemViews.add(findViewById(R.id.item3));
        itemViews.add(findViewById(R.id.item6));
        itemViews.add(findViewById(R.id.item9));
        itemViews.add(findViewById(R.id.item8));
        itemViews.add(findViewById(R.id.item7));
        itemViews.add(findViewById(R.id.item4));

        // Loaded before refreshTaskList because each task row's state depends on it.
        adWatchCount = PrefsHelper.getInstance().getInt(decode(""), 0);
        refreshTaskList();
        // The LitePal result replaces prizes before the adapter is built, so the adapter and later
        // updates share one list.
        prizes = LitePal.findAll(MyPrizeBean.class);
        prizeAdapter = new CommonAdapter<MyPrizeBean>(this, R.layout.rv_item_myprize, prizes) {
            @Override
            protected void convert(ViewHolder holder, MyPrizeBean prizeBean, int position) {
                holder.setText(R.id.tv_prize_name, prizeBean.getPrizeName());

                // Formats the count, appends a suffix and strips a decoded substring before
                // styling.
                String prizeInfo = String.format(decode(""), prizeBean.getCount()) + decode("");
                prizeInfo = prizeInfo.replace(decode(""), "");
                TextView prizeCountText = (TextView) holder.getView(R.id.tv_prize_count);
                SpannableString spannableString = new SpannableString(prizeInfo);
                // Colours the text from just after the first marker up to the second; flag 17 is
                // SPAN_INCLUSIVE_EXCLUSIVE, and both markers must be present or the span bounds
                // are invalid.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(decode(""))), prizeInfo.indexOf(decode("")) + 1, prizeInfo.indexOf(decode("")), 17);
                prizeCountText.setText(spannableString);
                // The icon is picked by substring match on the name; any name matching neither
                // test gets the third drawable.
                if (prizeBean.getPrizeName().contains(decode(""))) {
                    holder.setImageResource(R.id.img_icon, R.drawable.huawei1);
                } else if (prizeBean.getPrizeName().contains(decode(""))) {
                    holder.setImageResource(R.id.img_icon, R.drawable.huawei2);
                } else {
                    holder.setImageResource(R.id.img_icon, R.drawable.zhongdeng_iphone);
                }
                // Both row buttons only show a toast.
                holder.setOnClickListener(R.id.tv_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(LuckActivity.this, decode(""), Toast.LENGTH_SHORT).show();
                    }
                });
                holder.setOnClickListener(R.id.tv_receive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(LuckActivity.this, decode(""), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        prizeList.setAdapter(prizeAdapter);
        RelativeLayout.LayoutParams bgViewParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        // Captured before rows are added so that onDismiss can recompute the height from the base.
        baseHeight = bgViewParams.height;
        bgViewParams.height += prizes.size() * DisplayUtil.dip2px(this, 72f);
        bgView.setLayoutParams(bgViewParams);
        // The shuffle varies the banner order on each visit; each entry then gets one of three
        // suffixes.
        Collections.shuffle(userScrolls);
        List textList = new ArrayList<>();
        for (int i = 0; i < userScrolls.size(); i++) {
            int randomIndex = RandomUtil.randomInRange(0, 3);
            String content;
            // randomInRange(0, 3) values 1 and 2 pick their own suffix, and every other value
            // falls to the else branch.
            if (randomIndex == 1) {
                content = userScrolls.get(i).getName() + decode("");
            } else if (randomIndex == 2) {
                content = userScrolls.get(i).getName() + decode("");
            } else {
                content = userScrolls.get(i).getName() + decode("");
            }
            SpannableString spannableString = new SpannableString(content);
            // Colours four characters from the marker; if the marker is missing startIndex is -1
            // and setSpan throws.
            int startIndex = content.indexOf(decode(""));
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, startIndex + 4, 17);
            textList.add(spannableString);
        }
        AdLogUtil.record("" + textList.size());
        textBanner.setDatas(textList);
        // Days since a stored day-of-year; e.g. stored 100 and today 102 gives dayIndex 2, so
        // dayDifference 3 and d3day.
        int dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - PrefsHelper.getInstance().getInt(decode(""), 0);
        int dayDifference = 5 - Math.min(dayIndex, 5);
        // Results 0 and 5 (dayIndex at least 5, or exactly 0) match no case and leave the image
        // unchanged; so does a negative dayIndex across a year change, e.g. 3 − 360 gives 362.
        switch (dayDifference) {
            case 1:
                dayImage.setImageResource(R.drawable.d1day);
                break;
            case 2:
                dayImage.setImageResource(R.drawable.d2day);
                break;
            case 3:
                dayImage.setImageResource(R.drawable.d3day);
                break;
            case 4:
                dayImage.setImageResource(R.drawable.d4day);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-read on every resume so spins gained elsewhere show up.
        spinCount = PrefsHelper.getInstance().getInt(decode(""), 0);
        countText.setText(decode("") + spinCount + decode(""));
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Any other registered click, here only backLayout, leaves the screen.
        if (view.getId() == R.id.item5) {
            if (spinCount > 0) {
                item5Layout.setClickable(false);
                // A new scheduler is made per spin; its task runs off the main thread and only
                // posts messages, so all view work stays in the handler.
                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(
                        new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 8; i++) {
                                    wheelHandler.sendEmptyMessage(i);
                                }
                            }
                        },
                        120, 120, TimeUnit.MILLISECONDS);
            } else {
                // No spins left, so only a toast is shown.
                Toast.makeText(this, decode(""), Toast.LENGTH_SHORT).show();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Rebuilds one row per threshold. Thresholds are cumulative, so row 0 shows thresholds[0] and
     * each later row shows the gap to the previous one; e.g. {3, 8} needs 3 ads, then 5 more.
     */
    private void refreshTaskList() {
        tasksLayout.removeAllViews();
        int thresholdLength = RewardConstants.thresholds.length;
        for (int i = 0; i < thresholdLength; i++) {
            int taskId = RewardConstants.thresholds[i];
            MTaskItemView taskItemView = (MTaskItemView) LayoutInflater.from(this).inflate(R.layout.item_task, tasksLayout, false);
            String taskText;
            if (i == 0) {
                taskText = String.format(decode(""), taskId);
            } else {
                taskText = String.format(decode(""), (taskId - RewardConstants.thresholds[i - 1]));
            }
            // A task counts as reached once the cumulative ad count meets its threshold; whether
            // it was claimed is stored in TaskStatusBean under the threshold.
            if (adWatchCount >= taskId) {
                if (i > 1) {
                    // For rows past the second, the progress shows as full, with the gap filling
                    // all three format arguments.
                    taskText = String.format(getString(R.string.look_video_count), (taskId - RewardConstants.thresholds[i - 1]) + "", (taskId - RewardConstants.thresholds[i - 1]) + "", (taskId - RewardConstants.thresholds[i - 1]) + "");
                }
                TaskStatusBean taskStatusBean = LitePal.where(decode(""), taskId + "").findFirst(TaskStatusBean.class);
                // Claimed tasks get a button with no listener.
                if (taskStatusBean != null && taskStatusBean.isStatus()) {
                    taskItemView.setRightBtn(decode(""), R.drawable.shape_unreceive_bg, null);
                } else {
                    taskItemView.setRightBtn(decode(""), R.drawable.shape_receive_bg, new MTaskItemView.onRightBtnClickListener() {
                        @Override
                        public void onRightBtnClick(TextView tvTitle, TextView tv, String taskName) {
                            // Claiming grants one spin, saves it, disables the button and records
                            // the claim so later rebuilds show the row as claimed.
                            spinCount += 1;
                            countText.setText(decode("") + spinCount + decode(""));
                            PrefsHelper.getInstance().putInt(decode(""), spinCount);
                            // The null listener stops the same row from being claimed twice before
                            // the next rebuild.
                            taskItemView.setRightBtn(decode(""), R.drawable.shape_unreceive_bg, null);
                            ToastUtil.showShort(decode(""));
                            // taskStatusBean comes from this rebuild, so a missing row is created
                            // and an existing one is updated by threshold.
                            if (taskStatusBean == null) {
                                new TaskStatusBean(taskId, true).save();
                            } else {
                                taskStatusBean.setStatus(true);
                                taskStatusBean.updateAll(decode(""), taskId + "");
                            }
                        }
                    });
                }
            } else {
                if (i > 1) {
                    // Progress is the count beyond the previous threshold, clamped at 0; e.g.
                    // previous 8, threshold 15 and 10 ads give arguments 7, 2 and 7.
                    taskText = String.format(getString(R.string.look_video_count), (taskId - RewardConstants.thresholds[i - 1]) + "", Math.max(adWatchCount - RewardConstants.thresholds[i - 1], 0) + "", (taskId - RewardConstants.thresholds[i - 1]) + "");
                }
                // An unfinished task's button requests an ad instead of granting anything.
                taskItemView.setRightBtn(decode(""), R.drawable.redcaise, new MTaskItemView.onRightBtnClickListener() {
                    @Override
                    public void onRightBtnClick(TextView tvTitle, TextView tv, String taskName) {
                        requestTaskCompletion(false);
                    }
                });
            }
            SpannableString spannableString = new SpannableString(taskText);
            // Styled only when the marker occurs in the text.
            if (taskText.indexOf(decode("")) > -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(decode(""))), taskText.indexOf(decode("")) + 1, taskText.indexOf(decode("")), 17);
            }
            taskItemView.setViewTitle(spannableString);
            tasksLayout.addView(taskItemView);
        }
    }

    @Override
    protected void onDestroy() {
        if (itemViews != null) {
            itemViews.clear();
        }
        // Stops the scheduler so no new batches are posted after destruction.
        stopWheel();
        super.onDestroy();
    }

    /**
     * Safe to call when idle; it also zeroes the position so the next spin starts from cell 0.
     */
    private void stopWheel() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = null;
        currentPosition = 0;
    }

    // Counts the request, shows an ad and handles the reward once it is earned
    private void requestTaskCompletion(boolean hasRedPacket) {
        // Cleared before each ad; handleReward branches on it.
        pendingReward = false;
        // The request counter in prefs goes up before the ad is shown, whatever its outcome.
        int currentWatchCount = PrefsHelper.getInstance().getInt(decode(""), 0);
        int newWatchCount = currentWatchCount + 1;
        PrefsHelper.getInstance().putInt(decode(""), newWatchCount);
        EggPromoManager.getInstance().tryShowAd(this, new EggPromoManager.PacketSprite() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(float reward) {
                // Both calls in this class pass false, so they take the showResultDialog path.
                if (hasRedPacket) {
                    handleReward(reward);
                } else {
                    showResultDialog(reward);
                }
            }

            private void handleReward(float reward) {
                if (pendingReward) {
                    // With a pending reward, the loading step runs only when the dialog did not
                    // acquire an egg and the reward is non-zero.
                    if (!showResultDialog(reward) && reward != 0) {
                        EggPromoManager.getInstance().maybeShowLoading(LuckActivity.this, newWatchCount);
                    }
                } else {
                    EggPromoManager.getInstance().showProgressDialog(LuckActivity.this, reward);
                }
            }

            // A zero reward swaps in the hint and title texts and counts nothing. A non-zero
            // reward bumps adWatchCount, saves it and rebuilds the tasks, and the method then
            // returns the tryAcquireEgg result.
            private boolean showResultDialog(float reward) {
                boolean result = false;
                if (completeDialog == null) {
                    // Always null here after the reset at the end, so each result gets a new
                    // dialog.
                    completeDialog = new CompleteDialog(LuckActivity.this, decode(""), LuckActivity.this, false);
                }
                String titleText = decode("");
                String hintText = decode("");
                boolean isHintText = false;
                if (reward == 0) {
                    isHintText = true;
                    hintText = decode("");
                    titleText = decode("");
                } else {
                    adWatchCount += 1;
                    PrefsHelper.getInstance().putInt(decode(""), adWatchCount);
                    refreshTaskList();
                }
                NoOpLog.logDebugFormat(decode(""), decode(""), new Object[0]);
                completeDialog.show();
                completeDialog.onAdFinished(true);
                completeDialog.setHint(hintText);
                completeDialog.setTitleText(titleText);
                completeDialog.setMoney(reward);
                completeDialog.setCancelable(false);
                // Drops the reference once shown; the dialog stays up as non-cancelable until the
                // user acts on it.
                completeDialog = null;
                if (!isHintText) {
                    result = EggPromoManager.getInstance().tryAcquireEgg(LuckActivity.this);
                }
                return result;
            }
        });
    }

    /**
     * Returns the asset's lines joined with no separators, or null for a null context, an empty
     * name or an IOException.
     */
    public static String readAssetFile(Context context, String fileName) {
        if (context == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            StringBuilder fileContent = new StringBuilder("");
            InputStreamReader initStreamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufferedReader = new BufferedReader(initStreamReader);
            String line;
            // readLine strips line endings, so the result contains no newlines, which is harmless
            // for JSON.
            while ((line = bufferedReader.readLine()) != null) {
                fileContent.append(line);
            }
            return fileContent.toString();
        } catch (IOException e) {
            e.printStackTrace();
            AdLogUtil.logError(decode(""), decode("") + e.getMessage());
        }
        return null;
    }

}
