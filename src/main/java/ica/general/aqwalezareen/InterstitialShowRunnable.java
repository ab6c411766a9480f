/*
 * Delayed action that shows the interstitial held by the listener's Common instance.
 */
package ica.general.aqwalezareen;

class InterstitialShowRunnable implements Runnable
{
	final InterstitialAdListener listener;
	
	InterstitialShowRunnable(InterstitialAdListener listener_)
	{
		listener = listener_;
	}
	
	public void run()
	{
		listener.common.interstitialAd.show();
	}
}
