/*
 * Loads an ad into the shared Common.mAdView banner, using the browser activity's ad request.
 */
package ica.general.aqwalezareen;

class BannerLoadRunnable implements Runnable
{
	final BrowserTimerTask task;
	BannerLoadRunnable(BrowserTimerTask task_)
	{
		task = task_;
	}
	
	public void run()
	{
		Common.mAdView.loadAd(task.activity.adRequest);
	}

}
