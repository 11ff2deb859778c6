/*
 * Handles a click on an app-download ad. The package name, or the MD5 of the original click URL
 * when the name is empty, keys an existing downloader and DownloadNotifier: a stopped download is
 * resumed, a finished one is opened or installed, and one in progress only shows a toast.
 * Otherwise a saved DownloadCommand is reloaded, an installed app is opened, or a new command is
 * built from c's getters. A downloader with a DownloadNotifier observer is then created and
 * started or paused according to the network rules. Any exception is caught and reported.
 */
package com.baidu.mobads.command.a;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobads.command.DownloadCommand;
import com.baidu.mobads.command.b_2;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.b.d;
import com.baidu.mobads.openad.notification.DownloadNotifier;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.tracking.AdStatsReporter;
import com.baidu.mobads.utils.AppUtils;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.StorageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.XAppInfo;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.net.URL;

public class a extends b_2 {

	public a(IXNonLinearAdSlot slot,
			IXAdInstanceInfo instanceInfo, IXAdResource resource) {
		super(slot, instanceInfo, resource);
	}

	public void a() {
		if (c == null) {
			return;
		}
		CommonUtils commonUtils = XAdSDKFoundationFacade
				.getInstance().getCommonUtils();
		IXAdURIUitls uriUitls = XAdSDKFoundationFacade
				.getInstance().getURIUitls();
		IXAdSystemUtils sysUtils = XAdSDKFoundationFacade
				.getInstance().getSystemUtils();
		try {
		String packageName = c.getAppPackageName();
		e.i(StringDecoder.decode(""),
				StringDecoder.decode("") + packageName
						+ StringDecoder.decode("")
						+ c.getClickThroughUrl());
		// The MD5 stands in as the key for the downloader, the notifier and the saved command
		// alike.
		if ((packageName == null || packageName.equals(""))
				&& !TextUtils.isEmpty(c.getOriginClickUrl())) {
			e.i(StringDecoder.decode(""),
					StringDecoder.decode(""));
			packageName = commonUtils.getMD5(c.getOriginClickUrl());
		}
		IOAdDownloader taskApk = d.a(a_4)
				.getAdsApkDownloader(packageName);

		DownloadNotifier notifier = DownloadNotifier
				.getNotifier(packageName);
		// A downloader without a notifier, or the reverse, is treated as stale: both are cancelled
		// and removed, and the code below starts again from the saved command or from scratch.
		if (notifier == null || taskApk == null) {

			if (taskApk != null) {
				taskApk.cancel();
				taskApk.removeObservers();
			}

			DownloadNotifier.removeNotifier(packageName);
			d
					.a(a_4)
					.removeAdsApkDownloader(packageName);

		} else {
			DownloadCommand previousTaskInfo = notifier.getCommand();
			DownloadStatus taskApkStatus = taskApk.getState();

			e.d(StringDecoder.decode(""),
					StringDecoder.decode("") + taskApkStatus);

			// A stopped task is resumed on the same downloader and the click URL is pinged; no new
			// command is built.
			if (taskApkStatus == DownloadStatus.CANCELLED
					|| taskApkStatus == DownloadStatus.ERROR
					|| taskApkStatus == DownloadStatus.PAUSED) {
				taskApk.resume();
				uriUitls.pintHttpInNewThread(c
						.getClickThroughUrl());
				return;
			} else if (taskApkStatus == DownloadStatus.COMPLETED) {
				// A finished download whose app is installed, or whose APK is still on disk, is
				// opened or installed and added to activation monitoring; otherwise the completed
				// task is discarded and the flow falls through.
				if (a(a_4,
						previousTaskInfo)) {
					uriUitls.pintHttpInNewThread(c
							.getClickThroughUrl());
					b(previousTaskInfo);
					return;
				}

				taskApk.cancel();
				taskApk.removeObservers();

				DownloadNotifier.removeNotifier(packageName);
				d
						.a(a_4)
						.removeAdsApkDownloader(packageName);

			} else if (taskApkStatus == DownloadStatus.DOWNLOADING
					|| taskApkStatus == DownloadStatus.INITING) {

				commonUtils
				.sendDownloadAdLog(
						a_4,
						529,
						StringDecoder.decode(""),
						b_3 != null ? b_3.getProdInfo()
								.getProdType() : "",
						packageName, commonUtils
								.getAppId(a_4),
						b_3 != null ? b_3.getAdRequestInfo()
								.getApid() : "",
						sysUtils.getPhoneOSBrand(),
						android.os.Build.MODEL,
						android.os.Build.VERSION.RELEASE,
						android.os.Build.VERSION.SDK_INT);

				// A running or initialising task is left alone; its title and state message show
				// as a toast when pop notifications are on.
				a(a_4, taskApk.getTitle()
						+ taskApk.getState().getMessage(), 0 ,c.isPopNotif());
				return;
			}
		}

		DownloadCommand t = DownloadCommand
				.load(a_4, packageName);
		// A saved command that completed and can be opened or installed ends here; any other saved
		// command pings the click URL and is reused for the downloader created below.
		if (t != null) {
			if (t.state == DownloadStatus.COMPLETED) {
				if (a(a_4, t)) {
					b(t);
					return;
				}
			}
			uriUitls.pintHttpInNewThread(c.getClickThroughUrl());
		} else {
			// An installed app is opened directly instead of downloaded, and the activation
			// monitor is started.
			if (b()) {
				commonUtils
						.sendDownloadAdLog(
								a_4,
								529,
								StringDecoder.decode(""),
								b_3 != null ? b_3.getProdInfo()
										.getProdType() : "",
								packageName, commonUtils
										.getAppId(a_4),
								b_3 != null ? b_3.getAdRequestInfo()
										.getApid() : "",
								sysUtils.getPhoneOSBrand(),
								android.os.Build.MODEL,
								android.os.Build.VERSION.RELEASE,
								android.os.Build.VERSION.SDK_INT);
				XAdSDKFoundationFacade
						.getInstance().getPackageUtils()
						.openApp(a_4,
								c.getAppPackageName());
				uriUitls.pintHttpInNewThread(c
						.getClickThroughUrl());

				AdProductionBase.getInstance()
						.getXMonitorActivation(a_4,
								AppUtils.getCurrentProcess())
						.startMonitor();
				return;
			} else {
				// The display name falls back from app name to title to a fixed string.
				String fn = c.getAppName();
				if (fn == null || fn.equals("")) {
					fn = c.getTitle();
					if (fn == null || fn.equals("")) {
						fn = StringDecoder.decode("");
					}
				}

				t = new DownloadCommand(packageName, fn);
				t.setAdInfo(c.getQueryKey(),c.getAdId(),
						c.getClickThroughUrl(),
						c.isAutoOpen());
				t.showNotification = c.isPopNotif();
				t
						.setDestination(commonUtils
								.getMD5(t.clickUrl)
								+ StringDecoder.decode(""),
								StorageUtils.getDownloadDir(a_4));
				if (b_3 != null) {
					t.setSlot(b_3.getAdRequestInfo()
							.getApid(), b_3.getProdInfo()
							.getProdType());
				}
				t.notificationId = DownloadNotifier
						.getNotificationId(packageName);
				t.mobileNetworkAllowed = !c.isActionOnlyWifi();
				// clickTime, appSize and tooLarge are later copied into the app info built by
				// a(DownloadCommand).
				t.clickTime = System.currentTimeMillis();
				t.appSize = c.getAppSize();
				t.tooLarge = c.isTooLarge();
			}
		}
		
		// create downloader
		t.downloadStartTime = System.currentTimeMillis();
		// A malformed clickUrl makes new URL throw here, which ends in the catch block.
		IOAdDownloader taskDownloader = XAdSDKFoundationFacade.getInstance()
				.getDownloaderManager(a_4)
				.createAdsApkDownloader(
						new URL(t.clickUrl), t.downloadDir, t.fileName,
						3, t.appName, t.packageName);
		if (c.getAPOOpen() && c.getPage() != null && !c.getPage().equals("")) {
			t.apoOpen = true;
			t.apoPage = c.getPage();
		}
		
		// The notifier receives t after the apo fields above are set on it.
		taskDownloader.addObserver(new DownloadNotifier(
				a_4, t));
		// Starts at once unless mobile data is forbidden and the phone is on 3G. Example: a
		// wifi-only ad clicked on 3G has mobileNetworkAllowed false and is3GConnected true, so the
		// task is paused and a toast is shown.
		if (t.mobileNetworkAllowed
				|| !sysUtils.is3GConnected(a_4)) {
			commonUtils
					.sendDownloadAdLog(
							a_4,
							527,
							StringDecoder.decode(""),
							b_3 != null ? b_3.getProdInfo()
									.getProdType() : "",
							packageName, commonUtils
									.getAppId(a_4),
							b_3 != null ? b_3.getAdRequestInfo()
									.getApid() : "",
							sysUtils.getPhoneOSBrand(),
							android.os.Build.MODEL,
							android.os.Build.VERSION.RELEASE,
							android.os.Build.VERSION.SDK_INT);
			taskDownloader.start();
		} else {
			commonUtils
					.sendDownloadAdLog(
							a_4,
							529,
							StringDecoder.decode(""),
							b_3 != null ? b_3.getProdInfo()
									.getProdType() : "",
							packageName, commonUtils
									.getAppId(a_4),
							b_3 != null ? b_3.getAdRequestInfo()
									.getApid() : "",
							sysUtils.getPhoneOSBrand(),
							android.os.Build.MODEL,
							android.os.Build.VERSION.RELEASE,
							android.os.Build.VERSION.SDK_INT);
			taskDownloader.pause();
			a(a_4, taskDownloader.getTitle()
					+ StringDecoder.decode(""), 0, c.isPopNotif());
		}
		}catch(Exception e){
			// The exception is passed to e.e and its text is sent through AdStatsReporter, so the
			// click ends without rethrowing.
			this.e.e(StringDecoder.decode(""),e);
			AdStatsReporter.getInstance().reportUrl(StringDecoder.decode("")+e.toString());
		}
	}
	
	/**
	 * isPopNotif is unboxed, so it must not be null. Callers pass length 0, which is
	 * Toast.LENGTH_SHORT.
	 */
	public void a(final Context context, String toast, final int length,final Boolean isPopNotif) {
		if(isPopNotif){
			Toast.makeText(context, toast, length).show();
		}
	}

	/**
	 * Checks the package name from c, not the MD5 key that may stand in for it.
	 */
	private boolean b() {
		return XAdSDKFoundationFacade.getInstance().getPackageUtils()
				.isInstalled(a_4, this.c.getAppPackageName());
	}

	/**
	 * Returns true when an action was taken: an installed app is opened, or a non-empty file at
	 * downloadDir plus fileName is sent to the installer. The path is joined by plain
	 * concatenation, so downloadDir must end with a separator. Both branches send the 529 log
	 * first.
	 */
	protected boolean a(Context context,
			DownloadCommand t) {
		boolean succ = false;
		if (XAdSDKFoundationFacade.getInstance().getPackageUtils()
				.isInstalled(context, t.packageName)) {
			CommonUtils commonUtils = XAdSDKFoundationFacade
					.getInstance().getCommonUtils();
			IXAdSystemUtils sysUtils = XAdSDKFoundationFacade
					.getInstance().getSystemUtils();

			commonUtils.sendDownloadAdLog(a_4, 529,
					StringDecoder.decode(""),
					b_3 != null ? b_3.getProdInfo().getProdType() : "",
					t.packageName, commonUtils.getAppId(a_4),
					b_3 != null ? b_3.getAdRequestInfo().getApid() : "",
					sysUtils.getPhoneOSBrand(), android.os.Build.MODEL,
					android.os.Build.VERSION.RELEASE,
					android.os.Build.VERSION.SDK_INT);
			succ = true;
			XAdSDKFoundationFacade.getInstance().getPackageUtils()
					.openApp(context, t.packageName);
		} else {
			CommonUtils commonUtils = XAdSDKFoundationFacade
					.getInstance().getCommonUtils();
			IXAdSystemUtils sysUtils = XAdSDKFoundationFacade
					.getInstance().getSystemUtils();

			commonUtils.sendDownloadAdLog(a_4, 529,
					StringDecoder.decode(""),
					b_3 != null ? b_3.getProdInfo().getProdType() : "",
					t.packageName, commonUtils.getAppId(a_4),
					b_3 != null ? b_3.getAdRequestInfo().getApid() : "",
					sysUtils.getPhoneOSBrand(), android.os.Build.MODEL,
					android.os.Build.VERSION.RELEASE,
					android.os.Build.VERSION.SDK_INT);
			String filePath = t.downloadDir + t.fileName;
			File f = new File(filePath);
			if (f.exists() && f.length() > 0) {
				succ = true;
				XAdSDKFoundationFacade.getInstance().getPackageUtils()
						.installApk(context, new File(filePath));
			}
		}
		return succ;
	}

	// monitor
	private void b(DownloadCommand t) {
		// Needs an AdProductionBase instance; the app info from a(t) is added to the current
		// process's activation monitor, and a null result goes to e.e instead.
		if (AdProductionBase.getInstance() != null) {
			IXAppInfo m = a(t);
			if (m != null) {
				AdProductionBase.getInstance()
						.getXMonitorActivation(a_4, AppUtils.getCurrentProcess())
						.addAppInfoForMonitor(m);
			} else {
				e.e(StringDecoder.decode(""));
			}
		}
	}

	/**
	 * Returns null when t is null or there is no AdProductionBase instance; otherwise copies the
	 * product id, size, click time, package, qk, prod and tooLarge flag into a new XAppInfo.
	 */
	public static IXAppInfo a(DownloadCommand t) {
		XAppInfo m = null;
		if (t != null) {
			AdProductionBase gmFactory = AdProductionBase.getInstance();
			if(gmFactory!=null){
				m = gmFactory.createAppInfo();
				m.setAdId(t.productId);
				m.setAppSize(t.appSize);
				m.setClickTime(t.clickTime);
				m.setPackageName(t.packageName);
				m.setQk(t.qk);
				m.setProd(t.prod);
				m.setTooLarge(t.tooLarge);
			}
			
		}
		return m;
	}
}
