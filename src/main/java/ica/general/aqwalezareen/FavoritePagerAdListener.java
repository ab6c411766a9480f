/*
 * Ad listener for the favorites pager; once the shown interstitial is closed, it asks the activity
 * to load another through loadinterAd_n.
 */
package ica.general.aqwalezareen;

import com.google.android.gms.ads.AdListener;

class FavoritePagerAdListener extends AdListener
{
	final FavoritePagerActivity activity;
	
	FavoritePagerAdListener(FavoritePagerActivity act)
	{
		activity = act;
	}

	@Override
	public void onAdClosed()
	{
		activity.loadinterAd_n();
	}
}
