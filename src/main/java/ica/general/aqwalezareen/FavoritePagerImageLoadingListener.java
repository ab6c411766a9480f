/*
 * Handles one page's image load in the favorites pager. onLoadingComplete stores the bitmap on
 * FavoritePagerActivity, advances its page counter and may request or show an interstitial.
 * Failures go to PagerImageLoadingListener.showFailure, so both pagers report errors the same way.
 */
package ica.general.aqwalezareen;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Finishes a favorites pager page load: hides the spinner, counts pages and schedules
 * interstitials, as PagerImageLoadingListener does for the item pager.
 */
class FavoritePagerImageLoadingListener extends SimpleImageLoadingListener
{
	final ProgressBar progressBar;
	final FavoritePagerAdapter adapter;
	final PhotoViewAttacher photoAttacher;
	
	FavoritePagerImageLoadingListener(FavoritePagerAdapter adapter_, ProgressBar progressBar_, PhotoViewAttacher photoAttacher_)
	{
		this.adapter = adapter_;
		this.progressBar = progressBar_;
		this.photoAttacher = photoAttacher_;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		final FavoritePagerActivity activity = adapter.activity;
		// The activity keeps the bitmap of the last page that finished loading.
		activity.bitmap = loadedImage;
		activity.counter += 1;
		// An ad is requested one page before every adInterval-th page and shown on it.
		if ((activity.counter % (activity.adInterval - 1)) == 0)
			activity.loadinterAd_n();
		
		// Example with adInterval 5: loads are requested at counters 4, 8 and 12. A show is tried
		// at 5, 10 and 15, but only when isLoaded is true at that moment; otherwise that break
		// passes without an ad.
		if ((activity.counter % activity.adInterval) == 0 && activity.interstitialAd.isLoaded())
		{
			Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.ad_while_break, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// The toast warns first. The ad is posted to this thread's looper and shown two
			// seconds of uptime later.
			new Handler().postAtTime(new Runnable()
			{
				public void run()
				{
					activity.interstitialAd.show();
				}
			}, SystemClock.uptimeMillis() + 2000);
		}
		
		// The view is stretched to at least the screen size before update() recomputes the zoom
		// bounds for the newly loaded drawable.
		view.setMinimumHeight(Common.mScreenHeight);
		view.setMinimumWidth(Common.mScreenWidth);
		
		progressBar.setVisibility(View.GONE);
		photoAttacher.update();
		activity.imageLoaded = true;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		PagerImageLoadingListener.showFailure(adapter.activity, progressBar, failReason);
	}
}
