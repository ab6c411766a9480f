/*
 * Pager adapter for the main image viewer. Each page inflates pager_item and loads one image URL
 * from the shared Common.mItemsData list into a zoomable view, with PagerImageLoadingListener
 * receiving the results. Creating a page also overwrites the activity's imageView, photoAttacher,
 * bitmap and dataLoaded fields. Those fields therefore describe the page created most recently,
 * which is not always the page on screen.
 */
package ica.general.aqwalezareen;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImagePagerAdapter extends PagerAdapter
{
	private JSONArray items = Common.mItemsData;
	private LayoutInflater inflater;
	final ImagePagerActivity activity;
	
	ImagePagerAdapter(ImagePagerActivity activity)
	{
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return Common.mItemsData.length();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		View imageLayout = inflater.inflate(R.layout.pager_item, view, false);
		assert imageLayout != null;
		activity.imageView = (ImageView) imageLayout.findViewById(R.id.ivFactor);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.progressBar);
		int index = position;
		activity.dataLoaded = false;
		try
		{
			// When the adapter_reverting integer is 1, the order is reversed: with 10 items,
			// position 0 reads index 9 and position 9 reads index 0.
			if(activity.getResources().getInteger(R.integer.adapter_reverting) == 1)
				index = Common.mItemsData.length() - (position + 1);
			activity.bitmap = null;
		    activity.photoAttacher = new PhotoViewAttacher(activity.imageView);
		    
		    JSONObject object = Common.mItemsData.getJSONObject(index); 
			String src = object.getString("src");
			
			activity.imageLoader.displayImage(src, activity.imageView, activity.displayOptions, new PagerImageLoadingListener(this, spinner, activity.photoAttacher));
		} catch (JSONException e)
		{
			// If an entry or its "src" string is missing, the page is still added, but with no
			// image load started.
			e.printStackTrace();
		}
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Each page object is its own layout view, which is also why destroyItem can cast it to
		// View.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}
}
