/*
 * Binds each CleanWxClearInfo to a row of the item_list_apptrash_wechat layout, showing either an
 * image or a colored file-extension badge, plus the name, date, formatted size and a checkbox. For
 * every row, convert calls bindItem, which picks one icon path: a fixed drawable for type 111, an
 * APK icon, a Glide bitmap load, or setTypeBadge. The item's picLoadFaile flag carries state
 * between binds, because a failed Glide load clears it. Check changes are written back into the
 * item, the row is redrawn, and the ItemClickListener is given the position.
 */
package com.welnetec.clearpro.qqclean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.StringConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanQqpicListExpandableItemListAdapter extends BaseQuickAdapter<CleanWxClearInfo, BaseViewHolder> {
    private Context context;
    List<CleanWxClearInfo> datas;
    CleanFileContentAdapter.ItemClickListener itemClickListener;
    ProgressListener selectionListener;

    /**
     * BaseQuickAdapter calls this for each row as it is shown, and the work is handed to bindItem.
     */
    @Override
    protected void convert(BaseViewHolder holder,CleanWxClearInfo item) {
        bindItem(holder, item);
    }

    /**
     * The layout is always item_list_apptrash_wechat, and datas is passed to the base adapter,
     * which builds the rows from it.
     */
    public CleanQqpicListExpandableItemListAdapter(Context context, List<CleanWxClearInfo> datas, int resource_id, CleanFileContentAdapter.ItemClickListener iclick, ProgressListener callback) {
        super(R.layout.item_list_apptrash_wechat,datas);
        this.context = context;
        this.datas = datas;
        this.itemClickListener = iclick;
        this.selectionListener = callback;
    }

    /**
     * Runs on every bind, including for recycled rows, so each branch sets the icon and badge
     * visibility itself and the click listeners are attached again each time.
     */
    protected void bindItem(final BaseViewHolder holder, final CleanWxClearInfo info) {
        // Type 111 items skip file-based detection and show the fixed audio drawable.
        if (info.getType() == 111) {
            holder.setGone(R.id.iv_trash_appicon, true).setGone(R.id.tv_file_extension, false)
                .setImageResource(R.id.iv_trash_appicon, R.drawable.clean_wechat_audio_icon);
        } else {
            holder.setGone(R.id.iv_trash_appicon, true).setGone(R.id.tv_file_extension, false);
            // Paths ending in a decoded suffix take their icon from the file through
            // FileUtils3.getApkIcon.
            if (info.getFilePath().endsWith((StringDecoder.decode("")))) {
                ((ImageView) holder.getView(R.id.iv_trash_appicon)).setImageDrawable(FileUtils3.getApkIcon(context, info.getFilePath()));
            } else if(!info.isPicLoadFaile()) {
                // When the flag is false the badge is drawn without loading any image, and later
                // binds keep taking this branch while the flag stays false.
                setTypeBadge(holder, info);
            } else {
                try {
                    // The decoded prefix is joined to the file path to form the Glide source, and
                    // asBitmap delivers a bitmap into the row's icon view.
                    Glide.with(context).load(StringDecoder.decode("") + info.getFilePath()).asBitmap()
                            .into(new BitmapImageViewTarget((ImageView) holder.getView(R.id.iv_trash_appicon)) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Clearing the flag before drawing the badge sends later binds of this
                            // item straight to setTypeBadge.
                            info.setPicLoadFaile(false);
                            setTypeBadge(holder, info);
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }
        // The size text uses the theme color while the item is checked and a gray otherwise,
        // following the same isChecked value as the checkbox.
        holder.setText(R.id.tv_appname, info.getFileName())
                .setText(R.id.tv_desc, (new SimpleDateFormat(StringDecoder.decode(""))).format(info.getDate()))
                .setTextColor(R.id.tv_trash_size, info.isChecked() ? context.getResources().getColor(R.color.clean_theme_color) : context.getResources().getColor(R.color.clean_color_666666))
                .setText(R.id.tv_trash_size, AppUtils.formatSize(info.getSize(), false))
                .setChecked(R.id.cb_app_check, info.isChecked());
        // A tap on the area around the checkbox calls performClick, which toggles the box and
        // fires the listener below, so both paths share one handler.
        holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.cb_app_check).performClick();
            }
        });
        holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its new state is copied into
                // the item before notifyItemChanged rebinds the row. For example, tapping an
                // unchecked row makes isChecked() true, and the rebind shows the theme color.
                info.setChecked(((CheckBox) holder.getView(R.id.cb_app_check)).isChecked());
                notifyItemChanged(holder.getLayoutPosition());
                if (itemClickListener != null) {
                    itemClickListener.onItemCheckChanged(holder.getLayoutPosition());
                }
            }
        });
        // The long-press toast is attached only when StringConstants.SHOW_PATH_TOAST is set, and
        // otherwise this method sets no long-click listener.
        if (StringConstants.SHOW_PATH_TOAST) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View param1View) {
                    // The toast formats getTime() as a Date, while the row description formats
                    // getDate().
                    String str = (new SimpleDateFormat(StringDecoder.decode(""))).format(new Date(info.getTime()));
                    Toast.makeText(context, info.getFilePath() + StringDecoder.decode("") + str, Toast.LENGTH_SHORT).show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * Hides the image and shows a text badge with the file's extension, colored by the kind of
     * file, taking the extension from the last decoded separator in the name.
     */
    private void setTypeBadge(BaseViewHolder holder,final CleanWxClearInfo info){
        holder.setGone(R.id.iv_trash_appicon, false).setGone(R.id.tv_file_extension, true);
        // The cast requires the tv_file_extension background to be a GradientDrawable, and
        // setColor then changes that drawable's fill.
        GradientDrawable background = (GradientDrawable) holder.getView(R.id.tv_file_extension).getBackground();
        if (info.getFileName().contains(StringDecoder.decode(""))
                && info.getFileName().length() > info.getFileName().lastIndexOf(StringDecoder.decode(""))) {
            // The suffix runs from just after the last separator to the end of the name. For a
            // 10-character name whose last separator starts at index 6, substring(7, 10) gives
            // three characters.
            String suffix = info.getFileName().substring(info.getFileName().lastIndexOf(StringDecoder.decode(""))+1, info.getFileName().length());
            // An empty suffix, as when the name ends with the separator, gets the default label
            // and color.
            if (TextUtils.isEmpty(suffix)) {
                holder.setText(R.id.tv_file_extension,StringDecoder.decode(""));
                background.setColor(context.getResources().getColor(R.color.color_default));
            } else if(suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))
                    || suffix.contains(StringDecoder.decode(""))){
                // contains tests for a substring and the branches are tried in order, so a suffix
                // matching several decoded strings gets the color of the first branch it matches.
                holder.setText(R.id.tv_file_extension,suffix);
                background.setColor(context.getResources().getColor(R.color.color_music));
            } else if (suffix.contains(StringDecoder.decode(""))) {
                holder.setText(R.id.tv_file_extension,suffix);
                background.setColor(context.getResources().getColor(R.color.clean_doc));
            } else if (suffix.contains(StringDecoder.decode(""))) {
                holder.setText(R.id.tv_file_extension,suffix);
                background.setColor(context.getResources().getColor(R.color.clean_pdf));
            }else if (suffix.contains(StringDecoder.decode(""))) {
                holder.setText(R.id.tv_file_extension,suffix);
                background.setColor(context.getResources().getColor(R.color.clean_ppt));
            }else if (suffix.contains(StringDecoder.decode(""))) {
                holder.setText(R.id.tv_file_extension,suffix);
                background.setColor(context.getResources().getColor(R.color.clean_xls));
            }else if (suffix.contains(StringDecoder.decode(""))) {
                holder.setText(R.id.tv_file_extension,suffix);
                background.setColor(context.getResources().getColor(R.color.clean_txt));
            }else {
                // A suffix that matches no decoded string falls back to the decoded default label
                // and color_default.
                holder.setText(R.id.tv_file_extension,StringDecoder.decode(""));
                background.setColor(context.getResources().getColor(R.color.color_default));
            }
        } else {
            // A name without the separator gets the same default label and color as an unmatched
            // suffix.
            holder.setText(R.id.tv_file_extension,StringDecoder.decode(""));
            background.setColor(context.getResources().getColor(R.color.color_default));
        }
    }
}
