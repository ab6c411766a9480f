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
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
	{
	// The grid position is passed unchanged as the pager's page.
	activity.openPager(pos);
	}
}
