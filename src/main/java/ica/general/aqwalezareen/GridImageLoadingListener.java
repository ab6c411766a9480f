/*
 * Image-loading callbacks for one favorites grid cell. They show and hide the cell's progress bar
 * and toast the reason when a load fails.
 */
package ica.general.aqwalezareen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GridImageLoadingListener extends SimpleImageLoadingListener
{
	final GridViewHolder holder;
	final FavoriteGridActivity.ImageAdapter adapter;
	
	GridImageLoadingListener(FavoriteGridActivity.ImageAdapter adapter, GridViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		
		holder.progress.setVisibility(View.GONE);
		String message = "";
		
		// A failure while offline gives no toast, and neither does an IO_ERROR or UNKNOWN failure,
		// because message stays empty in those cases.
		if (adapter.activity.isOnline())
			switch (failReason.getType()) {
		case DECODING_ERROR:
			message = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			message = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			message = "Out Of Memory error. Clearing cache. Please try again...";
			// Clears the memory cache so a retried load has memory to decode into.
			adapter.activity.imageLoader.clearMemoryCache();
			break;
		}
		
		// When no case matched, message is still the same interned empty literal, so this
		// reference comparison skips the toast.
		if(message != "")
			Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
 
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		// Progress is reset to 0 so the bar does not start from an earlier load's value.
		holder.progress.setProgress(0);
		holder.progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		holder.progress.setVisibility(View.GONE);
	}
}
