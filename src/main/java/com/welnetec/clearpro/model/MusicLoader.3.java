package com.welnetec.clearpro.model;

import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.util.LogUtil;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public class MusicLoader {
    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private int index = 0;

    private void postMusicInfoEvent(MusicInfo info) {
        LogUtil.writeLog(LogUtil.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index);
        if (index == 1) {
            EventBus.getDefault().post(new MusicInfoEvent(StringDecoder.decode(""), info));
        }
    }

    // Maps each keyword to the display label of the app it belongs to.
    private HashMap<String, String> buildCleanLabels() {
        HashMap<String, String> keyWords = new HashMap<>();
        Resources res = CleanAppApplication.getAppInstance().getResources();
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_xunlei));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_magnguo));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_pptv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_renren_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_migu_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_wind_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_baofeng));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_baofeng));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaomi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_acfun));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_hanju));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kktv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaodu_tv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_tiantian_tv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_1905_movie));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_migu_tv));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_hd));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_common_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_video_HD));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_bilibili_gainian_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_dragon_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall_pure));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kskp_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_tianyi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_today_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_erge_shortvideo));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_wanneng_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_lookvideo_shortvideo));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_nangua_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishoudown_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_pipi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_zhui_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_gaoxiao_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaikan_yingshi_video));
        keyWords.put(StringDecoder.decode(""), res.getString(R.string.clean_hanju_video));
        return keyWords;
    }
}
