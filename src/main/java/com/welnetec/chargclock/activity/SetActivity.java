/*
 * Lets the user choose the full-charge and low-battery reminder texts. initData fills two lists
 * from string-array resources, reads the saved choices from SpUtil with field defaults, and shows
 * them. Tapping either row opens a PacketSprite picker, and a selection updates that row's text
 * and saves it through SpUtil. A 600x150 banner ad and an interaction ad are loaded on creation,
 * and onDestroy releases the banner by the same ad id.
 */
package com.welnetec.chargclock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.liangmutian.mypicker.PacketSprite;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.BaseClockActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 充电提醒设置
 */
public class SetActivity extends BaseClockActivity implements View.OnClickListener {
    private RelativeLayout set_all_tx_rl;
    /**
     * 充电满电铃声
     */
    private TextView full_tv;
    private RelativeLayout set_qian_tx_rl;
    /**
     * 充电低电量提醒
     */
    private TextView low_tv;
    /**
     * Shared by both pickers; each tap replaces it with a newly built dialog.
     */
    private Dialog chooseDialog;
    private FrameLayout set_express_container;
    /**
     * Filled once in initData by appending, in resource order.
     */
    private List<String> list_full=new ArrayList<>();
    private List<String> list_low=new ArrayList<>();
    /**
     * Default passed to SpUtil.get when nothing has been saved yet.
     */
    private String full_power=StringDecoder.decode("");
    private String low_power=StringDecoder.decode("");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_test);
        // initView must run first, because initData writes into low_tv and full_tv.
        initView();
        initData();

    }


    private void initView() {
        setTitle(StringDecoder.decode(""));
        set_all_tx_rl = (RelativeLayout) findViewById(R.id.set_all_tx_rl);
        set_qian_tx_rl = (RelativeLayout) findViewById(R.id.set_qian_tx_rl);
        set_express_container = (FrameLayout) findViewById(R.id.set_express_container);
        low_tv = (TextView) findViewById(R.id.low_tv);
        full_tv = (TextView) findViewById(R.id.full_tv);

        set_all_tx_rl.setOnClickListener(this);
        set_qian_tx_rl.setOnClickListener(this);
    }

    private void initData() {
        String[] arrays_full = getResources().getStringArray(R.array.full_charge);
        for (String s : arrays_full) {
            list_full.add(s);
        }
        String[] arrays_low = getResources().getStringArray(R.array.low_power);
        for (String s : arrays_low) {
            list_low.add(s);
        }
//        sp取值
        full_power= (String) SpUtil.get(getApplication(),StringDecoder.decode(""),full_power);
        low_power= (String) SpUtil.get(getApplication(),StringDecoder.decode(""),low_power);
        low_tv.setText(low_power);
        full_tv.setText(full_power);
        //加载模板广告
        loadExpressAd(StringConstants.expressAdId, set_express_container);


        TtAdManager.loadInteractionAd(this, StringConstants.interactionAdId); // 预加载全屏广告

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner loaded by loadExpressAd, using the same StringConstants.expressAdId.
        TtAdManager.destroyExpressAd(StringConstants.expressAdId);
    }

    private void loadExpressAd(String codeId, FrameLayout express_container) {
        // 600和150表示代码位中广告的尺寸
        TtAdManager.loadBannerIntoGroupWithSize(this, codeId, express_container, 600, 150);
    }


    @Override
    public void onClick(View v) {
        // Only the two setting rows register this listener, so other ids fall through to default.
        switch (v.getId()) {
            case R.id.set_all_tx_rl:
                showFullDialog(list_full);
                break;
            case R.id.set_qian_tx_rl:
                showLowDialog(list_low);
                break;
            default:
                break;
        }
    }

    private void showFullDialog(List<String> mlist) {
        chooseDialog = new PacketSprite.Builder(this)
                .setItems(mlist)
                .setSelectedIndex(1)
                .setTitle(StringDecoder.decode(""))
                .setListener(new PacketSprite.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // Updates the shown text and saves the choice; onCancel leaves both
                        // unchanged.
                        full_tv.setText(itemValue);
                        SpUtil.put(getApplication(),StringDecoder.decode(""),itemValue);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build();
        chooseDialog.show();

    }

    private void showLowDialog(List<String> mlist) {
        chooseDialog = new PacketSprite.Builder(this)
                .setItems(mlist)
                .setSelectedIndex(1)
                .setTitle(StringDecoder.decode(""))
                .setListener(new PacketSprite.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // Same flow as the full-charge picker, but it writes to the low-battery
                        // text and its own key.
                        low_tv.setText(itemValue);
                        SpUtil.put(getApplication(),StringDecoder.decode(""),itemValue);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build();
        // Replaces any dialog held in chooseDialog from an earlier tap.
        chooseDialog.show();
    }
}
