package com.welnetec.clearpro.cleandone.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.RecyclerViewCallback;
import com.mivolin.next.irecyclerview.RecyclerViewListener;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.activity.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, RecyclerViewListener, RecyclerViewCallback, CleanDoneRefreshCallback, CleanDoneCallback, NewsModel,
									 CleanCommenLoadingView.RefreshListener {

	private XNativeView nativeAdView;//百度内容广告
	private TextView adTitleView;//title
	private ImageView adIconView;//图标
	private CleanFinishZztjAdapter newsAdapter;//列表数据
	private CleanFinishNewsListAdapter newsAdapter2;//con列表数据
	private IRecyclerView recyclerView;//recy展示头部试图的view
	private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();//获取intent中传过来的参数

	private CleanDoneDispatcher dataHelper;//清理完成管理者
	private boolean isFirstLoad = true;//第一次加载
	private boolean adLoaded = false;//广告加载成功
	private boolean isAdRequested = false;//是否请求了广告
	private String headAdId;//头部广告id
	private CleanHeadAdView headAdView;//清理完成头部广告view
	private boolean headAdPending = false;//请求头部广告



	// 弱引用持有activity，把消息转交给activity处理
	static class ActivityHandler extends Handler {
		WeakReference<CleanFinishDoneNewsListActivity> activityRef;

		private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
			activityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if(activityRef != null && activityRef.get() != null) {
				activityRef.get().dispatchMessage(msg);
			}
		}
	}

	@Override
	protected void onResume() {
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));




		if(nativeAdView != null) {
			nativeAdView.resume();
		}
		if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode("")) && !isFirstLoad && adLoaded) {
			adLoaded = false;
			if(headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
				recyclerView.removeView(headAdView);
				LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headAdView);
				if(headAdView == null) {
					headAdView = new CleanHeadAdView(this, intentDataInfo, dataHelper);
					recyclerView.addHeaderView(headAdView);
				}
				headAdView.loadHeadAd(headAdId, true);
			}
		} else if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode("")) && headAdPending) {
			headAdPending = false;
			if(headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
				recyclerView.removeView(headAdView);
				headAdView = new CleanHeadAdView(this, intentDataInfo, dataHelper);
				recyclerView.addHeaderView(headAdView);
				headAdView.loadHeadAd(headAdId, true);
			}
		}

		if(!isFirstLoad) {
			if(isAdRequested) {// 请求广告回来后
				isAdRequested = false;
				return;
			}

			if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				if(StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
					adInfo.showNextAd(false, FloatAdManager.LOG_STATE, adIconView, adTitleView, imageLoadListener);
				} else if(StringDecoder.decode("").equals(intentDataInfo.getmContent()) || StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
					adInfo.showNextAd(false, FloatAdManager.LOG_ACTION, adIconView, adTitleView, imageLoadListener);
				}
			} else if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_EVENT, adIconView, adTitleView, imageLoadListener);
			} else if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_COUNT, adIconView, adTitleView, imageLoadListener);
			} else if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_SHOW, adIconView, adTitleView, imageLoadListener);
			} else if(!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_CLICK, adIconView, adTitleView, imageLoadListener);
			}
			if(adInfo != null) {
				adInfo.updateAdViews(true, adIconView, adTitleView);
			}
		}
		if(isFirstLoad) {
			isFirstLoad = false;
		}
		if(newsAdapter != null && newsAdapter.getDataList() != null && newsAdapter.getDataList().size() > 0) {
			newsAdapter.resumeVideos();
		}
		if(newsAdapter2 != null) {
			newsAdapter2.onResume();
		}
		if(headAdView != null) {
			headAdView.doInOnResume();
		}
		super.onResume();
	}

}
