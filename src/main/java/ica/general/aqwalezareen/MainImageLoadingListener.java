/*
 * Image-loading callbacks for the main screen that make the target view visible once its image has
 * loaded.
 */
package ica.general.aqwalezareen;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainImageLoadingListener extends SimpleImageLoadingListener
{
	final MainActivity activity;
	
	MainImageLoadingListener(MainActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
	}

	/**
	 * This does nothing, so a view whose load fails keeps the visibility it already had.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason)
	{
	}
}
