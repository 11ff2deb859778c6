/*
 * Runs as an AsyncTask that fetches QR-code data over HTTP and, on success, hands the decoded
 * image bytes to the listener and then starts a follow-up task f. doInBackground fills the static
 * format string h with the constructor values, downloads the response through e.a and parses it
 * with the nested a.a. onPostExecute runs on the UI thread, per AsyncTask, and either reports a
 * failure code through onAuthFinish or starts f with the value a.a stored in n. The a() method
 * cancels whichever of the two tasks is current, so it depends on l being set before f starts.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.longbo.wsclean.StringDecoder;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public final class d extends AsyncTask {

	/**
	 * Decoded once in the static initializer and reused by every instance as a String.format
	 * pattern.
	 */
	private static String h = null;
	private String appId;
	private String scope;
	private String i;
	private String j;
	private String signature;
	private OAuthListener k;

	/**
	 * Stays null until onPostExecute succeeds, so a() cancels this task before that point and the
	 * follow-up task after it.
	 */
	private f l;

	static {
		h = StringDecoder.decode("");
	}

	public d(String appId, String scope, String productId, String deviceType, String signature, OAuthListener listener) {
		this.appId = appId;
		this.scope = scope;
		this.i = productId;
		this.j = deviceType;
		this.signature = signature;
		this.k = listener;
	}

	public final boolean a() {
		Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
		// Passing true allows the running background thread to be interrupted; the boolean from
		// cancel is returned as is.
		return l == null ? cancel(true) : l.cancel(true);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Thread.currentThread().setName(StringDecoder.decode(""));
		Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
		// The positional arguments are, in order, appId, i (productId), j (deviceType), scope and
		// signature.
		String url = String.format(h, appId, i, j, scope, signature);
		long startTime = System.currentTimeMillis();
		// e.a returns null on any failure, which a.a turns into WechatAuth_Err_NetworkErr.
		byte[] responseBytes = e.a(url);
		Log.d(StringDecoder.decode(""), String.format(StringDecoder.decode(""), url, System.currentTimeMillis() - startTime));
		return a.a(responseBytes);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		a qrcoderesponse = (a) obj;
		// Only the OK result carries s and n; every other code goes to onAuthFinish with null
		// data.
		if (qrcoderesponse.m == OAuthErrCode.WechatAuth_Err_OK) {
			Log.d(StringDecoder.decode(""), (new StringBuilder()).append(StringDecoder.decode("")).append(qrcoderesponse.s.length).toString());
			k.onAuthGotQrcode(qrcoderesponse.p, qrcoderesponse.s);
			// Stored in l before it starts, so a cancel request arriving from now on reaches the
			// polling task.
			l = new f(qrcoderesponse.n, k);
			f polltask = l;
			// executeOnExecutor exists only from API level 11, so older devices fall back to
			// execute.
			if (Build.VERSION.SDK_INT >= 11) {
				polltask.executeOnExecutor(com.tencent.mm.opensdk.utils.d.E, new Void[0]);
			} else {
				polltask.execute(new Void[0]);
			}
		} else {
			Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[] { qrcoderesponse.m }));
			k.onAuthFinish(qrcoderesponse.m, null);
		}
	}

	/**
	 * Holds a parsed response: m is set on every return path, s, n and o only on success, and q
	 * and r only when errcode is nonzero.
	 */
	static final class a {

		public OAuthErrCode m;
		public byte s[];
		public String p;
		public String o;
		public String n;
		public int q;
		public String r;

		private a() {
		}

		/**
		 * Maps failures as follows: null or empty bytes give NetworkErr, a charset failure gives
		 * NormalErr, a nonzero errcode gives NormalErr plus q and r, an empty nested string or
		 * empty Base64 result gives JsonDecodeErr, and any other exception gives NormalErr.
		 */
		public static a a(byte data[]) {
			a qrcoderesponse = new a();
			if (data == null || data.length == 0) {
				Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
				qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_NetworkErr;
				return qrcoderesponse;
			}
			String json = null;
			try {
				json = new String(data, StringDecoder.decode(""));
			} catch (Exception exception) {
				Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), exception.getMessage()));
				qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
				return qrcoderesponse;
			}
			try {
				JSONObject jsonobject = new JSONObject(json);
				int errcode = jsonobject.getInt(StringDecoder.decode(""));
				if (errcode != 0) {
					Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[] { Integer.valueOf(errcode) }));
					qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
					qrcoderesponse.q = errcode;
					qrcoderesponse.r = jsonobject.optString(StringDecoder.decode(""));
					return qrcoderesponse;
				}
				String encoded = jsonobject.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
				if (encoded == null || encoded.length() == 0) {
					Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
					qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
					return qrcoderesponse;
				}
				// Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which
				// the outer catch reports as NormalErr.
				data = Base64.decode(encoded, 0);
				if (data == null || data.length == 0) {
					Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
					qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
					return qrcoderesponse;
				}
				// m becomes OK before n and o are read, but if either getString throws, the catch
				// overwrites m with NormalErr, so OK is never returned without n and o.
				qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_OK;
				qrcoderesponse.s = data;
				qrcoderesponse.n = jsonobject.getString(StringDecoder.decode(""));
				qrcoderesponse.o = jsonobject.getString(StringDecoder.decode(""));
				Log.d(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[] { qrcoderesponse.n, qrcoderesponse.o, Integer.valueOf(qrcoderesponse.s.length) }));
			} catch (Exception exception1) {
				Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[] { exception1.getMessage() }));
				qrcoderesponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
				return qrcoderesponse;
			}
			return qrcoderesponse;
		}
	}
}
