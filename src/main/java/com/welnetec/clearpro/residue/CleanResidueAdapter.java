/*
 * Binds each ResidueNode to one item_residue_group row. The node's state decides whether the row
 * shows a progress mark or its selection box, and the box's clicks go to the adapter's child-click
 * listener.
 */
package com.welnetec.clearpro.residue;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.util.AppUtils;

import java.util.List;

// Rows of the residue page: one per group (residue files, other junk, each uninstalled app),
// its size and file count, a progress mark while it is scanned and a box selecting all its files.
public class CleanResidueAdapter extends BaseQuickAdapter<ResidueNode, BaseViewHolder> {

    public CleanResidueAdapter(List<ResidueNode> data) {
        super(R.layout.item_residue_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidueNode node) {
        // Every state other than 2 counts as still scanning: the progress bar is shown and the
        // selection box hidden.
        boolean scanning = node.state != 2;
        // setGone shows a view when its flag is true and hides it otherwise, so the box appears
        // only once a finished group has at least one file.
        helper.setText(R.id.tv_title, node.title)
                .setText(R.id.tv_size, AppUtils.formatSize(node.size, false))
                .setText(R.id.tv_num, String.valueOf(node.children.size()))
                .setGone(R.id.pb_scanning, scanning)
                .setGone(R.id.fl_checkbox, !scanning && node.children.size() > 0)
                .setChecked(R.id.cb_check, node.children.size() > 0 && node.isAllSelected())
                .addOnClickListener(R.id.fl_checkbox);
        // The file count is hidden for an empty group, so a group with nothing found shows no "0".
        helper.getView(R.id.tv_num).setVisibility(node.children.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
