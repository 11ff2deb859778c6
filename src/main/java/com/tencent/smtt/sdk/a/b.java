/*
 * Builds a report about the host app, device identifiers and browser-core state, encrypts it,
 * POSTs it on a background thread and stores the settings the server sends back. The public
 * a(Context, ...) fills a ThirdAppInfoNew and passes it to a(ThirdAppInfoNew, Context), whose
 * thread serializes it with c, encrypts it with h and posts it. On success the response is
 * decrypted by b(HttpURLConnection, ...) and applied through b(Context, String) and a(Context,
 * String, String). The choice between the default key and a stored key and IV is made once per
 * upload and must match for both the request and the response. The static array a is shared state,
 * set at class load and set again by the thread when still null.
 */
package com.tencent.smtt.sdk.a;

import MTT.ThirdAppInfoNew;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsCoreLoadStat;
import com.tencent.smtt.sdk.TbsDownloadConfig;
import com.tencent.smtt.sdk.TbsDownloadUpload;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsLogReport;
import com.tencent.smtt.sdk.TbsPVConfig;
import com.tencent.smtt.sdk.TbsShareManager;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.smtt.utils.h;
import com.tencent.smtt.utils.i;
import com.tencent.smtt.utils.l;
import com.tencent.smtt.utils.n;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class b {

    /**
     * Shared bytes checked by the upload thread; when they are still null after one retry, that
     * upload is abandoned.
     */
    public static byte[] a = null;
    
	static {
		try {
			// If the encoding lookup throws, a stays null so the upload thread can try again.
			a = StringDecoder.decode("").getBytes(StringDecoder.decode(""));
		} catch (UnsupportedEncodingException e) {
			a = null;
		}
	}

	/**
	 * Returns at once and does all work on a new thread; on SDK_INT below 8 the thread does
	 * nothing.
	 */
	public static void a(final ThirdAppInfoNew info, final Context context) {
		new Thread(StringDecoder.decode("")) {
			public void run() {
				OutputStream outputStream = null;
				HttpURLConnection conn = null;
				URL url = null;
				// Set on the shared info object before serialization so that c includes it.
				info.sCpu = com.tencent.smtt.utils.b.a();
				if (Build.VERSION.SDK_INT >= 8) {
					if (a == null) {
						try {
							a = StringDecoder.decode("").getBytes(StringDecoder.decode(""));
						} catch (UnsupportedEncodingException e) {
							a = null;
							TbsLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
						}
					}
					if (a == null) {
						TbsLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
						return;
					}
					// The stored value holds a key and an IV; it is split at the first delimiter,
					// with the key before it and the IV after it.
					String extra = TbsDownloadConfig.getInstance(context).mPreferences.getString(StringDecoder.decode(""), "");
					String publicKey = "";
					String ivParameter = "";
					if (!TextUtils.isEmpty(extra)) {
						publicKey = extra.substring(0, extra.indexOf(StringDecoder.decode("")));
						ivParameter = extra.substring(extra.indexOf(StringDecoder.decode("")) + 1, extra.length());
					}

					// Fall back to the default key unless a stored key and IV of the expected lengths exist
					boolean isDefaultKey = true;
					// A stored key of exactly 96 characters with an IV of exactly 24 selects the
					// stored pair; anything else, such as a 95-character key, falls back to the
					// default key.
					if (!(TextUtils.isEmpty(publicKey) || publicKey.length() != 96 || TextUtils.isEmpty(ivParameter) || ivParameter.length() != 24)) {
						isDefaultKey = false;
					}
					try {
						n su = n.a();
						String sUrl = null;
						if (isDefaultKey) {
							// The default key posts to one endpoint plus a value from h; a stored
							// key posts to another endpoint with the key appended.
							sUrl = su.b() + h.a().b();
						} else {
							sUrl = su.f() + publicKey;
						}
						url = new URL(sUrl);
						conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod(StringDecoder.decode(""));
					} catch (IOException e1) {
						TbsLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e1);
						return;
					} catch (AssertionError e2) {
						TbsLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e2);
						return;
					} catch (NoClassDefFoundError e3) {
						TbsLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e3);
						return;
					}
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					// 20000 ms is a 20-second connect timeout; no read timeout is set.
					conn.setConnectTimeout(20000);
					if (Build.VERSION.SDK_INT > 13) {
						conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
					}
					byte[] data = null;
					JSONObject json = null;
					try {
						// c returns null when a required field cannot be written, and the upload
						// is then dropped.
						json = c(info, context);
					} catch (Exception e4) {
						e4.printStackTrace();
					}
					if (json == null) {
						TbsLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
						return;
					}
					try {
						// Encryption follows the key choice: the h instance for the default key,
						// or the static h call with the stored IV.
						if (isDefaultKey) {
							data = h.a().a(json.toString().getBytes(StringDecoder.decode("")));
						} else {
							data = h.a(json.toString().getBytes(StringDecoder.decode("")), ivParameter);
						}
					} catch (Throwable e5) {
						// An encryption failure ends the upload without logging or reporting.
						return;
					}
					conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
					// The length header is taken from the encrypted bytes, not the JSON text.
					conn.setRequestProperty(StringDecoder.decode(""), String.valueOf(data.length));
					try {
						outputStream = conn.getOutputStream();
						outputStream.write(data);
						outputStream.flush();
						// Only HTTP 200 counts as success: the reply is decrypted, applied as
						// config and the stored upload code is cleared. Any other status is
						// reported with error code 126 and the status as detail.
						if (conn.getResponseCode() == 200) {
							TbsLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
							TbsLog.i(StringDecoder.decode(""), StringDecoder.decode("") + json.getString(StringDecoder.decode("")));
							String extraPvConfig = b(conn, ivParameter, isDefaultKey);
							b(context, extraPvConfig);
							new TbsDownloadUpload(context).clearUploadCode();
						} else {
							TbsLog.e(StringDecoder.decode(""), StringDecoder.decode("") + conn.getResponseCode());
							TbsLogReport.TbsLogInfo tbsLogInfo = TbsLogReport.getInstance(context).tbsLogInfo();
							tbsLogInfo.setErrorCode(126);
							tbsLogInfo.setFailDetail("" + conn.getResponseCode());
							TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
						}
					} catch (Throwable e6) {
						TbsLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e6.getMessage());
						TbsLogReport.TbsLogInfo tbsLogInfo = TbsLogReport.getInstance(context).tbsLogInfo();
						tbsLogInfo.setErrorCode(126);
						tbsLogInfo.setFailDetail(e6);
						TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
						return;
					}
				}
			}
		}.start();
	}

	/**
	 * Returns null if any field in the first block fails to be written; failures in the later TID
	 * block are ignored, so those fields are optional.
	 */
	private static JSONObject c(ThirdAppInfoNew info, Context context) {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put(StringDecoder.decode(""), info.sAppName);
			json.put(StringDecoder.decode(""), info.sTime);
			json.put(StringDecoder.decode(""), info.sQua2);
			json.put(StringDecoder.decode(""), info.sLc);
			json.put(StringDecoder.decode(""), info.sGuid);
			json.put(StringDecoder.decode(""), info.sImei);
			json.put(StringDecoder.decode(""), info.sImsi);
			json.put(StringDecoder.decode(""), info.sMac);
			json.put(StringDecoder.decode(""), info.iPv);
			json.put(StringDecoder.decode(""), info.iCoreType);
			json.put(StringDecoder.decode(""), info.sAppVersionName);
			json.put(StringDecoder.decode(""), info.sMetaData);
			json.put(StringDecoder.decode(""), info.sVersionCode);
			json.put(StringDecoder.decode(""), info.sCpu);
			// For three specific package names the signature slot carries four download codes
			// joined by a separator, read from TbsDownloadUpload. Other apps send their
			// certificate digest, or a fixed placeholder when it is null.
			if (StringDecoder.decode("").equals(info.sAppName) || StringDecoder.decode("").equals(info.sAppName) || StringDecoder.decode("").equals(info.sAppName)) {
				TbsDownloadUpload tbsDownloadUpload = new TbsDownloadUpload(context);
				tbsDownloadUpload.readTbsDownloadInfo(context);
				int needDownloadCode = tbsDownloadUpload.getNeedDownloadCode();
				int startDownloadCode = tbsDownloadUpload.getStartDownloadCode();
				int requestCoreCode = tbsDownloadUpload.getNeedDownloadReturn();
				int localCoreVersion = tbsDownloadUpload.getLocalCoreVersion();
				StringBuilder codesBuilder = new StringBuilder();
				codesBuilder.append(needDownloadCode).append(StringDecoder.decode("")).append(startDownloadCode).append(StringDecoder.decode(""))
						.append(requestCoreCode).append(StringDecoder.decode("")).append(localCoreVersion);
				json.put(StringDecoder.decode(""), codesBuilder.toString());
			} else if (info.sAppSignature == null) {
				json.put(StringDecoder.decode(""), StringDecoder.decode(""));
			} else {
				json.put(StringDecoder.decode(""), info.sAppSignature);
			}
			json.put(StringDecoder.decode(""), 3);
			
			json.put(StringDecoder.decode(""), info.sAndroidID);
			// Third-party apps report the host's core versions; others report the decoupled core
			// version under two keys.
			if (TbsShareManager.isThirdPartyApp(context)) {
				json.put(StringDecoder.decode(""), TbsShareManager.getHostCoreVersions(context));
			} else {
				json.put(StringDecoder.decode(""), TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context));
				json.put(StringDecoder.decode(""), TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context));
			}
			// iCoreType 0 occurs exactly when the caller passed isWap false, and only then are the
			// wifi time and local core version sent.
			if (info.iCoreType == 0) {
				json.put(StringDecoder.decode(""), info.sWifiConnectedTime);
				json.put(StringDecoder.decode(""), info.localCoreVersion);
				int errorCode = TbsCoreLoadStat.mLoadErrorCode;
				// With no local core (version 0 or below) the download interrupt code is sent;
				// otherwise the last core load error code is sent.
				if (info.localCoreVersion <= 0) {
					json.put(StringDecoder.decode(""), TbsDownloadConfig.getInstance(context).getDownloadInterruptCode());
				} else {
					json.put(StringDecoder.decode(""), errorCode);
				}
				if (errorCode == -1) {
					TbsLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
				}
			}
			// Runs on every successful build, as a side effect of serializing.
			TbsDownloadConfig.getInstance(context).uploadDownloadInterruptCodeIfNeeded(context);
		} catch (Exception e) {
			TbsLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
			return null;
		}
		try {
			// For one package the TID is transformed by i with flag 1; for another it is sent as
			// is with flag 0; other packages get neither.
			if (QbSdk.getTID() != null) {
				if (info.sAppName.equals(StringDecoder.decode(""))) {
					json.put(StringDecoder.decode(""), i.a().a(QbSdk.getTID()));
					json.put(StringDecoder.decode(""), 1);
				} else if (info.sAppName.equals(StringDecoder.decode(""))) {
					json.put(StringDecoder.decode(""), QbSdk.getTID());
					json.put(StringDecoder.decode(""), 0);
				}
			}
		} catch (Exception e) {

		}
		return json;
	}

	/**
	 * Stops before any work when the SDK settings hold the upload switch at a particular value.
	 */
	public static void a(Context ctx, String guid, String qua2, String lc, int pv, boolean isWap,
			long wifiConnTime, boolean isSandbox) {
		if (QbSdk.getSettings() != null && QbSdk.getSettings().containsKey(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD)) {
			if (QbSdk.getSettings().get(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD).equals(StringDecoder.decode(""))) {
				TbsLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
				return;
			}
		}
		String appVerName = "";
		try {
			ApplicationInfo appInfo = ctx.getApplicationInfo();
			// The version name is read only for one specific package, with the build number
			// appended when present; every other app sends an empty string.
			if (StringDecoder.decode("").equals(appInfo.packageName)) {
				appVerName = ctx.getPackageManager().getPackageInfo(appInfo.packageName, 0).versionName;
				if (!TextUtils.isEmpty(QbSdk.getQQBuildNumber())) {
					appVerName += StringDecoder.decode("") + QbSdk.getQQBuildNumber();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ThirdAppInfoNew info = new ThirdAppInfoNew();
			info.sAppName = ctx.getApplicationContext().getApplicationInfo().packageName;
			n.a(ctx);
			// The timestamp is formatted in a fixed time zone, so it does not depend on the
			// device's zone.
			SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
			formatter.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
			info.sTime = formatter.format(Calendar.getInstance().getTime());
			info.sVersionCode = com.tencent.smtt.utils.b.b(ctx);
			String metaData = com.tencent.smtt.utils.b.a(ctx, StringDecoder.decode(""));
			if (!TextUtils.isEmpty(metaData)) {
				info.sMetaData = metaData;
			}
			info.sGuid = guid;
			// In wap mode the caller's qua2 and sandbox flag are used; otherwise qua2 is computed
			// from the context and the sandbox flag is left unset.
			if (isWap) {
				info.sQua2 = qua2;
				info.bIsSandboxMode = isSandbox;
			} else {
				info.sQua2 = l.a(ctx);
			}
			info.sLc = lc;
			String mac = com.tencent.smtt.utils.b.e(ctx);
			String imei = com.tencent.smtt.utils.b.c(ctx);
			String imsi = com.tencent.smtt.utils.b.d(ctx);
			String androidID = com.tencent.smtt.utils.b.f(ctx);
			// Each identifier is stored only when non-empty, so empty values leave the field's
			// default.
			if (imei != null && !"".equals(imei)) {
				info.sImei = imei;
			}
			if (imsi != null && !"".equals(imsi)) {
				info.sImsi = imsi;
			}
			if (!TextUtils.isEmpty(androidID)) {
				info.sAndroidID = androidID;
			}
			if (mac != null && !"".equals(mac)) {
				info.sMac = mac;
			}
			info.iPv = pv;
			// Core type mapping: a third-party app in wap mode gets 2 when its core is its own and
			// 1 otherwise, and sandbox overrides this to 3. A non-third-party app gets 1 in wap
			// mode and 3 in wap plus sandbox. Non-wap is 0 in both cases. Example: third-party,
			// wap, own core, sandbox false gives 2.
			if (TbsShareManager.isThirdPartyApp(ctx)) {
				if (isWap) {
					if (TbsShareManager.getCoreFormOwn()) {
						info.iCoreType = 2;
					} else {
						info.iCoreType = 1;
					}
					if (isSandbox) {
						info.iCoreType = 3;
					}
				} else {
					info.iCoreType = 0;
				}
			} else {
				if (isWap) {
					info.iCoreType = 1;
				} else {
					info.iCoreType = 0;
				}
				if (isWap && isSandbox) {
					info.iCoreType = 3;
				}
			}
			info.sAppVersionName = appVerName;
			info.sAppSignature = a(ctx);
			// Matches c, which reads these two fields only for core type 0, the non-wap case.
			if (!isWap) {
				info.sWifiConnectedTime = wifiConnTime;
				info.localCoreVersion = QbSdk.getTbsVersion(ctx);
			}
			a(info, ctx.getApplicationContext());
		} catch (Throwable e4) {
			e4.printStackTrace();
		}
	}

	/**
	 * Hashes the first signing certificate and returns it as uppercase hex, two digits per byte
	 * with a separator between bytes. It returns null if the package lookup, the certificate or
	 * the digest fails.
	 */
	private static String a(Context context) {
		String digestStr = null;
		MessageDigest messageDigest = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);

			byte[] certif = packageInfo.signatures[0].toByteArray();
			if (certif != null) {
				messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
				messageDigest.update(certif);
				byte[] digest = messageDigest.digest();
				if (digest != null) {
					StringBuilder sigBuilder = new StringBuilder("");
					if (digest != null && digest.length > 0) {
						for (int i = 0; i < digest.length; i++) {
							// Masking turns a signed byte into 0..255, so -1 becomes 255 and then
							// "FF".
							String s = Integer.toHexString(digest[i] & 0xFF).toUpperCase();
							if (i > 0) {
								sigBuilder.append(StringDecoder.decode(""));
							}
							// Pads single digits: byte 10 gives "a", then "A", and is written as
							// "0A".
							if (s.length() < 2) {
								sigBuilder.append(0);
							}
							sigBuilder.append(s);
						}
						digestStr = sigBuilder.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return digestStr;
	}

	/**
	 * Reads the whole body, undoes gzip or deflate encoding and decrypts it with the same key
	 * choice as the request. It returns an empty string if anything fails.
	 */
	private static String b(HttpURLConnection conn, String ivParameter, boolean isDefaultKey) {
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		
		String result = "";
		try {
			is = conn.getInputStream();
			String cEncoding = conn.getContentEncoding();
			if (cEncoding != null && cEncoding.equalsIgnoreCase(StringDecoder.decode(""))) {
				is = new GZIPInputStream(is);
			} else if (cEncoding != null && cEncoding.equalsIgnoreCase(StringDecoder.decode(""))) {
				is = new InflaterInputStream(is, new Inflater(true));

			}
			int readLen = -1;
			baos = new ByteArrayOutputStream();
			// Copies the body in 128-byte chunks until end of stream.
			byte[] buffer = new byte[128];
			while ((readLen = is.read(buffer)) != -1) {
				baos.write(buffer, 0, readLen);
			}
			if (isDefaultKey) {
				result = new String(h.a().c(baos.toByteArray()));
			} else {
				result = new String(h.b(baos.toByteArray(), ivParameter));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Logs the decrypted reply together with the key choice.
		TbsLog.i(StringDecoder.decode(""), StringDecoder.decode("") + result + StringDecoder.decode("") + isDefaultKey);
		return result;
	}

	/**
	 * Drops the cached config instance and clears it before parsing, but calls commit only when
	 * the reply is non-empty.
	 */
	private static void b(Context context, String extraPvConfig) {
        try {
            TbsPVConfig.releaseInstance();
            TbsPVConfig.getInstance(context).clear();
            if (!TextUtils.isEmpty(extraPvConfig)) {
                // Items are split on one separator and each item on another. Items that do not
                // split into exactly two parts are skipped, and an error in one item does not stop
                // the rest.
                String[] pvConfig = extraPvConfig.split(StringDecoder.decode(""));
                for (String item : pvConfig) {
                    try {
                        String[] pair = item.split(StringDecoder.decode(""));
                        if (pair.length == 2) {
                            String key = pair[0];
                            String value = pair[1];
                            a(context, key, value);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                TbsPVConfig.getInstance(context).commit();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * One specific key and value pair resets the SDK instead of being stored; every other pair is
     * put into the PV config.
     */
    private static void a(Context context, String key, String value) {
        if (StringDecoder.decode("").equals(key) && StringDecoder.decode("").equals(value)) {
            QbSdk.reset(context);
        } else {
            TbsPVConfig.getInstance(context).putData(key, value);
        }
    }

}
