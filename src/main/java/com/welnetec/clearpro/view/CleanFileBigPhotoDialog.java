/*
 * A full-screen dialog that pages through a list of image entries in a ViewPager and lets the user
 * delete the current image. show(list, cur) finds the index of cur by equals, then binds the
 * views, installs the adapter at that page, sets up the immersion bar and displays the dialog.
 * Deleting removes the entry from the caller's list, which InnerImages references directly. It
 * then hands the entry to the Deletable, rebuilds the pages and closes the dialog once the list is
 * empty. Depending on showDeleteDialog, deletion runs immediately or after a reusable confirmation
 * dialog.
 */
package com.welnetec.clearpro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.util.List;

public class CleanFileBigPhotoDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout mRl_photo_dialog_back;
	private LinearLayout mLl_photo_dialog_delete;
	private TextView mTv_photo_dialog_title_text;
	private ViewPager mVp_photo_dialog;
	private Context mContext;
	/**
	 * Receives each removed entry after it has left InnerImages.
	 */
	Deletable mIDelete;
	private CleanWxDeleteDialog mDialogInner;
	/**
	 * Written only by pageChange; startDelete uses it to pick the image to remove.
	 */
	private int currentPosition;
	List<CleanRecentFileContentInfo> InnerImages;
	/**
	 * Counted upward in show to locate curInfo; dismiss resets it to 0 so the next count starts
	 * from the beginning.
	 */
	int InnerPosition = 0;
	private MyAdapter mAdapter;
	CleanRecentFileContentInfo curInfo = null;
	/**
	 * True routes the delete button through the confirmation dialog; false deletes straight away.
	 */
	boolean showDeleteDialog = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_photo_dialog_back:
				dismiss();
				break;
			case R.id.ll_photo_dialog_delete:
				if (showDeleteDialog) {
					showDeleteDialog();
				} else {
					startDelete();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				dismiss();
				break;

			default:
				break;
		}
		// The back key dismisses the dialog and is still passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	public CleanFileBigPhotoDialog(Context context, Deletable iDelete) {
		super(context, R.style.BigImageView_style);
		setContentView(R.layout.clean_file_big_photo_dialog);
		setCanceledOnTouchOutside(false);
		getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
		mContext = context;
		mIDelete = iDelete;
	}

	public void setShowDeleteDialog(boolean showDeleteDialog) {
		this.showDeleteDialog = showDeleteDialog;
	}

	@Override
	public void dismiss() {
		// Without this reset, a second show would keep counting from the previous index and open
		// on the wrong page.
		InnerPosition = 0;
		super.dismiss();
	}

	public void show(List<CleanRecentFileContentInfo> ListData, CleanRecentFileContentInfo curInfo) {
		InnerImages = ListData;
		this.curInfo = curInfo;
		if (InnerImages != null && InnerImages.size() > 0) {
			for (CleanRecentFileContentInfo temp : InnerImages) {
				// Example: for the list [a, b, c] with curInfo equal to b, the counter rises once
				// for a and stops at b, so InnerPosition is 1 and the pager opens on the second
				// page.
				if (temp.equals(this.curInfo)) {
					initView();
					initData();
					AppUtils.initImmersionBarWithDialog((Activity)mContext, this,
							StringDecoder.decode(""), true, R.color.white);
					show();
					return;
				}
				InnerPosition++;
			}

		}
		// Reached when the list is null or empty, or when no entry equals curInfo; in that last
		// case InnerPosition ends equal to the list size.
		initView();
		initData();
		AppUtils.initImmersionBarWithDialog((Activity)mContext, this,
				StringDecoder.decode(""), true, R.color.white);
		show();

	}

	private void initData() {
		mAdapter = new MyAdapter();
		mVp_photo_dialog.setAdapter(mAdapter);
		mVp_photo_dialog.setCurrentItem(InnerPosition);
		mVp_photo_dialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The title is refreshed from scroll callbacks rather than onPageSelected.
				pageChange();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mAdapter.notifyDataSetChanged();

	}

	private void initView() {
		mRl_photo_dialog_back = (RelativeLayout)
				findViewById(R.id.rl_photo_dialog_back);
		mLl_photo_dialog_delete = (LinearLayout)
				findViewById(R.id.ll_photo_dialog_delete);
		mTv_photo_dialog_title_text = (TextView)
				findViewById(R.id.tv_photo_dialog_title_text);
		mVp_photo_dialog = (ViewPager) findViewById(R.id.vp_photo_dialog);
		mRl_photo_dialog_back.setOnClickListener(this);
		mLl_photo_dialog_delete.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void pageChange() {
		if (InnerImages != null && InnerImages.size() > 0) {
			// The shown position is 1-based: current item 2 of a five-entry list gives 3, then the
			// separator, then 5.
			currentPosition = mVp_photo_dialog.getCurrentItem();
			mTv_photo_dialog_title_text.setText(currentPosition + 1 + StringDecoder.decode("") + InnerImages.size());
		}
	}

	private void showDeleteDialog() {
		// The confirmation dialog is built once and reused; only its content text is set again on
		// later calls.
		if (null == mDialogInner) {
			mDialogInner = new CleanWxDeleteDialog(mContext, new CleanWxDeleteDialog.DialogListener() {
				@Override
				public void sure() {
					startDelete();
					mDialogInner.dismiss();
				}

				@Override
				public void cancel() {
					mDialogInner.dismiss();
				}
			});
			mDialogInner.setDialogTitle(mContext.getString(R.string.delete_pic));
			mDialogInner.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), StringDecoder.decode("")));
			mDialogInner.setBtnSureText(mContext.getString(R.string.clean_delete));
			mDialogInner.setCanceledOnTouchOutside(true);
		} else {
			mDialogInner.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), StringDecoder.decode("")));
		}
		mDialogInner.show();
	}

	private void startDelete() {
		if (mIDelete != null) {
			if (InnerImages != null && InnerImages.size() > 0
					&& InnerImages.size() > currentPosition) {
				CleanRecentFileContentInfo image = InnerImages.get(currentPosition);
				// The entry leaves the shared list before the Deletable is notified, so the
				// callback already sees the shortened list.
				InnerImages.remove(image);
				mIDelete.delete(image);
				refreshAdapter();
				// Deleting the last image closes the dialog.
				if (InnerImages.size() == 0) {
					dismiss();
				}
			}
		}
	}

	class MyAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count follows the live list, so removals show up on the next
			// notifyDataSetChanged.
			return InnerImages == null ? 0 : InnerImages.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a
			// deleted page disappears and later pages shift down.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Refreshes the title each time a page is built, because the pager's current item may
			// have changed.
			pageChange();

			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			GlideImageLoader.loadImageWithPlaceholder(imageView, StringDecoder.decode("") + InnerImages.get(position).getFileUrl(), mContext);
			container.addView(imageView);

			return imageView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	public void refreshAdapter() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			pageChange();
		}

	}

}
