/*
 * Binds a grouped RecyclerView list through BaseMultiItemQuickAdapter. View type 1 is a header
 * row, type 11 is a row of up to four image thumbnails, and type 12 is a row of up to four file
 * entries showing name, modification time and size. The library calls convert for each bound row,
 * and convert hands the row to convertItem. The object passed to setEasyInfo decides whether
 * header checkboxes are enabled and whether thumbnail checkboxes are shown. Taps on cells and
 * checkboxes are registered as child click listeners, so reacting to them is left to whoever
 * listens on the adapter.
 */
package com.welnetec.clearpro.wxclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxFourItemInfo;
import com.welnetec.clearpro.entity.CleanWxHeadInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.FileUtils3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanWxpicListExpandableItemAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Set later through setEasyInfo. While it is null or not finished, the header checkbox is
     * disabled and the four thumbnail checkboxes are removed from layout.
     */
    private CleanWxEasyInfo easyInfo;
    private Context context;
    /**
     * Prefix of the header label; the group's total count is appended to it.
     */
    private String title;
    /**
     * Pixel size of 95dp for this context. loadImage requests a third of it per side with integer
     * division, so if dip2px returns 285, each thumbnail is requested at 95 by 95 pixels.
     */
    private int imageSize;

    /**
     * The base adapter is used as a raw type, so rows arrive as Object and are cast to
     * MultiItemEntity before binding.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    protected void convert(BaseViewHolder baseViewHolder, Object obj) {
        convertItem(baseViewHolder, (MultiItemEntity) obj);
    }

    /**
     * Each entity's item type must be one of the three registered here so the holder's view type
     * matches a layout whose view ids convertItem looks up.
     */
    public CleanWxpicListExpandableItemAdapter(Context context, List<MultiItemEntity> list, String title) {
        super(list);
        addItemType(1, R.layout.item_wx_list_head);
        addItemType(11, R.layout.item_clean_wx_item_pic);
        addItemType(12, R.layout.item_clean_wx_item_list);
        this.context = context;
        this.title = title;
        // Stable ids come from getItemId, which returns the position. A row's id therefore changes
        // whenever rows are inserted or removed above it.
        setHasStableIds(true);
        this.imageSize = DisplayUtil.dip2px(this.context, 95.0f);
    }

    /**
     * Any exception thrown synchronously by the loader hides the view instead of propagating. A
     * later success makes the same view visible again, which matters because holders are recycled.
     */
    public void loadImage(ImageView imageView, String url, Context context) {
        try {
            GlideImageLoader.loadUrlImageResized(imageView, url, this.context, this.imageSize / 3, this.imageSize / 3);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the reference. Rows already bound keep their checkbox state until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setEasyInfo(CleanWxEasyInfo cleanWxEasyInfo) {
        this.easyInfo = cleanWxEasyInfo;
    }

    @SuppressLint("SimpleDateFormat")
    protected void convertItem(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // Dispatches on the holder's view type rather than on the entity's class. This guarantees
        // the ids below exist in the inflated layout, and the instanceof checks then guard the
        // casts.
        int type = baseViewHolder.getItemViewType();
        switch (type) {
            case 1:
                // Only the first row hides both hint views. Every later header shows them, so the
                // hint appears between groups but not above the first one.
                if (baseViewHolder.getLayoutPosition() == 0) {
                    baseViewHolder.setGone(R.id.v_hint_white, false).setGone(R.id.v_hint_gay, false);
                } else {
                    baseViewHolder.setGone(R.id.v_hint_white, true).setGone(R.id.v_hint_gay, true);
                }
                // A type-1 row whose entity is not a CleanWxHeadInfo is left unbound.
                if (multiItemEntity instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo cleanWxHeadInfo = (CleanWxHeadInfo) multiItemEntity;
                    baseViewHolder.getView(R.id.cb_big_app_header_check).setSelected(cleanWxHeadInfo.isChecked());
                    // The checkbox stays disabled until a finished state object is present. A
                    // header bound before setEasyInfo is called stays disabled until it is
                    // rebound.
                    if (this.easyInfo == null || !this.easyInfo.isFinished()) {
                        baseViewHolder.getView(R.id.cb_big_app_header_check).setEnabled(false);
                    } else {
                        baseViewHolder.getView(R.id.cb_big_app_header_check).setEnabled(true);
                    }

                    // Both setSelected above and setChecked here are driven by the same flag. The
                    // label joins the title, the group's total count and a decoded suffix. The
                    // checkbox tap is forwarded to the adapter's child click listener.
                    baseViewHolder.setChecked(R.id.cb_big_app_header_check, cleanWxHeadInfo.isChecked()).setText(R.id.tv_big_header_name, this.title + cleanWxHeadInfo.getTotalNum() + StringDecoder.decode("")).addOnClickListener(R.id.cb_big_app_header_check).setText(R.id.tv_big_header_days, cleanWxHeadInfo.getStringDay());
                    break;
                } else {
                    return;
                }
            case 11:
                if (multiItemEntity instanceof CleanWxFourItemInfo) {


                    // Each of the four cells is bound in its own try block. An index past the end
                    // of getFourItem throws and the catch hides only that cell. A row holding two
                    // items therefore shows cells 1 and 2 and hides cells 3 and 4.
                    CleanWxFourItemInfo cleanWxFourItemInfo = (CleanWxFourItemInfo) multiItemEntity;
                    try {
                        // setGone with false sets the view to GONE, so no checkbox can be tapped
                        // until the state object reports finished.
                        if (this.easyInfo == null || !this.easyInfo.isFinished()) {
                            baseViewHolder.setGone(R.id.cb_item_check_1, false).setGone(R.id.cb_item_check_2, false).setGone(R.id.cb_item_check_3, false).setGone(R.id.cb_item_check_4, false);
                        } else {
                            baseViewHolder.setGone(R.id.cb_item_check_1, true).setGone(R.id.cb_item_check_2, true).setGone(R.id.cb_item_check_3, true).setGone(R.id.cb_item_check_4, true);
                        }
                        CleanWxItemInfo cleanWxItemInfo1 = cleanWxFourItemInfo.getFourItem().get(0);
                        // The cell is made visible first because a recycled holder may still carry
                        // the hidden state set by an earlier catch.
                        baseViewHolder.setVisible(R.id.rl_all_1, true);
                        // Video-like entries show a size overlay when checked
                        if (cleanWxItemInfo1.getFileType() == 6 || cleanWxItemInfo1.getFile().getAbsolutePath().endsWith(StringDecoder.decode("")) || (cleanWxItemInfo1.getFileType() == 4 && cleanWxItemInfo1.getFile().getAbsolutePath().contains(StringDecoder.decode("")))) {
                            // The label container shows for every matching entry. Only the dark
                            // background and the size text depend on the check state. The text is
                            // cleared when unchecked so a recycled cell does not keep another
                            // file's size.
                            baseViewHolder.setGone(R.id.rl_wx_video_text_1, true);
                            if (cleanWxItemInfo1.isChecked()) {
                                baseViewHolder.setGone(R.id.v_item_video_bg_1, true).setText(R.id.tv_wx_video_text_1, AppUtils.formatSize(cleanWxItemInfo1.getFileSize(), false));
                            } else {
                                baseViewHolder.setGone(R.id.v_item_video_bg_1, false).setText(R.id.tv_wx_video_text_1, "");
                            }
                        } else {
                            // Non-matching entries hide both overlay views so a recycled cell does
                            // not keep them from a previous binding.
                            baseViewHolder.setGone(R.id.v_item_video_bg_1, false).setGone(R.id.rl_wx_video_text_1, false);
                        }
                        // The checkbox's selected state and the check mark image both mirror the
                        // item's flag. Each tap is passed to the listener without toggling
                        // anything here.
                        baseViewHolder.getView(R.id.cb_item_check_1).setSelected(cleanWxItemInfo1.isChecked());
                        baseViewHolder.setVisible(R.id.iv_photo_checked_1, cleanWxItemInfo1.isChecked())
                                .addOnClickListener(R.id.rl_all_1)
                                .addOnClickListener(R.id.cb_item_check_1);
                        // The image source is a fixed decoded prefix followed by the file's
                        // absolute path.
                        loadImage((ImageView) baseViewHolder.getView(R.id.iv_photo_mouth_1), StringDecoder.decode("") + cleanWxItemInfo1.getFile().getAbsolutePath(), this.context);
                    } catch (Exception e) {
                        // setVisible with false makes the cell INVISIBLE, not GONE. A missing
                        // thumbnail therefore keeps its slot and the remaining cells stay in their
                        // columns.
                        baseViewHolder.setVisible(R.id.rl_all_1, false);
                    }
                    try {
                        CleanWxItemInfo cleanWxItemInfo2 = cleanWxFourItemInfo.getFourItem().get(1);
                        baseViewHolder.setVisible(R.id.rl_all_2, true);
                        // Uses the same overlay rule as the first cell, applied to the second
                        // item.
                        if (cleanWxItemInfo2.getFileType() == 6 || cleanWxItemInfo2.getFile().getAbsolutePath().endsWith(StringDecoder.decode("")) || (cleanWxItemInfo2.getFileType() == 4 && cleanWxItemInfo2.getFile().getAbsolutePath().contains(StringDecoder.decode("")))) {
                            baseViewHolder.setGone(R.id.rl_wx_video_text_2, true);
                            if (cleanWxItemInfo2.isChecked()) {
                                baseViewHolder.setGone(R.id.v_item_video_bg_2, true).setText(R.id.tv_wx_video_text_2, AppUtils.formatSize(cleanWxItemInfo2.getFileSize(), false));
                            } else {
                                baseViewHolder.setGone(R.id.v_item_video_bg_2, false).setText(R.id.tv_wx_video_text_2, "");
                            }
                        } else {
                            baseViewHolder.setGone(R.id.v_item_video_bg_2, false).setGone(R.id.rl_wx_video_text_2, false);
                        }
                        loadImage((ImageView) baseViewHolder.getView(R.id.iv_photo_mouth_2), StringDecoder.decode("") + cleanWxItemInfo2.getFile().getAbsolutePath(), this.context);
                        baseViewHolder.getView(R.id.cb_item_check_2).setSelected(cleanWxItemInfo2.isChecked());
                        baseViewHolder.setVisible(R.id.iv_photo_checked_2, cleanWxItemInfo2.isChecked()).addOnClickListener(R.id.rl_all_2).addOnClickListener(R.id.cb_item_check_2);
                    } catch (Exception e) {
                        baseViewHolder.setVisible(R.id.rl_all_2, false);
                    }
                    try {
                        CleanWxItemInfo cleanWxItemInfo3 = cleanWxFourItemInfo.getFourItem().get(2);
                        baseViewHolder.setVisible(R.id.rl_all_3, true);
                        // Uses the same overlay rule as the first cell, applied to the third item.
                        if (cleanWxItemInfo3.getFileType() == 6 || cleanWxItemInfo3.getFile().getAbsolutePath().endsWith(StringDecoder.decode("")) || (cleanWxItemInfo3.getFileType() == 4 && cleanWxItemInfo3.getFile().getAbsolutePath().contains(StringDecoder.decode("")))) {
                            baseViewHolder.setGone(R.id.rl_wx_video_text_3, true);
                            if (cleanWxItemInfo3.isChecked()) {
                                baseViewHolder.setGone(R.id.v_item_video_bg_3, true).setText(R.id.tv_wx_video_text_3, AppUtils.formatSize(cleanWxItemInfo3.getFileSize(), false));
                            } else {
                                baseViewHolder.setGone(R.id.v_item_video_bg_3, false).setText(R.id.tv_wx_video_text_3, "");
                            }
                        } else {
                            baseViewHolder.setGone(R.id.v_item_video_bg_3, false).setGone(R.id.rl_wx_video_text_3, false);
                        }
                        loadImage((ImageView) baseViewHolder.getView(R.id.iv_photo_mouth_3), StringDecoder.decode("") + cleanWxItemInfo3.getFile().getAbsolutePath(), this.context);
                        baseViewHolder.getView(R.id.cb_item_check_3).setSelected(cleanWxItemInfo3.isChecked());
                        baseViewHolder.setVisible(R.id.iv_photo_checked_3, cleanWxItemInfo3.isChecked()).addOnClickListener(R.id.rl_all_3).addOnClickListener(R.id.cb_item_check_3);
                    } catch (Exception e) {
                        baseViewHolder.setVisible(R.id.rl_all_3, false);
                    }
                    try {
                        CleanWxItemInfo cleanWxItemInfo4 = cleanWxFourItemInfo.getFourItem().get(3);
                        baseViewHolder.setVisible(R.id.rl_all_4, true);
                        // Uses the same overlay rule as the first cell, applied to the fourth
                        // item.
                        if (cleanWxItemInfo4.getFileType() == 6 || cleanWxItemInfo4.getFile().getAbsolutePath().endsWith(StringDecoder.decode("")) || (cleanWxItemInfo4.getFileType() == 4 && cleanWxItemInfo4.getFile().getAbsolutePath().contains(StringDecoder.decode("")))) {
                            baseViewHolder.setGone(R.id.rl_wx_video_text_4, true);
                            if (cleanWxItemInfo4.isChecked()) {
                                baseViewHolder.setGone(R.id.v_item_video_bg_4, true).setText(R.id.tv_wx_video_text_4, AppUtils.formatSize(cleanWxItemInfo4.getFileSize(), false));
                            } else {
                                baseViewHolder.setGone(R.id.v_item_video_bg_4, false).setText(R.id.tv_wx_video_text_4, "");
                            }
                        } else {
                            baseViewHolder.setGone(R.id.v_item_video_bg_4, false).setGone(R.id.rl_wx_video_text_4, false);
                        }
                        loadImage((ImageView) baseViewHolder.getView(R.id.iv_photo_mouth_4), StringDecoder.decode("") + cleanWxItemInfo4.getFile().getAbsolutePath(), this.context);
                        baseViewHolder.getView(R.id.cb_item_check_4).setSelected(cleanWxItemInfo4.isChecked());
                        baseViewHolder.setVisible(R.id.iv_photo_checked_4, cleanWxItemInfo4.isChecked()).addOnClickListener(R.id.rl_all_4).addOnClickListener(R.id.cb_item_check_4);
                        // Leaves the switch once the fourth cell has bound. If binding throws, the
                        // catch hides the cell and the break after the if ends the case.
                        break;
                    } catch (Exception e) {
                        baseViewHolder.setVisible(R.id.rl_all_4, false);
                    }
                }
                // Also reached when a type-11 row's entity is not a CleanWxFourItemInfo, which
                // leaves the row unbound.
                break;
            case 12:
                if (multiItemEntity instanceof CleanWxFourItemInfo) {
                    CleanWxFourItemInfo cleanWxFourItemInfo = (CleanWxFourItemInfo) multiItemEntity;
                    try {
                        // As in the thumbnail row, each of the four entries is bound in its own
                        // try block, so an index past the list's end affects only that entry.
                        CleanWxItemInfo cleanWxItemInfo1 = cleanWxFourItemInfo.getFourItem().get(0);
                        // File type 8 gets a fixed drawable. Every other type gets an icon chosen
                        // by FileUtils3 from the file itself. Both branches show the icon view and
                        // hide the extension label.
                        if (cleanWxItemInfo1.getFileType() == 8) {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_1, true).setGone(R.id.tv_file_extension_1, false).setImageResource(R.id.iv_trash_appicon_1, R.drawable.clean_wechat_audio_icon);
                        } else {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_1, true).setGone(R.id.tv_file_extension_1, false);
                            FileUtils3.setFileIcon((ImageView) baseViewHolder.getView(R.id.iv_trash_appicon_1), cleanWxItemInfo1.getFile());
                        }
                        baseViewHolder.getView(R.id.cb_app_check_1).setSelected(cleanWxItemInfo1.isChecked());
                        // The description is the file's lastModified time formatted with a decoded
                        // pattern. For a file that does not exist, lastModified returns 0, so the
                        // epoch is shown. An exception anywhere in this chain, including from the
                        // SimpleDateFormat constructor, ends up in the catch.
                        baseViewHolder.setGone(R.id.rl_all_1, true).setText(R.id.tv_appname_1, cleanWxItemInfo1.getFile().getName()).setText(R.id.tv_desc_1, new SimpleDateFormat(StringDecoder.decode("")).format(new Date(cleanWxItemInfo1.getFile().lastModified()))).setText(R.id.tv_trash_size_1, AppUtils.formatSize(cleanWxItemInfo1.getFileSize(), false)).addOnClickListener(R.id.rl_all_1).addOnClickListener(R.id.cb_app_check_1);
                    } catch (Exception e) {
                        // Unlike the thumbnail row, a failed or absent entry is set to GONE, so
                        // the remaining entries close up instead of keeping an empty slot.
                        baseViewHolder.setGone(R.id.rl_all_1, false);
                    }
                    try {
                        CleanWxItemInfo cleanWxItemInfo2 = cleanWxFourItemInfo.getFourItem().get(1);
                        if (cleanWxItemInfo2.getFileType() == 8) {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_2, true).setGone(R.id.tv_file_extension_2, false).setImageResource(R.id.iv_trash_appicon_2, R.drawable.clean_wechat_audio_icon);
                        } else {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_2, true).setGone(R.id.tv_file_extension_2, false);
                            FileUtils3.setFileIcon((ImageView) baseViewHolder.getView(R.id.iv_trash_appicon_2), cleanWxItemInfo2.getFile());
                        }
                        baseViewHolder.getView(R.id.cb_app_check_2).setSelected(cleanWxItemInfo2.isChecked());
                        baseViewHolder.setGone(R.id.rl_all_2, true).setText(R.id.tv_appname_2, cleanWxItemInfo2.getFile().getName()).setText(R.id.tv_desc_2, new SimpleDateFormat(StringDecoder.decode("")).format(new Date(cleanWxItemInfo2.getFile().lastModified()))).setText(R.id.tv_trash_size_2, AppUtils.formatSize(cleanWxItemInfo2.getFileSize(), false)).addOnClickListener(R.id.rl_all_2).addOnClickListener(R.id.cb_app_check_2);
                    } catch (Exception e) {
                        baseViewHolder.setGone(R.id.rl_all_2, false);
                    }
                    try {
                        CleanWxItemInfo cleanWxItemInfo3 = cleanWxFourItemInfo.getFourItem().get(2);
                        if (cleanWxItemInfo3.getFileType() == 8) {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_3, true).setGone(R.id.tv_file_extension_3, false).setImageResource(R.id.iv_trash_appicon_3, R.drawable.clean_wechat_audio_icon);
                        } else {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_3, true).setGone(R.id.tv_file_extension_3, false);
                            FileUtils3.setFileIcon((ImageView) baseViewHolder.getView(R.id.iv_trash_appicon_3), cleanWxItemInfo3.getFile());
                        }
                        baseViewHolder.getView(R.id.cb_app_check_3).setSelected(cleanWxItemInfo3.isChecked());
                        baseViewHolder.setGone(R.id.rl_all_3, true).setText(R.id.tv_appname_3, cleanWxItemInfo3.getFile().getName()).setText(R.id.tv_desc_3, new SimpleDateFormat(StringDecoder.decode("")).format(new Date(cleanWxItemInfo3.getFile().lastModified()))).setText(R.id.tv_trash_size_3, AppUtils.formatSize(cleanWxItemInfo3.getFileSize(), false)).addOnClickListener(R.id.rl_all_3).addOnClickListener(R.id.cb_app_check_3);
                    } catch (Exception e) {
                        baseViewHolder.setGone(R.id.rl_all_3, false);
                    }
                    try {

                        CleanWxItemInfo cleanWxItemInfo4 = cleanWxFourItemInfo.getFourItem().get(3);
                        if (cleanWxItemInfo4.getFileType() == 8) {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_4, true).setGone(R.id.tv_file_extension_4, false).setImageResource(R.id.iv_trash_appicon_4, R.drawable.clean_wechat_audio_icon);
                        } else {
                            baseViewHolder.setGone(R.id.iv_trash_appicon_4, true).setGone(R.id.tv_file_extension_4, false);
                            FileUtils3.setFileIcon((ImageView) baseViewHolder.getView(R.id.iv_trash_appicon_4), cleanWxItemInfo4.getFile());
                        }
                        baseViewHolder.getView(R.id.cb_app_check_4).setSelected(cleanWxItemInfo4.isChecked());
                        baseViewHolder.setGone(R.id.rl_all_4, true).setText(R.id.tv_appname_4, cleanWxItemInfo4.getFile().getName()).setText(R.id.tv_desc_4, new SimpleDateFormat(StringDecoder.decode("")).format(new Date(cleanWxItemInfo4.getFile().lastModified()))).setText(R.id.tv_trash_size_4, AppUtils.formatSize(cleanWxItemInfo4.getFileSize(), false)).addOnClickListener(R.id.rl_all_4).addOnClickListener(R.id.cb_app_check_4);
                        // Leaves the switch once the fourth entry has bound. If binding throws,
                        // the catch hides the entry and the break after the if ends the case.
                        break;
                    } catch (Exception e) {
                        baseViewHolder.setGone(R.id.rl_all_4, false);
                    }
                }
                // Also reached when a type-12 row's entity is not a CleanWxFourItemInfo.
                break;
            // View types other than 1, 11 and 12 bind nothing.
            default:
        }
    }
}
