/*
 * Progress callback that turns the loader's byte counts into a 0 to 100 percentage on a grid
 * cell's progress bar.
 */
package ica.general.aqwalezareen;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class GridProgressListener implements ImageLoadingProgressListener
{
	final GridViewHolder holder;
	final FavoriteGridActivity.ImageAdapter adapter;
	
	GridProgressListener(FavoriteGridActivity.ImageAdapter adapter, GridViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total)
	{
	// Float math avoids integer truncation: a current of 512 out of a total of 2048 gives 25.
	holder.progress.setProgress(Math.round(100.0f * current / total));
	}
}
