/*
 * Binds each suggested photo-cleanup category to a list row. convert hands each item to
 * convertSuggest, which fills in the size text, icon, title and a count or description, then
 * gathers preview thumbnails from the item's month groups into four fixed image slots. A row click
 * reports an analytics event for recognised titles and opens a content fragment through the
 * hosting activity. The constructor gets that activity by casting the context, so the adapter must
 * be created with a CleanPhotoActivityNew.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.fragment.CleanPhotoContentFragment;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanPhotoSuggestAdapter extends BaseQuickAdapter<CleanPhotoSuggestInfo, BaseViewHolder> {

    private Context context;

    /**
     * Same object as context, cast once in the constructor; only the row click uses it, to show
     * the detail fragment.
     */
    private CleanPhotoActivityNew activity;

    List<CleanPhotoSuggestInfo> suggestInfos;

    DecimalFormat decimalFormat;
    String category;
    /**
     * Thumbnail edge in pixels, derived from 80 dp, so every preview is requested at the same
     * square size.
     */
    int mCount = 0;

    public CleanPhotoSuggestAdapter(Context context, ArrayList<CleanPhotoSuggestInfo> suggestInfos, String category) {
        // The list passed to super is also held in suggestInfos, so both refer to the same data
        // the rows are built from.
        super(R.layout.item_clean_photo_suggest, suggestInfos);
        this.context = context;
        this.suggestInfos = suggestInfos;
        decimalFormat = new DecimalFormat(StringDecoder.decode(""));
        this.category = category;
        // Throws ClassCastException unless the context is that activity, so an application or
        // service context cannot be used here.
        activity = (CleanPhotoActivityNew) context;
        mCount = DisplayUtil.dip2px(context, 80.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanPhotoSuggestInfo item) {
        convertSuggest(helper, item);
    }


    protected void convertSuggest(BaseViewHolder holder, CleanPhotoSuggestInfo info) {
        // A nonzero selection shows a prefixed selected size in the theme color; otherwise the
        // total size is shown in grey.
        if (info.getSelectSize() > 0) {
            holder.setText(R.id.tv_photo_filelist_size, StringDecoder.decode("") + AppUtils.formatSize(info.getSelectSize()))
                    .setTextColor(R.id.tv_photo_filelist_size, context.getResources().getColor(R.color.clean_theme_color));
        } else {
            holder.setText(R.id.tv_photo_filelist_size, AppUtils.formatSize(info.getTotalSize()))
                    .setTextColor(R.id.tv_photo_filelist_size, 0xFF999999);
        }

        String title = info.getTitle();
        // The title is matched against decoded constants to pick the row icon; the else branch
        // sets no icon here.
        if (title.equals(StringDecoder.decode(""))) {
            holder.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_photo_similar).setText(R.id.tv_photo_filelist_title, info.getTitle())
                    .setText(R.id.tv_photo_filelist_number, info.getDesc());
        } else if (title.equals(StringDecoder.decode(""))) {
            // This branch shows the total count wrapped in decoded text when it is above zero, and
            // a decoded fallback at zero, instead of the description.
            holder.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_photo_screen_shot)
                    .setText(R.id.tv_photo_filelist_title, info.getTitle()).setText(R.id.tv_photo_filelist_number, info.getTotalNum() > 0 ? StringDecoder.decode("") + info.getTotalNum() + StringDecoder.decode("") : StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode(""))) {
            holder.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_photo_old_time).setText(R.id.tv_photo_filelist_title, info.getTitle())
                    .setText(R.id.tv_photo_filelist_number, info.getDesc());
        } else {
            holder.setText(R.id.tv_photo_filelist_title, info.getTitle()).setText(R.id.tv_photo_filelist_number, info.getDesc());
        }
        // Gather preview images from the month groups
        List<CleanWxClearInfo> sImage = new ArrayList<>();
        // Only CleanPhotoMonthHeadInfo entries with non-empty sub-items contribute, and their
        // children are appended in list order. The inner size check stops adding once the list
        // holds five entries.
        if (info.getList() != null && info.getList().size() > 0) {
            for (int i = 0; i < info.getList().size(); i++) {
                if ((info.getList().get(i) instanceof CleanPhotoMonthHeadInfo) && (((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems() != null) && (((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().size() > 0)) {
                    for (int j = 0; j < ((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().size() && sImage.size() <= 4; j++) {
                        sImage.add(((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().get(j));
                    }
                }
            }
        }
        // Each slot loads its own index. A missing index throws IndexOutOfBoundsException, which
        // is caught to hide that slot. For example, with two previews, slots one and two are shown
        // and slots three and four are hidden.
        try {
            GlideImageLoader.loadUrlImageResized((ImageView) holder.getView(R.id.iv_clean_photo_suggest_1), StringDecoder.decode("") + sImage.get(0).getFilePath(), context, mCount, mCount);
            holder.setGone(R.id.iv_clean_photo_suggest_1, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_1, false);
        }
        try {
            GlideImageLoader.loadUrlImageResized((ImageView) holder.getView(R.id.iv_clean_photo_suggest_2), StringDecoder.decode("") + sImage.get(1).getFilePath(), context, mCount, mCount);
            holder.setGone(R.id.iv_clean_photo_suggest_2, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_2, false);
        }
        try {
            GlideImageLoader.loadUrlImageResized((ImageView) holder.getView(R.id.iv_clean_photo_suggest_3), StringDecoder.decode("") + sImage.get(2).getFilePath(), context, mCount, mCount);
            holder.setGone(R.id.iv_clean_photo_suggest_3, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_3, false);
        }
        try {
            GlideImageLoader.loadUrlImageResized((ImageView) holder.getView(R.id.iv_clean_photo_suggest_4), StringDecoder.decode("") + sImage.get(3).getFilePath(), context, mCount, mCount);
            holder.setGone(R.id.iv_clean_photo_suggest_4, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_4, false);
        }

        // The listener captures this row's info, so each bind replaces the listener on a recycled
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the three recognised titles report an event; any other title opens the
                // fragment without one.
                if (StringDecoder.decode("").equals(info.getTitle())) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(info.getTitle())) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(info.getTitle())) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }

                CleanPhotoContentFragment f = new CleanPhotoContentFragment();
                // The fragment gets the real name as its page title, while the activity receives
                // the display title.
                f.setPageTitle(info.getRealName());
                activity.showFragment(f, info.getTitle());
            }
        });

    }

}
