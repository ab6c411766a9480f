/*
 * Loads the address stored under the key web_url into the WebView and fills the shared
 * Common.mAdView with a banner. The Timer runs BrowserTimerTask every 30 seconds to reload that
 * banner, and onDestroy cancels it.
 */
package ica.general.aqwalezareen;

import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;

/**
 * Shows the page stored under "web_url" and keeps links inside; the banner below reloads on a
 * timer while the screen lives.
 */
public class BrowserActivity extends Common {

    static final long BANNER_RELOAD_MILLIS = 30000;

    AdRequest adRequest;
    WebView webView;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ica_browser);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.loadUrl(getKeyData(this, "web_url"));

        // The static field is set here because BrowserTimerTask reloads Common.mAdView, not a view
        // of its own.
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_test_ad)).build();
        mAdView.loadAd(adRequest);

        timer = new Timer();
        timer.schedule(new BrowserTimerTask(this), BANNER_RELOAD_MILLIS, BANNER_RELOAD_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first means no reload can reach a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }
}
