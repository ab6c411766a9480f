/*
 * Interstitial ad callbacks stored on Common. A loaded ad is announced with a toast and shown two
 * seconds later. mIsInterstitialActive is 1 while an ad is open and 0 after it closes.
 */
package ica.general.aqwalezareen;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener
{
	final Common common;
	InterstitialAdListener(Common c) { common = c; }
	
	@Override
    public void onAdLoaded()
	{
    	if(common.interstitialAd.isLoaded())
    	{
    	Toast.makeText(common.getApplicationContext(), R.string.ad_while_break, Toast.LENGTH_SHORT).show();
    	// new Handler() uses the calling thread's looper, and posting at uptime plus 2000 ms gives
    	// a two-second delay.
    	new Handler().postAtTime(new InterstitialShowRunnable(this), SystemClock.uptimeMillis() + 2000);
    	}
    }
	
	@Override
    public void onAdOpened()
	{
    super.onAdOpened();
    common.mIsInterstitialActive = 1;
    }
	
	@Override
	public void onAdClosed()
	{
	super.onAdClosed();
	common.mIsInterstitialActive = 0;
	}
}
