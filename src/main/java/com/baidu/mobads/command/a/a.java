package com.baidu.mobads.command.a;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobads.command.a_2;
import com.baidu.mobads.command.b_2;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.notification.b;
import com.baidu.mobads.openad.notification.d;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.f;
import com.baidu.mobads.utils.m;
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
		f commonUtils = XAdSDKFoundationFacade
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
		if ((packageName == null || packageName.equals(""))
				&& !TextUtils.isEmpty(c.getOriginClickUrl())) {
			e.i(StringDecoder.decode(""),
					StringDecoder.decode(""));
			packageName = commonUtils.getMD5(c.getOriginClickUrl());
		}
		IOAdDownloader taskApk = d.a(a_4)
				.getAdsApkDownloader(packageName);

		b notifier = b
				.a(packageName);
		if (notifier == null || taskApk == null) {

			if (taskApk != null) {
				taskApk.cancel();
				taskApk.removeObservers();
			}

			b.b(packageName);
			d
					.a(a_4)
					.removeAdsApkDownloader(packageName);

		} else {
			a_2 previousTaskInfo = notifier.a();
			DownloadStatus taskApkStatus = taskApk.getState();

			e.d(StringDecoder.decode(""),
					StringDecoder.decode("") + taskApkStatus);

			if (taskApkStatus == DownloadStatus.CANCELLED
					|| taskApkStatus == DownloadStatus.ERROR
					|| taskApkStatus == DownloadStatus.PAUSED) {
				taskApk.resume();
				uriUitls.pintHttpInNewThread(c
						.getClickThroughUrl());
				return;
			} else if (taskApkStatus == DownloadStatus.COMPLETED) {
				if (a(a_4,
						previousTaskInfo)) {
					uriUitls.pintHttpInNewThread(c
							.getClickThroughUrl());
					b(previousTaskInfo);
					return;
				}

				taskApk.cancel();
				taskApk.removeObservers();

				b.b(packageName);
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

				a(a_4, taskApk.getTitle()
						+ taskApk.getState().getMessage(), 0 ,c.isPopNotif());
				return;
			}
		}

		a_2 t = a_2
				.a(a_4, packageName);
		if (t != null) {
			if (t.g == DownloadStatus.COMPLETED) {
				if (a(a_4, t)) {
					b(t);
					return;
				}
			}
			uriUitls.pintHttpInNewThread(c.getClickThroughUrl());
		} else {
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

				com.baidu.mobads.production.b_2.f()
						.getXMonitorActivation(a_4,
								e)
						.startMonitor();
				return;
			} else {
				String fn = c.getAppName();
				if (fn == null || fn.equals("")) {
					fn = c.getTitle();
					if (fn == null || fn.equals("")) {
						fn = StringDecoder.decode("");
					}
				}

				t = new a_2(packageName, fn);
				t.a(c.getQueryKey(),c.getAdId(),
						c.getClickThroughUrl(),
						c.isAutoOpen());
				t.m = c.isPopNotif();
				t
						.a(commonUtils
								.getMD5(t.j)
								+ StringDecoder.decode(""),
								m.a(a_4));
				if (b_3 != null) {
					t.b(b_3.getAdRequestInfo()
							.getApid(), b_3.getProdInfo()
							.getProdType());
				}
				t.f = b
						.c(packageName);
				t.s = !c.isActionOnlyWifi();
				t.a(System.currentTimeMillis());
				t.b(c.getAppSize());
				t.a(c.isTooLarge());
			}
		}
		
		// create downloader
		t.t = System.currentTimeMillis();
		IOAdDownloader taskDownloader = XAdSDKFoundationFacade.getInstance()
				.getDownloaderManager(a_4)
				.createAdsApkDownloader(
						new URL(t.j), t.c, t.b,
						3, t.a_4, t.i);
		if (c.getAPOOpen() && c.getPage() != null && !c.getPage().equals("")) {
			t.w = true;
			t.x = c.getPage();
		}
		
		taskDownloader.addObserver(new b(
				a_4, t));
		if (t.s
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
			this.e.e(StringDecoder.decode(""),e);
			com.baidu.mobads.b.a.a().a(StringDecoder.decode("")+e.toString());
		}
	}
	
	public void a(final Context context, String toast, final int length,final Boolean isPopNotif) {
		if(isPopNotif){
			Toast.makeText(context, toast, length).show();
		}
	}

	private boolean b() {
		return XAdSDKFoundationFacade.getInstance().getPackageUtils()
				.isInstalled(a_4, this.c.getAppPackageName());
	}

	protected boolean a(Context context,
			a_2 t) {
		boolean succ = false;
		if (XAdSDKFoundationFacade.getInstance().getPackageUtils()
				.isInstalled(context, t.i)) {
			f commonUtils = XAdSDKFoundationFacade
					.getInstance().getCommonUtils();
			IXAdSystemUtils sysUtils = XAdSDKFoundationFacade
					.getInstance().getSystemUtils();

			commonUtils.sendDownloadAdLog(a_4, 529,
					StringDecoder.decode(""),
					b_3 != null ? b_3.getProdInfo().getProdType() : "",
					t.i, commonUtils.getAppId(a_4),
					b_3 != null ? b_3.getAdRequestInfo().getApid() : "",
					sysUtils.getPhoneOSBrand(), android.os.Build.MODEL,
					android.os.Build.VERSION.RELEASE,
					android.os.Build.VERSION.SDK_INT);
			succ = true;
			XAdSDKFoundationFacade.getInstance().getPackageUtils()
					.openApp(context, t.i);
		} else {
			f commonUtils = XAdSDKFoundationFacade
					.getInstance().getCommonUtils();
			IXAdSystemUtils sysUtils = XAdSDKFoundationFacade
					.getInstance().getSystemUtils();

			commonUtils.sendDownloadAdLog(a_4, 529,
					StringDecoder.decode(""),
					b_3 != null ? b_3.getProdInfo().getProdType() : "",
					t.i, commonUtils.getAppId(a_4),
					b_3 != null ? b_3.getAdRequestInfo().getApid() : "",
					sysUtils.getPhoneOSBrand(), android.os.Build.MODEL,
					android.os.Build.VERSION.RELEASE,
					android.os.Build.VERSION.SDK_INT);
			String filePath = t.c + t.b;
			File f = new File(filePath);
			if (f.exists() && f.length() > 0) {
				succ = true;
				XAdSDKFoundationFacade.getInstance().getPackageUtils()
						.b(context, filePath);
			}
		}
		return succ;
	}

	// monitor
	private void b(a_2 t) {
		if (com.baidu.mobads.production.b_2.f() != null) {
			IXAppInfo m = a(t);
			if (m != null) {
				com.baidu.mobads.production.b_2.f()
						.getXMonitorActivation(a_4, e)
						.addAppInfoForMonitor(m);
			} else {
				e.e(StringDecoder.decode(""));
			}
		}
	}

	public static IXAppInfo a(a_2 t) {
		IXAppInfo m = null;
		if (t != null) {
			IXAdContainerFactory gmFactory = com.baidu.mobads.production.b_2.f();
			if(gmFactory!=null){
				m = gmFactory.createAppInfo();
				m.setAdId(t.g());
				m.setAppSize(t.e());
				m.setClickTime(t.c());
				m.setPackageName(t.d());
				m.setQk(t.h());
				m.setProd(t.i());
				m.setTooLarge(t.f());
			}
			
		}
		return m;
	}
}
