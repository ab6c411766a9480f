/*
 * Timer task that ends the splash screen and starts MainActivity when the timer fires.
 */
package ica.general.aqwalezareen;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask
{
	final SplashActivity activity;
	
	SplashTimerTask(SplashActivity activity_)
	{
		this.activity = activity_;
	}
	
	@Override
	public void run()
	{
		// Finishing the splash screen first keeps it out of the back stack.
		activity.finish();
	    Intent mainIntent = new Intent().setClass(activity, MainActivity.class);
	    activity.startActivity(mainIntent);
	}
}
