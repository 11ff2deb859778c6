/*
 * Presents a panel of seven clickable rows and sends taps on them to other screens. onCreateView
 * inflates the layout and passes it to initView, which looks up each row and registers this
 * fragment as the click listener for all of them. onClick then switches on the tapped view's id to
 * choose which activity, if any, to start.
 */
package com.welnetec.chargclock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.activity.SetActivity;
import com.welnetec.clearpro.activity.PrivacyStatementActivity;
import com.welnetec.clearpro.activity.UserAgreementActivity;

/**
 * Because one listener instance serves every row, onClick has to tell the rows apart by view id.
 */
public class LeftFragment extends Fragment implements View.OnClickListener {

    /**
     * These row fields stay null until initView runs from onCreateView.
     */
    private RelativeLayout set_rl;
    private RelativeLayout set_record_rl;
    private RelativeLayout set_infor_rl;
    private RelativeLayout set_about_rl;
    private RelativeLayout set_help_rl;
    private RelativeLayout set_user_rl;
    private RelativeLayout set_privacy_rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_left, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        set_rl = view.findViewById(R.id.set_rl);
        set_record_rl = view.findViewById(R.id.set_record_rl);
        set_infor_rl = view.findViewById(R.id.set_infor_rl);
        set_about_rl = view.findViewById(R.id.set_about_rl);
        set_help_rl = view.findViewById(R.id.set_help_rl);
        set_user_rl = view.findViewById(R.id.set_user_rl);
        set_privacy_rl = view.findViewById(R.id.set_privacy_rl);

        // Each row registered here needs a matching case in onClick to do anything when tapped.
        set_rl.setOnClickListener(this);
        set_record_rl.setOnClickListener(this);
        set_infor_rl.setOnClickListener(this);
        set_about_rl.setOnClickListener(this);
        set_help_rl.setOnClickListener(this);
        set_user_rl.setOnClickListener(this);
        set_privacy_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case passes through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.set_rl:
                // getActivity() supplies the Context for the explicit intent and returns null if
                // the fragment is detached.
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.set_record_rl:
                break;
            case R.id.set_privacy_rl:
                startActivity(new Intent(getActivity(), PrivacyStatementActivity.class));
                break;
            case R.id.set_user_rl:
                startActivity(new Intent(getActivity(), UserAgreementActivity.class));
                break;
            case R.id.set_infor_rl:
                // Builds an implicit intent from the action string that StringDecoder.decode
                // returns, so the system chooses the activity that handles it.
                startActivity(new Intent(StringDecoder.decode("")));
                break;
            case R.id.set_about_rl:
                break;
            case R.id.set_help_rl:
                break;
        }
    }
}
