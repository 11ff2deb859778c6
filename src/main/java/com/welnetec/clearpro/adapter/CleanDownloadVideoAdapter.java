/*
 * Binds each downloaded-video entry, held as a MusicLoader.MusicInfo, to one row of a
 * BaseQuickAdapter list. convert hands every row to bindItem, which fills in the name, the album
 * text, the genre label, a minutes:seconds duration, a formatted size and the checked state, and
 * registers three child click targets. bindItem then asks getSourceIconRes for a drawable that
 * matches the item's genre string. Last, it picks a thumbnail from the album-art drawable, the
 * file path or the data value, depending on the genre.
 */
package com.welnetec.clearpro.adapter;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;

import java.util.List;

/**
 * The list adapter for the download-video rows; the row layout comes from
 * R.layout.item_list_download_video_cleantrash.
 */
public class CleanDownloadVideoAdapter extends BaseQuickAdapter<MusicLoader.MusicInfo, BaseViewHolder> {

    /**
     * Read from the application's resources when the adapter is built; no method in this class
     * reads it again.
     */
    private DisplayMetrics displayMetrics;
    /**
     * The same list reference that is given to the superclass, so it holds the adapter's backing
     * data.
     */
    private List<MusicLoader.MusicInfo> musicInfoList;
    /**
     * Each bind passes the negation of this flag to setGone for the source icon and the source
     * label, so it changes how those two views are shown on every row.
     */
    private boolean showSource = true;


    /**
     * isShowSource is a boxed Boolean that is unboxed on assignment, so passing null throws a
     * NullPointerException before the display metrics are read.
     */
    public CleanDownloadVideoAdapter(List<MusicLoader.MusicInfo> data, Boolean isShowSource) {
        super(R.layout.item_list_download_video_cleantrash, data);
        this.showSource =isShowSource;
        musicInfoList = data;
        displayMetrics = CleanAppApplication.getAppInstance().getResources().getDisplayMetrics();
    }

    /**
     * BaseQuickAdapter calls this for each row it binds; all the work is passed to bindItem, which
     * subclasses can override.
     */
    @Override
    protected void convert(BaseViewHolder helper, MusicLoader.MusicInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final MusicLoader.MusicInfo item) {
        // getTrackNumber is treated as milliseconds: 125000 gives 125 whole seconds, which is 2
        // minutes and 5 seconds.
        int allMinutes = (int) (item.getTrackNumber() / 1000) / 60;
        int allSeconds = (int) (item.getTrackNumber() / 1000) % 60;
        String seconds = "";
        // A seconds value below 10, such as 5, gets the decoded string put in front of it; values
        // from 10 to 59 are used as they are.
        if (allSeconds < 10) {
            seconds += StringDecoder.decode("") + allSeconds;
        } else {
            seconds = allSeconds + "";
        }
        helper.setText(R.id.tv_appname, item.getDisplayName());
        helper.setText(R.id.tv_time, item.getAlbum() + "  ");
        helper.setText(R.id.tv_source_from, item.getGenre());
        // The flag given to setGone is the opposite of showSource, so this line and the next one
        // together decide the icon and label visibility from that single field.
        helper.setGone(R.id.from_video_icon_img, showSource ? false : true);
        helper.setGone(R.id.tv_source_from, showSource ? false : true);
        // The flag here is true only when the track number is positive, so a zero or negative
        // value gives the duration view the opposite flag from a real length.
        helper.setGone(R.id.duration_tv, item.getTrackNumber() > 0 ? true : false);
        // The duration text is whole minutes, then a decoded separator, then the seconds string
        // built above; minutes are not capped, so 3725000 gives 62 minutes.
        helper.setText(R.id.duration_tv, allMinutes + StringDecoder.decode("") + seconds);
        // The value from getDuration is passed to AppUtils.formatSize as a byte size, not as a
        // time.
        helper.setText(R.id.tv_trash_size, AppUtils.formatSize(item.getDuration(), false));
        // Rows are recycled, so the check box is set from the item's selected state on every bind;
        // otherwise it would keep the state of the item that last used the row.
        helper.setChecked(R.id.cb_app_check, item.isSelected());
        // These ids are registered as child click targets, so taps on the check box, its
        // surrounding area or the icon area reach the adapter's child-click listener and not the
        // item-click listener.
        helper.addOnClickListener(R.id.cb_app_check).addOnClickListener(R.id.rlt_checkbxoarea).addOnClickListener(R.id.appicon_rlyt);

        // A result of 0 means the genre is empty or matched none of the known source names.
        int sourceIcon = getSourceIconRes(item);
        if (sourceIcon == 0) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getGenre());
            // With no icon to show, the icon view gets the false flag here, which overrides the
            // flag set from showSource earlier in this method.
            helper.setGone(R.id.from_video_icon_img, false);
        } else {
            // The icon is set as the view's background, not its image source.
            helper.setBackgroundRes(R.id.from_video_icon_img, sourceIcon);
        }


        // Thumbnail order: the album-art drawable is used first. Otherwise a genre other than
        // clean_tudou loads from the file path, or from the data value if the path is null. A
        // clean_tudou item loads from its file path if it has one. Any other case only writes a
        // log line and sets no image.
        if (item.getAlbumArt() != null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            helper.setImageDrawable(R.id.videogl_iv_trash_appicon, item.getAlbumArt());
        } else if (!CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tudou).equals(item.getGenre())) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getFilePath());
            if (item.getFilePath() != null){
                // The loader is given a placeholder drawable and the adapter context, along with
                // the path.
                GlideImageLoader.loadCachedImageResized((ImageView) helper.getView(R.id.videogl_iv_trash_appicon), item.getFilePath(), R.drawable.clean_wxclean_default, mContext);
            }else{
          // When the file path is null, the decoded prefix plus getData() is used as the image
          // source.
          GlideImageLoader.loadCachedImageResized((ImageView) helper.getView(R.id.videogl_iv_trash_appicon), StringDecoder.decode("") + item.getData(), R.drawable.clean_wxclean_default, mContext);
            }
        }else if (item.getFilePath() != null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getFilePath());
            // In the clean_tudou case the file path gets the decoded prefix before it is loaded,
            // unlike the plain path in the branch above.
            GlideImageLoader.loadCachedImageResized((ImageView) helper.getView(R.id.videogl_iv_trash_appicon), StringDecoder.decode("") + item.getFilePath(), R.drawable.clean_wxclean_default, mContext);
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Maps the genre to a source drawable by comparing it in turn with localized string resources;
     * the first equal match decides the result, so a genre equal to two resources gets the earlier
     * one's icon.
     */
    private int getSourceIconRes(MusicLoader.MusicInfo videoGroupInfo) {
        int iconRes = 0;
        // An empty genre skips every comparison and returns 0, and so does a genre that matches
        // none of the strings below.
        if (!StringUtils.isEmpty(videoGroupInfo.getGenre())) {
            // Each branch looks up its string from the application resources again, so matching
            // follows the current locale and depends on exact, case-sensitive equality.
            if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_m360video))) {
                iconRes = R.drawable.clean_360video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_qiyivideo))) {
                iconRes = R.drawable.clean_aiqiyi_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baofeng))) {
                iconRes = R.drawable.clean_baofeng_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_letvdownload))) {
                iconRes = R.drawable.clean_letv_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tencent))) {
                iconRes = R.drawable.clean_tengxun_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_xunlei))) {
                iconRes = R.drawable.clean_xunlei_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_youku))) {
                iconRes = R.drawable.clean_youku_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_baidu))) {
                iconRes = R.drawable.clean_baidu_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_magnguo))) {
                iconRes = R.drawable.clean_mangguo_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_bilibili))) {
                iconRes = R.drawable.clean_bilibili_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tudou))) {
                iconRes = R.drawable.clean_tudou_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_hanju))) {
                iconRes = R.drawable.clean_hanju_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_acfun))) {
                iconRes = R.drawable.clean_acfun_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_xiaomi_video))) {
                iconRes = R.drawable.clean_miui_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kktv))) {
                iconRes = R.drawable.clean_kankan_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_xiaodu_tv))) {
                iconRes = R.drawable.clean_xiaodu_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tiantian_tv))) {
                iconRes = R.drawable.clean_tiantian_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_1905_movie))) {
                iconRes = R.drawable.clean_1905_movie_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_migu_tv))) {
                iconRes = R.drawable.clean_migu_tv_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_souhu_hd))) {
                iconRes = R.drawable.cleean_souhu_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_video_HD))) {
                iconRes = R.drawable.clean_video_hd_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_bilibili_gainian_video))) {
                iconRes = R.drawable.clean_bilibili_gainian_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_dragon_video))) {
                iconRes = R.drawable.clean_dragon_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_videoall))) {
                iconRes = R.drawable.clean_videoall_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_videoall_pure))) {
                iconRes = R.drawable.clean_videoall_pure_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_taijie_video))) {
                iconRes = R.drawable.clean_taijie_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kskp_video))) {
                iconRes = R.drawable.clean_kskp_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tianyi_video))) {
                iconRes = R.drawable.clean_tianyi_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_today_video))) {
                iconRes = R.drawable.clean_today_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_erge_shortvideo))) {
                iconRes = R.drawable.clean_erge_shortvideo_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_wanneng_video))) {
                iconRes = R.drawable.clean_wanneng_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_lookvideo_shortvideo))) {
                iconRes = R.drawable.clean_lookvideo_shortvideo_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_nangua_video))) {
                iconRes = R.drawable.clean_nangua_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kuaishoudown_video))) {
                iconRes = R.drawable.clean_kuaishoudown_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_pipi_video))) {
                iconRes = R.drawable.clean_pipi_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_zhui_video))) {
                iconRes = R.drawable.clean_zhui_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kuaishou_gaoxiao_video))) {
                iconRes = R.drawable.clean_kuaishou_gaoxiao_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_kuaikan_yingshi_video))) {
                iconRes = R.drawable.clean_kuaikan_yingshi_video_icon;
            } else if (videoGroupInfo.getGenre().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_hanju_video))) {
                iconRes = R.drawable.clean_hanju_video_icon;
            }
        }
        // This is either a drawable id or 0, and bindItem treats 0 as the signal to give the icon
        // view the false flag.
        return iconRes;
    }


}
