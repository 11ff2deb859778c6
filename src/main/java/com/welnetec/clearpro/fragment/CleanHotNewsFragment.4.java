package com.welnetec.clearpro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogUtil2;

/**
 * 签到
 *
 */
public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {
    private TextView pointsText;
    private TextView dayLabel7Text;
    private TextView checkInText1, checkInText2, checkInText3, checkInText4, checkInText5, checkInText6, checkInText7;
    private Button checkInIconButton1, checkInIconButton2, checkInIconButton3, checkInIconButton4, checkInIconButton5, checkInIconButton6, checkInIconButton7;
    private RelativeLayout checkInLayout1, checkInLayout2,checkInLayout3,checkInLayout4,checkInLayout5,checkInLayout6,checkInLayout7;
    private Button checkInButton2,checkInButton3,checkInButton4,checkInButton5,checkInButton6,checkInButton7;
private Button  actionButton,eleventhActionButton;
    private int baseCoins = 0;//金币总数
    private int clickCount = 0;//点击次数
    private boolean clickDisabled = false;//按钮是否可点击：false: 可以点击，true : 不可点击

    /**
     *刷新页面
     */
    private void refreshViewsForState() {
        pointsText.setText(baseCoins + "");
        dayLabel7Text.setText(StringDecoder.decode("") + clickCount + StringDecoder.decode(""));
        LogUtil2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + baseCoins + StringDecoder.decode("") + clickCount + StringDecoder.decode("") + clickDisabled, new Object[0]);
        //签到文字
        checkInText1.setText(StringDecoder.decode(""));
        checkInText2.setText(StringDecoder.decode(""));
        checkInText3.setText(StringDecoder.decode(""));
        checkInText4.setText(StringDecoder.decode(""));
        checkInText5.setText(StringDecoder.decode(""));
        checkInText6.setText(StringDecoder.decode(""));
        checkInText7.setText(StringDecoder.decode(""));

        switch (clickCount) {
            case 0:
                actionButton.setVisibility(View.VISIBLE);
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
                actionButton.setOnClickListener(this);
                checkInIconButton1.setOnClickListener(this);
                if (!clickDisabled) {
                    actionButton.setText(StringDecoder.decode(""));
                }
                break;
            case 1:
                if (!clickDisabled) {
                    checkInButton2.setText(StringDecoder.decode(""));
                    checkInText1.setText(StringDecoder.decode(""));
                    actionButton.setVisibility(View.GONE);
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
                    actionButton.setVisibility(View.VISIBLE);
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
                    actionButton.setText(StringDecoder.decode(""));
                }
                break;
            case 2:
                if (!clickDisabled) {
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInButton3.setText(StringDecoder.decode(""));
                    actionButton.setVisibility(View.GONE);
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
                    actionButton.setVisibility(View.GONE);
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
                if (!clickDisabled) {
                    checkInText1.setText(StringDecoder.decode(""));
                    checkInText2.setText(StringDecoder.decode(""));
                    checkInText3.setText(StringDecoder.decode(""));
                    checkInButton4.setText(StringDecoder.decode(""));
                    actionButton.setVisibility(View.GONE);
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
                    actionButton.setVisibility(View.GONE);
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
                if (!clickDisabled) {
                    actionButton.setVisibility(View.GONE);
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
                    actionButton.setVisibility(View.GONE);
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
                if (!clickDisabled) {
                    actionButton.setVisibility(View.GONE);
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
                    actionButton.setVisibility(View.GONE);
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
                if (!clickDisabled) {
                    actionButton.setVisibility(View.GONE);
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
                    actionButton.setVisibility(View.GONE);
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
            case 7:
                if (clickDisabled) {
                    actionButton.setVisibility(View.GONE);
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

}
