/*
 * A RelativeLayout overlay that switches between a loading animation and an error panel. The panel
 * is inflated from a ViewStub the first time any of the three show*View methods runs, and those
 * methods reuse it afterwards. Each show method, and hide, records its state in showState, which
 * callers read through getShowState. The animation view is looked up in onFinishInflate, so the
 * layout must come from XML before hide or any show method is called. The panel's settings button
 * opens the wireless settings, and its refresh button calls the registered RefreshListener.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.NetworkUtils;

public class CleanCommenLoadingView extends RelativeLayout implements
		View.OnClickListener {

	private ToutiaoLoadingView LoadingView;
	private ViewStub viewstub_empty;
	private View emptyDataView;
	private RelativeLayout bt_connect_error_setting;
	private RelativeLayout bt_connect_error_refresh;
	private RefreshListener refreshListener;
	private TextView connect_error_txt;

	/**
	 * Holds one of the state codes below; 0 means no show or hide method has run yet.
	 */
	private int showState = 0;

	public static final int isLoading = 1;
	public static final int isHide = 2;
	public static final int isShowRefresh = 3;
	public static final int isShowNoNet = 4;
	public static final int isShowEmpty = 5;

	public RefreshListener getRefreshListener() {
		return refreshListener;
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public CleanCommenLoadingView(Context context) {
		this(context, null);
	}

	public CleanCommenLoadingView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The only place LoadingView is assigned, so it stays null for an instance built in code
		// rather than inflated from XML.
		LoadingView = (ToutiaoLoadingView) findViewById(R.id.rlt_loading);
	}

	/**
	 * 隐藏加载框
	 */
	public void hide() {
		showState = isHide;
		LoadingView.stop();
		// Hides the whole container, including the error panel, not just the animation.
		setVisibility(View.GONE);
	}

	/**
	 * 显示加载中布局
	 */
	public void showLoadingView() {
		showState = isLoading;
		LoadingView.setVisibility(View.VISIBLE);
		LoadingView.start();
		// The error panel exists only after a show*View call has inflated the stub; before that
		// there is nothing to hide.
		if (emptyDataView != null) {
			emptyDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示空数据布局
	 */
	public void showEmptyDataView() {
		showState = isShowEmpty;
		setVisibility(View.VISIBLE);
		// The stub is found only on the first call, because inflate() replaces it in the
		// hierarchy. Later calls get null and keep the views cached from that first inflation.
		viewstub_empty = (ViewStub) findViewById(R.id.stu_emptyview);
		if (viewstub_empty != null) {
			viewstub_empty.inflate();
			emptyDataView = findViewById(R.id.ll_connect_error);
			bt_connect_error_setting = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
			bt_connect_error_refresh = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
			connect_error_txt = findViewById(R.id.connect_error_txt);
		}

		// The empty-data state reuses the connection-error panel with a no-data message and both
		// buttons hidden.
		connect_error_txt
				.setText(getResources().getString(R.string.clean_no_datas));
		bt_connect_error_setting.setVisibility(GONE);
		bt_connect_error_refresh.setVisibility(GONE);
		emptyDataView.setVisibility(View.VISIBLE);
		LoadingView.setVisibility(View.GONE);
		LoadingView.stop();
		bt_connect_error_setting.setOnClickListener(this);
		bt_connect_error_refresh.setOnClickListener(this);
	}

	/**
	 * 显示无网络布局
	 */
	public void showNoNetView() {
		showState = isShowNoNet;
		setVisibility(View.VISIBLE);
		viewstub_empty = (ViewStub) findViewById(R.id.stu_emptyview);
		if (viewstub_empty != null) {
			viewstub_empty.inflate();
			emptyDataView = findViewById(R.id.ll_connect_error);
			bt_connect_error_setting = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
			bt_connect_error_refresh = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
			connect_error_txt = findViewById(R.id.connect_error_txt);
		}

		// The no-network state shows both the settings and refresh buttons.
		bt_connect_error_setting.setVisibility(VISIBLE);
		bt_connect_error_refresh.setVisibility(VISIBLE);
		emptyDataView.setVisibility(View.VISIBLE);
		LoadingView.setVisibility(View.GONE);
		LoadingView.stop();
		connect_error_txt
				.setText(getResources().getString(R.string.clean_no_net));
		bt_connect_error_setting.setOnClickListener(this);
		bt_connect_error_refresh.setOnClickListener(this);
	}

	/**
	 * 显示重新连接布局
	 */
	public void showRefreshView() {
		// Shows the same panel, text and buttons as showNoNetView; only the recorded state
		// differs.
		showState = isShowRefresh;
		setVisibility(View.VISIBLE);
		viewstub_empty = (ViewStub) findViewById(R.id.stu_emptyview);
		if (viewstub_empty != null) {
			viewstub_empty.inflate();
			emptyDataView = findViewById(R.id.ll_connect_error);
			bt_connect_error_setting = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
			bt_connect_error_refresh = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
			connect_error_txt = findViewById(R.id.connect_error_txt);
		}

		bt_connect_error_setting.setVisibility(VISIBLE);
		bt_connect_error_refresh.setVisibility(VISIBLE);
		emptyDataView.setVisibility(View.VISIBLE);
		connect_error_txt
				.setText(getResources().getString(R.string.clean_no_net));
		LoadingView.setVisibility(View.GONE);
		LoadingView.stop();
		emptyDataView.setVisibility(View.VISIBLE);
		bt_connect_error_setting.setOnClickListener(this);
		bt_connect_error_refresh.setOnClickListener(this);
	}

	public interface RefreshListener {
		void onLoadingRefresh();
	}

	/**
	 * Replaces this view as the refresh button's listener, so RefreshListener is not called from
	 * that button until the next show*View call attaches this view again.
	 */
	public void reloading(OnClickListener listener) {
		if (bt_connect_error_refresh != null) {
			bt_connect_error_refresh.setOnClickListener(listener);
		}
	}

	/**
	 * Does nothing until the panel has been inflated. Otherwise it runs whichever listener the
	 * refresh button currently holds, either this view's onClick or the one set by reloading.
	 */
	public void reload() {
		if (bt_connect_error_refresh != null) {
			bt_connect_error_refresh.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_connect_error_setting:
			// Passes the application instance rather than this view's context.
			NetworkUtils.openWirelessSettings(CleanAppApplication
					.getAppInstance());
			break;
		case R.id.bt_connect_error_refresh:
			if (refreshListener != null)
				refreshListener.onLoadingRefresh();
			break;
		default:
			break;
		}
	}

	public int getShowState() {
		return showState;
	}
}
