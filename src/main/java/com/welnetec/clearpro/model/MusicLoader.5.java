package com.welnetec.clearpro.model;
import android.content.res.Resources;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import java.util.HashMap;

public class MusicLoader {

    // Decoded keys mapped to localized app labels
    private HashMap<String, String> buildCleanTargetNames() {
        HashMap<String, String> hashMap = new HashMap<>();
        Resources res = CleanAppApplication.getAppInstance().getResources();

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douyin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douyin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_fire));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quanmin_sing));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_li));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yingke));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_keep_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qqmusic_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qqmusic_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_uc_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_weishi_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_youku));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_bobo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_meipai));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaoying));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_haokan));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yy));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_pptv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baidu));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baidu));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_zuiyou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kugou_direc));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuai_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_fire_speed_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_ppxia_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_game));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiafan_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kugou_mv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kugou_mv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tangdou));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_time));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kila));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhunews_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiaomi));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_huajiao));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_news));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_browser));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tt_news));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_videoall));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_taobao));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qsbk));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_ppgx));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiankan));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quanmin_short));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kandian));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qutui));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_wangyi));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douyin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qqdianjin));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tecentnow));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_youyou));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_miaopai));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baidu_speed));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_shiliu_direc));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_cloud_tv));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xianyu));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_short_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_hd));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_hd));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tianmao_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_zhuanzhuan_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_speed_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_souhu_news_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yiche_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tencent_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tao_news_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tao_news_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tao_news_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_baomihua_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quduopai_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_quduopai_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_sofa_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_vivo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qiyi_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_qiyi_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_wind_movie_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_xiecheng_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_jianying_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yiche_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_first_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_toutu_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_djduo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_duoshan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_liaotianbao_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_luping_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_luping_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_erge_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuying_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_lookvideo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kandian_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tapai_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaicut_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_miguquan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_dongci_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_douke_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_haozan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_meipai_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_yidian_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_freevideo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kuaishou_gaoxiao_video));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_ttvideo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_boke_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_chigua_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_weiguan_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_like_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_kanjian_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_bobo_shortvideo));
        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_bobo_shortvideo));

        hashMap.put(StringDecoder.decode(""), res.getString(R.string.clean_tongzhi_shortvideo));

        return hashMap;
    }
}
