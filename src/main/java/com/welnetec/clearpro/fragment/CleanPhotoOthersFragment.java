/*
 * Shows one source tab of CleanPhotoActivityNew's photo suggestions as a RecyclerView list.
 * setSource sets the key, and bindActivity then fetches that tab's list from the activity and
 * pushes it into the adapter if one exists. initData builds the adapter with whatever list is held
 * at that moment and adds an empty-state view. removeEmptyItems drops zero-size entries in place,
 * and becoming visible forces a refresh.
 */
package com.welnetec.clearpro.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.adapter.CleanPhotoOthersAdapter;
import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;

import java.util.ArrayList;

public class CleanPhotoOthersFragment extends BaseFragment {

    private CleanPhotoActivityNew photoActivity;
    private ArrayList<CleanPhotoSuggestInfo> suggestList;
    private RecyclerView recyclerView;
    private boolean contentReady;
    private CleanPhotoOthersAdapter suggestAdapter;
    private boolean isLoaded = false;
    private String source = "";

    @Override
    public int getContentViewId() {
        // Marks that the layout was requested; lazyLoad checks this flag before doing anything.
        contentReady = true;
        return R.layout.fragment_clean_photo_suggest;
    }

    @Override
    public void initData() {
        setupAdapter();
    }

    @Override
    public void initView() {
        photoActivity = (CleanPhotoActivityNew) getActivity();
        obtainView(R.id.rl_buttom_button).setVisibility(View.GONE);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        // Removing the animator stops change animations on the full notifyDataSetChanged refreshes
        // used here.
        recyclerView.setItemAnimator(null);

    }

    public void setupAdapter() {
        // photoActivity is set in initView, so the adapter is built only after the host activity
        // is known.
        if (photoActivity != null) {
            // The parent supplies layout params, but attachToRoot is false so the adapter owns the
            // empty view.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
            suggestAdapter = new CleanPhotoOthersAdapter(getActivity(), suggestList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(suggestAdapter);
            suggestAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    public void removeEmptyItems() {
        if (suggestList != null && suggestList.size() > 0) {
            for (int i = 0; i < suggestList.size(); i++) {
                CleanPhotoSuggestInfo cleanWxInfo = suggestList.get(i);
                if (cleanWxInfo.getTotalSize() == 0L) {
                    // Decrementing i after removal keeps the next element, now shifted into i,
                    // from being skipped: sizes [0, 0, 5] lose both zeros.
                    suggestList.remove(i);
                    i--;
                }
            }
        }
        if (suggestAdapter != null) {
            suggestAdapter.notifyDataSetChanged();
        }

    }

    public void bindActivity(CleanPhotoActivityNew cpan) {
        if (cpan != null) {

            // Uses the current source, so setSource must be called before this for the right tab
            // to load.
            suggestList = cpan.getTabItems(source);
            if (suggestAdapter != null) {
                suggestAdapter.setNewData(suggestList);
            }
        }

    }

    public void setSource(String str) {
        this.source = str;

    }

    @Override
    protected void lazyLoad() {
        if (contentReady) {
            if (isVisible && !isLoaded) {
                isLoaded = true;

            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onVisible() {
        // Refreshes on becoming visible so changes made to the list while hidden are shown.
        if (suggestAdapter != null) {
            suggestAdapter.notifyDataSetChanged();
        }
        super.onVisible();
    }
}
