/*
 * Reports every ad lifecycle event as a short Toast naming the callback, and shows load failures
 * with a readable label for four known error codes.
 */
package ica.general.aqwalezareen;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * AdListener that shows a Toast message for every event to illustrate event raising.
 */
public class ToastAdListener extends AdListener {

    private Context context;

    /**
     * Create an ad listener with the context in which the ad is rendered.
     */
    public ToastAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        Toast.makeText(context, "onAdClosed()", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // An unlisted code keeps the empty label, producing "onAdFailedToLoad()".
        String errorMessage = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorMessage = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorMessage = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorMessage = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorMessage = "No fill";
                break;
        }
        Toast.makeText(context, String.format("onAdFailedToLoad(%s)", errorMessage),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLeftApplication() {
        Toast.makeText(context, "onAdLeftApplication()", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded() {
        Toast.makeText(context, "onAdLoaded()", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdOpened() {
        Toast.makeText(context, "onAdOpened()", Toast.LENGTH_SHORT).show();
    }
}
