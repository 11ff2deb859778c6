/*
 * Binds each media entry to a grid cell with a thumbnail, a checkbox and, for two type codes, a
 * dimmed overlay that shows the file size. The constructor passes the list to the base adapter and
 * stores the callbacks, and convert hands every row to bindItem. A tap on the cell box is routed
 * to the checkbox click. That handler writes the checkbox state back into the entry, redraws the
 * row and reports the position to the item click listener.
 */
package com.welnetec.clearpro.qqclean;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 清理单张图片
 */

public class CleanQqpicListExpandableItemPicAdapter extends BaseQuickAdapter<CleanWxClearInfo , BaseViewHolder>{

    private Context  context;
    /**
     * The same list reference given to super, so checked flags set on its items are what the
     * adapter binds.
     */
    List<CleanWxClearInfo> clearInfos;

    DecimalFormat decimalFormat;
    CleanFileContentAdapter.ItemClickListener clickListener;
    ProgressListener selectCallback;

    @Override
    protected void convert(BaseViewHolder helper, CleanWxClearInfo item) {
        bindItem(helper, item);
    }

    public CleanQqpicListExpandableItemPicAdapter(Context context, List<CleanWxClearInfo> datas, int mode, CleanFileContentAdapter.ItemClickListener clickListener, ProgressListener selectCallback){
        super(R.layout.item_clean_wx_pic_only,datas);
        this.context = context;
        this.clearInfos = datas;
        decimalFormat = new DecimalFormat(StringDecoder.decode(""));
        this.clickListener = clickListener;
        this.selectCallback = selectCallback;
    }

    protected void bindItem(final BaseViewHolder holder, final CleanWxClearInfo item) {

        GlideImageLoader.loadImageWithFallback((ImageView) holder.getView(R.id.iv_photo_mouth), StringDecoder.decode("") + item.getFilePath(), R.drawable.clean_pic_isnot_show, context);//加载图片
        // Checkbox and checked mark are set from the stored flag on every bind, so a recycled
        // holder never keeps a previous row's state.
        holder.setChecked(R.id.cb_item_check, item.isChecked()).setGone(R.id.iv_photo_checked, item.isChecked());

        // 类型是视频的
        if(item.getType() == 107 || item.getType() == 112){
            //实现蒙版效果
            holder.setVisible(R.id.v_item_video_bg, true).setVisible(R.id.rl_wx_video_text, item.isChecked())
                    .setText(R.id.tv_wx_video_text, AppUtils.formatSize(item.getSize(),false));
        } else {
            // Explicit reset for other types, since a recycled holder could still show a video
            // overlay from an earlier row.
            holder.setVisible(R.id.v_item_video_bg, false).setVisible(R.id.rl_wx_video_text, false);
        }
        //长按事件
        if(StringConstants.longClickEnabled) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The entry's time is treated as epoch milliseconds by Date.
                    String creatTime = new SimpleDateFormat(StringDecoder.decode("")).format(new Date(item.getTime()));
                    Toast.makeText(context, item.getFilePath()+ StringDecoder.decode("")+creatTime, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and then runs its listener, so box taps and
                // direct checkbox taps follow one path.
                holder.getView(R.id.cb_item_check).performClick();
            }
        });
//单击实现
        holder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the toggle, so the entry takes the new state.
                item.setChecked(((CheckBox)holder.getView(R.id.cb_item_check)).isChecked());
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows move; the redraw refreshes the checked mark and overlay text.
                notifyItemChanged(holder.getLayoutPosition());
                if (clickListener != null) {
                    clickListener.onItemCheckChanged(holder.getLayoutPosition());
                }
            }
        });

    }

}
