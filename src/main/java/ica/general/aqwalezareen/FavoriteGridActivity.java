/*
 * Shows the favorites stored in DatabaseHandler as a grid of numbered thumbnails, and opens
 * FavoritePagerActivity at a chosen position. onCreate loads the favorites into the inherited
 * mItemsData and builds the grid. ImageAdapter reads each entry's "src" URL and hands it to the
 * image loader, which updates a per-cell progress bar. onResume reloads the same query and
 * refreshes the adapter, so changes made while the pager was open appear in the grid, and it
 * closes the screen once nothing is left.
 */
package ica.general.aqwalezareen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import org.json.JSONException;

public class FavoriteGridActivity extends AbsListViewBaseActivity {

	/**
	 * Scratch value shared by every getView call; it is overwritten for each cell and only holds
	 * the number of the last label built.
	 */
	int itemNumber = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With the fullscreen resource set to 1 the window goes fullscreen, hiding the status bar.
		if(getResources().getInteger(R.integer.fullscreen)==1){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(R.layout.ac_image_grid);

		// RGB_565 stores 2 bytes per pixel instead of 4, which halves thumbnail memory; stub,
		// empty and error drawables fill cells whose image is loading, has no URI or failed to
		// load.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
			db = new DatabaseHandler(this);
			mItemsData = db.fetchFavorites(mAppID, "", -1,-1);
			
			// finish() does not return from onCreate, so the grid, ad and action bar below are
			// still set up before the activity closes.
			if(mItemsData.length()<1){
				Toast.makeText(this, "No favorites found", Toast.LENGTH_SHORT).show();
				finish();
			}

		listView = (GridView) findViewById(R.id.gridview);
		listView.setAdapter(new ImageAdapter());
		listView.setOnItemClickListener(new FavoriteGridItemClickListener(this));

		AdView av = (AdView) findViewById(R.id.adView);
        // Requests from the device whose id is in device_test_ad are served test ads.
        AdRequest ar = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.device_test_ad)).build();
        av.loadAd(ar);
        
        ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	class ImageAdapter extends BaseAdapter {
		final FavoriteGridActivity activity = FavoriteGridActivity.this;
		
		@Override
		public int getCount() {
			// The count is re-read whenever the grid refreshes, so replacing mItemsData and
			// calling notifyDataSetChanged is enough to resize the grid.
			return mItemsData.length();
		}

		@Override
		public Object getItem(int position) {
			// No item object is returned, so click handling has to go by position into mItemsData.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// A null convertView means a new cell is inflated and its views cached in a ViewHolder
			// tag; a recycled cell reuses that holder instead of looking the views up again.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.adapter_image_griditems, parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.image = (ImageView) view.findViewById(R.id.imgThumb);
				holder.progress = (ProgressBar) view.findViewById(R.id.pbImages);
				holder.label = (TextView)view.findViewById(R.id.thunb_label);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// With sort "asc", labels count up from the top; otherwise they count down. For 12
			// items, position 0 shows 1 ascending but 12 descending.
			if(getResources().getString(R.string.sort).equalsIgnoreCase("asc")){
				itemNumber = (position+1);
			} else {
				itemNumber = mItemsData.length()-position;
			}
			
			// Numbers below 10 get a leading zero: position 2 ascending gives "03", while 12 stays
			// "12".
			holder.label.setText(getResources().getString(R.string.item_abbrv)
					+ " "
					+ ((itemNumber>9)?itemNumber:("0"+itemNumber)));
			
			try {
				// If an entry has no "src", a JSONException is printed and the cell is returned
				// with its label but without starting a load.
				String url = mItemsData.getJSONObject(position).getString("src");
				imageLoader.displayImage(url, holder.image, displayOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								// The progress bar is reset to 0 because a recycled holder may
								// still show the previous image's progress.
								holder.progress.setProgress(0);
								holder.progress.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								holder.progress.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								holder.progress.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								holder.progress.setVisibility(View.GONE);
							}
						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri, View view, int current, int total) {
								// The float factor avoids integer division, which would give 0
								// until the download ends; 512 of 2048 bytes gives 25.
								holder.progress.setProgress(Math.round(100.0f * current / total));
							}
						});
			
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return view;
		}
	}
	
	/**
	 * Holds a cell's view references so getView can skip findViewById on recycled cells.
	 */
	static class ViewHolder {
		ImageView image;
		ProgressBar progress;
		TextView label;
	}

	@Override
	public void onResume(){
		// Reloading before notifyDataSetChanged is what makes entries removed in the pager
		// disappear; an empty result closes the screen, this time without a toast.
		mItemsData = db.fetchFavorites(mAppID, "",-1,-1);
		((ImageAdapter) listView.getAdapter()).notifyDataSetChanged();
		super.onResume();
		
		if(mItemsData.length()<1){
			finish();
		}
	}
	
	DisplayImageOptions displayOptions;
	
	/**
	 * The position is the grid index; FavoritePagerActivity maps it for right-to-left layouts
	 * itself.
	 */
	void openPager(int pos){
		Intent intent = new Intent(FavoriteGridActivity.this, FavoritePagerActivity.class);
		intent.putExtra(Constants.Extra.IMAGE_POSITION, pos);
		startActivity(intent);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("back", false);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Start and stop reports are paired in onStart and onStop so Google Analytics can time how
		// long the screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
}
