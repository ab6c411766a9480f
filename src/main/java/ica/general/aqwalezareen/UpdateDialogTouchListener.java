/*
 * Touch listener for an update dialog. It shows a fixed toast, opens a link in a viewing app when
 * one is set, and dismisses the dialog.
 */
package ica.general.aqwalezareen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class UpdateDialogTouchListener implements View.OnTouchListener
{
	final MainActivity activity;
	final String url;
	final String message;
	final Dialog dialog;
	
	/**
	 * Note the parameter order: message comes before url.
	 */
	UpdateDialogTouchListener(MainActivity activity_, String message_, String url_, Dialog dialog_)
	{
		activity = activity_;
		message = message_;
		url = url_;
		dialog = dialog_;
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// message is only checked for null; the toast text is fixed.
		if (message != null)
		Toast.makeText(activity.getApplicationContext(), "Browse to update new data", Toast.LENGTH_LONG).show();
        if (url != null)
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        dialog.dismiss();
        
        // Returning false leaves the touch unconsumed.
        return false;
	}
}
