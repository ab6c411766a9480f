/*
 * Turns a tap at a list position into that category's numeric id and passes it to browseItems. A
 * missing or non-numeric id shows a toast with the JSON error and opens nothing.
 */
package ica.general.aqwalezareen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.json.JSONException;

/**
 * Opens the tapped category's items.
 */
class ImageListItemClickListener implements AdapterView.OnItemClickListener
{
	final ImageListActivity activity;
	
	ImageListItemClickListener(ImageListActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		try {
			activity.browseItems(activity.categories.getJSONObject(pos).getInt("id"));
		} catch (JSONException e) {
			Toast.makeText(activity, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
