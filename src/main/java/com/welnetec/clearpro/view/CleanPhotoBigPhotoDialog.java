/*
 * Shows a full-screen, swipeable viewer over a list of photos where the user ticks photos and
 * deletes the ticked ones through a caller-supplied callback. show(list, position) must run first:
 * it zeroes the running totals, looks up the views, recounts already-checked items and installs a
 * pager adapter that builds one zoomable page per item. The checkbox, page title and bottom
 * summary all read the shared list and the totalNumber/totalSize fields. changeNumber adjusts
 * those fields per toggle, and reData recomputes them from scratch after a delete. Deleting runs
 * at once or after a confirmation dialog, depending on setShowDeleteDialog.
 */
package com.welnetec.clearpro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.io.File;
import java.util.List;

/**
 * Items must implement BigPhotoInfo so the dialog can read and write their checked flag, size and
 * path directly on the caller's objects.
 */
public class CleanPhotoBigPhotoDialog<T extends CleanPhotoBigPhotoDialog.BigPhotoInfo> extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ViewPager mVp_photo_dialog;
    private RelativeLayout mCheckbox_photo_dialog_area;
    private CheckBox mCb_photo_dialog;
    private TextView mTv_photo_dialog_delete;
    private TextView mTv_photo_dialog_title_text;
    private TextView mTv_photo_dialog_bottom_text;
    private LinearLayout mLl_photo_dialog_delete;
    private RelativeLayout mRl_photo_dialog_back;
    private MyPagerAdapter mAdapter;
    /**
     * Holds the caller's list by reference, so checked flags written here are visible to the
     * caller.
     */
    List<T> InnerImages;
    /**
     * Index last synced by pageChange; changeNumber toggles the item at this index.
     */
    private int currentPosition;
    /**
     * Running byte total of checked items, shown in the bottom text.
     */
    private long totalSize = 0;
    /**
     * Count of checked items; zero blocks deletion and selects the unselected delete style.
     */
    private int totalNumber = 0;
    CleanCallback mIDelete;
    /**
     * Page to open on, set by show and reset to 0 on every dismiss.
     */
    int InnerPosition = 0;
    ProgressListener iDismiss;
    private CleanWxDeleteDialog mDialogInner;
    /**
     * When true, a delete click asks for confirmation before calling the delete callback.
     */
    boolean showDeleteDialog = false;
    private ImageView mIv_photo_dialog_delete;
    /**
     * Only COME_FROM_PIC_CACHE_CACHE changes behaviour, by selecting the HTML confirmation
     * message.
     */
    private int comeFrom;

    public final static int COME_FROM_OTHER = 0;
    public final static int COME_FROM_PIC_CACHE_NO_EXTENSION = 1;
    public final static int COME_FROM_PIC_CACHE_CACHE = 2;

    /**
     * Sets layout and window animation only; views are looked up in show(list, position), so the
     * other methods assume show has run.
     */
    public CleanPhotoBigPhotoDialog(Context context, CleanCallback IDeletete, ProgressListener iDismiss) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.clean_photo_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        mContext = context;
        mIDelete = IDeletete;
        this.iDismiss = iDismiss;

    }

    @Override
    public void dismiss() {
        if (iDismiss != null)
            iDismiss.onProgress(0);
        InnerPosition = 0;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo_dialog_back:
                dismiss();
                break;
            case R.id.cb_photo_dialog:
                changeNumber();
                break;
            case R.id.ll_photo_dialog_delete:
                // With nothing ticked only a toast is shown and no delete is attempted.
                if (totalNumber == 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.choose_needs_clean) + mContext.getString(R.string.picture), Toast.LENGTH_SHORT).show();
                } else {
                    if (showDeleteDialog) {
                        showDeleteDialog();
                    } else {
                        startDelete();
                        // Runs after the callback so totals are recounted against the list as it
                        // stands after deletion, closing the dialog if it became empty.
                        reData();
                    }
                }
                break;
            case R.id.checkbox_photo_dialog_area:
                // Forwarding a click toggles the checkbox, and the click returns here as the
                // cb_photo_dialog case, so counts change exactly once.
                mCb_photo_dialog.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Public so the caller can redraw after changing the list; does nothing before show, then
     * rebuilds all pages and re-syncs checkbox and title with the current index.
     */
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            pageChange();
        }
    }

    public void setComeFrom(int comeFrom){
        this.comeFrom = comeFrom;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void show(List<T> list, int position) {
        InnerImages = list;
        InnerPosition = position;
        // Zeroing before initData recounts keeps reopening with the same list from doubling the
        // totals.
        totalNumber = 0;
        totalSize = 0;
        initView();
        initData();
        if (mContext instanceof Activity)
            AppUtils.initImmersionBar((Activity) mContext, true, R.color.white);
        else
            AppUtils.initImmersionBarWithDialog((Activity) mContext, this, StringDecoder.decode(""), true, R.color.white);
        show();
    }

    /**
     * Runs after the click has flipped the checkbox, so isChecked is the new state; ticking a
     * 2048-byte photo with totals 1 and 1000 gives 2 and 3048, unticking reverses it.
     */
    private void changeNumber() {
        if (mCb_photo_dialog.isChecked()) {
            totalSize = totalSize + InnerImages.get(currentPosition).getSize();
            InnerImages.get(currentPosition).setChecked(true);
            totalNumber++;
        } else {
            totalSize = totalSize - InnerImages.get(currentPosition).getSize();
            InnerImages.get(currentPosition).setChecked(false);
            totalNumber--;
        }
        setInnerNumber();
    }

    private void initData() {
        if (InnerImages != null&&InnerImages.size()>0) {
            for (int i = 0; i < InnerImages.size(); i++) {
                if (InnerImages.get(i).isChecked()) {
                    totalNumber++;
                    totalSize = totalSize + InnerImages.get(i).getSize();
                }
            }
        }
        setInnerNumber();
        mAdapter = new MyPagerAdapter();
        mVp_photo_dialog.setAdapter(mAdapter);
        // Set after the adapter is attached so the index is within the pager's item count.
        mVp_photo_dialog.setCurrentItem(InnerPosition);
        mVp_photo_dialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Syncing on every scroll callback, not only on selection, keeps the checkbox and
                // title following the pager's current item.
                pageChange();
            }

            @Override
            public void onPageSelected(int position) {
                // Zooms every PhotoView child the pager holds back to minimum scale, so a page
                // zoomed earlier reappears unzoomed when swiped back to.
                int childCount = mVp_photo_dialog.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View viewChild = mVp_photo_dialog.getChildAt(i);
                    if (viewChild instanceof PhotoView) {
                        PhotoViewAttacher photoViewAttacher = ((PhotoView) viewChild).getAttacher();
                        photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), 0f, 0f, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mRl_photo_dialog_back = (RelativeLayout) findViewById(R.id.rl_photo_dialog_back);
        mLl_photo_dialog_delete = (LinearLayout) findViewById(R.id.ll_photo_dialog_delete);
        mTv_photo_dialog_title_text = (TextView) findViewById(R.id.tv_photo_dialog_title_text);
        mIv_photo_dialog_delete = (ImageView) findViewById(R.id.iv_photo_dialog_delete);
        mTv_photo_dialog_delete = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        mTv_photo_dialog_bottom_text = (TextView) findViewById(R.id.tv_photo_dialog_bottom_text);
        mVp_photo_dialog = (ViewPager) findViewById(R.id.vp_photo_dialog);
        mCb_photo_dialog = (CheckBox) findViewById(R.id.cb_photo_dialog);
        mCheckbox_photo_dialog_area = (RelativeLayout) findViewById(R.id.checkbox_photo_dialog_area);

        mRl_photo_dialog_back.setOnClickListener(this);
        mLl_photo_dialog_delete.setOnClickListener(this);
        mCheckbox_photo_dialog_area.setOnClickListener(this);
        mCb_photo_dialog.setOnClickListener(this);
    }

    @SuppressLint("")
    private void pageChange() {
        if (InnerImages != null&&InnerImages.size()>0) {
            currentPosition = mVp_photo_dialog.getCurrentItem();
            mCb_photo_dialog.setChecked(InnerImages.get(currentPosition).isChecked());
            mTv_photo_dialog_title_text.setText((currentPosition + 1) +
                    StringDecoder.decode("") + InnerImages.size());
        }
    }

    /**
     * Recounts from the items' flags instead of adjusting totals, since the list may have changed
     * inside the delete callback; a null or empty list closes the dialog.
     */
    private void reData() {
        totalNumber = 0;
        totalSize = 0;
        if(InnerImages == null){
            dismiss();
        }else {
            for (int i = 0; i < InnerImages.size(); i++) {
                if (InnerImages.get(i).isChecked()) {
                    totalNumber++;
                    totalSize = totalSize + InnerImages.get(i).getSize();
                }
            }
            if(InnerImages.size()<=0)
                dismiss();
            else setInnerNumber();
        }
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("")
    private void setInnerNumber() {
        if (totalNumber > 0) {
            mIv_photo_dialog_delete.setImageResource(R.drawable.delete_select);
            mTv_photo_dialog_delete.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }else {
            mIv_photo_dialog_delete.setImageResource(R.drawable.delete_unselect);
            mTv_photo_dialog_delete.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
        mTv_photo_dialog_bottom_text.setText(mContext.getString(R.string.had_choose) + StringDecoder.decode("") + AppUtils.formatSize(totalSize, false) + StringDecoder.decode(""));
        mTv_photo_dialog_delete.setText(StringDecoder.decode("") + totalNumber + StringDecoder.decode(""));
    }

    /**
     * Reads InnerImages on each call, so page count follows the list as it changes.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return InnerImages == null ? 0 : InnerImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Syncing here sets the checkbox and title while the first pages are being created,
            // before any scroll event.
            pageChange();
            PhotoView imageView = new PhotoView(mContext);
            imageView.setPadding(15, 0, 15, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Logs whether the item's file exists before loading it.
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + new File(InnerImages.get(position).getFilePath()).exists());
            // Glide shows the default drawable when the file cannot be loaded.
            GlideImageLoader.loadFileImage(imageView, new File(InnerImages.get(position).getFilePath()), R.drawable.clean_wxclean_default, mContext);
            container.addView(imageView);
            return imageView;
        }

        /**
         * With POSITION_NONE every page is destroyed and rebuilt on notifyDataSetChanged, so
         * removed items do not leave stale pages.
         */
        @Override
        public int getItemPosition(Object object) {
            //一定要重写该方法，否则刷新没效果
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * getSize feeds totalSize, getFilePath is loaded into each page, and the checked flag is both
     * read and written by the dialog.
     */
    public interface BigPhotoInfo {

        boolean isChecked();

        void setChecked(boolean mChecked);

        long getSize();

        String getFilePath();
    }


    /**
     * Builds the confirmation dialog once and reuses it; only the message is refreshed per call so
     * it shows the current totalNumber, and confirming runs the same startDelete then reData
     * sequence as the direct path.
     */
    private void showDeleteDialog() {
        if (mDialogInner == null) {
            mDialogInner = new CleanWxDeleteDialog(mContext, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    startDelete();
                    reData();
                    mDialogInner.dismiss();
                }

                @Override
                public void cancel() {
                    mDialogInner.dismiss();
                }
            });
            mDialogInner.setDialogTitle(mContext.getString(R.string.delete_pic));
            mDialogInner.setBtnSureText(mContext.getString(R.string.clean_delete));
            mDialogInner.setBtnSureHighlight(false);
            mDialogInner.setCanceledOnTouchOutside(true);
        }
        // The pic-cache source gets an HTML-formatted message, every other source a plain
        // formatted one.
        if(comeFrom == COME_FROM_PIC_CACHE_CACHE){
            mDialogInner.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog),totalNumber)));
        }else
            mDialogInner.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), totalNumber + ""));
        mDialogInner.show();
    }

    /**
     * Calls the callback with argument 0, then rebuilds pages; with no callback nothing is deleted
     * and no refresh happens.
     */
    private void startDelete() {
        if (mIDelete != null) {
            mIDelete.delete(0);
            refreshAdapter();
        }
    }

}
