package com.welnetec.clearpro.qqclean;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import java.util.ArrayList;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {

    public boolean easyCacheChecked = false;
    public boolean cacheListLoaded = false;
    public boolean headImageChecked = false;
    public boolean audioSelected = false;
    public boolean isDocSelected = false;

    boolean transparentStatus = false;
    @Override
    public int getLayoutId() {
        setStatusBarColor2(R.color.transparanet);
        transparentStatus = true;
        return R.layout.activity_qqclear;
    }

    @Override
    public void initData() {
        if(getIntent() != null){
            cleanPathList =getIntent().getStringExtra(StringDecoder.decode(""));

            selectedIndex =getIntent().getIntExtra(StringDecoder.decode(""), 0);
            currentIndex =getIntent().getIntExtra(StringDecoder.decode(""), 0);
            currentPath =getIntent().getStringExtra(StringDecoder.decode(""));
            pendingTag =getIntent().getStringExtra(StringDecoder.decode(""));

        }



        if(!StringDecoder.decode("").equals(cleanPathList) && !StringDecoder.decode("").equals(cleanPathList)){
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
            deepFragment = new CleanQqDeepFragment();
            deepFragment.selectTab(selectedIndex,currentIndex);
            try{
                // five sizes packed into one separated string
                String items[] = currentPath.split(StringDecoder.decode(""));
                deepFragment.setSizes(Long.parseLong(items[0]),Long.parseLong(items[1]),Long.parseLong(items[2]),Long.parseLong(items[3]),Long.parseLong(items[4]));
            }catch (Exception e){}
            deepFragment.setTitle(pendingTag);
            showFragmentNow(deepFragment,StringDecoder.decode(""));
        }

        getWindow().getDecorView().post (new Runnable (){
            @Override
            public void run (){
                scanQqFiles();
                calculateCacheSize();
            }
        });
    }

    List<CleanWxClearInfo> documentItems = new ArrayList<>();
    List<CleanWxClearInfo> documentList = new ArrayList<>();
    List<CleanWxClearInfo> otherCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> audioCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> finishedBuffer = new ArrayList<>();
    List<CleanWxClearInfo> archivedBuffer = new ArrayList<>();
    List<CleanWxClearInfo> videoItems = new ArrayList<>();
    List<CleanWxClearInfo> picItems = new ArrayList<>();
    List<CleanWxClearInfo> deepScanList = new ArrayList<>();
    List<CleanWxClearInfo> photoDetailList = new ArrayList<>();
    List<CleanWxClearInfo> fileDetailList = new ArrayList<>();

    // category ids 102..112 select the matching list; unknown ids give null
    public List<CleanWxClearInfo> getCleanInfoList(int category) {
        List<CleanWxClearInfo> list = null;
        switch (category){
            case 102:
                list = documentItems;
                break;
            case 103:
                list = documentList;
                break;
            case 104:
                list = otherCacheItems;
                break;
            case 105:
                list = audioCacheItems;
                break;
            case 106:
                list = finishedBuffer;
                break;
            case 107:
                list = archivedBuffer;
                break;
            case 108:
                list = videoItems;
                break;
            case 109:
                list = picItems;
                break;
            case 110:
                list = deepScanList;
                break;
            case 111:
                list = photoDetailList;
                break;
            case 112:
                list = fileDetailList;
                break;
        }
        return list;
    }

    public long documentItemsSize;
    public long documentListSize;
    public long otherCacheSize;
    public long audioCacheSize;
    public long finishedSize;
    public long archivedSize;
    public long videoSize;
    public long picSize;
    public long deepScanSize;
    public long photoDetailSize;
    public long fileDetailSize;

    public long documentItemsSelectedSize;
    public long documentListSelectedSize;
    public long otherCacheSelectedSize;
    public long audioCacheSelectedSize;
    public long finishedSelectedSize;
    public long archivedSelectedSize;
    public long videoSelectedSize;
    public long picSelectedSize;
    public long deepScanSelectedSize;
    public long photoDetailSelectedSize;
    public long fileDetailSelectedSize;

    boolean isScanning;
    boolean hasResult;
    private String currentPath;

    long documentItemsCleanedSize = 0L;
    long fileDetailCleanedSize = 0L;
    String defaultLabel = StringDecoder.decode("");
    long documentListCleanedSize = 0L;
    String defaultSubLabel = StringDecoder.decode("");
    long otherCacheCleanedSize = 0L;
    private long archivedCleanedSize = 0L;
    long picCleanedSize = 0L;
    long deepScanCleanedSize = 0L;
    long photoDetailCleanedSize = 0L;
    long videoCleanedSize = 0L;
    long audioCacheCleanedSize = 0L;
    long finishedCleanedSize = 0L;

    public long getTotalSize(int category) {
        long size = 0L;
        switch (category){
            case 102:
                size = documentItemsSize;
                break;
            case 103:
                size = documentListSize;
                break;
            case 104:
                size = otherCacheSize;
                break;
            case 105:
                size = audioCacheSize;
                break;
            case 106:
                size = finishedSize;
                break;
            case 107:
                size = archivedSize;
                break;
            case 108:
                size = videoSize;
                break;
            case 109:
                size = picSize;
                break;
            case 110:
                size = deepScanSize;
                break;
            case 111:
                size = photoDetailSize;
                break;
            case 112:
                size = fileDetailSize;
                break;
        }
        return size;
    }

    public long getSelectedSize(int category) {
        long size = 0L;
        switch (category){
            case 102:
                size = documentItemsSelectedSize;
                break;
            case 103:
                size = documentListSelectedSize;
                break;
            case 104:
                size = otherCacheSelectedSize;
                break;
            case 105:
                size = audioCacheSelectedSize;
                break;
            case 106:
                size = finishedSelectedSize;
                break;
            case 107:
                size = archivedSelectedSize;
                break;
            case 108:
                size = videoSelectedSize;
                break;
            case 109:
                size = picSelectedSize;
                break;
            case 110:
                size = deepScanSelectedSize;
                break;
            case 111:
                size = photoDetailSelectedSize;
                break;
            case 112:
                size = fileDetailSelectedSize;
                break;
        }
        return size;
    }

    public long getCleanedSize(int category) {
        long size = 0L;
        switch (category){
            case 102:
                size = documentItemsCleanedSize;
                break;
            case 103:
                size = documentListCleanedSize;
                break;
            case 104:
                size = otherCacheCleanedSize;
                break;
            case 105:
                size = audioCacheCleanedSize;
                break;
            case 106:
                size = finishedCleanedSize;
                break;
            case 107:
                size = archivedCleanedSize;
                break;
            case 108:
                size = videoCleanedSize;
                break;
            case 109:
                size = picCleanedSize;
                break;
            case 110:
                size = deepScanCleanedSize;
                break;
            case 111:
                size = photoDetailCleanedSize;
                break;
            case 112:
                size = fileDetailCleanedSize;
                break;
        }
        return size;
    }

    // unknown category ids count as checked
    public boolean isCategoryChecked(int category) {
        boolean checked = true;
        switch (category){
            case 102:
                checked = easyCacheChecked;
                break;
            case 103:
                checked = cacheListLoaded;
                break;
            case 104:
                checked = headImageChecked;
                break;
            case 105:
                checked = isDocSelected;
                break;
            case 106:
                checked = finishedChecked;
                break;
            case 107:
                checked = audioSelected;
                break;
            case 108:
                checked = videoChecked;
                break;
            case 109:
                checked = picChecked;
                break;
            case 110:
                checked = deepScanChecked;
                break;
            case 111:
                checked = photoDetailChecked;
                break;
        }
        return checked;
    }

    @Override
    public void initView() {
        scanHandler = new ActivityHandler(this);

          RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
          resultLayout = (RelativeLayout) findViewById(R.id.rl_qq_main_view);
        rlBack.setOnClickListener(this);
        emptyHintText = (TextView) findViewById(R.id.tv_clean_qq_text);
        animContainer = (FrameLayout) findViewById(R.id.container);
        cleanedSizeText = (TextView) findViewById(R.id.tv_clean_qq_big_num);
        scanPercentText = (TextView) findViewById(R.id.tv_clean_qq_mb);
         bottomLayout = (RelativeLayout) findViewById(R.id.clean_qq_deep_clean);
        resultText = (TextView) findViewById(R.id.tv_qq_top_buttom_text);
        bottomLayout.setOnClickListener(this);

          scanStatusText = (TextView) findViewById(R.id.tv_clean_qq_easy_cache_size);
          arrowImage = (ImageView) findViewById(R.id.pb_clean_qq_easy_cache);
                cleanAnimation = (AnimationDrawable) arrowImage.getDrawable();
            cleanAnimation.start(); //开始动画
          fileLayout = (LinearLayout) findViewById(R.id.ll_clean_qq_easy_cb);
          selectAllCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_easy_cb);
        fileLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        cleanButtonLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_garbage_file);
          tempLayout = (LinearLayout) findViewById(R.id.ll_clean_qq_garbage_file_cb);
          documentBox = (CheckBox) findViewById(R.id.cb_clean_qq_garbage_file_cb);
          fileSizeText = (TextView) findViewById(R.id.tv_clean_qq_garbage_file_cache_size);
        tempLayout.setOnClickListener(this);
        documentBox.setOnClickListener(this);

        deepLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_temp_cache);
          audioBox = (CheckBox) findViewById(R.id.cb_clean_qq_temp_cache_cb);
          photoSizeText = (TextView) findViewById(R.id.tv_clean_qq_temp_cache_cache_size);
        audioBox.setOnClickListener(this);
        photoSizeText.setOnClickListener(this);

        apkDetailLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_shortvideo_cache);
         apkCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_shortvideo_cache_cb);
          apkSizeText = (TextView) findViewById(R.id.tv_clean_qq_shortvideo_cache_cache_size);
        apkDetailLayout.setOnClickListener(this);
        apkCheckBox.setOnClickListener(this);
        apkSizeText.setOnClickListener(this);

        apkLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_headimages_cache);
             cacheCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_headimages_cache_cb);
           cacheSizeText = (TextView) findViewById(R.id.tv_clean_qq_headimages_cache_cache_size);
        apkLayout.setOnClickListener(this);
        cacheCheckBox.setOnClickListener(this);
        cacheSizeText.setOnClickListener(this);

        spaceCacheLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_space_cache);
     cacheDetailCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_space_cache_cb);
      cacheTitleText = (TextView) findViewById(R.id.tv_clean_qq_space_cache_cache_size);
        spaceCacheLayout.setOnClickListener(this);
        cacheDetailCheckBox.setOnClickListener(this);
        cacheTitleText.setOnClickListener(this);

        cleanButton = (Button) findViewById(R.id.btn_fastclean);
      cleanButtonLabel = (TextView) findViewById(R.id.tv_btn_text);
        cleanButtonLabel.setText(StringDecoder.decode(""));
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);

    }


}
