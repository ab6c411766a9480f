/*
 * Delayed action, posted by the pager listener, that shows the image pager activity's interstitial
 * ad.
 */
package ica.general.aqwalezareen;

class ShowAdRunnable implements Runnable
{
	final PagerImageLoadingListener listener;
	
	ShowAdRunnable(PagerImageLoadingListener listener_)
	{
		listener = listener_;
	}
	
	public void run()
	{
		listener.adapter.activity.interstitialAd.show();
	}
}
