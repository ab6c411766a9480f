package ica.general.aqwalezareen;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener2 extends AdListener
{
	final ImagePagerActivity activity;
	
	InterstitialAdListener2(ImagePagerActivity act)
	{
		activity = act;
	}

	@Override
	public void onAdClosed()
	{
		// Requests the next interstitial each time one closes.
		activity.loadinterAd_n();
	}
}
