/*
 * Polls a QR code login endpoint on a background AsyncTask thread and reports the outcome to an
 * OAuthListener. The constructor builds the poll URL once; doInBackground then requests it
 * repeatedly through e.a, parses each reply with a.b, and feeds each reply's status code back into
 * the next request. Polling ends on any reply that a.b does not map to WechatAuth_Err_OK, on
 * cancellation, or on a status matching g.z. The listener hears onQrcodeScanned from the
 * background thread and onAuthFinish on the UI thread through onPostExecute.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;

import com.longbo.wsclean.StringDecoder;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

// Polls the QR code login status until it is confirmed, fails or the task is cancelled.
final class f extends AsyncTask {
    // status code of the previous poll, sent along with the next request
    private int t;
    // listener informed about scans and the final result
    private OAuthListener k;
    // ticket the poll URL is built from
    private String n;
    /**
     * Poll URL without the status suffix, formatted once in the constructor and reused by every
     * poll.
     */
    private String url;

    // Parsed poll response.
    static final class a {
        /**
         * Result code for the listener; a.b sets it on every path, so readers of a parsed result
         * never see it null.
         */
        public OAuthErrCode m;
        // auth code, only set for status 405
        public String u;
        // status code sent by the server
        public int v;

        /**
         * Null or empty input gives WechatAuth_Err_NetworkErr, while a charset failure, malformed
         * JSON or a missing status field gives WechatAuth_Err_NormalErr. Statuses 404, 405 and 408
         * map to OK so polling can go on or finish; 402, 403, 500 and any other value map to
         * errors. Example: a reply whose status field is 402 yields m = WechatAuth_Err_Timeout
         * with v = 402.
         */
        public static a b(final byte[] bytes) {
            JSONObject json;
            final a authResponse = new a();
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            if (bytes == null || bytes.length == 0) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                authResponse.m = OAuthErrCode.WechatAuth_Err_NetworkErr;
            } else {
                String str = "";
                try {
                    // Building a String with a named charset throws for an unknown charset name,
                    // which the outer handler turns into NormalErr.
                    str = new String(bytes, StringDecoder.decode(""));
                    try {
                        json = new JSONObject(str);
                        authResponse.v = json.getInt(StringDecoder.decode(""));
                        Log.d(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{Integer.valueOf(authResponse.v)}));
                        switch (authResponse.v) {
                            case 402:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_Timeout;
                                break;
                            case 403:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_Cancel;
                                break;
                            case 404:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_OK;
                                break;
                            // A 405 reply must also carry a string field; if it is absent
                            // getString throws and the inner handler makes the result NormalErr,
                            // though v keeps 405.
                            case 405:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_OK;
                                authResponse.u = json.getString(StringDecoder.decode(""));
                                break;
                            case 408:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_OK;
                                break;
                            case 500:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                                break;
                            default:
                                authResponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                                break;
                        }
                    } catch (Exception e) {
                        Exception exception = e;
                        Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{exception.getMessage()}));
                        authResponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                        return authResponse;
                    }
                } catch (Exception e2) {
                    Exception exception = e2;
                    Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{exception.getMessage()}));
                    authResponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                    return authResponse;
                }
            }
            return authResponse;
        }
    }

    /**
     * A null or empty string is not rejected here; doInBackground checks it before any request.
     */
    public f(String str, OAuthListener oAuthListener) {
        this.n = str;
        this.k = oAuthListener;
        this.url = String.format(StringDecoder.decode(""), new Object[]{str});
    }

    /**
     * Each pass checks cancellation before requesting, so a cancel between polls yields
     * WechatAuth_Err_Auth_Stopped without another request; the returned a goes to onPostExecute.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName(StringDecoder.decode(""));
        a parseResponse;
        // With no string to build the URL from, the task ends with NormalErr before any request.
        if (this.n == null || this.n.length() == 0) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            parseResponse = new a();
            parseResponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
            return parseResponse;
        }
        Log.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(isCancelled()).toString());
        do {
            if (isCancelled()) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                parseResponse = new a();
                parseResponse.m = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
                return parseResponse;
            }
            // The first poll uses the bare URL because t starts at 0; after a reply of, say, 408
            // the next URL is the base plus a decoded suffix and 408.
            String str = new StringBuilder(String.valueOf(this.url)).append(this.t == 0 ? "" : new StringBuilder(StringDecoder.decode("")).append(this.t).toString()).toString();
            long currentTimeMillis = System.currentTimeMillis();
            byte[] fetchBytes = e.a(str);
            long endTimeMillis = System.currentTimeMillis();
            parseResponse = a.b(fetchBytes);
            Log.d(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{str, parseResponse.m.toString(), Integer.valueOf(parseResponse.v), Long.valueOf(endTimeMillis - currentTimeMillis)}));
            // Any non-OK mapping, including NetworkErr from empty bytes, ends polling at once with
            // no retry.
            if (parseResponse.m != OAuthErrCode.WechatAuth_Err_OK) {
                Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{parseResponse.m.toString(), Integer.valueOf(parseResponse.v)}));
                return parseResponse;
            }
            // Saved before the branches so the following request reports the status just seen.
            this.t = parseResponse.v;
            // A status equal to g.y's code notifies the listener and keeps polling; statuses
            // matching neither g.y nor g.z also loop again.
            if (parseResponse.v == g.y.getCode()) {
                this.k.onQrcodeScanned();
            } else if (parseResponse.v != g.A.getCode() && parseResponse.v == g.z.getCode()) {
                // A g.z status is returned even without an auth code, but then m is downgraded to
                // NormalErr.
                if (parseResponse.u == null || parseResponse.u.length() == 0) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    parseResponse.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                }
                return parseResponse;
            }
        } while (!isCancelled());
        // Reached only when cancellation is noticed at the loop's end check.
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        parseResponse = new a();
        parseResponse.m = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
        return parseResponse;
    }

    /**
     * Passes the result code and the auth code, which is null unless a 405 reply supplied it.
     */
    @Override
    protected final void onPostExecute(Object result) {
        a authResponse = (a) result;
        this.k.onAuthFinish(authResponse.m, authResponse.u);
    }
}
