/*
 * Binds a list of FileInfo entries to recycled list rows, each showing a name, a type-dependent
 * icon or text badge, a size-and-time line and an optional checkbox. getView picks the icon branch
 * by matching the suffix from getFileEXT against decoded strings, and tests the groups in a fixed
 * order. Image-like branches call showPIC and badge branches call showWrite, so each row shows one
 * of the two icon areas. Callers supply data through setList, mark selections in selectMap by
 * position, and toggle the checkboxes with setShowIcon.
 */
package com.welnetec.clearpro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AppIconLoader;
import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CleanRootFileAdapter extends BaseAdapter {

    /**
     * Read by getView for every row: true shows each row's checkbox image, false hides it with
     * GONE.
     */
    private boolean isShowIcon = false;
    /**
     * Selection set keyed by list position; getView only tests whether a key exists, so the stored
     * value is never read here.
     */
    public HashMap<Integer, Integer> selectMap = new HashMap<Integer, Integer>();

    public CleanRootFileAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear the next time
     * rows are bound.
     */
    public void setList(List<FileInfo> list) {
        this.list = list;
    }

    List<FileInfo> list;

    Context mContext;
    LayoutInflater inflater;

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the list view asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes setList has supplied a list.
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, matching how selectMap keys its entries.
        return position;
    }

    @SuppressLint({"WrongConstant", ""})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_rootpath_list_item,
                    null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.icon);
            holder.fileItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_file_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.rl_icon);
            holder.iconsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_icons);
            holder.textColorLayout = (RelativeLayout) convertView.findViewById(R.id.rl_clean_textcolor);
            holder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.rl_clean_file);
            holder.uninstallIconView = (TextView) convertView.findViewById(R.id.tv_clean_uninstall_icon);
            holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.lineOnClick);
            holder.clickImage = (ImageView) convertView.findViewById(R.id.imgOnClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 先清除复用视图上图标的标记
        holder.iconView.setTag(null);

        FileInfo fileInfo = list.get(position);
        String name = fileInfo.name;
        // Part of the name that matches this text, ignoring case, is drawn in the theme color. For
        // a name "Report" and key "rep", index is 0 and end is 3, so characters 0 to 2 are
        // colored.
        String keyString = FileUtils2.emptyText;
        int index = name.toLowerCase().indexOf(keyString.toLowerCase());
        if (index > -1) {
            int end = index + keyString.length();
            SpannableStringBuilder style = new SpannableStringBuilder(
                    fileInfo.name);
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.clean_theme_color)), index, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameView.setText(style);
        } else {
            holder.nameView.setText(name);
        }

        fileInfo = list.get(position);
        // The File is only consulted for isDirectory, in the final group of branches.
        File file = new File(fileInfo.getPath());
        // The suffix returned by getFileEXT; it is empty when the name lacks the decoded marker,
        // and then no endsWith test below can match unless a decoded string is itself empty.
        String type = getFileEXT(fileInfo.name);
        // Branches are tested in order and the first match wins, so a suffix fitting several
        // groups takes the earliest one.
        if (type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))) {
            // The icon background is recolored only when it is a GradientDrawable; on a failed
            // cast the color stays as it was.
            try {
                ((GradientDrawable) holder.iconLayout.getBackground())
                        .setColor(Color.TRANSPARENT);
            } catch (ClassCastException e) {

            }
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // The value 0 is View.VISIBLE.
            holder.iconsLayout.setVisibility(0);
            showPIC(holder.iconsLayout, holder.fileLayout);
            // The row icon is a frame pulled from the file with MediaMetadataRetriever, read
            // synchronously while the row is bound.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(fileInfo.getPath());
            holder.iconView.setImageDrawable(AppUtils.toDrawable(retriever.getFrameAtTime()));
        } else if (type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))) {
            // This group loads the file itself as the icon through GlideImageLoader, with a
            // transparent background behind it.
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            try {
                ((GradientDrawable) holder.iconLayout.getBackground())
                        .setColor(Color.TRANSPARENT);
            } catch (ClassCastException e) {
            }
            showPIC(holder.iconsLayout, holder.fileLayout);
            GlideImageLoader.loadCachedImage(holder.iconView,
                    fileInfo.getPath(), mContext);

        } else if (type.endsWith(StringDecoder.decode(""))) {
            // The background is cleared before the inner name check, so it turns transparent even
            // when no icon is loaded.
            try {
                ((GradientDrawable) holder.iconLayout.getBackground())
                        .setColor(Color.TRANSPARENT);
            } catch (ClassCastException e) {
            }
            showPIC(holder.iconsLayout, holder.fileLayout);
            // Only names containing the decoded text get an icon from the package archive.
            if (fileInfo.name.contains(StringDecoder.decode(""))) {
                // 获得应用程序
                PackageManager pm = CleanAppApplication.obtainPackageManager();
                pm.getPackageArchiveInfo(
                        fileInfo.getPath(), PackageManager.GET_ACTIVITIES);

                // 显示图标
                AppIconLoader iconLoader = AppIconLoader.getInstance();
                // AppIconLoader fills the icon view from the file at this path.
                iconLoader.loadIcon(list.get(position).getPath(), holder.iconView);
            }
        } else if (type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))
                || type.endsWith(StringDecoder.decode(""))) {
            // This group shows a fixed drawable on the music background color.
            showPIC(holder.iconsLayout, holder.fileLayout);
            try {
                ((GradientDrawable) holder.iconLayout.getBackground())
                        .setColor(mContext.getResources().getColor(R.color.color_music));
            } catch (ClassCastException e) {
            }
            holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.clean_music));
        } else {
            // Folders are tested before the badge suffixes, so a directory whose name ends with
            // one of them still gets the folder icon.
            if (file.isDirectory()) {
                try {
                    ((GradientDrawable) holder.iconLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.color_file));
                } catch (ClassCastException e) {

                }
                showPIC(holder.iconsLayout, holder.fileLayout);
                holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.clean_file_pic));
            } else if (type.endsWith(StringDecoder.decode(""))) {
                // Badge branches hide the picture area via showWrite and show a white text label
                // on a colored background instead of an image.
                holder.uninstallIconView.setText(StringDecoder.decode(""));
                showWrite(holder.iconsLayout, holder.fileLayout);
                try {
                    ((GradientDrawable) holder.textColorLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.clean_doc));
                } catch (ClassCastException e) {
                }
                holder.uninstallIconView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type.endsWith(StringDecoder.decode(""))) {
                showWrite(holder.iconsLayout, holder.fileLayout);
                holder.uninstallIconView.setText(StringDecoder.decode(""));
                try {
                    ((GradientDrawable) holder.textColorLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.clean_pdf));
                } catch (ClassCastException e) {
                }
                holder.uninstallIconView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type.endsWith(StringDecoder.decode(""))) {
                showWrite(holder.iconsLayout, holder.fileLayout);
                holder.uninstallIconView.setText(StringDecoder.decode(""));
                try {
                    ((GradientDrawable) holder.textColorLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.clean_ppt));
                } catch (ClassCastException e) {
                }
                holder.uninstallIconView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type.endsWith(StringDecoder.decode(""))) {
                holder.uninstallIconView.setText(StringDecoder.decode(""));
                showWrite(holder.iconsLayout, holder.fileLayout);
                try {
                    ((GradientDrawable) holder.textColorLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.clean_xls));
                } catch (ClassCastException e) {
                }
                holder.uninstallIconView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type.endsWith(StringDecoder.decode(""))) {
                showWrite(holder.iconsLayout, holder.fileLayout);
                holder.fileLayout.setVisibility(View.VISIBLE);
                try {
                    ((GradientDrawable) holder.textColorLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.clean_txt));
                } catch (ClassCastException e) {
                }
                holder.uninstallIconView.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.uninstallIconView.setText(StringDecoder.decode(""));
            } else {
                // Any name no earlier test matched gets the default drawable on the default
                // background color.
                try {
                    ((GradientDrawable) holder.iconLayout.getBackground())
                            .setColor(mContext.getResources().getColor(R.color.color_default));
                } catch (ClassCastException e) {
                }
                showPIC(holder.iconsLayout, holder.fileLayout);
                holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.clean_default));
            }
        }

        // With an empty size field the line is the formatted total and the time, for example "2 MB
        // 10:30"; otherwise the size field comes first, separated by two spaces.
        if (StringUtils.isEmpty(fileInfo.size)) {
            holder.descView.setText(AppUtils.formatSize(fileInfo
                    .getAllSize()) + " " + fileInfo.time);
        } else {
            holder.descView.setText((fileInfo.size + "  " + AppUtils.formatSize(fileInfo
                    .getAllSize())) + " " + fileInfo.time);
        }

        // A row is drawn as checked when its position is a key in selectMap.
        if (selectMap.containsKey(position)) {
            holder.clickImage.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.clickImage.setImageResource(R.drawable.checkbox_unchecked);
        }

        // Visibility is set on every bind, so recycled rows follow the current flag.
        if (isShowIcon()) {
            holder.clickImage.setVisibility(View.VISIBLE);
        } else {
            holder.clickImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Hides the picture area but keeps its space (INVISIBLE), then shows the text-badge area.
     */
    private void showWrite(RelativeLayout ll, RelativeLayout file) {
        ll.setVisibility(View.INVISIBLE);
        file.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the picture area and hides the text-badge area while keeping its space, the reverse of
     * showWrite.
     */
    private void showPIC(RelativeLayout ll, RelativeLayout file) {
        ll.setVisibility(View.VISIBLE);
        file.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the child views looked up when a row is inflated, so getView avoids repeated
     * findViewById calls on recycled rows.
     */
    public class ViewHolder {
        RelativeLayout textColorLayout;
        RelativeLayout fileItemLayout;
        RelativeLayout iconsLayout;
        RelativeLayout fileLayout;
        RelativeLayout clickLayout;
        ImageView clickImage;
        RelativeLayout iconLayout;
        TextView uninstallIconView;
        ImageView iconView;
        TextView nameView;
        TextView descView;
    }

    /**
     * Returns the suffix starting at the last occurrence of the decoded marker, marker included,
     * or an empty string when the name does not contain it.
     */
    public static String getFileEXT(String fileName) {
        return fileName.contains(StringDecoder.decode("")) ? fileName
                .substring(fileName.lastIndexOf(StringDecoder.decode(""))) : "";
    }

    /**
     * Read by getView to decide checkbox visibility for each row.
     */
    public boolean isShowIcon() {
        return isShowIcon;
    }

    /**
     * Only stores the flag; rows pick it up the next time getView binds them.
     */
    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }
}
