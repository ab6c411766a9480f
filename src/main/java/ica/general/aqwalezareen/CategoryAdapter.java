/*
 * Feeds a list from the activity's categories JSONArray. The array is read afresh on every call,
 * so the adapter keeps no copy and always reflects the array the activity holds now.
 */
package ica.general.aqwalezareen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the category list: each category's image and name.
 */
class CategoryAdapter extends BaseAdapter
{
	final ImageListActivity activity;
	
	CategoryAdapter(ImageListActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public int getCount()
	{
		return activity.categories.length();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.categories.optJSONObject(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// Rows are recycled: a new row is inflated only when the list offers none to reuse.
		if (view == null)
		{
			view = activity.getLayoutInflater().inflate(R.layout.adapter_image_griditems, parent, false);
		}
		try
		{
			JSONObject category = activity.categories.getJSONObject(position);
			((TextView) view.findViewById(R.id.thunb_label)).setText(category.optString("name"));
			activity.imageLoader.displayImage(category.optString("src"), (ImageView) view.findViewById(R.id.imgThumb), activity.displayOptions);
		}
		catch (JSONException e)
		{
			// On a bad entry the row is still returned, showing whatever a recycled view held
			// before.
			e.printStackTrace();
		}
		return view;
	}
}
