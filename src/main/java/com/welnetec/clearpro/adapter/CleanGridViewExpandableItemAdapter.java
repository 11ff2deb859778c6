/*
 * Shows short videos as a flat list in which each CleanVideoHeadInfo header is followed by its
 * CleanShortVideoInfo children, and keeps each header's checked flag and selected size in step
 * with those children. Checking a header goes through setGroupChecked, which pushes the flag down
 * to every child and sums their sizes. Checking a video goes through recountGroup, which derives
 * the header back from its children. Both paths, like selectAll, then redraw every row and call
 * the SelectListener so the page can recount its totals.
 */
package com.welnetec.clearpro.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.entity.CleanVideoHeadInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Short videos grouped by source app: a header row (type 1) with the group's check box and sizes,
 * then a grid of videos (type 2) with their own check boxes. Every check change updates the group's
 * selected size and tells the page.
 */
public class CleanGridViewExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public interface SelectListener {
        void onSelectChanged();
    }

    private SelectListener selectListener;
    /**
     * Holds animators so cancelAnimators can cancel and forget them all in one call.
     */
    private final List<Animator> animators = new ArrayList<>();

    public CleanGridViewExpandableItemAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        mContext = activity;
        // Types 1 and 2 must match the item types that the header and video entities report, or
        // convert receives the wrong layout.
        addItemType(1, R.layout.item_clean_short_video_head);
        addItemType(2, R.layout.item_clean_short_video_grid);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void selectAll(boolean checked) {
        // Only headers are visited; their videos are set through setGroupChecked, so no video is
        // handled twice.
        for (MultiItemEntity entity : mData) {
            if (entity instanceof CleanVideoHeadInfo) {
                setGroupChecked((CleanVideoHeadInfo) entity, checked);
            }
        }
        // One full redraw and one listener call after all groups are set, rather than one per
        // group.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelectChanged();
        }
    }

    public void cancelAnimators() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }

    /**
     * Forces the header and every child to the same flag and rebuilds the selected size from
     * scratch: checking a group of 3 MB and 5 MB videos gives 8 MB, and unchecking gives 0. A
     * header with null children only gets its flag and a size of 0.
     */
    private void setGroupChecked(CleanVideoHeadInfo head, boolean checked) {
        head.setChecked(checked);
        long selectSize = 0;
        if (head.getSubItems() != null) {
            for (CleanShortVideoInfo info : head.getSubItems()) {
                info.setChecked(checked);
                if (checked) {
                    selectSize += info.getSize();
                }
            }
        }
        head.setSelectSize(selectSize);
    }

    /**
     * Derives the header from its children after one of them changed. The selected size is the sum
     * of the checked sizes, and the header is checked only when no child is unchecked: 3 MB
     * checked and 5 MB unchecked gives 3 MB and an unchecked header. An empty child list leaves
     * the header checked with size 0. The child list must be non-null, which the click path checks
     * before calling.
     */
    private void recountGroup(CleanVideoHeadInfo head) {
        long selectSize = 0;
        boolean all = true;
        for (CleanShortVideoInfo info : head.getSubItems()) {
            if (info.isChecked()) {
                selectSize += info.getSize();
            } else {
                all = false;
            }
        }
        head.setSelectSize(selectSize);
        head.setChecked(all);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof CleanVideoHeadInfo) {
            final CleanVideoHeadInfo head = (CleanVideoHeadInfo) item;
            // The size text is the selected size, a slash, then the group's total size, both
            // formatted by AppUtils.formatSize.
            helper.setText(R.id.tv_video_head_title, head.getSubTitle())
                    .setText(R.id.tv_video_head_size, AppUtils.formatSize(head.getSelectSize(), false)
                            + "/" + AppUtils.formatSize(head.getSize(), false))
                    .setChecked(R.id.cb_video_head, head.isChecked());
            // The listener is rebuilt at each bind so it captures the header now shown in this
            // row.
            helper.getView(R.id.cb_video_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGroupChecked(head, !head.isChecked());
                    notifyDataSetChanged();
                    if (selectListener != null) {
                        selectListener.onSelectChanged();
                    }
                }
            });
        } else if (item instanceof CleanShortVideoInfo) {
            final CleanShortVideoInfo info = (CleanShortVideoInfo) item;
            GlideImageLoader.loadFileImageResized((ImageView) helper.getView(R.id.iv_video_thumb), new File(info.getUrl()), mContext, 200, 200);
            helper.setText(R.id.tv_video_size, AppUtils.formatSize(info.getSize(), false))
                    .setChecked(R.id.cb_video_check, info.isChecked());
            helper.getView(R.id.cb_video_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(!info.isChecked());
                    // Scans the whole list for the header whose children contain this video, since
                    // the video keeps no link to its header; every matching header is recounted.
                    for (MultiItemEntity entity : mData) {
                        if (entity instanceof CleanVideoHeadInfo && ((CleanVideoHeadInfo) entity).getSubItems() != null
                                && ((CleanVideoHeadInfo) entity).getSubItems().contains(info)) {
                            recountGroup((CleanVideoHeadInfo) entity);
                        }
                    }
                    // Redraws every row, not just this cell, because the header's size text and
                    // check box also change.
                    notifyDataSetChanged();
                    if (selectListener != null) {
                        selectListener.onSelectChanged();
                    }
                }
            });
        }
    }
}
