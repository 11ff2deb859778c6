/*
 * Binds a flat list of multi-type entities into a RecyclerView through BaseMultiItemQuickAdapter,
 * so that file groups can be expanded, browsed and selected for cleaning. convert hands each row
 * to convertByViewType, which picks a binder by view type: 1 for group headers, 2 for audio,
 * document and app rows, 3 for grid rows of up to four photos, and 4 for video rows. Check changes
 * made in one row are pushed to the related rows: a header cascades its flag to its children, and
 * a child recomputes its header's flag and selected size. Listeners are then told with event codes
 * 11, 12 or 13. The editMode flag is shared by every binder: it decides whether checkboxes show,
 * and when it is off, binding clears the children's checked flags.
 */
package com.welnetec.clearpro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.net.FileOpenDialog;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.view.CleanFileBigPhotoDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanRecentFileExpandableItemAdapter extends BaseMultiItemQuickAdapter implements CleanCallback {

    /**
     * Event code passed to the listeners when a photo inside a grid row changes its checked state.
     */
    public final int photoEventType = 13;
    /**
     * Event code passed to the listeners when a header's checked state is toggled and cascaded to
     * its children.
     */
    public final int headEventType = 11;
    /**
     * Event code passed to the listeners when a single audio, document, app or video row changes
     * its checked state.
     */
    public final int contentEventType = 12;
    /**
     * Told through onPageChanged after every check change, both from checkbox clicks and from long
     * presses.
     */
    PageListener selectChangeListener;
    /**
     * Told through onItemCheckChanged only from long presses made outside edit mode, not from
     * checkbox clicks.
     */
    CleanFileContentAdapter.ItemClickListener itemClickListener;
    /**
     * Handed to the big photo dialog when a photo thumbnail is tapped.
     */
    Deletable photoDeleteListener;
    /**
     * Added to 1 plus the callback argument in delete to get the index of the entry to remove from
     * the adapter data.
     */
    int headOffset;
    /**
     * Read by every binder and click handler through isEditMode. Changing it through setEditMode
     * takes effect only when rows are bound again.
     */
    boolean editMode = false;
    private Context context;
    /**
     * Header subtitles listed here get the count appended directly, with no truncation and no
     * extra separator.
     */
    private List<String> categoryTitles = new ArrayList();
    /**
     * Edge length in pixels for photo thumbnails. Set once in the constructor and used as both
     * width and height in bindPhotoThumb.
     */
    private int thumbnailSize = 0;
    /**
     * Maps a built resource name to its id, so the per-slot view lookups run getIdentifier only
     * once per name.
     */
    private Map<String, Integer> resIdCache = new HashMap();

    /**
     * The data list becomes the adapter's own mData, so entities changed in click handlers are the
     * same objects the adapter rebinds. The listener, page listener and delete object may be null;
     * only the delete object is passed on without a null check.
     */
    public CleanRecentFileExpandableItemAdapter(Context ctx, List<MultiItemEntity> data, CleanFileContentAdapter.ItemClickListener listener, PageListener event, Deletable deleteObject) {
        super(data);
        this.context = ctx;
        this.mData = data;
        this.itemClickListener = listener;
        this.selectChangeListener = event;
        this.photoDeleteListener = deleteObject;
        initCategoryTitles();
        // These view type numbers must match what each entity reports as its item type, and the
        // numbers convertByViewType tests for. A type with no layout registered here cannot be
        // shown.
        addItemType(1, R.layout.clean_recent_file_header);
        addItemType(2, R.layout.item_list_recent_file);
        addItemType(3, R.layout.item_clean_recent_file_gridview);
        addItemType(4, R.layout.item_list_video_recent_file);
        // Converts 72 through DisplayUtil.dip2px for this context. The result is the square size
        // requested for every photo thumbnail.
        thumbnailSize = DisplayUtil.dip2px(ctx, 72.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry in the data must implement MultiItemEntity, or this cast fails during
        // binding.
        convertByViewType(helper, (MultiItemEntity) item);
    }

    /**
     * Fills a group header: title with count, icon and colour by file type, and age text. It then
     * wires expand/collapse on tap, and selection of the whole group on long press or checkbox
     * click.
     */
    @SuppressLint("SimpleDateFormat")
    private void bindHeader(final BaseViewHolder helper, final MultiItemEntity item) {
        final CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) item;
        // The top spacer is hidden only for the header at adapter position 0, so the first group
        // sits flush with the top of the list.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.head_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.head_view).setVisibility(View.VISIBLE);
        }
        helper.setChecked(R.id.cb_app_header_check, headInfo.isChecked());
        // Photo groups (type 1) hold grid rows rather than files. The count therefore adds up the
        // photos in each row: rows of 4, 4 and 2 give 10.
        if (headInfo.getFileType() == 1) {
            int size = 0;
            for (CleanRecentFileContentInfo headContent : headInfo.getSubItems()) {
                size = headContent.getPhotos().size() + size;
            }
            // A subtitle that is not a known category is shortened on the entity itself. A
            // 25-character title is stored as its first 20 characters, so later binds see 20
            // characters and leave it alone.
            if (categoryTitles.contains(headInfo.getSubTitle())) {
                helper.setText(R.id.tv_header_name, headInfo.getSubTitle() + size + StringDecoder.decode(""));
            } else {
                if (null != headInfo.getSubTitle() && headInfo.getSubTitle().length() > 22) {
                    headInfo.setSubTitle(headInfo.getSubTitle().substring(0, 20));
                }
                helper.setText(R.id.tv_header_name, headInfo.getSubTitle() + StringDecoder.decode("") + size + StringDecoder.decode(""));
            }
            // The screenshot icon and colour are chosen by testing only the URL of the first photo
            // in the first row, once as written and once lowercased. Every other photo group gets
            // the default file icon.
            if (headInfo.getSubItems() != null && headInfo.getSubItems().size() > 0
                    && headInfo.getSubItem(0).getPhotos().size() > 0
                    && (headInfo.getSubItem(0).getPhotos().get(0).getFileUrl().contains(StringDecoder.decode(""))
                    || headInfo.getSubItem(0).getPhotos().get(0).getFileUrl().toLowerCase().contains(StringDecoder.decode("")))) {
                helper.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_867df9);
                helper.setImageDrawable(R.id.head_iv, CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_screenshot_icon));
            } else {
                helper.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_4fcbf2);
                helper.setImageDrawable(R.id.head_iv, CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_file_defalt_icon));
            }
            helper.setVisible(R.id.head_iv, true);
            helper.setVisible(R.id.head_tv, false);
        } else if (headInfo.getFileType() == 2 || headInfo.getFileType() == 6) {
            helper.setText(R.id.tv_header_name, headInfo.getSubTitle() + headInfo.getSubItems().size() + StringDecoder.decode(""));
            helper.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_bd70d0);
            helper.setImageDrawable(R.id.head_iv, CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_file_video_icon));
            helper.setVisible(R.id.head_iv, true);
            helper.setVisible(R.id.head_tv, false);
        } else if (headInfo.getFileType() == 3) {
            helper.setText(R.id.tv_header_name, headInfo.getSubTitle() + headInfo.getSubItems().size() + StringDecoder.decode(""));
            helper.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_e96c4d);
            helper.setImageDrawable(R.id.head_iv, CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_music));
            helper.setVisible(R.id.head_iv, true);
            helper.setVisible(R.id.head_tv, false);
        } else if (headInfo.getFileType() == 4 || headInfo.getFileType() == 7) {
            helper.setText(R.id.tv_header_name, headInfo.getSubTitle() + headInfo.getSubItems().size() + StringDecoder.decode(""));
            helper.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_fabc55);
            helper.setImageDrawable(R.id.head_iv, CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_file_pic));
            helper.setVisible(R.id.head_iv, true);
            helper.setVisible(R.id.head_tv, false);
        } else if (headInfo.getFileType() == 5) {
            helper.setText(R.id.tv_header_name, headInfo.getSubTitle() + headInfo.getSubItems().size() + StringDecoder.decode(""));
            helper.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_bd70d0);
            helper.setVisible(R.id.head_iv, false);
            helper.setVisible(R.id.head_tv, true);
        }

        // The time text is cleared first because holders are recycled. A header with day 0 and a
        // minute value outside 0 to 23 keeps this empty text.
        helper.setText(R.id.tv_trash_header_time, "");
        // Age in days picks the label: day 0 falls through to the minute checks, days 1 and 2 get
        // fixed texts, and any other value is shown as a formatted date from getFileDateTime.
        if (headInfo.getFileTimeByDay() == 0) {
            if (headInfo.getFileTimeByMin() == 0) {
                helper.setText(R.id.tv_trash_header_time, StringDecoder.decode(""));
            } else if (headInfo.getFileTimeByMin() >= 1 && headInfo.getFileTimeByMin() <= 23) {
                helper.setText(R.id.tv_trash_header_time, headInfo.getFileTimeByMin() + StringDecoder.decode(""));
            }
        } else if (headInfo.getFileTimeByDay() == 1) {
            helper.setText(R.id.tv_trash_header_time, StringDecoder.decode(""));
        } else if (headInfo.getFileTimeByDay() == 2) {
            helper.setText(R.id.tv_trash_header_time, StringDecoder.decode(""));
        } else {
            helper.setText(R.id.tv_trash_header_time, new SimpleDateFormat(StringDecoder.decode("")).format(new Date(headInfo.getFileDateTime())));
        }

        // setGone with true shows the checkbox area and with false removes it from layout. Outside
        // edit mode the box is shown unchecked, but the header's own flag is left as it is.
        if (isEditMode()) {
            helper.setChecked(R.id.cb_app_header_check, headInfo.isChecked());
            helper.setGone(R.id.rlt_checkbxoarea, true);
        } else {
            helper.setChecked(R.id.cb_app_header_check, false);
            helper.setGone(R.id.rlt_checkbxoarea, false);
        }
        // Tapping a header toggles its children in or out of the list through the base adapter's
        // expand and collapse. The -1 check skips taps that arrive while the holder has no adapter
        // position.
        helper.getView(R.id.head_item_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                int pos = helper.getAdapterPosition();
                if (pos != -1) {
                    if (headInfo.isExpanded()) {
                        collapse(pos, false);
                    } else {
                        expand(pos, false);
                    }
                }
            }
        });

        // Outside edit mode, a long press selects or deselects the whole group. It sets every
        // child to the header's new state and sets selectSize to the group's full size or 0.
        // Returning true consumes the press, so the tap listener does not also fire.
        helper.getView(R.id.head_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                if (!isEditMode()) {
                    headInfo.setChecked(!headInfo.isChecked());
                    if (null != headInfo.getSubItems()) {
                        // In photo groups, the flags that matter live on the photos inside each
                        // grid row, so the cascade goes two levels deep. Other groups set their
                        // direct children.
                        if (headInfo.getFileType() == 1) {
                            for (CleanRecentFileContentInfo headContent : headInfo.getSubItems()) {
                                for (CleanRecentFileContentInfo rowItem : headContent.getPhotos()) {
                                    if (rowItem.isChecked() != headInfo.isChecked()) {
                                        rowItem.setChecked(headInfo.isChecked());
                                    }
                                }
                            }
                        } else {
                            for (CleanRecentFileContentInfo rowItem : headInfo.getSubItems()) {
                                if (rowItem.isChecked() != headInfo.isChecked()) {
                                    rowItem.setChecked(headInfo.isChecked());
                                }
                            }
                        }

                    }
                    if (headInfo.isChecked()) {
                        headInfo.setSelectSize(headInfo.getSize());
                    } else {
                        headInfo.setSelectSize(0);
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(headEventType);
                    }
                    // Unlike the checkbox path below, a long press also notifies
                    // itemClickListener. The long press does not call notifyDataSetChanged here.
                    if (null != itemClickListener) {
                        itemClickListener.onItemCheckChanged(headEventType);
                    }
                }
                return true;
            }
        });

        // Taps on the larger area around the checkbox are forwarded as a checkbox click, so both
        // run the same toggle logic.
        helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.cb_app_header_check).performClick();
            }
        });

        // The right part of the header acts only in edit mode. There it behaves like a checkbox
        // click; otherwise it does nothing.
        helper.getView(R.id.head_right_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                if (isEditMode()) {
                    helper.getView(R.id.cb_app_header_check).performClick();
                }
            }
        });
        // Runs the same cascade as the long press, in any mode. It then rebinds the whole list so
        // child rows and the checkbox show the new flags.
        helper.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headInfo.setChecked(!headInfo.isChecked());
                if (null != headInfo.getSubItems()) {
                    if (headInfo.getFileType() == 1) {
                        for (CleanRecentFileContentInfo headContent : headInfo.getSubItems()) {
                            for (CleanRecentFileContentInfo rowItem : headContent.getPhotos()) {
                                if (rowItem.isChecked() != headInfo.isChecked()) {
                                    rowItem.setChecked(headInfo.isChecked());
                                }
                            }
                        }
                    } else {
                        for (CleanRecentFileContentInfo rowItem : headInfo.getSubItems()) {
                            if (rowItem.isChecked() != headInfo.isChecked()) {
                                rowItem.setChecked(headInfo.isChecked());
                            }
                        }
                    }
                }
                if (headInfo.isChecked()) {
                    headInfo.setSelectSize(headInfo.getSize());
                } else {
                    headInfo.setSelectSize(0);
                }
                if (null != selectChangeListener) {
                    selectChangeListener.onPageChanged(headEventType);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills an audio (3), document (4 or 7) or app (5) row and wires its open, long-press and
     * checkbox behaviour. Any other file type gets only the checkbox handling.
     */
    @SuppressLint("")
    private void bindFileItem(final BaseViewHolder helper, final MultiItemEntity item) {
        final CleanRecentFileContentInfo fileInfo = (CleanRecentFileContentInfo) item;
        if (fileInfo.getFileType() == 3) {
            // Duration is in milliseconds: 125000 gives minute 2 and second 5. Seconds under 10
            // get a prefix so the text keeps a fixed width.
            int minute = (int) (fileInfo.getDuration() / 1000 / 60);
            int second = (int) (fileInfo.getDuration() / 1000 % 60);
            String secondStr = second < 10 ? StringDecoder.decode("") + second : "" + second;
            TextView duration_tv = ((TextView) helper.getView(R.id.duration_tv));
            duration_tv.setText(minute + StringDecoder.decode("") + secondStr);

            TextView tv_trash_size = ((TextView) helper.getView(R.id.tv_trash_size));
            tv_trash_size.setText(AppUtils.formatSize(fileInfo.getFileSize(), false));

            helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_e96c4d);
            helper.setImageDrawable(R.id.file_list_iv, CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_music));
            helper.setVisible(R.id.file_list_app_iv, false);
            helper.setVisible(R.id.file_list_iv, true);
            helper.setVisible(R.id.file_list_tv, false);
            TextView tv_appname = ((TextView) helper.getView(R.id.tv_appname));
            tv_appname.setText(fileInfo.getTitle());
        } else if (fileInfo.getFileType() == 4 || fileInfo.getFileType() == 7) {
            // For documents, the slot named for duration shows the file size, and the size slot
            // shows the file time formatted with the pattern given here.
            SimpleDateFormat sFormat = new SimpleDateFormat(StringDecoder.decode(""));
            TextView duration_tv = ((TextView) helper.getView(R.id.duration_tv));
            duration_tv.setText(AppUtils.formatSize(fileInfo.getFileSize(), false));
            TextView tv_trash_size = ((TextView) helper.getView(R.id.tv_trash_size));
            tv_trash_size.setText(sFormat.format(fileInfo.getFileTime()));
            helper.setVisible(R.id.file_list_app_iv, false);
            helper.setVisible(R.id.file_list_iv, false);
            helper.setVisible(R.id.file_list_tv, true);
            TextView tv_appname = ((TextView) helper.getView(R.id.tv_appname));
            tv_appname.setText(fileInfo.getTitle());
            // A default background is set before the suffix checks. A URL that matches no suffix
            // keeps it, and so does a null URL.
            helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_fabc55);
            // Suffix tests run in order and the first match sets the colour, the short label and
            // the title. The later branches each append the suffix text to the title only if the
            // title does not already contain it.
            if (fileInfo.getFileUrl() != null && (fileInfo.getFileUrl().endsWith(StringDecoder.decode("")) || fileInfo.getFileUrl().endsWith(StringDecoder.decode("")))) {
                helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_fabc55);
                helper.setText(R.id.file_list_tv, StringDecoder.decode(""));
                ((TextView) helper.getView(R.id.tv_appname)).setText(fileInfo.getTitle() + StringDecoder.decode(""));
            } else if (fileInfo.getFileUrl() != null && (fileInfo.getFileUrl().endsWith(StringDecoder.decode("")) || fileInfo.getFileUrl().endsWith(StringDecoder.decode("")))) {
                helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_698ee3);
                helper.setText(R.id.file_list_tv, StringDecoder.decode(""));
                if (!StringUtils.isEmpty(fileInfo.getTitle()) && fileInfo.getTitle().contains(StringDecoder.decode(""))) {
                    tv_appname.setText(fileInfo.getTitle());
                } else {
                    tv_appname.setText(fileInfo.getTitle() + StringDecoder.decode(""));
                }
            } else if (fileInfo.getFileUrl() != null && fileInfo.getFileUrl().endsWith(StringDecoder.decode(""))) {
                helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_ff9c1b);
                helper.setText(R.id.file_list_tv, StringDecoder.decode(""));
                if (!StringUtils.isEmpty(fileInfo.getTitle()) && fileInfo.getTitle().contains(StringDecoder.decode(""))) {
                    tv_appname.setText(fileInfo.getTitle());
                } else {
                    tv_appname.setText(fileInfo.getTitle() + StringDecoder.decode(""));
                }
            } else if (fileInfo.getFileUrl() != null && (fileInfo.getFileUrl().endsWith(StringDecoder.decode("")) || fileInfo.getFileUrl().endsWith(StringDecoder.decode("")))) {
                helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_71b663);
                helper.setText(R.id.file_list_tv, StringDecoder.decode(""));
                if (!StringUtils.isEmpty(fileInfo.getTitle()) && fileInfo.getTitle().contains(StringDecoder.decode(""))) {
                    tv_appname.setText(fileInfo.getTitle());
                } else {
                    tv_appname.setText(fileInfo.getTitle() + StringDecoder.decode(""));
                }
            } else if (fileInfo.getFileUrl() != null && (fileInfo.getFileUrl().endsWith(StringDecoder.decode("")) || fileInfo.getFileUrl().endsWith(StringDecoder.decode("")))) {
                helper.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_dc765b);
                helper.setText(R.id.file_list_tv, StringDecoder.decode(""));
                if (!StringUtils.isEmpty(fileInfo.getTitle()) && fileInfo.getTitle().contains(StringDecoder.decode(""))) {
                    tv_appname.setText(fileInfo.getTitle());
                } else {
                    tv_appname.setText(fileInfo.getTitle() + StringDecoder.decode(""));
                }
            }
        } else if (fileInfo.getFileType() == 5) {
            TextView duration_tv = ((TextView) helper.getView(R.id.duration_tv));
            // App rows show a prefix before the version name. The icon is loaded by
            // AppUtils.setAppIcon from the image URL and package name, with a fallback drawable.
            duration_tv.setText(StringDecoder.decode("") + fileInfo.getVerName());
            TextView tv_trash_size = ((TextView) helper.getView(R.id.tv_trash_size));
            tv_trash_size.setText(AppUtils.formatSize(fileInfo.getFileSize(), false));

            helper.setBackgroundRes(R.id.file_list_icon_rlly, R.color.white);
            helper.setVisible(R.id.file_list_app_iv, true);
            helper.setVisible(R.id.file_list_iv, false);
            helper.setVisible(R.id.file_list_tv, false);
            TextView tv_appname = ((TextView) helper.getView(R.id.tv_appname));
            tv_appname.setText(fileInfo.getTitle());
            AppUtils.setAppIcon(fileInfo.getImgUrl(), fileInfo.getPackageName(),
                    ((ImageView) helper.getView(R.id.file_list_app_iv)), R.drawable.clean_big_unusedpackage);
        }
        // Outside edit mode, binding clears the entity's checked flag. A selection made without
        // edit mode lasts only until the row is bound again.
        helper.setChecked(R.id.cb_app_check, fileInfo.isChecked());
        if (isEditMode()) {
            helper.setVisible(R.id.rlt_checkbxoarea, true);
            helper.setChecked(R.id.cb_app_check, fileInfo.isChecked());
        } else {
            ((CleanRecentFileContentInfo) item).setChecked(false);
            helper.setChecked(R.id.cb_app_check, fileInfo.isChecked());
            helper.setVisible(R.id.rlt_checkbxoarea, false);
        }
        // In edit mode a tap toggles the checkbox. Otherwise the file is opened: audio through a
        // view intent with a file URI, documents through FileOpenDialog, and apps through an
        // intent that starts in a new task.
        helper.getView(R.id.list_item_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (isEditMode()) {
                    helper.getView(R.id.cb_app_check).performClick();
                } else {
                    if (fileInfo.getFileType() == 3) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        Uri uri = Uri.fromFile(new File(fileInfo.getFileUrl()));
                        intent.setDataAndType(uri, StringDecoder.decode(""));
                        context.startActivity(intent);
                    } else if (fileInfo.getFileType() == 4 || fileInfo.getFileType() == 7) {
                        FileOpenDialog.openFile(context, String.valueOf(new File(fileInfo.getFileUrl())));
                    } else if (fileInfo.getFileType() == 5) {
                        File file = new File(fileInfo.getFileUrl());
                        Intent intent = new Intent();
                        intent.setAction(StringDecoder.decode(""));
                        intent.addCategory(StringDecoder.decode(""));
                        intent.setType(StringDecoder.decode(""));
                        intent.setData(Uri.fromFile(file));
                        // Intent.setDataAndType replaces both the data and the type set on the two
                        // lines above, so only this call's values reach startActivity.
                        intent.setDataAndType(Uri.fromFile(file), StringDecoder.decode(""));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Outside edit mode, a long press toggles this file and sets the header's flag to whether
        // all its direct children are now checked. It adds or subtracts the file size: selectSize
        // 300 with a 120-byte file becomes 420 when checked, or 180 when unchecked.
        helper.getView(R.id.list_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEditMode()) {
                    // getParentPosition finds the owning header's index in mData, and that index
                    // is then used to read the header entity.
                    int pos = getParentPosition(fileInfo);
                    fileInfo.setChecked(!fileInfo.isChecked());
                    CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(pos);
                    if (null != headInfo.getSubItems()) {
                        boolean checkAll = true;
                        for (CleanRecentFileContentInfo fileInfo : headInfo.getSubItems()) {
                            if (!fileInfo.isChecked()) {
                                checkAll = false;
                                break;
                            }
                        }
                        headInfo.setChecked(checkAll);
                        if (fileInfo.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSelectSize() + fileInfo.getFileSize());
                        } else {
                            headInfo.setSelectSize(headInfo.getSelectSize() - fileInfo.getFileSize());
                        }
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(contentEventType);
                    }
                    if (null != itemClickListener) {
                        itemClickListener.onItemCheckChanged(contentEventType);
                    }
                }
                return true;
            }
        });
        helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.cb_app_check).performClick();
            }
        });
        // Same toggle and header update as the long press, but in any mode and without notifying
        // itemClickListener. The file's flag flips before the position check, so it changes even
        // when no parent is found.
        helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getParentPosition(fileInfo);
                fileInfo.setChecked(!fileInfo.isChecked());
                if (pos != -1) {
                    CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(pos);
                    if (null != headInfo.getSubItems()) {
                        boolean checkAll = true;
                        for (CleanRecentFileContentInfo fileInfo : headInfo.getSubItems()) {
                            if (!fileInfo.isChecked()) {
                                checkAll = false;
                                break;
                            }
                        }
                        headInfo.setChecked(checkAll);
                        if (fileInfo.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSelectSize() + fileInfo.getFileSize());
                        } else {
                            headInfo.setSelectSize(headInfo.getSelectSize() - fileInfo.getFileSize());
                        }
                        headInfo.setSelectSize(headInfo.getSelectSize());
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(contentEventType);
                    }
                    // The rebind is needed so the header's checkbox and its children reflect the
                    // recomputed all-checked flag.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills one grid row from its photos list. Each photo is bound to the slot with its index and
     * made visible (0). Unused slots are made invisible (4), which keeps their space, so a row of
     * 2 photos hides slots 2 and 3.
     */
    private void bindPhotoGrid(BaseViewHolder helper, MultiItemEntity item) {
        int i = 0;
        CleanRecentFileContentInfo rowItem = (CleanRecentFileContentInfo) item;
        long start = System.currentTimeMillis();
        // The loop variable is declared outside the loop so the second loop starts from the first
        // unused slot.
        for (i = 0; i < rowItem.getPhotos().size(); i++) {
            bindPhotoThumb(helper, item, (CleanRecentFileContentInfo) rowItem.getPhotos().get(i), i);
            setViewVisibility(helper, i, 0);
        }
        //if less than 4 left invisible
        for (int j = i; j < 4; j++) {
            setViewVisibility(helper, j, 4);
        }
        long end = System.currentTimeMillis();
        // The last row of a header's children gets a 17 dp bottom padding. Every other row's
        // padding is reset to 0 because holders are recycled.
        if (rowItem.getHeadInfo().getSubItems().indexOf(rowItem) == rowItem.getHeadInfo().getSubItems().size() - 1) {
            helper.getView(R.id.ll_item_gridview).setPadding(0, 0, 0, DisplayUtil.dip2pxWithAppContext(17.0F));
        } else {
            helper.getView(R.id.ll_item_gridview).setPadding(0, 0, 0, 0);
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (end - start));
    }

    /**
     * Fills a video row (types 2 and 6) with thumbnail, duration, title and size, and wires
     * selection and playback. Other types get only the checkbox and click handling.
     */
    @SuppressLint("")
    private void bindVideoItem(BaseViewHolder helper, final MultiItemEntity item) {
        final CleanRecentFileContentInfo videoInfo = (CleanRecentFileContentInfo) item;
        if (videoInfo.getFileType() == 2 || videoInfo.getFileType() == 6) {
            ImageView iv_trash_appicon = ((ImageView) helper.getView(R.id.iv_trash_appicon));
            // A thumbnail drawable already held by the entity is used as it is. Otherwise
            // Glide-based loading is tried: for listed sources a prefix is put before the image
            // URL, other sources with an image URL load it directly, and anything else loads from
            // the video file path.
            if (videoInfo.getThumpVideoIcon() != null) {
                iv_trash_appicon.setImageDrawable(videoInfo.getThumpVideoIcon());
            } else {
                if (!StringUtils.isEmpty(videoInfo.getFromVideoSoure())
                        && (videoInfo.getFromVideoSoure().equals(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_tudou))
                        || videoInfo.getFromVideoSoure().equals(StringDecoder.decode(""))
                        || videoInfo.getFromVideoSoure().equals(StringDecoder.decode("")))
                        && (videoInfo.getImgUrl() != null)) {
                    GlideImageLoader.loadCachedImageResized((ImageView) helper.getView(R.id.iv_trash_appicon), StringDecoder.decode("") + videoInfo.getImgUrl(), R.drawable.clean_wxclean_default, context);
                } else if (!StringUtils.isEmpty(videoInfo.getFromVideoSoure()) && (videoInfo.getImgUrl() != null)) {
                    GlideImageLoader.loadCachedImageResized(((ImageView) helper.getView(R.id.iv_trash_appicon)), videoInfo.getImgUrl(), R.drawable.clean_wxclean_default, context);
                } else {
                    GlideImageLoader.loadCachedImageResized(iv_trash_appicon, videoInfo.getFileUrl(), R.drawable.clean_wxclean_default, context);
                }
            }
            // Same millisecond split as audio rows: 65000 gives 1 minute and 5 seconds, and the
            // single-digit seconds get a prefix.
            int minute = (int) (videoInfo.getDuration() / 1000 / 60);
            int second = (int) (videoInfo.getDuration() / 1000 % 60);
            String secondStr = second < 10 ? StringDecoder.decode("") + second : "" + second;
            TextView tv_videoduration = ((TextView) helper.getView(R.id.duration_tv));
            tv_videoduration.setText(minute + StringDecoder.decode("") + secondStr);

            TextView tv_appname = ((TextView) helper.getView(R.id.tv_appname));
            tv_appname.setText(videoInfo.getTitle());

            TextView tv_trash_size = ((TextView) helper.getView(R.id.tv_trash_size));
            tv_trash_size.setText(AppUtils.formatSize(videoInfo.getFileSize(), false));
        }
        // As with file rows, leaving edit mode clears the entity's checked flag each time the row
        // is bound.
        if (isEditMode()) {
            helper.setVisible(R.id.rlt_checkbxoarea, true);
            helper.setChecked(R.id.cb_app_check, ((CleanRecentFileContentInfo) item).isChecked());
        } else {
            ((CleanRecentFileContentInfo) item).setChecked(false);
            helper.setChecked(R.id.cb_app_check, ((CleanRecentFileContentInfo) item).isChecked());
            helper.setVisible(R.id.rlt_checkbxoarea, false);
        }
        helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.cb_app_check).performClick();
            }
        });
        // Toggles this video and updates its header's all-checked flag and selectSize by the
        // video's size. It then rebinds the list, but only when a parent header is found.
        helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getParentPosition(videoInfo);
                videoInfo.setChecked(!videoInfo.isChecked());
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pos);
                if (pos != -1) {
                    CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(pos);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getSubTitle());
                    if (null != headInfo.getSubItems()) {
                        boolean checkAll = true;
                        for (CleanRecentFileContentInfo fileInfo : headInfo.getSubItems()) {
                            if (!fileInfo.isChecked()) {
                                checkAll = false;
                                break;
                            }
                        }
                        headInfo.setChecked(checkAll);
                        if (videoInfo.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSelectSize() + videoInfo.getFileSize());
                        } else {
                            headInfo.setSelectSize(headInfo.getSelectSize() - videoInfo.getFileSize());
                        }
                        headInfo.setSelectSize(headInfo.getSelectSize());
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(contentEventType);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // Outside edit mode, a tap on the row is forwarded to the thumbnail, so playback has a
        // single code path.
        helper.getView(R.id.list_item_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode()) {
                    helper.getView(R.id.cb_app_check).performClick();
                } else {
                    helper.getView(R.id.iv_trash_appicon).performClick();
                }
            }
        });
        // Long press outside edit mode does the same selection work as the checkbox, but also
        // tells itemClickListener and skips the rebind.
        helper.getView(R.id.list_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEditMode()) {
                    int pos = getParentPosition(videoInfo);
                    videoInfo.setChecked(!videoInfo.isChecked());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pos);
                    CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(pos);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getSubTitle());
                    if (null != headInfo.getSubItems()) {
                        boolean checkAll = true;
                        for (CleanRecentFileContentInfo fileInfo : headInfo.getSubItems()) {
                            if (!fileInfo.isChecked()) {
                                checkAll = false;
                                break;
                            }
                        }
                        headInfo.setChecked(checkAll);
                        if (videoInfo.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSelectSize() + videoInfo.getFileSize());
                        } else {
                            headInfo.setSelectSize(headInfo.getSelectSize() - videoInfo.getFileSize());
                        }
                        headInfo.setSelectSize(headInfo.getSelectSize());
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(contentEventType);
                    }
                    if (null != itemClickListener) {
                        itemClickListener.onItemCheckChanged(contentEventType);
                    }
                }
                return true;
            }
        });
        // Starts a view intent for the video file. Any exception from building or starting it is
        // caught and ignored, so the tap has no effect rather than ending the app.
        helper.getView(R.id.iv_trash_appicon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInfo.getFileType() == 2 || videoInfo.getFileType() == 6) {
                    try {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        Uri uri = Uri.fromFile(new File(videoInfo.getFileUrl()));
                        intent.setDataAndType(uri, StringDecoder.decode(""));
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * The type numbers here are the ones registered in the constructor. A holder of any other type
     * is left unbound.
     */
    protected void convertByViewType(BaseViewHolder holder, MultiItemEntity item) {
        int type = holder.getItemViewType();
        if (type == 1) {
            bindHeader(holder, item);
        } else if (type == 2) {
            bindFileItem(holder, item);
        } else if (type == 3) {
            bindPhotoGrid(holder, item);
        } else if (type == 4) {
            bindVideoItem(holder, item);
        }
    }

    /**
     * Removes the entry at headOffset + 1 + arg: headOffset 3 and arg 2 remove index 6. The
     * adapter is not notified here.
     */
    @Override
    public void delete(int arg) {
        getData().remove(headOffset + 1 + arg);
    }

    /**
     * Returns the adapter's own data list, not a copy, so changes to it change what the adapter
     * shows.
     */
    public List<MultiItemEntity> getEntityList() {
        return mData;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; rows show the new mode only when they are next bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    // Looks up a resource id by name, caching the result
    private int getResourceId(String resName, Resources resources, String packageName) {
        // A name is resolved only on a cache miss. Resources.getIdentifier returns 0 for an
        // unknown name, and that 0 is cached too, so later calls return 0 as well.
        if (resIdCache.get(resName) == null) {
            int id = resources.getIdentifier(resName, StringDecoder.decode(""), packageName);
            resIdCache.put(resName, id);
            return id;
        } else {
            Integer id = resIdCache.get(resName);
            return id.intValue();
        }
    }

    /**
     * Binds one photo of a grid row into slot index. The slot's image, checkbox, check area and
     * item view ids are built from prefix strings plus the index and resolved through the cache.
     * The thumbnail is loaded at thumbnailSize square, and selection and preview listeners are
     * attached.
     */
    private void bindPhotoThumb(BaseViewHolder helper, MultiItemEntity item, CleanRecentFileContentInfo rowItem, int index) {

        long startCost = System.currentTimeMillis();
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int imageViewId = getResourceId(StringDecoder.decode("") + index, res, pkg);
        int checkBoxId = getResourceId(StringDecoder.decode("") + index, res, pkg);
        int checkAreaId = getResourceId(StringDecoder.decode("") + index, res, pkg);
        int itemViewId = getResourceId(StringDecoder.decode("") + index, res, pkg);
        long endCost = System.currentTimeMillis();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (endCost - startCost));
        GlideImageLoader.loadFileImageResized((ImageView) helper.getView(imageViewId), new File(rowItem.getFileUrl()), context, thumbnailSize, thumbnailSize);
        helper.setChecked(checkBoxId, rowItem.isChecked());

        // Outside edit mode the photo's checked flag is cleared and its check area hidden,
        // matching the other binders.
        if (isEditMode()) {
            helper.setChecked(checkBoxId, rowItem.isChecked());
            helper.setVisible(checkAreaId, true);
        } else {
            rowItem.setChecked(false);
            helper.setChecked(checkBoxId, rowItem.isChecked());
            helper.setVisible(checkAreaId, false);
        }

        // Long press outside edit mode toggles the photo and sets the header's flag to whether
        // every photo in every row is checked. It adjusts selectSize by this photo's size, then
        // notifies both listeners with the photo event code.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                if (!isEditMode()) {
                    int pos = getParentPosition(item);
                    rowItem.setChecked(!rowItem.isChecked());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + rowItem.getFileUrl());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pos);
                    CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(pos);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getSubTitle());
                    if (null != headInfo.getSubItems()) {
                        boolean checkAll = true;
                        for (CleanRecentFileContentInfo fileInfo : headInfo.getSubItems()) {
                            for (CleanRecentFileContentInfo info : fileInfo.getPhotos()) {
                                if (!info.isChecked()) {
                                    checkAll = false;
                                    break;
                                }
                            }
                        }
                        headInfo.setChecked(checkAll);
                        if (rowItem.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSelectSize() + rowItem.getFileSize());
                        } else {
                            headInfo.setSelectSize(headInfo.getSelectSize() - rowItem.getFileSize());
                        }
                        headInfo.setSelectSize(headInfo.getSelectSize());
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(photoEventType);
                    }
                    if (null != itemClickListener) {
                        itemClickListener.onItemCheckChanged(photoEventType);
                    }
                }
                return true;
            }
        };
        helper.getView(itemViewId).setOnLongClickListener(longClickListener);
        // A tap on a photo (type 1) collects every photo of the owning header, across all its
        // rows, into one list. It opens the big photo dialog on it, starting at the tapped photo.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + rowItem.getFileUrl());
                if (rowItem.getFileType() == 1) {
                    String fileUrl = rowItem.getFileUrl();
                    int position = getParentPosition(item);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + position);

                    if (position != -1) {
                        CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(position);
                        List<CleanRecentFileContentInfo> photoIcons = new ArrayList();
                        for (CleanRecentFileContentInfo contentInfo : headInfo.getSubItems()) {
                            photoIcons.addAll(contentInfo.getPhotos());
                        }
                        showBigPhotoDialog(fileUrl, photoDeleteListener, photoIcons, rowItem);
                    }
                }
            }
        };
        helper.getView(itemViewId).setOnClickListener(listener);

        // Checkbox toggle for one photo in any mode. It does the same header update as the long
        // press, then rebinds the list so the header and other rows reflect it.
        View.OnClickListener checclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getParentPosition(item);
                rowItem.setChecked(!rowItem.isChecked());
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pos);
                if (pos != -1) {
                    CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) mData.get(pos);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headInfo.getSubTitle());
                    if (null != headInfo.getSubItems()) {
                        boolean checkAll = true;
                        for (CleanRecentFileContentInfo fileInfo : headInfo.getSubItems()) {
                            for (CleanRecentFileContentInfo info : fileInfo.getPhotos()) {
                                if (!info.isChecked()) {
                                    checkAll = false;
                                    break;
                                }
                            }
                        }
                        headInfo.setChecked(checkAll);
                        if (rowItem.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSelectSize() + rowItem.getFileSize());
                        } else {
                            headInfo.setSelectSize(headInfo.getSelectSize() - rowItem.getFileSize());
                        }
                        headInfo.setSelectSize(headInfo.getSelectSize());
                    }
                    if (null != selectChangeListener) {
                        selectChangeListener.onPageChanged(photoEventType);
                    }
                    notifyDataSetChanged();
                }
            }
        };
        helper.getView(checkBoxId).setOnClickListener(checclickListener);
        long buildCost = System.currentTimeMillis();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (buildCost - startCost));
    }

    /**
     * Fills the fixed list of header subtitles that bindHeader treats as known categories; it
     * holds nine entries.
     */
    private void initCategoryTitles() {
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
        categoryTitles.add(StringDecoder.decode(""));
    }

    /**
     * Resolves the slot's container view by prefix plus index through the same cache. Callers pass
     * 0 for visible and 4 for invisible.
     */
    private void setViewVisibility(BaseViewHolder helper, int index, int visibility) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int viewId = getResourceId(StringDecoder.decode("") + index, res, pkg);
        helper.getView(viewId).setVisibility(visibility);
    }

    /**
     * Builds a new dialog each time, with the delete listener and delete confirmation switched on.
     * It shows the whole photo list positioned at cur; fileUrl is not used here.
     */
    private void showBigPhotoDialog(String fileUrl, Deletable listener, List<CleanRecentFileContentInfo> photos, CleanRecentFileContentInfo cur) {
        CleanFileBigPhotoDialog dialog = new CleanFileBigPhotoDialog(context, listener);
        dialog.setShowDeleteDialog(true);
        dialog.show(photos, cur);
    }
}
