package com.welnetec.clearpro.fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.bean.UserDataBean;
import com.welnetec.clearpro.util.SpUtil;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {

    private Button checkInIconButton4;
    private Button checkInIconButton2;
    private Button checkInIconButton1;
    private Button checkInIconButton3;
    private Button checkInButton7;
    private Button checkInButton5;
    private Button checkInButton4;
    private Button checkInButton6;
    private Button checkInIconButton6;
    private Button checkInIconButton5;
    private Button checkInIconButton7;
    private Button checkInButton3;
    private Button actionButton;
    private RelativeLayout checkInLayout7;
    private Button checkInButton2;
    private RelativeLayout checkInLayout2;
    private TextView pointsText;
    private RelativeLayout checkInLayout1;
    private Button actionButton2;
    private RelativeLayout checkInLayout6;
    private RelativeLayout checkInLayout4;
    private RelativeLayout checkInLayout3;
    private RelativeLayout checkInLayout5;
    private TextView checkInText6;
    private TextView checkInText4;
    private TextView checkInText3;
    private TextView checkInText5;
    private TextView checkInText2;
    private TextView checkInText1;
    private TextView dayLabel7Text;
    private TextView checkInText7;

    private void renderSignInState(UserDataBean userDataBean) {
        if (userDataBean != null) {
            int qiandaoday = userDataBean.getData().getQiandaoday();
            SpUtil.saveSignInState(getActivity().getApplication(), StringDecoder.decode(""), qiandaoday);

            pointsText.setText("" + userDataBean.getData().getJf());
            dayLabel7Text.setText(StringDecoder.decode("") + qiandaoday + StringDecoder.decode(""));
            checkInText1.setText(StringDecoder.decode(""));
            checkInText2.setText(StringDecoder.decode(""));
            checkInText3.setText(StringDecoder.decode(""));
            checkInText4.setText(StringDecoder.decode(""));
            checkInText5.setText(StringDecoder.decode(""));
            checkInText6.setText(StringDecoder.decode(""));
            checkInText7.setText(StringDecoder.decode(""));
            // Show the button for the current sign-in day and the labels for the other days
            switch (qiandaoday) {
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

                    if (userDataBean.getData().getIsqiandao() != 1) {
                        actionButton.setText(StringDecoder.decode(""));
                    }

                    break;
                case 1:
                    if (userDataBean.getData().getIsqiandao() != 1) {
                        checkInButton2.setText(StringDecoder.decode(""));
                        checkInText1.setText(StringDecoder.decode(""));

                        actionButton.setVisibility(View.GONE);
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
                    if (userDataBean.getData().getIsqiandao() != 1) {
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
                    if (userDataBean.getData().getIsqiandao() != 1) {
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
                    if (userDataBean.getData().getIsqiandao() != 1) {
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
                    if (userDataBean.getData().getIsqiandao() != 1) {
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
                    if (userDataBean.getData().getIsqiandao() != 1) {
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
                    if (userDataBean.getData().getIsqiandao() == 1) {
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
            }
        }
    }
}
