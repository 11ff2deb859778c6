package com.welnetec.clearpro.fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Implements View.OnClickListener, so the fragment itself can be registered as the click listener
 * for its buttons and layouts.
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
    private Button actionButton2;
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
    /**
     * Has no initializer, so it is null until assigned, unlike currentType.
     */
    private String currentTag;
    private int clickCount = 0;
    private int baseCoins = 0;
    private int rewardCount = 0;
    private boolean flagE = false;
    /**
     * Package-private, unlike the other state fields, so classes in this package can read or set
     * it directly.
     */
    int pageIndex = 0;
    private int counterE = 1;
    private boolean dataLoaded = false;
    private boolean adLoaded = false;
    /**
     * Starts as an empty string rather than null.
     */
    private String currentType = "";
    private int tabIndex = 2;
    private int progress = 0;
    private boolean isPaused = false;
    private boolean isVisibleToUser = false;
    private boolean isRefreshing = false;
    private double coinAmount = 0.0;
    /**
     * Each fragment instance creates its own helper when constructed.
     */
    private HotNewsHelper hotNewsHelper = new HotNewsHelper();
}
