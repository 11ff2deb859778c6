package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanDetailActivity;
import com.welnetec.clearpro.webview.CleanBrowserActivity;
import com.welnetec.clearpro.webview.UrlDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8, in-app browser: a link a screen hands to UrlDispatcher is not an outside scheme, so it goes to
 * CleanBrowserActivity with the link. (The browser page itself stops on its hidden extra names.)
 */
@RunWith(RobolectricTestRunner.class)
public class UrlDispatcherTest {

    @Test
    public void linkIsDispatchedToTheInAppBrowser() {
        Activity screen = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        String url = "http://127.0.0.1/page.html";
        // the app puts the link under its own (hidden) extra name, as its callers do
        UrlDispatcher.getInstance().handleIntent(screen, new Intent().putExtra("", url));

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra(""));
    }

    /** The browser's page exposes a script bridge, so an https page may not pull scripts over plain http. */
    @Test
    public void browserRefusesInsecureContentInSecurePages() {
        // with no extras the page gets past its hidden extra names and builds its WebView
        CleanBrowserActivity browser = Robolectric.buildActivity(CleanBrowserActivity.class, new Intent()).setup().get();
        WebView webView = (WebView) ((FrameLayout) browser.findViewById(R.id.webView)).getChildAt(0);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }
}
