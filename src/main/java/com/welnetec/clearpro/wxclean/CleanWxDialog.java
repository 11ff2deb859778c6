/*
 * Shows a full-screen dialog that pages through a list of image items, lets the user check or
 * uncheck each one, and deletes the checked ones. showItems is the entry point: it stores the list
 * and start page, zeroes the counters, looks up the views, builds the pager and shows the dialog.
 * The checked count and byte size are kept in this dialog's fields and also mirrored into the
 * shared CleanWxEasyInfo summary. Closing the dialog reports that summary's tag through the
 * ProgressListener so the caller can react.
 */
package com.welnetec.clearpro.wxclean;

import com.welnetec.clearpro.util.ToastUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.HackyViewPager;

import java.util.List;

/**
 * Views are looked up only in bindViews, so showItems must run before any click or pager callback
 * touches them.
 */
public class CleanWxDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout backLayout;
    private LinearLayout deleteLayout;
    private TextView titleText;
    private ImageView deleteIcon;
    private TextView deleteText;
    private TextView bottomText;


    private HackyViewPager viewPager;
    private CheckBox checkBox;
    private RelativeLayout checkboxArea;
    /**
     * Pager position last read by refreshCurrentPage; toggleCheck uses it to pick the item whose
     * check state changed.
     */
    private int currentIndex;

    /**
     * Deleting removes entries from this same list object, so the caller's list shrinks too.
     */
    List<CleanWxItemInfo> items;
    private PhotoPagerAdapter pagerAdapter;
    private CleanWxDeleteDialog deleteDialog;
    /**
     * Totals over the checked items: built in initPager, adjusted by toggleCheck and zeroed by
     * deleteSelected.
     */
    private long selectedSize = 0L;
    private int selectedCount = 0;
    ProgressListener listener;
    private Context context;
    /**
     * Shared summary whose total and selected count and size are adjusted on every toggle and
     * delete.
     */
    CleanWxEasyInfo easyInfo;
    int startPosition = 0;
    /**
     * When true, delete first asks through a confirmation dialog; otherwise it deletes at once.
     */
    boolean confirmDelete = false;

    public CleanWxDialog(Context context, ProgressListener progressListener) {
        super(context, R.style.BigImageView_style);
        setContentView(R.layout.clean_photo_dialog);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        this.listener = progressListener;
    }

    @Override
    public void dismiss() {
        // Sends the summary's tag so the listener sees the counts changed while the dialog was
        // open.
        if (listener != null) {
            listener.onProgress(easyInfo.getTag());
        }
        startPosition = 0;
        super.dismiss();
    }

    /**
     * Only adds to the counters, which is why showItems zeroes them first. Example: items of 100,
     * 200 and 300 bytes with the first and third checked give count 2 and size 400.
     */
    public void initPager() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += items.get(i).getFileSize();
                }
            }
        }
        refreshBottom();
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the start page exists when the pager jumps to it.
        viewPager.setCurrentItem(startPosition);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Runs on every scroll callback so the checkbox and title follow whichever page
                // the pager reports as current.
                refreshCurrentPage();
            }

            @Override
            public void onPageSelected(int i) {
                // Resets every PhotoView child to its minimum scale, so a page zoomed earlier
                // comes back fully fitted.
                int childCount = viewPager.getChildCount();
                for (int i1 = 0; i1 < childCount; i1++) {
                    View childAt = viewPager.getChildAt(i1);
                    if (childAt instanceof PhotoView) {
                        PhotoView photoView = (PhotoView) childAt;
                        photoView.getAttacher().setScale(photoView.getAttacher().getMinimumScale(), 0.0f, 0.0f, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId() ) {
            case R.id.rl_photo_dialog_back:
                dismiss();
                break;
            case R.id.ll_photo_dialog_delete:
                // Nothing checked: a toast is shown and nothing is deleted.
                if (selectedCount == 0) {
                    Toast.makeText(CleanAppApplication.getAppInstance(), CleanAppApplication.getAppInstance().getString(R.string.choose_needs_clean) + CleanAppApplication.getAppInstance().getString(R.string.picture), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!confirmDelete) {
                    deleteSelected();
                    return;
                }
                showDeleteConfirm();
                break;
            case R.id.cb_photo_dialog:
                // The CheckBox has already flipped its own state when this click arrives, so
                // toggleCheck reads the new state.
                toggleCheck();
                break;
            case R.id.checkbox_photo_dialog_area:
                // A tap on the surrounding area is forwarded as a checkbox click, which flips it
                // and reaches the cb_photo_dialog case.
                this.checkBox.performClick();
                break;
        }
    }

    public void setConfirmDelete(boolean confirmDelete) {
        this.confirmDelete = confirmDelete;
    }

    /**
     * The context given to the constructor is cast to Activity here, so a non-Activity context
     * throws ClassCastException.
     */
    public void showItems(CleanWxEasyInfo easyInfo, List<CleanWxItemInfo> list, int startPosition) {
        this.items = list;
        this.startPosition = startPosition;
        this.selectedCount = 0;
        this.selectedSize = 0;
        this.easyInfo = easyInfo;
        bindViews();
        initPager();
        AppUtils.initImmersionBarWithDialog((Activity) context, this, StringDecoder.decode(""), true, R.color.white);
        show();
    }

    private void bindViews() {
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_photo_dialog_back);
        this.deleteLayout = (LinearLayout) findViewById(R.id.ll_photo_dialog_delete);
        this.titleText = (TextView) findViewById(R.id.tv_photo_dialog_title_text);
        this.deleteIcon = (ImageView) findViewById(R.id.iv_photo_dialog_delete);
        this.deleteText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        this.bottomText = (TextView) findViewById(R.id.tv_photo_dialog_bottom_text);
        this.viewPager = (HackyViewPager) findViewById(R.id.vp_photo_dialog);
        this.checkBox = (CheckBox) findViewById(R.id.cb_photo_dialog);
        this.checkboxArea = (RelativeLayout) findViewById(R.id.checkbox_photo_dialog_area);
        this.backLayout.setOnClickListener(this);
        this.deleteLayout.setOnClickListener(this);
        this.checkboxArea.setOnClickListener(this);
        this.checkBox.setOnClickListener(this);
    }

    private void showDeleteConfirm() {
        // Built once and reused; later calls only refresh the message with the current selected
        // count.
        if (deleteDialog == null) {
            deleteDialog = new com.welnetec.clearpro.view.CleanWxDeleteDialog(context, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    deleteSelected();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(CleanAppApplication.getAppInstance().getString(R.string.delete_pic));
            deleteDialog.setDialogContent(String.format(CleanAppApplication.getAppInstance().getString(R.string.delete_pic_content), selectedCount + ""));
            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(String.format(CleanAppApplication.getAppInstance().getString(R.string.delete_pic_content), selectedCount + ""));
        }
        deleteDialog.show();
    }

    /**
     * Walks the list removing checked items; i-- after each removal keeps the item that shifted
     * into slot i from being skipped. Example: [A checked, B checked, C] removes A at i=0, steps
     * back, finds B at 0, removes it, and leaves [C]. Every checked item is gone afterwards, so
     * both counters restart at zero.
     */
    private void deleteSelected() {
        if (StringConstants.debugFlag) {
            ToastUtil.show(StringDecoder.decode(""), 0);
        }
        if (items != null) {
            selectedCount = 0;
            selectedSize = 0L;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    // Each removal lowers both the overall and the selected totals by one item and
                    // by its file length, read before clearItem runs.
                    easyInfo.setTotalNum(easyInfo.getTotalNum() - 1);
                    easyInfo.setTotalSize(easyInfo.getTotalSize() - items.get(i).getFile().length());
                    easyInfo.setSelectNum(easyInfo.getSelectNum() - 1);
                    easyInfo.setSelectSize(easyInfo.getSelectSize() - items.get(i).getFile().length());
                    WxCleanManager.clearItem(items.get(i), false);
                    items.remove(i);
                    i--;
                }
            }
            // With getItemPosition returning POSITION_NONE, this rebuilds every page so removed
            // items leave no stale views.
            pagerAdapter.notifyDataSetChanged();
            // Nothing left to show, so the dialog closes, which also notifies the listener.
            if (items.size() <= 0) {
                dismiss();
                return;
            }
            refreshBottom();
            refreshCurrentPage();
        }
    }

    @SuppressLint("")
    private void refreshBottom() {
        // The delete icon and text color switch on whether anything is selected; the texts then
        // show the formatted size and the count.
        if (selectedCount > 0) {
            this.deleteIcon.setImageResource(R.drawable.delete_select);
            this.deleteText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            this.deleteIcon.setImageResource(R.drawable.delete_unselect);
            this.deleteText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
        this.bottomText.setText(CleanAppApplication.getAppInstance().getString(R.string.had_choose) + StringDecoder.decode("") + AppUtils.formatSize(selectedSize, false) + StringDecoder.decode(""));
        this.deleteText.setText(StringDecoder.decode("") + this.selectedCount + StringDecoder.decode(""));
    }

    @SuppressLint("")
    private void refreshCurrentPage() {
        if (items != null && items.size() > 0) {
            this.currentIndex = viewPager.getCurrentItem();
            this.checkBox.setChecked(items.get(this.currentIndex).isChecked());
            this.titleText.setText((this.currentIndex + 1) + StringDecoder.decode("") + items.size());
        }
    }

    /**
     * The checkbox's new state decides whether the current item's size is added or subtracted,
     * applied to both the local counters and the shared summary.
     */
    private void toggleCheck() {
        if (checkBox.isChecked()) {
            this.selectedSize += items.get(currentIndex).getFileSize();
            easyInfo.setSelectSize(easyInfo.getSelectSize() + items.get(currentIndex).getFileSize());
            easyInfo.setSelectNum(easyInfo.getSelectNum() + 1);
            items.get(currentIndex).setChecked(true);
            selectedCount++;
        } else {
            easyInfo.setSelectSize(easyInfo.getSelectSize() - items.get(currentIndex).getFileSize());
            easyInfo.setSelectNum(easyInfo.getSelectNum() - 1);
            this.selectedSize -= items.get(currentIndex).getFileSize();
            items.get(currentIndex).setChecked(false);
            selectedCount--;
        }
        refreshBottom();
    }

    /**
     * Reads the dialog's items directly, so its count follows the list after each
     * notifyDataSetChanged.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private PhotoPagerAdapter() {
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Called while pages are first built, so the title and checkbox are filled before any
            // scroll happens.
            refreshCurrentPage();
            PhotoView photoView = new PhotoView(CleanAppApplication.getAppInstance());
            photoView.setPadding(15, 0, 15, 0);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // -1 by -1 is MATCH_PARENT in both directions.
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            GlideImageLoader.loadImageWithPlaceholder(photoView, StringDecoder.decode("") + items.get(position).getFile().getAbsolutePath(), CleanAppApplication.getAppInstance());
            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getItemPosition(Object obj) {
            // Tells the pager that no existing page keeps its position, forcing all pages to be
            // recreated on every data change.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // The page object is the PhotoView itself, matching isViewFromObject, so it can be
            // removed directly.
            container.removeView((View) obj);
        }
    }
}
