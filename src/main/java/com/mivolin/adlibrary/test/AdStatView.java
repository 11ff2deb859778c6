/*
 * Shows ad request and display statistics in a floating table window that the user can drag over
 * other apps. The constructor reads screen metrics, inflates the view and adds it to the
 * WindowManager, and it registers with the activity lifecycle so that destroy removes the window.
 * loadData builds one column per ad id from TestAD statistics and pushes eight rows into the
 * table. Touch handling moves the window while dragging and snaps it to the nearer side edge on
 * release, and clicks are forwarded to an ICallback.
 */
package com.mivolin.adlibrary.test;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.adlibrary.bean.AdStat;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.longbo.wsclean.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static com.longbo.wsclean.StringDecoder.decode;

/**
 * 广告统计view
 */

public class AdStatView implements LifecycleObserver,
    View.OnClickListener, View.OnLongClickListener,
    View.OnTouchListener
{
  private     View            dialog_ad_stat;
  private     TableView       table;
  private     TextView        stat_self_ad;
  private     Context         context;
  /**
   * Last vertical window position after a drag ends, kept static so it is shared across instances.
   */
  public  static int lpY  = 0;
  private float   rawX;
  private float   rawY;
  private float   density;
  /**
   * Touch offset inside the view at ACTION_DOWN; subtracting it from raw screen coordinates keeps
   * the finger at the same spot on the window while dragging.
   */
  private float   eventX;
  private float   eventY;
  private WindowManager             wm;
  private WindowManager.LayoutParams lp;
  private ICallback       callback;
  private Point           pointDown = new Point();
  private Point           pointUp   = new Point();
  /**
   * Raw screen position at ACTION_DOWN, used as the origin for the drag threshold.
   */
  private float           rawXLast;
  private float           rawYLast;
  private int             widthPixels;

  /**
   * Parallel rows of the table: index 0 of each list is a row label and each later index is one
   * ad's column.
   */
  List<String> listTongji = new ArrayList<>();
  List<String> listRequest = new ArrayList<>();
  List<String> listShow = new ArrayList<>();
  List<String> listSurplus = new ArrayList<>();
  List<String> listSurplusTime = new ArrayList<>();
  List<String> listRequestCount = new ArrayList<>();
  List<String> listRequestFail = new ArrayList<>();
  List<String> listDisplayRate = new ArrayList<>();
  String adId = "";
  private List<String> listPageAdsId;

  /**
   * The context must be a FragmentActivity, or the cast throws. Metrics are read before the view
   * is built because initStatView uses wm and widthPixels.
   */
  public AdStatView(Context context) {
	this.context = context;
	((FragmentActivity)context).getLifecycle().addObserver(this);


	initDisplayMetrics();

	initStatView();
  }

  public void dismiss(){
    // Any Throwable is swallowed, for example when the view was never added or was already
    // removed.
    try {
      if (wm != null) {
        wm.removeView(dialog_ad_stat);
      }
    }catch (Throwable e) {
    }
  }

  public View getFloatView() {
    return dialog_ad_stat;
  }

  public Point getPointDown() {
	return pointDown;
  }

  public Point getPointUp() {
	return pointUp;
  }

  /**
   * INVISIBLE keeps the window attached, so show can restore it without re-adding it.
   */
  public void hide() {
	dialog_ad_stat.setVisibility(View.INVISIBLE);
  }

  public boolean isShowing() {
	return dialog_ad_stat.getVisibility() == View.VISIBLE;
  }

  /**
   * Reloads with the ids from the last call; returns at once if loadData was never given a list.
   */
  public void loadData() {
    loadData(listPageAdsId, adId);
  }

  public void loadData(List pageAdsId, String adId) {
	if (pageAdsId == null) return;
    this.listPageAdsId = pageAdsId;
    listTongji.clear();
    listRequest.clear();
    listShow.clear();
    listSurplus.clear();
    listSurplusTime.clear();
    listRequestCount.clear();
    listRequestFail.clear();
    listDisplayRate.clear();
	// Each list gets its row label first, so every column after it lines up with the header.
	listTongji.add(decode(""));
	listRequest.add(decode(""));
	listShow.add(decode(""));
	listSurplus.add(decode(""));
	listSurplusTime.add(decode(""));
    listRequestCount.add(decode(""));
	listRequestFail.add(decode(""));
	listDisplayRate.add(decode(""));
    this.adId = adId;
	for (String adsId : ((List<String>)pageAdsId)) {
	  AdStat stat = TestAD.getAdStat(adsId);
      if (stat != null) {
        String id = "";
        // Ids longer than four characters get a short tag of their first three, e.g. "123456"
        // gives "123"; shorter ids get no tag.
        if (adsId.length() > 4) {
          id = decode("") + adsId.substring(0, 3);
        }
        StringBuilder builder = new StringBuilder();
	    // The stat source code picks the column label; unknown sources leave the label empty.
	    switch (stat.getSource()) {
		  case 2: {
			builder.append(decode("")+id);
			break;
		  }
		  case 4: {
            builder.append(decode("")+id);
			break;
		  }
		  case 10: {
            builder.append(decode("")+id);
			break;
		  }
		  case 12: {
            builder.append(decode("")+id);
			break;
		  }
		  case 17: {
            builder.append(decode("")+id);
			break;
		  }
		  case 26: {
            builder.append(decode("")+id);
			break;
		  }
		  case 106: {
            builder.append(decode("")+id);
			break;
		  }
		  default: {
			break;
		  }
		}
	    // Marks the column for the ad id passed in as current.
	    if (adId.equals(adsId)) {
		  builder.append(decode(""));
        }
		listTongji.add(builder.toString());
        listRequest.add(""+stat.getRequestNum());
        listShow.add(""+stat.getShowNum());
        listRequestCount.add(""+stat.getRequestTimes());
        listRequestFail.add(""+stat.getRequestFailNum());
        listSurplus.add("" + TestAD.getRemainCount(adsId));
        listSurplusTime.add(TestAD.getRemainTime(adsId));
        // Display rate is shows divided by requests, e.g. 3 shows over 4 requests gives 0.75
        // before formatting; with no requests no rate is added.
        if (stat.getRequestNum() > 0) {
          float rate = (float)stat.getShowNum() / stat.getRequestNum();
          listDisplayRate.add(new DecimalFormat(decode("")).format(rate));
        }
      }
    }
	// Adds a column for each id known to AdManager after the page ids, using the same row order.
	for (String pageAdId : (AdManager.getInstance().getAdIds())) {
      AdStat stat = TestAD.getAdStat(pageAdId);
      if (stat != null) {
	    switch (stat.getSource()) {
		  case 2: {
			listTongji.add(decode(""));
			break;
		  }
		  case 4: {
			listTongji.add(decode(""));
			break;
		  }
		  case 10: {
			listTongji.add(decode(""));
			break;
		  }
		  case 12: {
			listTongji.add(decode(""));
			break;
		  }
		  case 17: {
			listTongji.add(decode(""));
			break;
		  }
		  case 26: {
            listTongji.add(decode(""));
		    break;
		  }
		  case 106: {
            listTongji.add(decode(""));
			break;
		  }
		  default: {
			break;
		  }
		}
        listRequest.add("" + stat.getRequestNum());
        listShow.add("" + stat.getShowNum());
        listRequestCount.add("" + stat.getRequestTimes());
        listRequestFail.add("" + stat.getRequestFailNum());
        listSurplus.add("" + TestAD.getRemainCount(pageAdId));
        listSurplusTime.add(TestAD.getRemainTime(pageAdId));
        if (stat.getRequestNum() > 0) {
          float rate = (float)stat.getShowNum() / stat.getRequestNum();
          listDisplayRate.add(new DecimalFormat(decode("")).format(rate));
        }
      }
    }

    // Clears the old table, then sets the labels as header and the other seven lists as content
    // rows in this order.
    table.clearTableContents()
        .setHeader(listTongji.toArray(new String[]{}))
        .addContent(listRequest.toArray(new String[]{}))
        .addContent(listShow.toArray(new String[]{}))
        .addContent(listSurplus.toArray(new String[]{}))
        .addContent(listSurplusTime.toArray(new String[]{}))
        .addContent(listRequestCount.toArray(new String[]{}))
        .addContent(listRequestFail.toArray(new String[]{}))
        .addContent(listDisplayRate.toArray(new String[]{}))
        .refreshTable();
  }

  /**
   * Loads with no current ad, so no column gets the current mark.
   */
  public void loadData(List pageAdsId) {
    loadData(pageAdsId, "");
  }

  @Override
  public void onClick(View v) {
	if (callback != null) callback.onAdClick(v.getId());
  }

  /**
   * Runs when the owning activity is destroyed, removing the window so it does not remain on
   * screen.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
	AdLogUtil.logEvent(decode(""), decode(""));
	dismiss();
  }

  @Override
  public boolean onLongClick(View v) {
	// Re-applies the current layout params to the window.
	wm.updateViewLayout(dialog_ad_stat, lp);
	return false;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
	rawX = event.getRawX();
	rawY = event.getRawY();
	// Raw coordinates are read before the switch so every action sees the current finger position
	// on screen.
	switch (event.getAction()) {
	  case MotionEvent.ACTION_DOWN: {
		rawXLast = rawX;
		rawYLast = rawY;
		eventX = event.getX();
		eventY = event.getY();
		pointDown.set((int)eventX, (int)eventY);
		break;
	  }
	  case MotionEvent.ACTION_MOVE: {
		lp.x = (int)(rawX - eventX);
		// While dragging, the window sits 40 dp above the finger.
		lp.y = (int)(rawY - eventY - 40 * density);
		// The window only moves once the finger is more than 25 px from the down point on either
		// axis, so small jitter during a tap does not move it.
		if (Math.abs(rawX - rawXLast) > 2.5 * 10 || Math.abs(rawY - rawYLast) > 2.5 * 10) {
		  wm.updateViewLayout(dialog_ad_stat, lp);
		}
		break;
	  }
	  case MotionEvent.ACTION_UP: {
		// snap to the nearer screen edge
		if (rawX <= (widthPixels >> 1)) rawX = 0;
        else rawX = widthPixels;
        lp.x = (int)(rawX - eventX);
        // On release the vertical offset is 25 dp, not the 40 dp used while dragging.
        lp.y = (int)(rawY - eventY - density * 25);
        wm.updateViewLayout(dialog_ad_stat, lp);
        eventX = eventY = 0;
		lpY = lp.y;
		pointUp.set((int)event.getX(), (int)event.getY());
		break;
	  }
	  default: {
        break;
      }
	}
	// Returning false lets the click and long-click listeners still receive the gesture.
	return false;
  }

  public void refreshData() {
  }

  public void setOnClickListerner(ICallback callback) {
	this.callback = callback;
  }

  public void show() {
	dialog_ad_stat.setVisibility(View.VISIBLE);
  }

  private void initDisplayMetrics() {
	// The WindowManager comes from the application context so the overlay does not depend on the
	// activity window.
	wm = (WindowManager)BaseApplication.getAppContext().getSystemService(decode(""));
	DisplayMetrics metrics = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(metrics);
	density = metrics.density;
	widthPixels = metrics.widthPixels;
  }

  private void initStatView() {
	// Inflated with the application context and no parent, because the view is hosted in its own
	// window rather than the activity layout.
	dialog_ad_stat = View.inflate(BaseApplication.getAppContext(), R.layout.dialog_ad_stat, null);
	table = (TableView)dialog_ad_stat.findViewById(R.id.table);
	stat_self_ad = (TextView)dialog_ad_stat.findViewById(R.id.stat_self_ad);
	lp = new WindowManager.LayoutParams();
	// Not focusable and not touch-modal, so touches outside the window and key input go to
	// whatever lies beneath it.
	lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
	// Starts at the right edge of the screen, at the top.
	lp.x = widthPixels;
	lp.y = 0;
	initLayoutParams(lp);
	dialog_ad_stat.setVisibility(View.VISIBLE);
	dialog_ad_stat.setOnTouchListener(this);
	dialog_ad_stat.setOnClickListener(this);
	dialog_ad_stat.setOnLongClickListener(this);
	dialog_ad_stat.findViewById(R.id.stat_close).setOnClickListener(new View.OnClickListener() {
	  @Override
	  public void onClick(View v) {
		dismiss();
	  }
	});
	// Adding the window can fail, for example when the overlay type is refused; the error is
	// printed and construction continues.
	try {
	  wm.addView(dialog_ad_stat, lp);
	}catch (Exception e) {e.printStackTrace();}
  }

  private void initLayoutParams(WindowManager.LayoutParams lp) {
	lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	lp.format = 1;
	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	// Gravity LEFT|TOP makes lp.x and lp.y offsets from the top-left corner, which the drag math
	// assumes.
	lp.gravity = Gravity.LEFT | Gravity.TOP;
	setType(lp);
  }

  /**
   * 设置 type
   * @param lp
   */
  private void setType(WindowManager.LayoutParams lp) {
	// On SDK 18 and below and on 25 and above the priority phone type is used; between them the
	// type depends on whether overlays are allowed, falling back to a toast window.
	if (Build.VERSION.SDK_INT <= 18) {
	  lp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
	}else if (Build.VERSION.SDK_INT >= 25) {
	  lp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
	}else {
	  boolean hasPermission = AdEventReporter.isOverlayAllowed(BaseApplication.getAppContext());
	  if (!hasPermission) {
		lp.type = WindowManager.LayoutParams.TYPE_TOAST;
	  }else {
		lp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
	  }
	}
  }

  /**
   * Receives the id of the clicked view from onClick.
   */
  public interface ICallback {
	/**
	 * 点击回调
	 * @param viewId view id
	 */
	void onAdClick(int viewId);
  }
}
