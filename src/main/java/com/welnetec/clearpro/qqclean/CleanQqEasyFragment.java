/*
 * setMode picks the mode, and initData builds a child CleanQqContentFragment for the scan type
 * that getType maps it to. setItemChecked then forwards scan news of that type to the child. The
 * mode has to be set before initData, because the child keeps the type read at that point.
 */
package com.welnetec.clearpro.qqclean;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.fragment.BaseFragment;

/**
 * One easy-clean category of the QQ page opened from its row: mode 0 head images, 1 space cache,
 * 2 short videos. The files are listed, selected and deleted by a CleanQqContentFragment of the
 * matching scan type.
 */
public class CleanQqEasyFragment extends BaseFragment {
    private int mode;
    private CleanQqContentFragment contentFragment;

    public void setMode(int mode) {
        this.mode = mode;
    }

    // Scan type of the files this mode lists.
    int getType() {
        // Mode 1 gives 104 and mode 2 gives 112; any other value, including 0 or an unset mode,
        // gives 102.
        switch (mode) {
            case 1:
                return 104;
            case 2:
                return 112;
            default:
                return 102;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_qq_easy;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        contentFragment = new CleanQqContentFragment();
        contentFragment.setType(getType());
        contentFragment.setShowDeleteDialog(true);
        // commit runs later, so the child is not attached when initData returns.
        getChildFragmentManager().beginTransaction().add(R.id.fl_qq_easy_content, contentFragment).commit();
    }

    // A scan category finished (checked) or lost an item (unchecked): the open list of that type shows it.
    public void setItemChecked(int type, boolean checked) {
        // Calls for another type, or made before the child is attached, are dropped; isAdded
        // guards against updates that arrive before the commit has run.
        if (type == getType() && contentFragment != null && contentFragment.isAdded()) {
            // The flag is inverted, so a finished category (checked true) calls refreshList(type,
            // false).
            contentFragment.refreshList(type, !checked);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }
}
