/*
 * Builds the view for a Baidu native feed ad by inflating a layout and filling its title,
 * description, ad-sign label and video view from a NativeResponse. When the context is the
 * clean-finish news list activity, it hands the video view to that activity before the fields are
 * filled. It records an impression on the returned view.
 */
package com.welnetec.clearpro.adhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.StringConstants;

public class BaiduNativeViewFactory {

	@SuppressLint("")
	public View createAdView(Context context, NativeResponse nativeResponse) {
		// The view is inflated with no parent, so the caller must add it to a container.
		View view = LayoutInflater.from(context).inflate(R.layout.baidu_feed_native_video, null);
		TextView tvTitle = view.findViewById(R.id.native_title);
		TextView tvContent = view.findViewById(R.id.native_text);
		TextView tvAdSign = view.findViewById(R.id.news_summary_ad);
		XNativeView nativeView = view.findViewById(R.id.videoview);
		// The activity gets the video view and renders before setNativeItem is called on that
		// view.
		if (context instanceof CleanFinishDoneNewsListActivity) {
			((CleanFinishDoneNewsListActivity) context).setNativeAdView(nativeView);
			((CleanFinishDoneNewsListActivity) context).renderAdView();
		}
		// A stored preference controls the ad-sign label, shown by default when the key is unset;
		// GONE removes it from layout.
		boolean showAdSign = PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true);
		if (showAdSign) {
			tvAdSign.setVisibility(View.VISIBLE);
		} else {
			tvAdSign.setVisibility(View.GONE);
		}
		// With the suffix flag set, a fixed decoded string is appended to the ad title.
		if (StringConstants.suffixEnabled) {
			tvTitle.setText(nativeResponse.getTitle() + StringDecoder.decode(""));
		} else {
			tvTitle.setText(nativeResponse.getTitle());
		}
		tvContent.setText(nativeResponse.getDesc());
		nativeView.setNativeItem(nativeResponse);
		// The impression is recorded against the built view before it is returned, so every call
		// counts once.
		nativeResponse.recordImpression(view);
		return view;
	}


}
