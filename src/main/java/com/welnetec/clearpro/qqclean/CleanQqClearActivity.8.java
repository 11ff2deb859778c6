package com.welnetec.clearpro.qqclean;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.util.ActionThrottle;

// Refreshes the clean items: shows or hides each category row and sets its size text,
// check state and the clean button.
public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout cacheDetailLayout;
    private CheckBox selectAllCheckBox;
    public long easyCacheCount;
    public long apkSize;
    Button cleanButton;
    private TextView cacheTitleText;
    private TextView cacheSizeText;
    private CheckBox cacheCheckBox;
    private CheckBox cacheDetailCheckBox;
    private RelativeLayout cleanButtonLayout;
    private CheckBox audioBox;
    private RelativeLayout fileLayout;
    private TextView photoSizeText;
    private LinearLayout tempLayout;
    private CheckBox documentBox;
    private LinearLayout selectAllLayout;
    private TextView fileSizeText;
    private RelativeLayout apkLayout;
    private CheckBox apkCheckBox;
    private RelativeLayout apkDetailLayout;
    private TextView apkSizeText;
    public long extraSize;
    public long audioCleanedSize;
    public long cacheScanned2;
    private TextView scanStatusText;
    private TextView emptyHintText;
    private TextView cleanButtonLabel;
    String cleanButtonText = StringDecoder.decode("");
    long animStartSize = 0L;
    long animCurrentSize = 0L;
    long audioSize = 0L;
    long audioCheckedSize = 0L;
    long photoSize = 0L;
    long videoSize = 0L;
    long garbageFileSum = 0L;
    long footerBytes = 0L;
    public boolean deepScanReady = false;
    public boolean easyCacheChecked = false;
    public boolean cacheListLoaded = false;
    public boolean audioSelected = false;

    @SuppressLint("")
    private void refreshCleanItems() {
        // 四个标志都为真时才刷新
        if (deepScanReady && audioSelected && cacheListLoaded && easyCacheChecked) {
            animCurrentSize = audioSize + footerBytes + photoSize + garbageFileSum + videoSize;
            animStartSize = audioCheckedSize + audioCleanedSize + easyCacheCount + cacheScanned2 + apkSize;
            if (animCurrentSize > 0) {
                // 有垃圾
                selectAllLayout.setVisibility(View.VISIBLE);


                if (animStartSize > 0) {
                    scanStatusText.setText(
                            StringDecoder.decode("") + ActionThrottle.formatSize(animStartSize, false)
                    );
                    scanStatusText.setTextColor(0xff666666);
                    String buttonText = this.getString(R.string.onekeyclear) + " " + ActionThrottle.formatSize(animStartSize, false);
                    cleanButtonText = buttonText;
                    cleanButton.setEnabled(true);
                    cleanButtonLabel.setText(cleanButtonText);

                    selectAllCheckBox.setChecked(true);
                } else {
                    // 未选中
                    scanStatusText.setText(ActionThrottle.formatSize(animCurrentSize, false));
                    scanStatusText.setTextColor(0xffcccccc);
                    cleanButton.setEnabled(false);
                    cleanButtonLabel.setText(getString(R.string.clean_music_video));
                    selectAllCheckBox.setChecked(false);
                }

            } else {
                // 没有垃圾
                emptyHintText.setText(StringDecoder.decode(""));
                cleanButton.setEnabled(false);
                cleanButtonLabel.setText(getString(R.string.clean_music_video));
                selectAllCheckBox.setChecked(false);

                scanStatusText.setText(getString(R.string.clean_notfound));
                scanStatusText.setTextColor(0xffcccccc);
            }

            if (audioCheckedSize > 0) {
                // 有数据
                tempLayout.setVisibility(View.VISIBLE);
                documentBox.setChecked(true);
                fileSizeText.setTextColor(0xff666666);
                fileSizeText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(audioCheckedSize, false));
            } else {
                // 没数据
                documentBox.setChecked(false);
                fileSizeText.setTextColor(0xffcccccc);

                if (audioSize > 0) {
                    tempLayout.setVisibility(View.VISIBLE);
                    fileSizeText.setText(ActionThrottle.formatSize(audioSize, false));
                } else {
                    documentBox.setEnabled(false);
                    fileLayout.setEnabled(false);
                    fileSizeText.setEnabled(false);

                    tempLayout.setVisibility(View.INVISIBLE);
                    fileSizeText.setText(StringDecoder.decode(""));
                }
            }

            if (easyCacheCount > 0) {
                // 有数据
                audioBox.setVisibility(View.VISIBLE);
                audioBox.setChecked(true);
                photoSizeText.setTextColor(0xff666666);
                photoSizeText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(easyCacheCount, false));
            } else {
                // 没数据
                audioBox.setChecked(false);
                photoSizeText.setTextColor(0xffcccccc);
                if (photoSize > 0) {
                    audioBox.setVisibility(View.VISIBLE);
                    photoSizeText.setText(ActionThrottle.formatSize(photoSize, false));
                } else {
                    audioBox.setEnabled(false);
                    cleanButtonLayout.setEnabled(false);
                    photoSizeText.setEnabled(false);
                    audioBox.setVisibility(View.INVISIBLE);
                    photoSizeText.setText(StringDecoder.decode(""));
                }
            }

            if (cacheScanned2 > 0) {
                cacheCheckBox.setVisibility(View.VISIBLE);
                cacheCheckBox.setChecked(true);
                cacheSizeText.setTextColor(0xff666666);
                cacheSizeText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(cacheScanned2, false));
            } else {
                cacheCheckBox.setChecked(false);
                cacheSizeText.setTextColor(0xffcccccc);
                if (garbageFileSum > 0) {
                    cacheCheckBox.setVisibility(View.VISIBLE);
                    cacheSizeText.setText(ActionThrottle.formatSize(garbageFileSum, false));
                } else {
                    cacheCheckBox.setEnabled(false);
                    apkLayout.setEnabled(false);
                    cacheSizeText.setEnabled(false);
                    cacheCheckBox.setVisibility(View.INVISIBLE);
                    cacheSizeText.setText(StringDecoder.decode(""));
                }
            }

            if (audioCleanedSize > 0) {
                cacheDetailCheckBox.setVisibility(View.VISIBLE);
                cacheDetailCheckBox.setChecked(true);
                cacheTitleText.setTextColor(0xff666666);
                cacheTitleText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(audioCleanedSize, false));
            } else {
                cacheDetailCheckBox.setChecked(false);
                cacheTitleText.setTextColor(0xffcccccc);
                if (footerBytes > 0) {
                    cacheDetailCheckBox.setVisibility(View.VISIBLE);
                    cacheTitleText.setText(ActionThrottle.formatSize(footerBytes, false));
                } else {
                    cacheDetailCheckBox.setEnabled(false);
                    cacheDetailLayout.setEnabled(false);
                    cacheTitleText.setEnabled(false);
                    cacheDetailCheckBox.setVisibility(View.INVISIBLE);
                    cacheTitleText.setText(StringDecoder.decode(""));
                }
            }

            if (apkSize > 0) {
                apkCheckBox.setVisibility(View.VISIBLE);
                apkCheckBox.setChecked(true);
                apkSizeText.setTextColor(0xff666666);
                apkSizeText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(apkSize, false));
            } else {
                apkCheckBox.setChecked(false);
                apkSizeText.setTextColor(0xffcccccc);
                if (videoSize > 0) {
                    apkCheckBox.setVisibility(View.VISIBLE);
                    apkSizeText.setText(ActionThrottle.formatSize(videoSize, false));
                } else {
                    apkCheckBox.setEnabled(false);
                    apkDetailLayout.setEnabled(false);
                    apkSizeText.setEnabled(false);
                    apkCheckBox.setVisibility(View.INVISIBLE);
                    apkSizeText.setText(StringDecoder.decode(""));
                }
            }
        }


    }
}
