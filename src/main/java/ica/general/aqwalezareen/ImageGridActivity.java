/*
 * Shows one category's items as a grid of numbered thumbnails and opens ImagePagerActivity at a
 * tapped position. onCreate parses the JSON array that ImageListActivity saved under the
 * "itemsData" key, and ImageAdapter shows each entry's "src" image through the image loader with a
 * per-cell progress bar. The grid's item click listener receives this activity, and openPager
 * starts the pager at a given index. Google Analytics is told when the screen starts and stops.
 */
package ica.general.aqwalezareen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageGridActivity extends AbsListViewBaseActivity
{
	/**
	 * Overwritten by every getView call; it only holds the last label number worked out.
	 */
	int itemNumber = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getResources().getInteger(R.integer.fullscreen)==1){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.ac_image_grid);

		// Thumbnails are kept in memory and on disk as RGB_565, 2 bytes per pixel, with stub,
		// empty and error drawables for cells whose image is loading, has no URI or fails.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error).cacheOnDisk(true).cacheInMemory(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		try {
			
			// The key is filled by ImageListActivity before it starts a pager; a parse failure is
			// only printed.
			mItemsData = new JSONArray(getKeyData(getApplicationContext(), "itemsData"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		listView = (GridView) findViewById(R.id.gridview);
		listView.setAdapter(new ImageAdapter());
		listView.setOnItemClickListener(new ImageGridItemClickListener(this));

		AdView av = (AdView) findViewById(R.id.adView);
        AdRequest ar = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.device_test_ad)).build();
        av.loadAd(ar);
	}

	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private class ImageAdapter extends BaseAdapter
	 {
		
		 
		@Override
		public int getCount()
		{
			// The grid size follows the array's length, so it depends on the parse above having
			// succeeded.
			return mItemsData.length();
		}

		@Override
		public Object getItem(int position)
		{
			// No item object is returned; clicks must go by position into mItemsData.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			final ViewHolder holder;
			// New cells are inflated and their views cached in a ViewHolder tag; recycled cells
			// reuse the cached holder.
			if (convertView == null)
			{
				view = getLayoutInflater().inflate(R.layout.adapter_image_griditems, parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.image = (ImageView) view.findViewById(R.id.imgThumb);
				holder.progress = (ProgressBar) view.findViewById(R.id.pbImages);
				holder.label = (TextView)view.findViewById(R.id.thunb_label);
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}

			// Ascending sort numbers from 1 at the top; otherwise the count runs down, so with 20
			// items position 0 is labeled 20.
			if(getResources().getString(R.string.sort).equalsIgnoreCase("asc")){
				itemNumber = (position+1);
			} else {
				itemNumber = mItemsData.length()-position;
			}
			// Single digits are zero-padded: position 4 ascending shows "05".
			holder.label.setText(getResources().getString(R.string.item_abbrv)
					+ " "
					+ ((itemNumber>9)?itemNumber:("0"+itemNumber)));
			
			try
			{
				// A JSONException for a missing "src" is printed and the cell is returned with its
				// label only.
				String url = mItemsData.getJSONObject(position).getString("src");
				imageLoader.displayImage(url, holder.image, displayOptions, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String imageUri, View view)
					{
						// Resetting to 0 clears progress left over from a recycled cell's earlier
						// image.
						holder.progress.setProgress(0);
						holder.progress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason)
					{
						holder.progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
					{
						holder.progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view)
					{
						holder.progress.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener()
				{
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total)
					{
						// Float math keeps the percentage from truncating to 0; 300 of 1200 bytes
						// gives 25.
						holder.progress.setProgress(Math.round(100.0f * current / total));
					}
				});
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			return view;
		}
	}
	 
	/**
	 * Holds a cell's view references, stored as the cell's tag.
	 */
	static class ViewHolder {
		ImageView image;
		ProgressBar progress;
		TextView label;
	}
	
	DisplayImageOptions displayOptions;
	
	/**
	 * The pager opens at the grid index passed in.
	 */
	void openPager(int pos){
		Intent intent = new Intent(ImageGridActivity.this, ImagePagerActivity.class);
		intent.putExtra(Constants.Extra.IMAGE_POSITION, pos);
		startActivity(intent);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
