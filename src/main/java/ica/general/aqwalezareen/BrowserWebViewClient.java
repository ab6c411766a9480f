package ica.general.aqwalezareen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient used by the browser activity to keep loading urls
 * inside its own WebView.
 */
class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;

    /**
     * Default constructor.
     *
     * @param activity The corresponding activity.
     */
    BrowserWebViewClient(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Give the host application a chance to take over the control when a
     * new url is about to be loaded in the current WebView.
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url to be loaded.
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
     * String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning false tells the WebView to handle the url itself instead of passing it to
        // another app.
        return false;
    }
}
