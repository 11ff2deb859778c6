/*
 * Renders a mixed list in which app entries get an install card and two kinds of ad get an image
 * banner. The type resolver picks a layout from each item's class, and bindItem branches on that
 * layout. App cards share one DownloadManager, fetched on first bind. The task it holds for a
 * package name decides both the button look, set by updateDownloadButton, and what a click does.
 * Ad clicks go through handleAdClick, which opens a detail screen, passes a URL to UrlDispatcher,
 * or runs a download state machine. Download actions check storage permissions first; without them
 * the code opens the permission screen and posts an event.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.mivolin.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.mivolin.next.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerAdapter;
import com.mivolin.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanDetailActivity;
import com.welnetec.clearpro.download.DownloadState;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanAdInfo;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.webview.UrlDispatcher;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

import static com.longbo.wsclean.StringDecoder.decode;

public class AppListAdapter extends MultiItemRecyclerAdapter<Object> {

    /**
     * Only the type-3 path of handleAdClick reads this field, and that path assigns it on every
     * branch before reading it, so NOEXIST is only a starting value.
     */
    DownloadState downloadState = DownloadState.NOEXIST;
    private Context context;
    // 下载管理器
    private DownloadManager downloadManager;
    /**
     * Maps a package name to the holder most recently bound for it; binding the same package again
     * replaces the entry, and a recycled holder can sit under several names.
     */
    private HashMap<String ,ViewHolderHelper> packageItems = new HashMap<>();
    /**
     * The constructor replaces this default; its detail supplies the ids, code and resource
     * reported when a native ad is clicked.
     */
    private AdControllerInfo adControllerInfo = new AdControllerInfo();

    /**
     * Holds the same list reference that is passed to the superclass.
     */
    List<Object> dataList;
	
	public AppListAdapter(final Context context, List<Object> dataList, AdControllerInfo adControllerInfo) {
		super(context,dataList,new MultiItemTypeSupport<Object>() {
			@Override
			public int getLayoutId(int viewType) {
				int layoutId ;
				// View types 1 and 2 both use the ad banner layout; type 0 and any other value use
				// the app card layout.
				switch (viewType){
					case 1:
					case 2:
						layoutId = R.layout.item_clean_applist_ad;
						break;
					default:
						layoutId = R.layout.item_clean_finish_applist ;
						break;
				}
				return layoutId ;
			}

			@Override
			public int getItemViewType(int position,Object resultsBean) {
				// An item of any other class falls through to 0, gets the app card layout, and is
				// then cast to DownloadInfo in bindItem.
				int itemTitle = 0 ;
				if (resultsBean instanceof DownloadInfo){
					itemTitle = 0 ;
				}else if (resultsBean instanceof NativeResponse){
					itemTitle = 1 ;
				}else if (resultsBean instanceof CleanAdInfo){
					itemTitle = 2 ;
				}
				return itemTitle;
			}
		});
		this.context = context;
		this.dataList = dataList ;
        this.adControllerInfo = adControllerInfo ;
	}

	@Override
	public void convert(ViewHolderHelper holder, Object data) {
		int position = holder.getAdapterPosition();
		// convert is the base adapter's bind hook; all binding work happens in bindItem.
		bindItem(holder,data,position);
	}

    private void bindItem(ViewHolderHelper holder,final Object data,int position){
        // Branches on the layout the holder was inflated with, so the result of getItemViewType
        // decides which cast runs below.
        if (holder.getLayoutId() == R.layout.item_clean_finish_applist){
            final DownloadInfo app = (DownloadInfo) data;
            String icon = app.getIcon();
            String appName = app.getAppName();
            String content = app.getContent();
            int grade = app.getGrade();
            double size = app.getSize() ;
            String downUrl = app.getDownUrl();
            String detailUrl = app.getDetailUrl();
            packageItems.put(app.getPackName(),holder);

            holder.setText(R.id.tv_big_child_unused_package_title,appName);
            holder.setText(R.id.tv_big_child_unused_package_content,content);
            // The size is appended as Java's text for a double, so 12.5 shows as "12.5" followed
            // by the decoded suffix.
            holder.setText(R.id.tv_size,size+ decode(""));
            holder.setImage(R.id.iv_big_child_unused_package_pic, icon,
                    R.drawable.clean_hotapp_ktt,R.drawable.clean_hotapp_ktt);
            // The grade is halved for the rating bar, so a grade of 7 shows as 3.5.
            holder.setRating(R.id.rb_rank, grade / 2f);

            // These three calls are the default button look; updateDownloadButton overwrites them
            // for each state it lists, and the default stays for any state it does not list, such
            // as STARTED.
            holder.setText(R.id.btn_down,context.getString(R.string.download)) ;
            holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.clean_theme_color));
            holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);

            holder.setOnClickListener(R.id.rl_app_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without a detail URL does nothing when tapped.
                    if (!TextUtils.isEmpty(app.getDetailUrl())){
                        Intent itemIntent = new Intent(context, CleanDetailActivity.class);
                        itemIntent.putExtra(decode(""),app.getDetailUrl());
                        context.startActivity(itemIntent);
                    }
                }
            });

            // Fetched once on the first app-card bind and then reused, both by the click handler
            // and by updateDownloadButton.
            if (downloadManager == null){
                downloadManager = DownloadManager.getInstance();
            }
            holder.setOnClickListener(R.id.btn_down, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PermissionChecker.areBasicPermissionsGranted()){
                        // The task is looked up again at click time, so the action follows the
                        // current state and not the state shown when the row was bound.
                        DownloadInfo task = downloadManager.getTaskByPackageName(app.getPackName());
                        if (task != null) {
                            // SUCCESS installs, WAITING or LOADING cancels, FAILURE or CANCEL
                            // resumes, INSTALLED launches, and NEEDUPDATE or NOEXIST recreates the
                            // task; a state with no case, such as STARTED, makes the click do
                            // nothing.
                            switch (task.getState()) {
                                case SUCCESS:
                                    // 安装
                                    AppUtils.installDownloadedApk(context, task);
                                    break;
                                case WAITING:
                                case LOADING:
                                    downloadManager.cancel(task);
                                    break;
                                case FAILURE:
                                case CANCEL:
                                    try {
                                        downloadManager.resumeDownload(task);
                                    } catch (Exception e) {}
                                    break;
                                case INSTALLED:
                                    AppUtils.launchFromInfo(task);
                                    break;
                                case NEEDUPDATE:
                                case NOEXIST:

                                    try {
                                        downloadManager.recreateTask(task);
                                    } catch (Exception e) {}
                                    break;
                            }
                        } else {
                            try {
                                // With no task yet for this package, the bound DownloadInfo itself
                                // is handed to the manager to create one.
                                downloadManager.recreateTask(app);
                            } catch (Exception e) {}
                        }
                    }else{
                        // Without the basic permissions, the code opens the permission screen for
                        // the storage permissions and also posts an event, so a listener can
                        // react.
                        CleanPermissionSDK23Activity.start(context, PermissionChecker.storagePermissions);
                        EventBus.getDefault().post(new EventToPermissionEvent(decode("")));
                    }

                }
            });
            // Runs after the defaults above, so a recycled holder shows the state of the app it
            // now holds.
            updateDownloadButton(holder, app);
        }else if (holder.getLayoutId() == R.layout.item_clean_applist_ad){
            if (data instanceof CleanAdInfo){
                final CleanAdInfo cleanAdInfo =  (CleanAdInfo) data ;
                // Only the first entry of the ad's apk list is used, both for the image here and
                // for every click below.
                String imgUrl = cleanAdInfo.getApkList().get(0).getImgUrl() ;
                // Hides the ad mark for this kind of ad; the native ad branch does not change it.
                holder.setVisible(R.id.iv_ad_mark,false);
                holder.setImage(R.id.iv_ad_pic,imgUrl,R.drawable.clean_ktt_280h,R.drawable.clean_ktt_280h);
                holder.setOnClickListener(R.id.iv_ad_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is acted on first and then reported. Type 0 reports resource
                        // 9, types 1 and 2 report 8, type 3 reports 10, and any other type is not
                        // reported.
                        handleAdClick(cleanAdInfo);
                        if (cleanAdInfo.getApkList().get(0).getType() == 0) {
                            AdApiClient.reportAdEvent(1000033, "", decode("")+cleanAdInfo.getApkList().get(0).getUrl(),9,1);
                        } else if(cleanAdInfo.getApkList().get(0).getType() == 1|| cleanAdInfo.getApkList().get(0).getType() == 2){
                            AdApiClient.reportAdEvent(1000033, "", decode("")+cleanAdInfo.getApkList().get(0).getUrl(),8,1);

                        }else if(cleanAdInfo.getApkList().get(0).getType() == 3){
                            AdApiClient.reportAdEvent(1000033, "", decode("")+cleanAdInfo.getApkList().get(0).getUrl(),10,1);
                        }
                    }
                });
            }else if (data instanceof NativeResponse){
                final NativeResponse nativeAd =  (NativeResponse) data ;
                String imgUrl = nativeAd.getIconUrl();
                holder.setImage(R.id.iv_ad_pic,imgUrl,R.drawable.clean_ktt_280h,R.drawable.clean_ktt_280h);
                //视图展示时，通知sdk进行曝光统计
                nativeAd.recordImpression(holder.getView(R.id.iv_ad_pic));
                holder.setOnClickListener(R.id.iv_ad_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SDK handles the click itself; the report that follows takes its
                        // values from adControllerInfo's detail and from the ads id of the first
                        // common switch entry.
                        nativeAd.handleClick(v);
                        // 统计广告点击
                        AdApiClient.reportAdEvent(adControllerInfo.getDetail().getId(),adControllerInfo.getDetail().getAdsCode(), adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),adControllerInfo.getDetail().getResource(),1);
                    }
                });
            }
        }
    }

    /**
     * Acts only when the ad, its apk list, the list's first entry and that entry's image URL are
     * all non-null. It branches on that entry's type; types outside 0 to 3 are ignored.
     */
    public void handleAdClick(CleanAdInfo adInfo) {
		if(adInfo != null && adInfo.getApkList() != null && adInfo.getApkList().get(0) != null && adInfo.getApkList().get(0).getImgUrl() != null) {
			switch (adInfo.getApkList().get(0).getType()) {
				case 0: //详情页
					LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, decode(""));
					// Opens the same detail screen as a tap on an app row, passing the entry's
					// URL.
					Intent intent = new Intent(context, CleanDetailActivity.class);
					intent.putExtra(decode(""), adInfo.getApkList().get(0).getUrl());
					context.startActivity(intent);
					break;
				case 1:
					LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, decode(""));
					// Types 1 and 2 build the same intent and pass it to UrlDispatcher; they
					// differ only in the text they log.
					Intent downIntent = new Intent();
					downIntent.putExtra(decode(""), adInfo.getApkList().get(0).getUrl());
					UrlDispatcher.getInstance().handleIntent(context, downIntent);
					break;
				case 2:
					LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, decode(""));
					Intent urlIntent = new Intent();
					urlIntent.putExtra(decode(""), adInfo.getApkList().get(0).getUrl());
					UrlDispatcher.getInstance().handleIntent(context, urlIntent);
					break;
				case 3: //我们自己的下载
					// Type 3 is gated on permissions in the same way as the card's download
					// button.
					if(PermissionChecker.areBasicPermissionsGranted()) {
						LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, decode(""));
						DownloadInfo item = adInfo.getApkList().get(0).getDownDetail();
						if (item != null) {
							if (AppUtils.isAppInstalled(context, item.getPackName())) {
								// For an installed app, the ad's verName, appName and packName are
								// copied into versionName, fileName and packageName before it is
								// launched.
								item.setVersionName(item.getVerName());
								item.setFileName(item.getAppName());
								item.setPackageName(item.getPackName());
								AppUtils.launchFromInfo(item);
							} else {
								// An existing task wins: item is replaced by the manager's task,
								// and that task's state is used.
								DownloadInfo downloadInfo = DownloadManager.getInstance().getTaskByPackageName(item.getPackName());
								if(downloadInfo != null) {
									item.setVersionName(item.getVerName());
									item.setPackageName(item.getPackName());
									item = downloadInfo;
									downloadState = item.getState();
								} else {
									String verCode = item.getVerCode();
									// A missing verCode counts as version 0; a value that is not a
									// number makes Integer.valueOf throw NumberFormatException.
									int version = TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(item.getVerCode());
									downloadState = AppUtils.downloadStateOf(context, item, item.getPackName(), version);
								}
								// This branch differs from the card button: WAITING cancels,
								// LOADING only shows a toast, and INSTALLED and STARTED do
								// nothing. Every other state shows a toast and recreates the task.
								if(downloadState == DownloadState.SUCCESS) {
									// Installs through the application context rather than the
									// adapter's context.
									AppUtils.installDownloadedApk(CleanAppApplication.getAppInstance(), item);
								}else if(downloadState == DownloadState.WAITING){
									DownloadManager.getInstance().cancel(item);
								} else if(downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL){
									try {
										DownloadManager.getInstance().resumeDownload(item);
									} catch (DbException e) {
										e.printStackTrace();
									}
								} else if(downloadState == DownloadState.INSTALLED){
									// 已安装，不做处理
								} else if (downloadState == DownloadState.LOADING) {
									Toast.makeText(context, adInfo.getApkList().get(0).getDownDetail().getAppName()+decode(""), Toast.LENGTH_SHORT).show();
								} else if(downloadState != DownloadState.STARTED) {
									try {
										Toast.makeText(context, decode("")+adInfo.getApkList().get(0).getDownDetail().getAppName(), Toast.LENGTH_SHORT).show();
										DownloadManager.getInstance().recreateTask(item);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}else{
						CleanPermissionSDK23Activity.start(context, PermissionChecker.storagePermissions);
						EventBus.getDefault().post(new EventToPermissionEvent(decode("")));
					}
					break;
			}
		}
    }
    /**
     * 更新按钮状态
     *
     */
    private void updateDownloadButton(ViewHolderHelper holder, DownloadInfo app) {
        // Uses the shared manager, so convert must have run first; on that path bindItem has
        // already set downloadManager.
        DownloadInfo item = downloadManager.getTaskByPackageName(app.getPackName());
        if (item != null) {
            DownloadState state = item.getState();
            switch (state) {
                case CANCEL:
                    holder.setText(R.id.btn_down,context.getString(R.string.clean_resume)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.clean_theme_color));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);
                    break;
                case FAILURE:
                    holder.setText(R.id.btn_down,context.getString(R.string.download_retry)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.color_fe9e8a));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.btn_round_border_fe9e8a);
                    break;
                case SUCCESS:
                    holder.setText(R.id.btn_down,context.getString(R.string.done_install)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.color_6fc9e9));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_6fc9e9);
                    break;
                case INSTALLED:
                    holder.setText(R.id.btn_down,context.getString(R.string.done_open)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.color_6fc9e9));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_6fc9e9);
                    break;
                case WAITING:
                    holder.setText(R.id.btn_down,context.getString(R.string.download_waiting)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.clean_theme_color));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);
                    break;
                case LOADING:
                    // The percentage comes from the bound app's progress and file length, not from
                    // the task found above.
                    long fileLength = app.getFileLength();
                    if (fileLength > 0) {
                        // Multiplying by 100 before the integer division keeps precision: a
                        // progress of 350 with a length of 1000 gives 35000 / 1000 = 35, followed
                        // by the suffix. A zero length shows fixed text instead of dividing.
                        holder.setText(R.id.btn_down,((app.getProgress() * 100L) / fileLength) + decode(""));
                    } else {
                        holder.setText(R.id.btn_down,decode("")) ;
                    }
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.color_999999));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_999999);
                    break;
                case NEEDUPDATE:
                    holder.setText(R.id.btn_down,context.getString(R.string.done_update)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.clean_theme_color));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);
                    break;
                case NOEXIST:
                    holder.setText(R.id.btn_down,context.getString(R.string.download)) ;
                    holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.clean_theme_color));
                    holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);
                    break;
            }
        } else {
            // With no task for the package, the button shows the plain Download style.
            holder.setText(R.id.btn_down,context.getString(R.string.download)) ;
            holder.setTextColor(R.id.btn_down,context.getResources().getColor(R.color.clean_theme_color));
            holder.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);
        }
    }
}
