/*
 * Runs a wallet screen with a seven-day check-in strip, a points or balance label, and reward
 * dialogs tied to ads. initView binds the views, shows an interstitial and registers with
 * EventBus. initData, which runs from onResume, onActivityResult and the login event, reloads
 * counters from SpUtil and PreferenceHelper, calls checkDailyReset, and redraws the strip through
 * refreshViewsForState. A check-in tap adds that slot's bonus, saves the new count and date, and
 * opens showRewardDialog. Ad closes reported to RewardAdListener also open that dialog, and
 * balance changes come back through CleanJfTvShowEvent to refreshBalance. loadUserData draws the
 * same strip from a server response through renderSignInState.
 */
package com.welnetec.clearpro.fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;
import android.widget.Toast;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.PhoneLoginActivity;
import com.welnetec.clearpro.activity.ShareActivity;
import com.welnetec.clearpro.activity.WithdrawActivity;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.entity.CleanZZtoSJJSEvent;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;
import org.greenrobot.eventbus.EventBus;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.google.gson.Gson;
import com.welnetec.clearpro.bean.UserDataBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.entity.CleanLoginEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener, so taps on every wired view (withdraw, invite, new-user,
 * ad buttons and the seven check-in slots) all arrive in onClick and are told apart only by view
 * id.
 */
public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleText;
    private RelativeLayout titleLayout;
    private TextView subtitleText;
    private RelativeLayout rootLayout;
    private ImageView iconImage1;
    private ImageView iconImage2;
    private ImageView iconImage3;
    private ImageView iconImage4;
    private Button taskButton1;
    private Button taskButton2;
    private Button taskButton3;
    private Button taskButton4;
    private Button rewardButton1;
    private Button rewardButton2;
    private Button rewardButton3;
    private Button rewardButton4;
    private ImageView bannerImage;
    private Button bannerButton1;
    private Button bannerButton2;
    private Button bannerButton3;
    private Button checkInButton;
    private Button inviteButton;
    private RelativeLayout inviteLayout;
    private Button shareButton;
    private RelativeLayout shareLayout;
    private TextView coinText;
    private Button withdrawButton;
    private RelativeLayout withdrawLayout;
    private Button actionButton1;
    private Button actionButton3;
    private Button actionButton4;
    private RelativeLayout actionLayout1;
    private RelativeLayout actionLayout2;
    private RelativeLayout actionLayout3;
    private RelativeLayout actionLayout4;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private TextView infoText5;
    private ImageView statusImage1;
    private ImageView statusImage2;
    private TextView infoText6;
    private TextView infoText7;
    private TextView infoText8;
    private String currentTag;
    /**
     * Number of check-ins completed so far. It is persisted through SpUtil after each check-in and
     * restored in initData, and its value 0..7 selects which slot refreshViewsForState activates.
     */
    private int clickCount = 0;
    /**
     * Stored coin count reloaded by refreshBalance from SpUtil. Check-in and dialog rewards are
     * computed as this value plus the bonus, so it must be loaded before a reward is applied.
     */
    private int baseCoins = 0;
    private int rewardCount = 0;
    /**
     * Set to true when the dialog's second-branch collect button is tapped, just before another ad
     * is requested.
     */
    private boolean flagE = false;
    int pageIndex = 0;
    private int counterE = 1;
    private boolean dataLoaded = false;
    private boolean adLoaded = false;
    private String currentType = "";
    private int tabIndex = 2;
    private int progress = 0;
    private boolean isPaused = false;
    private boolean isVisibleToUser = false;
    private boolean isRefreshing = false;
    private double coinAmount = 0.0;

    /**
     * Shared label written by refreshViewsForState (baseCoins), renderSignInState (server points),
     * the check-in branches and dialog buttons (new totals), and refreshBalance (rounded user
     * balance). Whichever of these runs last decides what the user sees.
     */
    private TextView pointsText;

    /**
     * Day buttons in slot order: checkInButton1 is day one and checkInButton7 is day seven. Only
     * one of them is made visible at a time by the redraw switches.
     */
    private Button checkInButton1, checkInButton2, checkInButton3, checkInButton4, checkInButton5, checkInButton6, checkInButton7;

    private boolean withdrawFlag = false;

    /**
     * Reward amount for the pending action. A check-in case or an ad button sets it, and the
     * dialog handlers read the field when their button is tapped, not when the dialog is built. If
     * it changes while a dialog is open, the later value is the one applied.
     */
    int bonusPoints = 0;

    /**
     * newUserFlag and loginFlag are read only by the new-user button to choose between opening the
     * phone login screen and posting an event.
     */
    private boolean newUserFlag = false;
    private boolean loginFlag = false;
    /**
     * True once a check-in reward was taken for the current date. It is mirrored to
     * PreferenceHelper so it survives restarts, and checkDailyReset clears the stored copy when
     * the saved date differs from today.
     */
    private boolean signedToday = false;
    private boolean signedThisSession = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_tixian_btn:
                // Opens the withdraw screen. When the user returns, onResume reloads state and
                // balance.
                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                NoOpLog.logFormat(StringDecoder.decode(""), withdrawFlag);
                break;

            case R.id.yaoqing_btn:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;

            case R.id.new_user_btn:
                // A user flagged as new but not logged in goes to phone login. The other two flag
                // combinations both hand the tap off as a CleanZZtoSJJSEvent to whichever
                // subscriber handles it.
                if (!loginFlag && newUserFlag) {
                    Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
                    startActivity(intent);
                } else if (loginFlag && !newUserFlag) {
                    EventBus.getDefault().post(new CleanZZtoSJJSEvent(StringDecoder.decode("")));
                } else {
                    EventBus.getDefault().post(new CleanZZtoSJJSEvent(StringDecoder.decode("")));
                }
                break;
            case R.id.lijiqiang_btn:
            case R.id.kan_video_btn:
                // Both ad buttons set the bonus to 100 before requesting the ad. The reward dialog
                // opened later from RewardAdListener.onAdClose reads bonusPoints, so the order of
                // these two steps matters.
                bonusPoints = 100;
                requestAd();
                break;
            // Daily check-in slots: each day grants its own bonus, once per day
            case R.id.qd_rl1:
            case R.id.qd_btn1:
            case R.id.qd_iv1:
                // Once any slot has been claimed today, further taps on any slot only show a
                // toast. This guard, not the listeners, blocks a second reward, because listeners
                // attached to earlier slots are never removed.
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day one pays 50. With baseCoins at 1200 the new total is 1250, and that
                    // value goes to AppUtils.updateCleanedSize and then to the label.
                    bonusPoints = 50;
                    signedToday = true;
                    signedThisSession = true;
                    // Incrementing the count before saving lets the next redraw move to the
                    // following slot. saveDate stores todayDate, which checkDailyReset set during
                    // initData, so initData must have run before this click (onResume ensures
                    // that).
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    // With a main-thread subscriber and a post from the main thread, EventBus
                    // delivers this synchronously. If the tag matches, refreshBalance runs now and
                    // rewrites the label before the line below sets it again.
                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton1.setText(StringDecoder.decode(""));

                    // Written after the event so the integer total, not the rounded balance, is
                    // what remains on screen after the tap.
                    pointsText.setText(newTotal + "");

                    // Opens the reward dialog with multiplier 1. Its collect or close buttons
                    // apply baseCoins plus bonusPoints times 1 again, which here equals the total
                    // just shown.
                    showRewardDialog(StringDecoder.decode(""), 1);

                    // Persisting the incremented count is what lets initData restore the strip
                    // position after a restart.
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    // Stores the claimed flag so a restart on the same date still shows the toast;
                    // checkDailyReset clears it once the date changes.
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl2:
            case R.id.qd_btn2:
            case R.id.qd_iv2:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day two pays 100, the same flow as day one: flag, count, date, update,
                    // event, label, dialog, then persistence.
                    bonusPoints = 100;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton2.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    showRewardDialog(StringDecoder.decode(""), 1);

                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl3:
            case R.id.qd_btn3:
            case R.id.qd_iv3:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day three pays 150.
                    bonusPoints = 150;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton3.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    showRewardDialog(StringDecoder.decode(""), 1);

                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl4:
            case R.id.qd_btn4:
            case R.id.qd_iv4:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day four also pays 150. This branch writes the points label before the
                    // button label; both are plain view writes, so the order has no effect.
                    bonusPoints = 150;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));

                    pointsText.setText(newTotal + "");
                    checkInButton4.setText(StringDecoder.decode(""));

                    showRewardDialog(StringDecoder.decode(""), 1);

                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl5:
            case R.id.qd_btn5:
            case R.id.qd_iv5:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day five pays 200.
                    bonusPoints = 200;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton5.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    showRewardDialog(StringDecoder.decode(""), 1);

                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl6:
            case R.id.qd_btn6:
            case R.id.qd_iv6:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day six pays 300, the largest slot bonus. The per-slot amounts run 50, 100,
                    // 150, 150, 200, 300, 50.
                    bonusPoints = 300;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton6.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    showRewardDialog(StringDecoder.decode(""), 1);

                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl7:
            case R.id.qd_btn7:
            case R.id.qd_iv7:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    // Day seven pays 50. After it clickCount becomes 7, and refreshViewsForState
                    // then only changes the strip on a day when the user has already claimed.
                    bonusPoints = 50;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    saveDate(todayDate);

                    int newTotal = baseCoins + bonusPoints;
                    AppUtils.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton7.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    showRewardDialog(StringDecoder.decode(""), 1);

                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;
        }
    }

    private TextView statusTitleText;
    private RelativeLayout statusLayout;
    private TextView statusDescText;
    private RelativeLayout featureLayout;
    private Button secondActionButton;
    private Button taskButton;
    private TextView amountText;
    private Button firstOptionButton;
    private RelativeLayout taskLayout;
    private Button secondOptionButton;
    private Button thirdOptionButton;
    private Button fourthOptionButton;
    private TextView taskDoneText;
    private int amount = 0;
    private int savedCount = 0;
    private int taskCount = 0;
    private boolean featureEnabled = false;
    /**
     * A value of 1 shows featureLayout and any other value hides it. 1 is also the fallback when
     * the preference is missing.
     */
    private int displayMode = 1;
    /**
     * stepOneDone and stepTwoDone together pick the status texts in initData. Only the first-done,
     * second-not-done combination hides statusLayout.
     */
    private boolean stepOneDone = false;
    private boolean stepTwoDone = false;
    private String storedText = "";
    private boolean settingEnabled = false;
    /**
     * Parsed with Double.parseDouble from a stored string, so stored text that is not a number
     * throws NumberFormatException out of initData.
     */
    private double rateValue = 0.0;
    /**
     * A single listener instance serves both the interstitial in initView and requestAd. Any close
     * this listener receives opens the reward dialog with the bonusPoints value of that moment.
     */
    private RewardAdListener adConfig = new RewardAdListener();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void initData() {
        // The casts require the stored values to have the matching boxed type; a value saved as
        // another type fails here with ClassCastException.
        amount = (Integer) SpUtil.get(getActivity()
                .getApplicationContext(),
                StringDecoder.decode(""),
                amount);
        clickCount = (Integer) SpUtil.get(getActivity()
                .getApplication(),
                StringDecoder.decode(""),
                clickCount);
        featureEnabled = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""));
        stepTwoDone = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""));
        // Both the key and the fallback string come from StringDecoder; whatever the fallback
        // holds must parse as a double.
        rateValue = Double.parseDouble(PreferenceHelper.getInstance()
                .getString(StringDecoder.decode(""),
                StringDecoder.decode("")));
        stepOneDone = (Boolean) SpUtil.get(getActivity().getApplication(),
                StringDecoder.decode(""),
                stepOneDone);
        settingEnabled = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""),
                false);
        taskCount = (Integer) SpUtil.get(getActivity()
                .getApplication(),
                StringDecoder.decode(""),
                taskCount);
        storedText = (String) SpUtil.get(getActivity().getApplication(),
                StringDecoder.decode(""),
                "");
        displayMode = PreferenceHelper.getInstance()
                .getInt(StringDecoder.decode(""),
                1);
        // Must run before signedToday is read. It clears the stored flag when the date changed,
        // and it sets todayDate, which the check-in handlers pass to saveDate. Its boolean result
        // is not used here.
        checkDailyReset();
        signedToday = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""));
        // clickDisabled mirrors signedToday. For a count between 1 and 6, refreshViewsForState
        // uses it to show either the next slot to claim or the slot already claimed today.
        clickDisabled = signedToday;
        refreshViewsForState();
        // 任务尚未完成时显示任务按钮并监听点击
        if (taskCount == 0) {
            taskButton.setVisibility(View.VISIBLE);
            taskButton.setText(StringDecoder.decode(""));
            taskDoneText.setVisibility(View.GONE);
            taskLayout.setOnClickListener(this);
            taskButton.setOnClickListener(this);
            secondActionButton.setOnClickListener(this);
        }
        // A positive amount is shown as a number. Zero or a negative amount shows a fixed decoded
        // placeholder instead.
        if (amount > 0) {
            amountText.setText("" + amount);
        } else {
            amountText.setText(StringDecoder.decode(""));
        }
        if (displayMode != 1) {
            featureLayout.setVisibility(View.GONE);
        } else {
            featureLayout.setVisibility(View.VISIBLE);
        }
        // Three of the four flag combinations set status texts. When both steps are done, the
        // texts keep whatever they held before.
        if (!stepOneDone && !stepTwoDone) {
            statusTitleText.setText(StringDecoder.decode(""));
            statusDescText.setText(StringDecoder.decode(""));
        }
        if (stepOneDone && !stepTwoDone) {
            statusTitleText.setText(StringDecoder.decode(""));
            statusDescText.setText(StringDecoder.decode(""));
        }
        if (!stepOneDone && stepTwoDone) {
            statusTitleText.setText(StringDecoder.decode(""));
            statusDescText.setText(StringDecoder.decode(""));
        }
        // Only this combination changes statusLayout's visibility, and nothing here makes it
        // visible again, so a hide persists across later initData calls while the view exists.
        if (stepOneDone && !stepTwoDone) {
            statusLayout.setVisibility(View.GONE);
        }
        NoOpLog.logDebugFormat(StringDecoder.decode(""),
                StringDecoder.decode("")
                + stepOneDone
                + StringDecoder.decode("")
                + stepTwoDone, new Object[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        refreshBalance();
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        // 直接调用请求广告方法
        AdManager.getInstance().doShowInterstitial(getActivity(), adConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 重新加载状态和刷新UI
        initData();
    }
    private TextView checkInDaysText;
    private TextView checkInText1, checkInText2, checkInText3, checkInText4, checkInText5, checkInText6, checkInText7;
    private Button checkInIconButton1, checkInIconButton2, checkInIconButton3, checkInIconButton4, checkInIconButton5, checkInIconButton6, checkInIconButton7;
    private RelativeLayout checkInLayout1, checkInLayout2, checkInLayout3, checkInLayout4, checkInLayout5, checkInLayout6, checkInLayout7;
private Button  newUserButton;//点击次数
    /**
     * Set from signedToday in initData just before the redraw.
     */
    private boolean clickDisabled = false;//按钮是否可点击：false: 可以点击，true : 不可点击

    /**
     *刷新页面
     */
    private void refreshViewsForState() {
        // Shows the raw baseCoins from the last load. In onResume, refreshBalance overwrites this
        // right afterwards.
        pointsText.setText(baseCoins + "");
        checkInDaysText.setText(StringDecoder.decode("") + clickCount + StringDecoder.decode(""));
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + baseCoins + StringDecoder.decode("") + clickCount + StringDecoder.decode("") + clickDisabled, new Object[0]);
        //签到文字
        checkInText1.setText(StringDecoder.decode(""));
        checkInText2.setText(StringDecoder.decode(""));
        checkInText3.setText(StringDecoder.decode(""));
        checkInText4.setText(StringDecoder.decode(""));
        checkInText5.setText(StringDecoder.decode(""));
        checkInText6.setText(StringDecoder.decode(""));
        checkInText7.setText(StringDecoder.decode(""));

        switch (clickCount) {
            // With no check-ins yet, slot one's button is shown and wired whether or not today is
            // claimed; only its text depends on clickDisabled.
            case 0:
                checkInButton1.setVisibility(View.VISIBLE);
                checkInButton2.setVisibility(View.GONE);
                checkInButton3.setVisibility(View.GONE);
                checkInButton4.setVisibility(View.GONE);
                checkInButton5.setVisibility(View.GONE);
                checkInButton6.setVisibility(View.GONE);
                checkInButton7.setVisibility(View.GONE);
                checkInText1.setVisibility(View.GONE);
                checkInText2.setVisibility(View.VISIBLE);
                checkInText3.setVisibility(View.VISIBLE);
                checkInText4.setVisibility(View.VISIBLE);
                checkInText5.setVisibility(View.VISIBLE);
                checkInText6.setVisibility(View.VISIBLE);
                checkInText7.setVisibility(View.VISIBLE);
                checkInLayout1.setOnClickListener(this);
                checkInButton1.setOnClickListener(this);
                checkInIconButton1.setOnClickListener(this);
                if (!clickDisabled) {
                    checkInButton1.setText(StringDecoder.decode(""));
                }
                break;
            // Example with count 1: if unclaimed, button two is visible with label one shown and
            // label two hidden, and taps on slot two reach onClick. If claimed, button one stays
            // visible with its claimed text and no new listeners are attached.
            case 1:
                if (!clickDisabled) {
                    checkInButton2.setText(StringDecoder.decode(""));
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.VISIBLE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.GONE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInLayout2.setOnClickListener(this);
                    checkInButton2.setOnClickListener(this);
                    checkInIconButton2.setOnClickListener(this);
                } else {
                    checkInButton1.setVisibility(View.VISIBLE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.GONE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInButton1.setText(StringDecoder.decode(""));
                }
                break;
            // Count 2 follows the same pattern: unclaimed wires and shows slot three, while
            // claimed keeps slot two's button visible with its claimed text.
            case 2:
                if (!clickDisabled) {
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInButton3.setText(StringDecoder.decode(""));
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.VISIBLE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.GONE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInLayout3.setOnClickListener(this);
                    checkInButton3.setOnClickListener(this);
                    checkInIconButton3.setOnClickListener(this);
                } else {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.VISIBLE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.GONE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInButton2.setText(StringDecoder.decode(""));
                }
                break;
            // Count 3: unclaimed shows and wires slot four with labels one to three set; claimed
            // keeps slot three's button visible.
            case 3:
                if (!clickDisabled) {
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInButton4.setText(StringDecoder.decode(""));
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.VISIBLE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.GONE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInLayout4.setOnClickListener(this);
                    checkInButton4.setOnClickListener(this);
                    checkInIconButton4.setOnClickListener(this);
                } else {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.VISIBLE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.GONE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInButton3.setText(StringDecoder.decode(""));
                }
                break;
            // Count 4: unclaimed shows and wires slot five; claimed keeps slot four's button
            // visible with labels one to three set.
            case 4:
                if (!clickDisabled) {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.VISIBLE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.GONE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInText4.setText(StringDecoder.decode(""));
                    checkInButton5.setText(StringDecoder.decode(""));
                    checkInLayout5.setOnClickListener(this);
                    checkInButton5.setOnClickListener(this);
                    checkInIconButton5.setOnClickListener(this);
                } else {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.VISIBLE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.GONE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInButton4.setText(StringDecoder.decode(""));
                }
                break;
            // Count 5: unclaimed shows and wires slot six with labels one to five set; claimed
            // keeps slot five visible.
            case 5:
                if (!clickDisabled) {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.VISIBLE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.GONE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInButton6.setText(StringDecoder.decode(""));
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInText4.setText(StringDecoder.decode(""));
                    checkInText5.setText(StringDecoder.decode(""));
                    checkInLayout6.setOnClickListener(this);
                    checkInButton6.setOnClickListener(this);
                    checkInIconButton6.setOnClickListener(this);
                } else {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.VISIBLE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.GONE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInText4.setText(StringDecoder.decode(""));
                    checkInButton5.setText(StringDecoder.decode(""));
                }
                break;
            // Count 6: unclaimed shows and wires slot seven, the last day; claimed keeps slot
            // six's button visible.
            case 6:
                if (!clickDisabled) {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.VISIBLE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.GONE);
                    checkInLayout7.setOnClickListener(this);
                    checkInButton7.setOnClickListener(this);
                    checkInIconButton7.setOnClickListener(this);
                    checkInButton7.setText(StringDecoder.decode(""));
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInText4.setText(StringDecoder.decode(""));
                    checkInText5.setText(StringDecoder.decode(""));
                    checkInText6.setText(StringDecoder.decode(""));
                } else {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.VISIBLE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.GONE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInText4.setText(StringDecoder.decode(""));
                    checkInText5.setText(StringDecoder.decode(""));
                    checkInButton6.setText(StringDecoder.decode(""));
                }
                break;
            // With all seven days taken, only the claimed case is handled: slot seven's button
            // stays visible with labels one to six shown. On an unclaimed day at count 7 the strip
            // keeps its previous state.
            case 7:
                if (clickDisabled) {
                    checkInButton1.setVisibility(View.GONE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.VISIBLE);
                    checkInText1.setVisibility(View.VISIBLE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.GONE);
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInText4.setText(StringDecoder.decode(""));
                    checkInText5.setText(StringDecoder.decode(""));
                    checkInText6.setText(StringDecoder.decode(""));
                    checkInButton7.setText(StringDecoder.decode(""));
                }
                break;
            default:
                break;
        }
    }
    private Button grabNowButton, watchVideoButton;
    private ImageView checkInTopIcon5, checkInTopIcon3, checkInTopIcon2, checkInTopIcon4, checkInTopIcon1, checkInTopIcon6, checkInTopIcon7;
    private RelativeLayout bannerLayout, contentLayout;
    private TextView headerTitle, headerSubtitle;
    /**
     * Token read from SpUtil in loadUserData and appended directly to the request URL; an empty
     * string is the fallback when none is stored.
     */
    private String authToken = "";

    @Override
    public void initView() {
        AdManager.getInstance().showInterstitial(getActivity(),adConfig);
        withdrawButton = obtainView(R.id.wallet_tixian_btn);
        contentLayout = obtainView(R.id.zz_share_user_rl);
        pointsText = obtainView(R.id.wallet_jf_tv);
        newUserButton = obtainView(R.id.new_user_btn);
        inviteButton = obtainView(R.id.yaoqing_btn);
        grabNowButton = obtainView(R.id.lijiqiang_btn);
        watchVideoButton = obtainView(R.id.kan_video_btn);
        checkInDaysText = obtainView(R.id.wallet_qd_days_tv);
        bannerLayout = obtainView(R.id.new_user_rl);
        headerTitle = obtainView(R.id.new_user_tv);
        headerSubtitle = obtainView(R.id.new_user_beizhu_tv);
        checkInLayout1 = obtainView(R.id.qd_rl1);
        checkInLayout2 = obtainView(R.id.qd_rl2);
        checkInLayout3 = obtainView(R.id.qd_rl3);
        checkInLayout4 = obtainView(R.id.qd_rl4);
        checkInLayout5 = obtainView(R.id.qd_rl5);
        checkInLayout6 = obtainView(R.id.qd_rl6);
        checkInLayout7 = obtainView(R.id.qd_rl7);
        checkInButton1 = obtainView(R.id.qd_btn1);
        checkInButton2 = obtainView(R.id.qd_btn2);
        checkInButton3 = obtainView(R.id.qd_btn3);
        checkInButton4 = obtainView(R.id.qd_btn4);
        checkInButton5 = obtainView(R.id.qd_btn5);
        checkInButton6 = obtainView(R.id.qd_btn6);
        checkInButton7 = obtainView(R.id.qd_btn7);
        checkInText1 = obtainView(R.id.qd_tv1);
        checkInText2 = obtainView(R.id.qd_tv2);
        checkInText3 = obtainView(R.id.qd_tv3);
        checkInText4 = obtainView(R.id.qd_tv4);
        checkInText5 = obtainView(R.id.qd_tv5);
        checkInText6 = obtainView(R.id.qd_tv6);
        checkInText7 = obtainView(R.id.qd_tv7);
        checkInIconButton1 = obtainView(R.id.qd_iv1);
        checkInIconButton2 = obtainView(R.id.qd_iv2);
        checkInIconButton3 = obtainView(R.id.qd_iv3);
        checkInIconButton4 = obtainView(R.id.qd_iv4);
        checkInIconButton5 = obtainView(R.id.qd_iv5);
        checkInIconButton6 = obtainView(R.id.qd_iv6);
        checkInIconButton7 = obtainView(R.id.qd_iv7);
        checkInTopIcon1 = obtainView(R.id.qd_top_iv1);
        checkInTopIcon2 = obtainView(R.id.qd_top_iv2);
        checkInTopIcon3 = obtainView(R.id.qd_top_iv3);
        checkInTopIcon4 = obtainView(R.id.qd_top_iv4);
        checkInTopIcon5 = obtainView(R.id.qd_top_iv5);
        checkInTopIcon6 = obtainView(R.id.qd_top_iv6);
        checkInTopIcon7 = obtainView(R.id.qd_top_iv7);
        taskLayout = obtainView(R.id.wallet_task_rl);
        taskButton = obtainView(R.id.wallet_task_btn);
        taskDoneText = obtainView(R.id.wallet_task_done_tv);
        secondActionButton = obtainView(R.id.wallet_second_action_btn);
        amountText = obtainView(R.id.wallet_amount_tv);
        featureLayout = obtainView(R.id.wallet_feature_rl);
        statusLayout = obtainView(R.id.wallet_status_rl);
        statusTitleText = obtainView(R.id.wallet_status_title_tv);
        statusDescText = obtainView(R.id.wallet_status_desc_tv);
        // Each of these views routes to onClick; its switch handles withdraw, invite, new-user and
        // both ad button ids.
        withdrawButton.setOnClickListener(this);
        newUserButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        grabNowButton.setOnClickListener(this);
        watchVideoButton.setOnClickListener(this);
        // The isRegistered guard avoids the exception EventBus throws on a second registration,
        // since onActivityResult may also register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Issues a GET to a decoded base URL plus the stored token. On a parsed success response it
     * redraws the check-in strip from server data; a network error only shows a short toast.
     */
    final void loadUserData() {
        try {
            authToken = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), "");
            String url = StringDecoder.decode("") + authToken;
            OkHttpUtils.get().url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            NoOpLog.logDebug(StringDecoder.decode(""), s);
                            try {
                                Gson gson = new Gson();
                                // Gson returns null for an empty body, and a null result or null
                                // success field makes the next line throw. The surrounding catch
                                // prints that, and nothing is rendered.
                                UserDataBean userDataBean = gson.fromJson(s, UserDataBean.class);
                                // Check if operation was successful
                                if (userDataBean.getIsSuccess().equals(StringDecoder.decode(""))) {
                                    renderSignInState(userDataBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAfter(int i) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-driven version of the strip redraw. qiandaoday takes the place of clickCount, and
     * isqiandao equal to 1 takes the place of clickDisabled. It also persists the day count and
     * shows the server's points value. It runs inside onResponse's try, so a null data object ends
     * there as a printed exception.
     */
    private void renderSignInState(UserDataBean userDataBean) {
        if (userDataBean != null) {
            int qiandaoday = userDataBean.getData().getQiandaoday();
            // Saves the server's day count through SpUtil, and the points label is set from the
            // server's jf value rather than from baseCoins.
            SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), qiandaoday);

            pointsText.setText("" + userDataBean.getData().getJf());
            checkInDaysText.setText(StringDecoder.decode("") + qiandaoday + StringDecoder.decode(""));
            checkInText1.setText(StringDecoder.decode(""));
            checkInText2.setText(StringDecoder.decode(""));
            checkInText3.setText(StringDecoder.decode(""));
            checkInText4.setText(StringDecoder.decode(""));
            checkInText5.setText(StringDecoder.decode(""));
            checkInText6.setText(StringDecoder.decode(""));
            checkInText7.setText(StringDecoder.decode(""));
            // Show the button for the current sign-in day and the labels for the other days
            switch (qiandaoday) {
                // Day 0 shows and wires slot one whatever isqiandao holds; only the button text
                // depends on it.
                case 0:
                    checkInButton1.setVisibility(View.VISIBLE);
                    checkInButton2.setVisibility(View.GONE);
                    checkInButton3.setVisibility(View.GONE);
                    checkInButton4.setVisibility(View.GONE);
                    checkInButton5.setVisibility(View.GONE);
                    checkInButton6.setVisibility(View.GONE);
                    checkInButton7.setVisibility(View.GONE);
                    checkInText1.setVisibility(View.GONE);
                    checkInText2.setVisibility(View.VISIBLE);
                    checkInText3.setVisibility(View.VISIBLE);
                    checkInText4.setVisibility(View.VISIBLE);
                    checkInText5.setVisibility(View.VISIBLE);
                    checkInText6.setVisibility(View.VISIBLE);
                    checkInText7.setVisibility(View.VISIBLE);
                    checkInLayout1.setOnClickListener(this);
                    checkInButton1.setOnClickListener(this);
                    checkInIconButton1.setOnClickListener(this);

                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInButton1.setText(StringDecoder.decode(""));
                    }

                    break;
                case 1:
                    // For each day from 1 to 6, isqiandao other than 1 wires and shows the next
                    // slot, while 1 keeps the current day's button visible without new listeners.
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInButton2.setText(StringDecoder.decode(""));
                        checkInText1.setText(StringDecoder.decode(""));

                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.VISIBLE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.GONE);
                        checkInText2.setVisibility(View.GONE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);

                        checkInLayout2.setOnClickListener(this);
                        checkInButton2.setOnClickListener(this);
                        checkInIconButton2.setOnClickListener(this);
                    } else {
                        checkInButton1.setVisibility(View.VISIBLE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.GONE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);
                        checkInButton1.setText(StringDecoder.decode(""));
                    }

                    break;
                case 2:
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInButton3.setText(StringDecoder.decode(""));

                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.VISIBLE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.GONE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);

                        checkInLayout3.setOnClickListener(this);
                        checkInButton3.setOnClickListener(this);
                        checkInIconButton3.setOnClickListener(this);
                    } else {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.VISIBLE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.GONE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInButton2.setText(StringDecoder.decode(""));
                    }
                    break;
                case 3:
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInButton4.setText(StringDecoder.decode(""));

                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.VISIBLE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.GONE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);

                        checkInLayout4.setOnClickListener(this);
                        checkInButton4.setOnClickListener(this);
                        checkInIconButton4.setOnClickListener(this);
                    } else {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.VISIBLE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.GONE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInButton3.setText(StringDecoder.decode(""));
                    }
                    break;
                case 4:
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.VISIBLE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.GONE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);

                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInText4.setText(StringDecoder.decode(""));
                        checkInButton5.setText(StringDecoder.decode(""));

                        checkInLayout5.setOnClickListener(this);
                        checkInButton5.setOnClickListener(this);
                        checkInIconButton5.setOnClickListener(this);
                    } else {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.VISIBLE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.GONE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInButton4.setText(StringDecoder.decode(""));
                    }
                    break;
                case 5:
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.VISIBLE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.GONE);
                        checkInText7.setVisibility(View.VISIBLE);

                        checkInButton6.setText(StringDecoder.decode(""));
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInText4.setText(StringDecoder.decode(""));
                        checkInText5.setText(StringDecoder.decode(""));

                        checkInLayout6.setOnClickListener(this);
                        checkInButton6.setOnClickListener(this);
                        checkInIconButton6.setOnClickListener(this);
                    } else {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.VISIBLE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.GONE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.VISIBLE);
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInText4.setText(StringDecoder.decode(""));
                        checkInButton5.setText(StringDecoder.decode(""));
                    }
                    break;
                case 6:
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.VISIBLE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.GONE);

                        checkInLayout7.setOnClickListener(this);
                        checkInButton7.setOnClickListener(this);
                        checkInIconButton7.setOnClickListener(this);
                        checkInButton7.setText(StringDecoder.decode(""));
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInText4.setText(StringDecoder.decode(""));
                        checkInText5.setText(StringDecoder.decode(""));
                        checkInText6.setText(StringDecoder.decode(""));
                    } else {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.VISIBLE);
                        checkInButton7.setVisibility(View.GONE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.GONE);
                        checkInText7.setVisibility(View.VISIBLE);
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInText4.setText(StringDecoder.decode(""));
                        checkInText5.setText(StringDecoder.decode(""));
                        checkInButton6.setText(StringDecoder.decode(""));
                    }
                    break;
                // At seven days only the claimed case (isqiandao equal to 1) changes the strip;
                // other values leave it as drawn before.
                case 7:
                    if (userDataBean.getData().getIsqiandao() == 1) {
                        checkInButton1.setVisibility(View.GONE);
                        checkInButton2.setVisibility(View.GONE);
                        checkInButton3.setVisibility(View.GONE);
                        checkInButton4.setVisibility(View.GONE);
                        checkInButton5.setVisibility(View.GONE);
                        checkInButton6.setVisibility(View.GONE);
                        checkInButton7.setVisibility(View.VISIBLE);
                        checkInText1.setVisibility(View.VISIBLE);
                        checkInText2.setVisibility(View.VISIBLE);
                        checkInText3.setVisibility(View.VISIBLE);
                        checkInText4.setVisibility(View.VISIBLE);
                        checkInText5.setVisibility(View.VISIBLE);
                        checkInText6.setVisibility(View.VISIBLE);
                        checkInText7.setVisibility(View.GONE);
                        checkInText1.setText(StringDecoder.decode(""));
                        checkInText2.setText(StringDecoder.decode(""));
                        checkInText3.setText(StringDecoder.decode(""));
                        checkInText4.setText(StringDecoder.decode(""));
                        checkInText5.setText(StringDecoder.decode(""));
                        checkInText6.setText(StringDecoder.decode(""));
                        checkInButton7.setText(StringDecoder.decode(""));
                    }
                    break;
            }
        }
    }
    private boolean flagF = false;

    /**
     * Reuses a cached ad view only when one exists and has no parent. Android refuses to add a
     * view that already has a parent to another ViewGroup, so in that case, or when nothing is
     * cached, a fresh banner is loaded into the container.
     */
    private void loadAdIntoLayout(String adId, FrameLayout adContainer) {
        LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("") + adId);
        try {
            View adView = TtAdManager.getAdView(adId);
            if (adView == null || adView.getParent() != null) {
                LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(getActivity(), adId, adContainer);
            } else {
                LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
                // Clearing the container first keeps at most one ad view in it.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when AppUtils.isScanThrottled is true, otherwise builds and shows the dialog.
     * It sets up the animated header and pulsing button, shows the rounded user balance, sizes the
     * window, loads an ad into it and wires both buttons. Every button path applies baseCoins plus
     * bonusPoints times multiplier.
     */
    private void showRewardDialog(String title, int multiplier) {  //multiplier 奖励的倍数
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
        if (AppUtils.isScanThrottled()) {
            return;
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        RelativeLayout root = (RelativeLayout) (LayoutInflater.from(getActivity())
                .inflate(R.layout.activity_clear_finish, null));
        ImageView close_btn = (ImageView) root.findViewById(R.id.iv_ad_close);
        FrameLayout flAdContainer = (FrameLayout) root.findViewById(R.id.insert_ex_express_container_diy);
        TextView jinqi_money_tv = (TextView) root.findViewById(R.id.jinbi_money_tv);
        TextView clear_title_tv = (TextView) root.findViewById(R.id.clear_title_tv);
        ImageView finish_head_iv = (ImageView) root.findViewById(R.id.finish_head_iv);
        ImageView jinqi_linqu_btn = (ImageView) root.findViewById(R.id.jinbi_linqu_btn);
        TextView jinbi_all_tv = (TextView) root.findViewById(R.id.dialog_jinbi_all_tv);
        clear_title_tv.setText(title);
        // The bonus shown is bonusPoints at build time. The button handlers read the field again
        // when tapped.
        jinqi_money_tv.setText(com.longbo.wsclean.StringDecoder.decode("") + bonusPoints);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        finish_head_iv.setImageResource(R.drawable.dialog_liaght_bg);
        // The cast requires the drawable set above to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) finish_head_iv.getDrawable();
        animationDrawable.start();
        startPulseAnimation(jinqi_linqu_btn);

        // Format and round the value to two decimal places
        double formattedValue = Double.parseDouble(new DecimalFormat(com.longbo.wsclean.StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(baseCoins / 10000f));
        // This rounded coin value is only logged; the dialog's total label uses the user balance
        // instead.
        double coin = new BigDecimal(formattedValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double money = AppUtils.getUserBalance();
        // Example: a balance of 3.456 is shown as 3.46.
        double moneyD = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        NoOpLog.logDebug(com.longbo.wsclean.StringDecoder.decode(""), coin + com.longbo.wsclean.StringDecoder.decode(""));
        jinbi_all_tv.setText(com.longbo.wsclean.StringDecoder.decode("") + moneyD + com.longbo.wsclean.StringDecoder.decode(""));

        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        // The dialog spans the full screen width. Its height is 1.5 times the content's natural
        // height, which measure(0, 0) gives because a zero spec is UNSPECIFIED; 800 measured
        // pixels become 1200.
        wl.width = this.getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        int contentHeight = root.getMeasuredHeight();
        wl.height = (int) (contentHeight * 1.5);
        // Alpha 0.8 makes the whole dialog window partly transparent.
        wl.alpha = 0.8f;
        window.setAttributes(wl);
        // Outside touches do not close the dialog, so it only closes through the collect or close
        // button, and each of these applies the reward.
        dialog.setCanceledOnTouchOutside(false);
        loadAdIntoLayout(StringConstants.AD_SLOT_KEY, flAdContainer);
        // The title chooses the collect behaviour. A match shows the success image, and collecting
        // applies the total and closes the dialog. Example: baseCoins 1000, bonus 100 and
        // multiplier 1 give 1100.
        if (title.equals(com.longbo.wsclean.StringDecoder.decode(""))) {
            jinqi_money_tv.setText(com.longbo.wsclean.StringDecoder.decode("") + bonusPoints);
            jinqi_linqu_btn.setImageResource(R.drawable.wallet_dialog_success_btn);
            jinqi_linqu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.updateCleanedSize(baseCoins + bonusPoints * multiplier);
                    EventBus.getDefault().post(new CleanJfTvShowEvent(com.longbo.wsclean.StringDecoder.decode("")));
                    dialog.dismiss();
                }
            });
        } else {
            // Here collecting closes the dialog, requests another ad, and then applies the total
            // and updates the label. Because requestAd uses the shared listener, a reported close
            // of that ad opens a new reward dialog, so collecting can lead straight into another
            // ad and dialog.
            jinqi_linqu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    flagE = true;
                    requestAd();
                    int totalValue = baseCoins + bonusPoints * multiplier;
                    AppUtils.updateCleanedSize(totalValue);
                    EventBus.getDefault().post(new CleanJfTvShowEvent(com.longbo.wsclean.StringDecoder.decode("")));
                    pointsText.setText("" + totalValue);
                }
            });
        }

        // Closing requests an ad only when flagF is set and clears it first so it fires once. It
        // then applies the same total as collecting and closes the dialog.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagF) {
                    flagF = false;
                    requestAd();
                }
                // Computed from the fields at tap time, so it reflects any change made to
                // baseCoins or bonusPoints while the dialog was open.
                int totalValue = baseCoins + bonusPoints * multiplier;
                AppUtils.updateCleanedSize(totalValue);
                EventBus.getDefault().post(new CleanJfTvShowEvent(com.longbo.wsclean.StringDecoder.decode("")));
                pointsText.setText("" + totalValue);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    private Button moreButton;
    /**
     * Set only by checkDailyReset and saved by the check-in handlers. The saved value is what the
     * next day's comparison reads back.
     */
    private String todayDate;
    private int coinCount = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanLoginEvent event) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (event != null && TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            initData();
        }
    }


    // Returns true when the saved date differs from today's date.
    private boolean checkDailyReset() {
        boolean needReset = false;
        String savedDate = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), "");
        // Storing today's formatted date in the field keeps the value saved on check-in identical
        // in format to the value compared here.
        todayDate = new SimpleDateFormat(StringDecoder.decode("")).format(new Date());

        // Any mismatch, including a stored value in another format, clears the stored claimed flag
        // so the user can check in again.
        if (!savedDate.equals(todayDate)) {
            Log.e(StringDecoder.decode(""), savedDate);
            Log.e(StringDecoder.decode(""), todayDate);
            NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + savedDate + StringDecoder.decode("") + todayDate);
            needReset = true;
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
        } else {
            NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + savedDate + StringDecoder.decode("") + todayDate);
            Log.e(StringDecoder.decode(""), savedDate);
        }

        return needReset;
    }



    /**
     * Writes the date under a decoded key through SpUtil. checkDailyReset reads it back the next
     * time initData runs.
     */
    private void saveDate(String date) {
        SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), date);
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + date);
    }

    private void startPulseAnimation(ImageView clock) {
        // Scales the view from 100 to 110 percent around its centre over 500 ms and then reverses,
        // repeating without end, so the button grows and shrinks once per second.
        ScaleAnimation pulseAnimation = new ScaleAnimation(
                1.0f, 1.1f,
                1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        pulseAnimation.setDuration(500);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        clock.startAnimation(pulseAnimation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanJfTvShowEvent event) {
        try {
            if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + baseCoins);
                refreshBalance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the stored coin count and shows the rounded user balance.
     */
    private void refreshBalance() {
        // The stored value must be an Integer to unbox through this cast. The current baseCoins is
        // passed as the fallback argument.
        baseCoins = (int) SpUtil.get(getActivity().getApplicationContext(), StringDecoder.decode(""), baseCoins);
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US));
        // baseCoins divided by 10000, formatted and rounded half-up to two places, feeds only the
        // log line below. Example: 25000 gives 2.5.
        float rawValue = (float) this.baseCoins / 10000f;
        String formatted = df.format(rawValue);
        double roundedValue = Double.parseDouble(formatted);
        BigDecimal bd = new BigDecimal(roundedValue);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        double roundedCoins = bd.doubleValue();
        NoOpLog.logDebug(StringDecoder.decode(""), roundedCoins + StringDecoder.decode(""));
        // The label shows the user balance from AppUtils rounded half-up to two places, not the
        // coin count, so after any refresh the points label holds a decimal amount.
        double userBalance = AppUtils.getUserBalance();
        BigDecimal bigDecimal = new BigDecimal(userBalance);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        userBalance = bigDecimal.doubleValue();
        pointsText.setText(StringDecoder.decode("") + userBalance);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        TtAdManager.destroyExpressAd(StringConstants.expressAdId);
    }

    /**
     * Of these callbacks only onAdClose and onError do anything. Load, show, completion, video
     * error and skip are all ignored, so the reward dialog depends only on a close being reported.
     */
    private class RewardAdListener implements AdCallbacks.RewardVideoListener {
        @Override
        public void onRewardVideoCached() {
            // 广告加载完成，可显示
        }

        @Override
        public void onAdShow() {
            // 广告展示
        }

        @Override
        public void onAdClose() {
            try {
                showRewardDialog(StringDecoder.decode(""), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoComplete() {
            // 播放完成
        }

        @Override
        public void onVideoError() {
            // 播放错误
        }

        @Override
        public void onSkippedVideo() {
            // 跳过
        }

        @Override
        public void onError(int code, String message) {
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
    }}
