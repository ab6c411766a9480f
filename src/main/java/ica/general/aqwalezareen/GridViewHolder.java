/*
 * Holds the image, progress bar and label views of one grid cell.
 */
package ica.general.aqwalezareen;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GridViewHolder
{
	ImageView image;
	ProgressBar progress;
	TextView label;
}
