/*
 * Image-loading callbacks for one page of the image pager. A completed load stores the bitmap on
 * the activity, refreshes ads and advances the activity's page counter, which paces interstitial
 * ads. It then sizes the view to the screen, hides the spinner and marks the data as loaded. A
 * failed load goes through showFailure, a static helper the favorites pager shares.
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

class PagerImageLoadingListener extends SimpleImageLoadingListener
{
	final ProgressBar progressBar;
	final ImagePagerAdapter adapter;
	final PhotoViewAttacher photoAttacher;
	
	PagerImageLoadingListener(ImagePagerAdapter adapter_, ProgressBar progressBar_, PhotoViewAttacher photoAttacher_)
	{
		this.adapter = adapter_;
		this.progressBar = progressBar_;
		this.photoAttacher = photoAttacher_;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		adapter.activity.bitmap = loadedImage;
		adapter.activity.loadAds();
    	// pageIndex counts completed page loads across all pages. With autoPlayInterval 5, an
    	// interstitial request goes out at counts 4, 8 and 12, and the show check runs at counts
    	// 5, 10 and 15.
    	adapter.activity.pageIndex += 1;
    	if ((adapter.activity.pageIndex % (adapter.activity.autoPlayInterval - 1)) == 0)
    		adapter.activity.interstitialAd.loadAd(adapter.activity.adRequest);
    	
    	if ((adapter.activity.pageIndex % adapter.activity.autoPlayInterval) == 0)
    	{
        	// If the ad has not finished loading by a show count, that count passes with no ad.
        	if(adapter.activity.interstitialAd.isLoaded())
        	{
        	Toast toast = Toast.makeText(adapter.activity.getApplicationContext(), R.string.ad_while_break, Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.CENTER, 0, 0);
        	toast.show();
        	// The ad is shown through ShowAdRunnable two seconds after the centred toast, on this
        	// thread's looper.
        	new Handler().postAtTime(new ShowAdRunnable(this), SystemClock.uptimeMillis() + 2000);
        	}
    	}
    	
    	view.setMinimumHeight(Common.mScreenHeight);
    	view.setMinimumWidth(Common.mScreenWidth);
 
		progressBar.setVisibility(View.GONE);
		// Refreshes this page's zoom attacher after the new bitmap is set. dataLoaded is set only
		// after this.
		photoAttacher.update();
		adapter.activity.dataLoaded = true;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason)
	{
		showFailure(adapter.activity, progressBar, failReason);
	}

	/**
	 * Toasts why a pager page failed to load and hides its spinner; the favorites pager uses it too.
	 */
	static void showFailure(BaseActivity activity, ProgressBar progressBar, FailReason failReason)
	{
		String message = "";
		// The offline state takes precedence over the loader's failure type.
		if (!activity.isOnline())
			message = Common.mNoteInternetConnect;
		else
		switch (failReason.getType())
		{
		case IO_ERROR:
			message = "Input/Output error";
			break;
		case DECODING_ERROR:
			message = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			message = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			message = "Out Of Memory error. Clearing cache. Please try again...";
			// Clears the memory cache so the retry the message asks for has memory to decode into.
			activity.imageLoader.clearMemoryCache();
			break;
		case UNKNOWN:
			message = "Unknown error";
			break;
		}
		
		// The toast is shown whatever the failure type.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

		progressBar.setVisibility(View.GONE);
	}
}
