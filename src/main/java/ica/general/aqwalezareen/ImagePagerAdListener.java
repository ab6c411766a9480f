/*
 * Calls the pager activity's loadinterAd_n whenever an ad closes; other ad events do nothing.
 */
package ica.general.aqwalezareen;

import com.google.android.gms.ads.AdListener;

class ImagePagerAdListener extends AdListener
{
	final ImagePagerActivity activity;
	
	ImagePagerAdListener(ImagePagerActivity act)
	{
		activity = act;
	}

	@Override
	public void onAdClosed()
	{
		activity.loadinterAd_n();
	}
}
