/*
 * Sends each grid tap to ImageGridActivity's openPager with the tapped position.
 */
package ica.general.aqwalezareen;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener
{
	final ImageGridActivity activity;
	
	ImageGridItemClickListener(ImageGridActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
	// View and row id go unused; pos alone is passed.
	activity.openPager(pos);
	}
}
