/*
 * Shows a first screen for notification cleaning and hands off to CleanNotifyCleanActivity once
 * the notification listener is enabled. initData reads two intent extras and posts a launch
 * request whose variant depends on those extras and a per-channel flag. It then binds the views
 * and, based on a stored boolean, either opens a blocking dialog or plays the item animations. The
 * dialog button and the fast-clean button both report events, start an intent chosen by SDK level,
 * and may show CleanNotifyPremissionView. onResume checks the listener each time the screen
 * returns to the foreground and, when it is enabled, starts NotifyCleanService, stores a flag and
 * replaces this screen.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.service.NotifyCleanService;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.ConfigStrings;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.ServiceStarter;
import com.welnetec.clearpro.view.CleanNotifyPremissionView;
import com.welnetec.clearpro.view.DialogOneBtn;

public class CleanNotifyCleanFirstActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Disabled while the dialog is open and enabled again by either dialog callback.
     */
    private Button fastCleanButton;
    
    private TextView buttonText;
    
    private ImageView item1Icon;
    
    private ImageView item2Icon;
    
    private ImageView item3Icon;
    
    private ImageView item4Icon;
    
    private ImageView doneIcon;
    
    /**
     * Keeps its empty default when there is no intent; getStringExtra returns null for an absent
     * extra, so the checks below call equals on the constant rather than on this field.
     */
    String sourceExtra = "";
    
    String tagExtra = "";
    
    @Override
    public int getLayoutId() {
        
        return R.layout.activity_notify_first;
    }
    
    @Override
    public void initData() {
        // Both extras are read only when an intent exists; otherwise the field defaults stay in
        // place.
        if (getIntent() != null) {
            sourceExtra = getIntent().getStringExtra(StringDecoder.decode(""));
            tagExtra = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // Launch requests are posted only for one source value; any other source, including null,
        // posts nothing here.
        if (StringDecoder.decode("").equals(sourceExtra)) {
            if (!StringDecoder.decode("").equals(tagExtra)) {
                AdApiClient.postSignedRequest(StringDecoder.decode(""),
                    CleanNotifyCleanFirstActivity.class.getSimpleName(), StringDecoder.decode(""));
            }
            else {
                // A per-channel flag read with default true and cleared at once, so only the first
                // launch on a given channel takes this branch; later launches fall to the else
                // branch and post the other variant.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);

                    AdApiClient.postSignedRequest(StringDecoder.decode(""),
                        CleanNotifyCleanFirstActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                else {
                    AdApiClient.postSignedRequest(StringDecoder.decode(""),
                        CleanNotifyCleanFirstActivity.class.getSimpleName(), StringDecoder.decode(""));
                }

            }
            
        }
        setTitleText(getString(R.string.clean_notify_clean));
        fastCleanButton = (Button)findView(R.id.btn_fastclean);
        buttonText = (TextView)findView(R.id.tv_btn_text);
        buttonText.setText(getString(R.string.clean_finish_clean));
        fastCleanButton.setOnClickListener(this);
        
        item1Icon = (ImageView)findView(R.id.iv_first_item1);
        item2Icon = (ImageView)findView(R.id.iv_first_item2);
        item3Icon = (ImageView)findView(R.id.iv_first_item3);
        item4Icon = (ImageView)findView(R.id.iv_first_item4);
        doneIcon = (ImageView)findView(R.id.iv_item_done);
        
        // A stored boolean selects the path: true shows the dialog, false, the default when the
        // key is missing, runs the item animations.
        boolean active = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
        if (active) {
            DialogOneBtn btn = new DialogOneBtn(this, new DialogOneBtn.DialogListener() {
                // Kept so the listener can pass the activity to AdEventTracker and AppUtils.
                CleanNotifyCleanFirstActivity activity = CleanNotifyCleanFirstActivity.this;
                
                @Override
                public void doClick() {
                    // Same read-then-clear pattern as initData, so the event is reported at most
                    // once per channel.
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel,
                        true)) {
                        PreferenceHelper.getInstance().putBoolean(
                            StringDecoder.decode("") + CleanAppApplication.channel, false);
                        AdEventTracker.reportEvent(activity,
                            StringDecoder.decode(""));
                    }
                    // Undoes the disable done just before the dialog is shown.
                    fastCleanButton.setEnabled(true);
                    // startActivity throws if no activity handles the intent; the exception is
                    // caught and printed so the overlay step below still runs.
                    try {
                        Intent intent = null;
                        // LOLLIPOP_MR1 is API 22; devices at or above it get one action string,
                        // older devices another.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            intent = new Intent(StringDecoder.decode(""));
                        }
                        else {
                            intent = new Intent(StringDecoder.decode(""));
                        }
                        startActivity(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // When the probe is unavailable the permission view is always shown; when it
                    // is available the view is shown only if overlay permission is already
                    // granted.
                    if (!ConfigStrings.getInstance().isProbeAvailable()) {
                        CleanNotifyPremissionView view = new CleanNotifyPremissionView();
                        view.show();
                    }
                    else {
                        if (AppUtils.hasOverlayPermission(activity)) {
                            CleanNotifyPremissionView view = new CleanNotifyPremissionView();
                            view.show();
                        }
                    }
                }
                
                @Override
                public void doDismiss(boolean isSkip) {
                    fastCleanButton.setEnabled(true);
                }
            });
            btn.setDialogTitle(getString(R.string.clean_notify_permission_lost));
            btn.setDialogContent(
                getString(R.string.clean_function_of_notify_clean_is_lost_suggest_to_fix));
            btn.setDialogBtnText(getString(R.string.clean_fix_it_now));
            btn.setDialogBtnTextColor(getResources().getColor(R.color.clean_theme_color));
            // Touching outside cannot close the dialog, so it ends only through doClick or
            // doDismiss.
            btn.setCanceledOnTouchOutside(false);
            // Disabled before show so the button behind the dialog cannot start a second flow.
            fastCleanButton.setEnabled(false);
            btn.show();
        }
        else {
            // Five animations are loaded from resources; their timing and ordering live in those
            // resources, not in this code.
            Animation item1Animation = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item1);
            Animation item2Animation = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item2);
            Animation item3Animation = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item3);
            Animation item4Animation = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item4);
            Animation doneAnimation = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item_done);
            
            // setAnimation attaches each animation so it runs when its view is next drawn, rather
            // than starting it directly with startAnimation.
            item1Icon.setAnimation(item1Animation);
            item2Icon.setAnimation(item2Animation);
            item3Icon.setAnimation(item3Animation);
            item4Icon.setAnimation(item4Animation);
            doneIcon.setAnimation(doneAnimation);
            
            // Each item listener acts only in onAnimationEnd; start and repeat are left empty.
            item1Animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE keeps the item's layout space, so the remaining
                    // items do not shift while they animate.
                    item1Icon.setVisibility(View.INVISIBLE);
                }
            });
            
            item2Animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    item2Icon.setVisibility(View.INVISIBLE);
                }
            });
            
            item3Animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    item3Icon.setVisibility(View.INVISIBLE);
                }
            });
            
            item4Animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    item4Icon.setVisibility(View.INVISIBLE);
                }
            });
            
            doneAnimation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The done icon ends visible once its animation finishes, leaving it as the
                    // final state of the sequence.
                    doneIcon.setVisibility(View.VISIBLE);
                }
            });
            
        }
        
    }
    
    @Override
    public void onClick(View v) {
        // Only the fast-clean button is handled; other ids fall to default and do nothing.
        switch (v.getId()) {
        case R.id.btn_fastclean:
            // Clicks that AppUtils treats as too fast are ignored as a whole, so no events or
            // requests go out for them.
            if (!AppUtils.isClickTooFast()) {
                // The once-per-channel request is posted only on the first click that finds the
                // flag still true; the flag is cleared before posting.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel,
                    true)) {
                    PreferenceHelper.getInstance().putBoolean(
                        StringDecoder.decode("") + CleanAppApplication.channel, false);

                    AdApiClient.postSignedRequest(StringDecoder.decode(""),
                        CleanNotifyCleanFirstActivity.class.getSimpleName(), StringDecoder.decode(""));
                }

                // This event and the following request go out on every accepted click, unlike the
                // one-time request above.
                AdEventTracker.reportEvent(this,
                    StringDecoder.decode(""));
                AdApiClient.postSignedRequest(StringDecoder.decode(""),
                    CleanNotifyCleanFirstActivity.class.getSimpleName(), StringDecoder.decode(""));
                // Same SDK-dependent intent and exception handling as the dialog button.
                try {
                    Intent intent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        intent = new Intent(StringDecoder.decode(""));
                    }
                    else {
                        intent = new Intent(StringDecoder.decode(""));
                    }

                    startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Same rule as the dialog path for showing the permission view.
                if (!ConfigStrings.getInstance().isProbeAvailable()) {
                    CleanNotifyPremissionView view = new CleanNotifyPremissionView();
                    view.show();
                }
                else {
                    if (AppUtils.hasOverlayPermission(this)) {
                        CleanNotifyPremissionView view = new CleanNotifyPremissionView();
                        view.show();
                    }
                }
            }
            break;
        default:
            break;
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // API 18 is the level where NotificationListenerService was added, so older devices never
        // hand off from here.
        if (Build.VERSION.SDK_INT >= 18) {
            // Checked on every resume, so coming back after enabling the listener in another
            // screen triggers the hand-off without further taps.
            if (AppUtils.isNotificationListenerEnabled()) {
                ServiceStarter.startService(CleanNotifyCleanFirstActivity.this,
                    NotifyCleanService.class, false, CleanNotifyCleanFirstActivity.class);
                // Stored before leaving so later code can see that the listener was found enabled.
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                Intent intent = new Intent(CleanNotifyCleanFirstActivity.this, CleanNotifyCleanActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from
                // CleanNotifyCleanActivity does not return here.
                finish();
            }
        }
        
    }
    
}
