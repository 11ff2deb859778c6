/*
 * Starts a QR login through the factory's object and waits for the listener's finish callback,
 * expecting a network error because no QR code can be fetched in the test environment. The
 * listener records only the finish arguments and leaves the QR-code and scan callbacks empty.
 */
package com.tencent.mm.opensdk.diffdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QrCodeAuthTest {

    @Test
    public void qrLoginFromTheFactoryEndsWithANetworkErrorWhenNoQrCodeCanBeFetched() throws Exception {
        IDiffDevOAuth oauth = DiffDevOAuthFactory.getDiffDevOAuth();
        final AtomicReference<OAuthErrCode> result = new AtomicReference<OAuthErrCode>();
        // Starts as "unset" rather than null, so the final assertNull proves onAuthFinish ran and
        // passed a null code.
        final AtomicReference<String> code = new AtomicReference<String>("unset");
        OAuthListener listener = new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String path, byte[] image) {
            }

            @Override
            public void onQrcodeScanned() {
            }

            @Override
            public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                result.set(errCode);
                code.set(authCode);
            }
        };

        // An empty app id is rejected at once with false, while a non-empty one starts the flow
        // and returns true; the outcome then arrives later through the listener.
        assertFalse(oauth.auth("", "snsapi_login", "nonce", "sig", "", listener));
        assertTrue(oauth.auth("wx-app", "snsapi_login", "nonce", "sig", "", listener));

        long deadline = System.currentTimeMillis() + 10000;
        // Each pass idles the main looper so callbacks queued there get run. The loop gives up
        // after 10 s and leaves the assertion to report the missing result.
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, result.get());
        assertNull(code.get());
    }
}
