/*
 * Timer task that, each time it fires, hands a banner reload to the browser activity's UI thread.
 */
package ica.general.aqwalezareen;

import java.util.TimerTask;

class BrowserTimerTask extends TimerTask
{
	final BrowserActivity activity;
	
	BrowserTimerTask(BrowserActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void run()
	{
		// TimerTask.run executes on the Timer's own thread, so the ad load is posted to the UI
		// thread, where view work must happen.
		activity.runOnUiThread(new BannerLoadRunnable(this));
	}
}
