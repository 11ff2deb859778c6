/*
 * Hosts two fragments that are created once with the activity and switches between them by showing
 * one and hiding the other in a single transaction, so each fragment keeps its state after it is
 * first added. The tab text views mirror the choice through their selected state, and currentTab
 * stops a switch from being redone when that tab is already showing.
 */
package com.welnetec.clearpro.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.fragment.CleanUninstallFragment;
import com.welnetec.clearpro.fragment.CleanUnusedPackageFragment;

/**
 * App manager of the storage tab: tab 0 the uninstall manager (installed apps), tab 1 the unused
 * APK files. The int extra the storage tab puts in the intent picks the first tab.
 */
public class CleanAppManagerActivity extends BaseActivity implements View.OnClickListener {

    private final Fragment[] fragments = {new CleanUninstallFragment(), new CleanUnusedPackageFragment()};
    private TextView[] tabs;
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_app_manager;
    }

    @Override
    public void initData() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_uninstall), (TextView) findViewById(R.id.tv_tab_apk)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Any extra value other than 1, including a missing extra read as 0, opens the uninstall
        // tab.
        int tab = getIntent() == null ? 0 : getIntent().getIntExtra(StringDecoder.decode(""), 0);
        showTab(tab == 1 ? 1 : 0);
    }

    private void showTab(int index) {
        // currentTab starts at -1, so the first call always runs and adds a fragment.
        if (index == currentTab) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    // A fragment is added only the first time it is shown; later switches show or
                    // hide it instead of adding it twice.
                    transaction.add(R.id.container, fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_uninstall) {
            showTab(0);
        } else if (v.getId() == R.id.tv_tab_apk) {
            showTab(1);
        }
    }
}
