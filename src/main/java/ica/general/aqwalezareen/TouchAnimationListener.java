/*
 * Touch listener that plays the scale_animation resource on a fixed image view when a finger first
 * touches down.
 */
package ica.general.aqwalezareen;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class TouchAnimationListener implements View.OnTouchListener
{
	final MainActivity activity;
	final ImageView view;
	TouchAnimationListener(MainActivity activity, ImageView view)
	{
		this.activity = activity;
		this.view = view;
	}
	
	@SuppressLint("ClickableViewAccessibility") 
	public boolean onTouch(View v, MotionEvent event)
	{
		{
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.scale_animation);
				// This animates the stored view, which need not be the view v that received the
				// touch.
				view.startAnimation(animation);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so click handling on the view still runs.
		return false;
	}

}
