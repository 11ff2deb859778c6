/*
 * Binds a mixed RecyclerView feed in which each CleanZztjInfo wraps either a native media ad or a
 * content entry, and picks one of three layouts for each row. The view-type callback sends ad data
 * to the ad layout and sends content data to a three-image or a single-image layout, depending on
 * how many images it has. convert then fills the matching views and registers an exposure. It also
 * wires a click handler that marks the item read and fades its text, and sends a show report once
 * per item, guarded by that item's reported-show flag. Ad rows with a loaded video swap the poster
 * for a MediaView and start playback, while the host drives resume, stop and destroy for the ads
 * over the list passed to the constructor.
 */
package com.welnetec.clearpro.cleandone.adapter;

import android.content.Context;
import android.view.View;

import com.mivolin.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.mivolin.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.mivolin.next.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanZztjInfo;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;

import java.util.List;

public class CleanFinishZztjAdapter extends MultiItemRecyclerAdapter<CleanZztjInfo> {
    /**
     * This is the same list reference handed to the superclass, kept so the lifecycle methods
     * below can walk every row, including rows that are not on screen.
     */
    private List<CleanZztjInfo> items;
    /**
     * Supplies the ads code and resource sent with each ad show and click report; convert
     * dereferences its detail, so it must be non-null whenever an ad row is bound.
     */
    private AdControllerInfo adInfo;
    /**
     * Defaults to an empty string, so content reports built before setSourceName is called still
     * concatenate without failing.
     */
    private String sourceName = "";

    /**
     * The layout and view-type rules are passed inline to the superclass; the view type is looked
     * up in the constructor's list by position rather than taken from the item argument.
     */
    public CleanFinishZztjAdapter(Context context, List<CleanZztjInfo> items, int adId, AdControllerInfo adInfo) {
        super(context, items, new MultiItemTypeSupport<CleanZztjInfo>() {
            @Override
            public int getLayoutId(int viewType) {
                // Any view type outside 0 to 2 falls back to the three-image layout, the same as
                // type 1.
                int viewId = R.layout.clean_item_news_photo;
                switch (viewType) {
                    case 0:
                        viewId = R.layout.item_clean_finish_gdtzztj_ad;
                        break;
                    case 1:
                        viewId = R.layout.clean_item_news_photo;
                        break;
                    case 2:
                        viewId = R.layout.clean_item_news;
                        break;
                    default:
                        break;
                }
                return viewId;
            }

            @Override
            public int getItemViewType(int position, CleanZztjInfo item) {
                // Returns type 0 for ad data; otherwise it returns 1 when the content entry has at
                // least three images and 2 below that. For example, 3 images give the three-image
                // layout, while 2 images give the single-image layout. The cast assumes every
                // non-ad entry is ContentData.
                if (items.get(position).getContentAdData().getType() == ContentAdType.AD) {
                    return 0;
                } else {
                    return ((ContentData) items.get(position).getContentAdData()).getImages().size() >= 3 ? 1 : 2;
                }
            }


        });
        this.items = items;

        this.adInfo = adInfo;


    }

    @Override
    public void convert(final ViewHolderHelper holder, final CleanZztjInfo item) {

        // The layout id records which kind of row getItemViewType chose, so each branch can cast
        // the wrapped data to the type that rule implies.
        if (holder.getLayoutId() == R.layout.item_clean_finish_gdtzztj_ad) {
            final NativeMediaADData contentAdData = (NativeMediaADData) item.getContentAdData();
            holder.setImage(R.id.gdt_zztj_img_poster, contentAdData.getImgUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            holder.setText(R.id.gdt_zztj_text_title, contentAdData.getTitle());
            // The ad label's visibility follows a stored boolean preference and is shown when the
            // key is absent, because the default passed is true.
            holder.setVisible(R.id.news_summary_ad, PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true));
            holder.setText(R.id.news_summary_digest_tv_big, contentAdData.getDesc());

            // Poster mode is the starting state and is reset on every bind, because a recycled
            // holder may still show the media view from an earlier video row.
            holder.setVisible(R.id.gdt_media_view, false);
            holder.setVisible(R.id.gdt_zztj_img_poster, true);

            // Read items use a faded colour on all three texts; the click handler below repeats
            // these same three calls after setting the flag, so the row updates without a rebind.
            holder.setTextColorRes(R.id.gdt_zztj_text_title, item.isHasRead() ? R.color.alpha_20_black : R.color.text_color_important_title_black);
            holder.setTextColorRes(R.id.news_summary_ad, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);
            holder.setTextColorRes(R.id.news_summary_digest_tv_big, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);


            // Video handling applies only once the video has loaded; until then the row stays in
            // poster mode even for a video ad.
            if (contentAdData.isVideoAD() && contentAdData.isVideoLoaded()) {

                // An ad that is already playing keeps its current binding and only has its view
                // visibility restored; binding and starting playback happen only in the
                // not-playing branch.
                if (contentAdData.isPlaying()) {
                    holder.setVisible(R.id.gdt_media_view, true);
                    holder.setVisible(R.id.gdt_zztj_img_poster, false);
                    holder.setVisible(R.id.gdt_zztj_btn_play, false);
                } else {
                    holder.setVisible(R.id.gdt_media_view, true);
                    holder.setVisible(R.id.gdt_zztj_img_poster, false);

                    // Each bind of a loaded video that is not playing binds the media view and
                    // calls play again, then attaches a new listener.
                    contentAdData.bindView((MediaView) holder.getView(R.id.gdt_media_view), true);
                    contentAdData.play();
                    // The listener only writes log lines, except for full-screen changes, which
                    // also switch the sound.
                    contentAdData.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoReady(long l) {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode("") + l);
                        }

                        @Override
                        public void onVideoStart() {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPause() {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoComplete() {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode("") + adError.getErrorCode());
                        }

                        @Override
                        public void onReplayButtonClicked() {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode(""));
                        }

                        @Override
                        public void onADButtonClicked() {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode(""));
                        }

                        @Override
                        public void onFullScreenChanged(final boolean b) {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode("") + b);
                            // Sound is turned on when the video enters full screen and turned off
                            // when it leaves full screen.
                            if (b) {

                                contentAdData.setVolumeOn(true);

                            } else {

                                contentAdData.setVolumeOn(false);

                            }
                        }
                    });
                }
            }

            // Exposure is registered on every bind, not just the first; only the show report
            // further down is limited to once per item.
            contentAdData.onExpouse(holder.getView(R.id.rl_ad_all));
            holder.getView(R.id.rl_ad_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentAdData.onClicked(v);

                    item.setHasRead(true);
                    holder.setTextColorRes(R.id.gdt_zztj_text_title, item.isHasRead() ? R.color.alpha_20_black : R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_ad, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_big, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);

                    // This click report matches the show report below except for the
                    // second-to-last argument, which is 1 here and 0 there.
                    AdApiClient.reportAd("",
                            contentAdData.getTitle(),
                            contentAdData.getDesc(),
                            0,
                            adInfo.getDetail().getAdsCode(),
                            "",
                            adInfo.getDetail().getResource(),
                            1,
                            0
                    );
                }
            });
            // reportedShow is stored on the item, so rebinding the same item after scrolling does
            // not send a second show report.
            if (!item.isReportedShow()) {
                AdApiClient.reportAd("",
                        contentAdData.getTitle(),
                        contentAdData.getDesc(),
                        0,
                        adInfo.getDetail().getAdsCode(),
                        "",
                        adInfo.getDetail().getResource(),
                        0,
                        0
                );
                item.setReportedShow(true);
            }
        } else if (holder.getLayoutId() == R.layout.clean_item_news_photo) {
            //三张图
            final ContentData contentAdData = (ContentData) item.getContentAdData();
            // The three-image row shows the title, with the entry's getFrom text in the digest
            // field.
            holder.setText(R.id.news_summary_title_tv_three, contentAdData.getTitle());
            holder.setText(R.id.news_summary_digest_tv_three, contentAdData.getFrom());

            holder.setTextColorRes(R.id.news_summary_title_tv_three, item.isHasRead() ? R.color.alpha_20_black : R.color.text_color_important_title_black);
            holder.setTextColorRes(R.id.news_summary_digest_tv_three, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);

            // Each slot takes the image at its index, or an empty string when the list is shorter,
            // and the gray placeholder covers loading and failure. Under the three-or-more rule
            // all three images are present for this layout.
            holder.setImage(R.id.news_summary_photo_iv_left, contentAdData.getImages().size() > 0 ? contentAdData.getImages().get(0) : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            holder.setImage(R.id.news_summary_photo_iv_middle, contentAdData.getImages().size() > 1 ? contentAdData.getImages().get(1) : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            holder.setImage(R.id.news_summary_photo_iv_right, contentAdData.getImages().size() > 2 ? contentAdData.getImages().get(2) : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            // As with the ad row, exposure is registered on every bind, and the click handler is
            // replaced on each bind, so a recycled view never keeps an old item's handler.
            contentAdData.onExpouse(holder.getView(R.id.layout_root_three));
            holder.getView(R.id.layout_root_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentAdData.onClick(v);
                    item.setHasRead(true);
                    holder.setTextColorRes(R.id.news_summary_title_tv_three, item.isHasRead() ? R.color.alpha_20_black : R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_three, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);
                    // The event text uses the title cut to at most 20 characters, plus sourceName
                    // as read at click time. For example, a 25-character title contributes its
                    // first 20 characters, while a 12-character title is kept whole.
                    AdApiClient.reportEvent(StringDecoder.decode("") + contentAdData.getTitle().substring(0, contentAdData.getTitle().length() > 20 ? 20 : contentAdData.getTitle().length()) + StringDecoder.decode("") + CleanFinishZztjAdapter.this
                            .sourceName + StringDecoder.decode(""), StringDecoder.decode(""));
                }
            });

            // This is the once-per-item show event for the three-image row, built the same way as
            // the click event.
            if (!item.isReportedShow()) {
                AdApiClient.reportEvent(StringDecoder.decode("") + contentAdData.getTitle().substring(0, contentAdData.getTitle().length() > 20 ? 20 : contentAdData.getTitle().length()) + StringDecoder.decode("") + CleanFinishZztjAdapter.this
                        .sourceName + StringDecoder.decode(""), StringDecoder.decode(""));
                item.setReportedShow(true);
            }

        } else if (holder.getLayoutId() == R.layout.clean_item_news) {
            //一张图
            final ContentData contentAdData = (ContentData) item.getContentAdData();
            holder.setText(R.id.news_summary_title_tv_small, contentAdData.getTitle());
            holder.setText(R.id.news_summary_digest_tv_small, contentAdData.getFrom());

            holder.setTextColorRes(R.id.news_summary_title_tv_small, item.isHasRead() ? R.color.alpha_20_black : R.color.text_color_important_title_black);
            holder.setTextColorRes(R.id.news_summary_digest_tv_small, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);

            // The single-image row uses only the first image and shows the placeholder when the
            // image list is empty.
            holder.setImage(R.id.news_summary_photo_iv, contentAdData.getImages().size() > 0 ? contentAdData.getImages().get(0) : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);


            // Exposure and the click handler follow the same pattern as the three-image row,
            // targeting this layout's root view.
            contentAdData.onExpouse(holder.getView(R.id.layout_root_small));
            holder.getView(R.id.layout_root_small).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentAdData.onClick(v);
                    item.setHasRead(true);
                    holder.setTextColorRes(R.id.news_summary_title_tv_small, item.isHasRead() ? R.color.alpha_20_black : R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_small, item.isHasRead() ? R.color.alpha_20_black : R.color.item_news_source_color);
                    AdApiClient.reportEvent(StringDecoder.decode("") + contentAdData.getTitle().substring(0, contentAdData.getTitle().length() > 20 ? 20 : contentAdData.getTitle().length()) + StringDecoder.decode("") + CleanFinishZztjAdapter.this
                            .sourceName + StringDecoder.decode(""), StringDecoder.decode(""));

                }
            });
            if (!item.isReportedShow()) {
                // This applies the same 20-character cut as the click report, with the comparison
                // reversed; the result is identical for every title length.
                AdApiClient.reportEvent(StringDecoder.decode("") + contentAdData.getTitle().substring(0, contentAdData.getTitle().length() <= 20 ? contentAdData.getTitle().length() : 20) + StringDecoder.decode("") + sourceName + StringDecoder.decode(""), StringDecoder.decode(""));
                item.setReportedShow(true);
            }
        }

    }

    /**
     * The value is read at bind and click time, so rows reported after a change carry the new
     * name, while show reports already sent keep the old one.
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Resumes every video ad in the list, whether on or off screen; it uses the same ad-type test
     * as getItemViewType, so content entries are skipped.
     */
    public void resumeVideoAds() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getContentAdData().getType() == ContentAdType.AD) {
                    NativeMediaADData contentAdData = (NativeMediaADData) items.get(i).getContentAdData();
                    if (contentAdData.isVideoAD()) {
                        contentAdData.resume();
                    }
                }
            }
        }
    }

    /**
     * Stops every video ad in the list with the same type and video checks as resumeVideoAds, for
     * example while the host screen is not visible.
     */
    public void stopVideoAds() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getContentAdData().getType() == ContentAdType.AD) {
                    NativeMediaADData contentAdData = (NativeMediaADData) items.get(i).getContentAdData();
                    if (contentAdData.isVideoAD()) {
                        contentAdData.stop();
                    }
                }
            }
        }
    }

    /**
     * Destroys every ad-typed entry whether or not it is a video; unlike the resume and stop
     * loops, it does not check isVideoAD. Call it when the host is finished with the list.
     */
    public void destroyAds() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getContentAdData().getType() == ContentAdType.AD) {
                    NativeMediaADData contentAdData = (NativeMediaADData) items.get(i).getContentAdData();

                    contentAdData.destroy();

                }
            }
        }
    }
}
