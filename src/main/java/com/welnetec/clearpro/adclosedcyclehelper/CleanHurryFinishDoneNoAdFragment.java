/*
 * Hosts the screen shown after a speed-up finishes, with two tappable entries: one opens
 * CleanAppManagerActivity and the other opens CleanShortVideoActivity. initView wires both entries
 * to onClick. When the permission check can't be skipped, a tap opens the permission screen with
 * the tapped view's id. onActivityResult reads that id back on success and replays the click, so
 * the flow goes through onClick a second time.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.activity.CleanShortVideoActivity;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;

/**
 * 加速完成后不带广告的子页面
 */
public class CleanHurryFinishDoneNoAdFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_no_ad;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView() {
        obtainView(R.id.rl_item_main_content_clean).setOnClickListener(this);
        obtainView(R.id.rl_item_main_content_big).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rl_item_main_content_clean:
            {
                // Drops taps that AppUtils judges too rapid; the short-video branch below has no
                // such guard.
                if(!AppUtils.isClickTooFast())
                {
                    if(PermissionChecker.isPermissionCheckSkippable())
                    {
                        getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                    }
                    else
                    {
                        // 546: request code of the permission screen
                        CleanPermissionSDK23Activity.startFromFragmentWithIndex(this, 546, PermissionChecker.getBasicPermissions(), v.getId());
                    }
                }

                break;
            }
            case R.id.rl_item_main_content_big: {

                if(PermissionChecker.isPermissionCheckSkippable())
                {
                    getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class));
                }
                else
                {
                    // Shares request code 546 with the branch above; the view id passed here is
                    // what tells the two apart when the result comes back.
                    CleanPermissionSDK23Activity.startFromFragmentWithIndex(this, 546, PermissionChecker.getBasicPermissions(), v.getId());
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result for request code 546; cancelled or unrelated results
        // are ignored.
        if (546 == requestCode && Activity.RESULT_OK == resultCode) {
            if (null != data) {
                // Reads back the view id under the key from StringDecoder; 0 is the fallback and
                // means no click to replay.
                int currentClickId = data.getIntExtra(StringDecoder.decode(""), 0);

                if (currentClickId != 0) {
                    View findView = getView().findViewById(currentClickId);
                    if (null != findView) {
                        // Replaying the click re-enters onClick, which checks
                        // isPermissionCheckSkippable again before opening a screen.
                        findView.performClick();
                    }
                }
            }
        }
    }
}
