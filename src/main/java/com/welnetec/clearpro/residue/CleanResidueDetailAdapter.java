/*
 * Binds each CleanResidueChildInfo into item_residue_detail and sends taps on the checkbox frame
 * to the adapter's child-click listener. The adapter never changes info.selected itself, so
 * whoever handles that click must flip the flag and refresh the row.
 */
package com.welnetec.clearpro.residue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.util.AppUtils;

import java.io.File;
import java.util.List;

// Rows of the residue detail page: one per file, with its size, the app it came from (when shown)
// and its selection box.
public class CleanResidueDetailAdapter extends BaseQuickAdapter<CleanResidueChildInfo, BaseViewHolder> {
    private final boolean showAppName;

    public CleanResidueDetailAdapter(List<CleanResidueChildInfo> data, boolean showAppName) {
        super(R.layout.item_residue_detail, data);
        this.showAppName = showAppName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanResidueChildInfo info) {
        // setGone here shows the view when its flag is true and hides it otherwise, so the app
        // line needs both showAppName and a non-null appName. The name is File.getName of the
        // path, for example /a/b/c.log gives c.log.
        helper.setText(R.id.tv_name, new File(info.path).getName())
                .setText(R.id.tv_size, AppUtils.formatSize(info.size, false))
                .setText(R.id.tv_app_name, info.appName)
                .setGone(R.id.tv_app_name, showAppName && info.appName != null)
                .setChecked(R.id.cb_check, info.selected)
                .addOnClickListener(R.id.fl_checkbox);
    }
}
