package ica.general.aqwalezareen;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activities that show images through the shared ImageLoader, which MainActivity initializes.
 */
public class BaseActivity extends Common {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
