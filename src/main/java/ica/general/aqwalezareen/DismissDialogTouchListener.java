/*
 * Touch listener that closes a given dialog as soon as its view is touched.
 */
package ica.general.aqwalezareen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

class DismissDialogTouchListener implements View.OnTouchListener
{
	final MainActivity activity;
	final Dialog dialog;
	
	DismissDialogTouchListener(MainActivity activity_, Dialog dialog_)
	{
		activity = activity_;
		dialog = dialog_;
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouch(View v, MotionEvent event)
	{
	// This runs for every touch event (down, move and up), so dismiss can be called several times
	// in one gesture.
	dialog.dismiss();
	// Returning false leaves the event unconsumed, so the view's own touch handling still runs.
	return false;
	}
}
