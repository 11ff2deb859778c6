/*
 * Maps a displayed app label to a drawable resource id, and holds one shared static app name.
 * getAppIconRes compares the description against string resources one after another. It returns
 * the icon paired with the first equal label, or clean_meipai_icon when nothing matches or the
 * description is empty. lastAppName is a single process-wide slot that setLastAppName writes and
 * getLastAppName reads. Because the field is public, it can also be used directly. Nothing here
 * links the stored name to the icon lookup.
 */
package com.welnetec.clearpro.util;

import android.content.Context;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * Every member is static, so callers use the class directly and share its single field across the
 * whole process.
 */
public class AppIconResolver {

    /**
     * Single process-wide slot with no initializer, so it is null until the first write. Each
     * setLastAppName call overwrites the previous value. Being public, it can also be read or
     * assigned without the accessors.
     */
    public static String lastAppName;

    /**
     * Returns whatever was stored last, or null if nothing has been set yet; the name is not
     * derived from anything else.
     */
    public static String getLastAppName() {

        return lastAppName;

    }

    /**
     * Replaces the stored name unconditionally, including with null or an empty string, so a later
     * getLastAppName returns exactly this argument.
     */
    public static void setLastAppName(String appName) {

        lastAppName = appName;

    }




    /**
     * Walks an if-else chain of string resources in order and stops at the first label equal to
     * description. Matching uses String.equals, so it is exact and case-sensitive against the text
     * resolved for the current configuration. A label with extra spaces, or from another locale,
     * falls through to the default. Each comparison fetches its string anew, so a label near the
     * end of the chain costs dozens of lookups before it is found.
     */
    public static int getAppIconRes(String description, Context context) {

        // An empty description skips the whole chain and reaches the final return, yielding the
        // same clean_meipai_icon default as an unmatched one.
        if(!StringUtils.isEmpty(description)) {

            // Only the first equal label decides the result. If two resources held the same text,
            // the earlier branch would always win for it.
            if(description.equals(context.getResources().getString(R.string.clean_douyin))) {
                // Example: if description equals the text of R.string.clean_douyin, this first
                // test succeeds and clean_douyin_icon is returned with no further lookups.
                return R.drawable.clean_douyin_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_fire))) {
                return R.drawable.clean_fire_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_kuaishou))) {
                return R.drawable.clean_kuaishou_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_quanmin_sing))) {
                return R.drawable.clean_quanmin_sing_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_li))) {
                return R.drawable.clean_li_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_yingke))) {
                return R.drawable.clean_yingke_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tencent_news))) {
                return R.drawable.clean_tencent_news_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tencent_browser))) {
                return R.drawable.clean_tencent_browser_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_keep_video))) {
                // Label and drawable names need not line up: the clean_keep_video label maps to
                // clean_keep_icon, so renaming either side means updating this pairing.
                return R.drawable.clean_keep_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tt_news))) {
                return R.drawable.clean_tt_news_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_qqmusic_video))) {
                return R.drawable.clean_qqmusic_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_weishi_video))) {
                return R.drawable.clean_weishi_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_uc_video))) {
                return R.drawable.clean_uc_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_souhu_short_video))) {
                // The souhu short video label returns cleean_souhu_icon, the same drawable
                // returned later for the clean_souhu_video and clean_souhu_hd labels.
                return R.drawable.cleean_souhu_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_xiafan_short_video))) {
                return R.drawable.clean_xiafan_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_youku))) {
                return R.drawable.clean_youku_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_bobo))) {
                return R.drawable.clean_bobo_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_meipai))) {
                // clean_meipai_icon is also the fallback value, so a real match on this label and
                // a failed lookup return the same id and cannot be told apart by the result alone.
                return R.drawable.clean_meipai_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_baidu))) {
                return R.drawable.clean_baidu_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_xiaoying))) {
                return R.drawable.clean_xiaoying_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_haokan))) {
                return R.drawable.clean_haokan_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_yy))) {
                return R.drawable.clean_yy_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_pptv))) {
                return R.drawable.clean_pptv_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_videoall))) {
                return R.drawable.clean_videoall_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_zuiyou))) {
                return R.drawable.clean_zuiyou_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_kugou_direc))) {
                return R.drawable.clean_kugou_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_kuai_video))) {
                return R.drawable.clean_kuai_video_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_fire_speed_video))) {
                // The fire speed video label shares clean_fire_icon with the clean_fire label
                // above, so two different entries render with one icon.
                return R.drawable.clean_fire_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_ppxia_video))) {
                return R.drawable.clean_ppxia_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_kuaishou_game))) {
                return R.drawable.clean_kuaishou_game_icon;
            }   else if(description.equals(context.getResources().getString(R.string.clean_kugou_mv))) {
                // The kugou mv label gets clean_kugou_music_icon, which is distinct from the
                // clean_kugou_icon returned earlier for the kugou_direc label.
                return R.drawable.clean_kugou_music_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tangdou))) {
                return R.drawable.clean_tangdou_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tencent_time))) {
                return R.drawable.clean_tencent_time_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_kila))) {
                return R.drawable.clean_kila_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_xiangkan))) {
                return R.drawable.clean_xiangkan_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_souhunews_short_video))) {
                return R.drawable.clean_souhu_news_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_xiaomi))) {
                // The clean_xiaomi label maps to clean_xiaomi_direc_icon; the drawable name
                // carries a suffix that the string name lacks.
                return R.drawable.clean_xiaomi_direc_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_huajiao))) {
                return R.drawable.clean_huajiao_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_taobao))) {
                return R.drawable.clean_taobao_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_qsbk))) {
                return R.drawable.clean_qsbk_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_ppgx))) {
                return R.drawable.clean_ppgx_icon;
            }   else if(description.equals(context.getResources().getString(R.string.clean_xiankan))) {
                return R.drawable.clean_xiankan_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_quanmin_short))) {
                return R.drawable.clean_quanmin_short_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_kandian))) {
                return R.drawable.clean_kandian_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_qutui))) {
                return R.drawable.clean_qutui_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_wangyi))) {
                return R.drawable.clean_wangyi_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_qqdianjin))) {
                // The clean_qqdianjin label resolves to clean_qq_game_icon, and the
                // clean_tecentnow label below resolves to clean_tencent_now_icon; callers see only
                // the resource id, never these names.
                return R.drawable.clean_qq_game_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tecentnow))) {
                return R.drawable.clean_tencent_now_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_youyou))) {
                return R.drawable.clean_youyou_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_miaopai))) {
                return R.drawable.clean_miaopai_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_baidu_speed))) {
                // The baidu speed label has its own clean_baidu_speed_icon and does not share the
                // clean_baidu_icon returned for the plain baidu label.
                return R.drawable.clean_baidu_speed_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_shiliu_direc))) {
                return R.drawable.clean_shiliu_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_cloud_tv))) {
                return R.drawable.clean_clound_tv_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_xianyu))) {
                return R.drawable.clean_xianyu_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_souhu_video))) {
                return R.drawable.cleean_souhu_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_souhu_hd))) {
                // This is the third label pointing at cleean_souhu_icon, so changing that drawable
                // changes the icon for all three souhu entries at once.
                return R.drawable.cleean_souhu_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_tianmao_shortvideo))) {
                return R.drawable.clean_tianmao_shortvideo_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_zhuanzhuan_shortvideo))) {
                return R.drawable.clean_zhuanzhuan_shortvideo_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_kuaishou_speed_shortvideo))) {
                return R.drawable.clean_kuaishou_speed_shortvideo_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_souhu_news_shortvideo))) {
                // The souhu news short video label returns clean_souhu_news_shortvideo_icon,
                // separate from the clean_souhu_news_icon used for the souhunews label.
                return R.drawable.clean_souhu_news_shortvideo_icon;
            }  else if(description.equals(context.getResources().getString(R.string.clean_yiche_shortvideo))) {
                return R.drawable.clean_yiche_shortvideo_icon;
            } else if(description.equals(context.getResources().getString(R.string.clean_tencent_shortvideo))) {
                return R.drawable.clean_tengxun_video_icon;
            }   else if(description.equals(context.getResources().getString(R.string.clean_tao_news_shortvideo))) {
                return R.drawable.clean_tao_news_shortvideo_icon;
            }    else if(description.equals(context.getResources().getString(R.string.clean_baomihua_shortvideo))) {
                return R.drawable.clean_baomihua_shortvideo_icon;
            }    else if(description.equals(context.getResources().getString(R.string.clean_quduopai_shortvideo))) {
                return R.drawable.clean_quduopai_shortvideo_icon;
            }    else if(description.equals(context.getResources().getString(R.string.clean_sofa_shortvideo))) {
                return R.drawable.clean_sofa_shortvideo_icon;
            }    else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_vivo_shortvideo))) {
                return R.drawable.clean_vivo_shortvideo_icon;
            }    else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_qiyi_shortvideo))) {
                return R.drawable.clean_qiyi_shortvideo_icon;
            }   else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_wind_movie_shortvideo))) {
                return R.drawable.clean_wind_movie_shortvideo_icon;
            }    else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_xiecheng_shortvideo))) {
                return R.drawable.clean_xiecheng_shortvideo_icon;
            }    else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_jianying_shortvideo))) {
                return R.drawable.clean_jianying_shortvideo_icon;
            }   else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_yiche_shortvideo))) {
                return R.drawable.clean_yiche_shortvideo_icon;
            }    else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_first_shortvideo))) {
                return R.drawable.clean_first_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_toutu_shortvideo))) {
                return R.drawable.clean_toutu_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_djduo_shortvideo))) {
                return R.drawable.clean_djduo_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_duoshan_shortvideo))) {
                return R.drawable.clean_duoshan_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_liaotianbao_shortvideo))) {
                return R.drawable.clean_liaotianbao_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_luping_shortvideo))) {
                return R.drawable.clean_luping_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_erge_shortvideo))) {
                return R.drawable.clean_erge_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kuying_shortvideo))) {
                return R.drawable.clean_kuying_shortvideo_icon;
            }  else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_lookvideo_shortvideo))) {
                return R.drawable.clean_lookvideo_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kandian_shortvideo))) {
                // The kandian short video label returns clean_kandian_shortvideo_icon rather than
                // the clean_kandian_icon paired with the earlier kandian label.
                return R.drawable.clean_kandian_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tapai_shortvideo))) {
                return R.drawable.clean_tapai_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kuaicut_shortvideo))) {
                return R.drawable.clean_kuaicut_shortvideo_icon;
            } else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_miguquan_shortvideo))) {
                return R.drawable.clean_miguquan_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_miguquan_shortvideo))) {
                return R.drawable.clean_miguquan_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_dongci_shortvideo))) {
                return R.drawable.clean_dongci_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_douke_shortvideo))) {
                return R.drawable.clean_douke_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_haozan_shortvideo))) {
                return R.drawable.clean_haozan_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_meipai_shortvideo))) {
                // The meipai short video label returns clean_meipai_shortvideo_icon, not the
                // clean_meipai_icon default, so it stays distinguishable from an unmatched
                // description.
                return R.drawable.clean_meipai_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_yidian_shortvideo))) {
                return R.drawable.clean_yidian_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_freevideo_shortvideo))) {
                return R.drawable.clean_freevideo_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_ttvideo_shortvideo))) {
                return R.drawable.clean_ttvideo_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_boke_shortvideo))) {
                return R.drawable.clean_boke_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_chigua_shortvideo))) {
                return R.drawable.clean_chigua_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_weiguan_shortvideo))) {
                return R.drawable.clean_weiguan_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_like_shortvideo))) {
                return R.drawable.clean_like_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kanjian_shortvideo))) {
                return R.drawable.clean_kanjian_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_bobo_shortvideo))) {
                // Likewise, the bobo short video label gets clean_bobo_shortvideo_icon rather than
                // the clean_bobo_icon of the earlier bobo label.
                return R.drawable.clean_bobo_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tongzhi_shortvideo))) {
                return R.drawable.clean_tongzhi_shortvideo_icon;
            }
            else if(description.equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kuaishou_gaoxiao_video))) {
                // Last explicit pairing: the kuaishou gaoxiao video label gets its own
                // clean_kuaishou_gaoxiao_video_icon rather than sharing the kuaishou icons above.
                return R.drawable.clean_kuaishou_gaoxiao_video_icon;
            }
            else {
                // Any non-empty description that matched no label lands here. For example, a label
                // added to the resources but not to this chain still gets clean_meipai_icon, so
                // each new entry needs its own branch to show a distinct icon.
                return R.drawable.clean_meipai_icon;
            }
        }

        // Reached when the emptiness check rejects the description, returning the same default as
        // the unmatched case so callers always receive a drawable id.
        return R.drawable.clean_meipai_icon;
    }

}
