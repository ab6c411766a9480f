/*
 * Shows the stored item list as a swipeable pager of images and lets the user share or save the
 * image on the current page. onCreate parses the JSON text kept under the "itemsData" key into
 * mItemsData, turns the incoming position into a pager index and gives the pager an
 * ImagePagerAdapter. The share and save actions later read the same mItemsData by mapping the
 * pager index back. When the grid_order resource is 1 the pager runs in reverse of the array, so
 * both directions use length - (index + 1). Banner and interstitial ads load on creation, and
 * analytics start and stop follow the activity lifecycle.
 */
package ica.general.aqwalezareen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseActivity {

    PhotoViewAttacher photoAttacher;

    private ViewPager viewPager;
    ImageView imageView;
    Bitmap bitmap;
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Set in onPrepareOptionsMenu and null until the menu has been prepared once, so updateMenu
     * must not run before that.
     */
    Menu optionsMenu = null;
    /**
     * Permission checked before either action writes the image file.
     */
    String storagePermission    = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    DisplayImageOptions displayOptions;
    /**
     * The default of 5 is replaced in onCreate by the slides_interval resource.
     */
    int autoPlayInterval        = 5;
    /**
     * Share and save only show the retry toast while this is false; nothing in this class sets it
     * to true, and it is package-visible so other code can.
     */
    boolean dataLoaded          = false;
    int pageIndex               = 0;
    private Context context;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // reset the VM policy so that file URIs can be passed to other apps
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        // When the integer resource is 1, FLAG_FULLSCREEN hides the status bar for this window.
        if(getResources().getInteger(R.integer.fullscreenable) == 1)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.ica_image_pager);

        // A missing or malformed "itemsData" value only prints the trace and leaves mItemsData
        // with whatever it held before; the length() calls below rely on it being set.
        try {
            mItemsData = new JSONArray(getKeyData(getApplicationContext(), "itemsData"));
        } catch (JSONException je) {
            je.printStackTrace();
        }

        context = this;
        activity = this;

        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        // Falls back to 0 when the extra is absent.
        int pagerPosition = bundle.getInt(Constants.Extra.IMAGE_POSITION, 0);

        // With reversed order a data index becomes a pager index: for 10 items, index 2 opens page
        // 10 - (2 + 1) = 7.
        if(getResources().getInteger(R.integer.grid_order)==1)
        {
            pagerPosition = (mItemsData.length() - (pagerPosition+1)) ;
        }

        // A restored position was saved from the pager itself, so it replaces the computed value
        // without being reversed again.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        // Empty URIs show ic_empty and failed loads ic_error. RGB_565 uses two bytes per pixel
        // instead of four, EXACTLY scales the bitmap to the target view size, and each image fades
        // in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // The adapter is set first because ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(pagerPosition);
        autoPlayInterval = getResources().getInteger(R.integer.slides_interval);

        // Starts the banner first, then the interstitial.
        loadAds();
        loadinterAd_n();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.show();

        permission_details = getResources().getString(R.string.permission_details);
        permission_reject_msg = getResources().getString(R.string.permission_reject_msg);
        permission_grant_msg = getResources().getString(R.string.permission_grant_msg);

        db = new DatabaseHandler(this);
    }

    public void loadAds()
    {
        // The request marks the device named by test_device_id as a test device.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(this.getResources().getString(R.string.test_device_id)).build();
        adView.loadAd(adRequest);
    }

    public void loadinterAd_n()
    {
        // The interstitial uses the interAdUnit ad unit and is kept in a field so it outlives this
        // method; its events go to an ImagePagerAdListener.
        interstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().addTestDevice(this.getResources().getString(R.string.test_device_id)).build();
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.interAdUnit));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new ImagePagerAdListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        // Opens the options menu as soon as the window is attached, so share and save appear
        // without a tap.
        openOptionsMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pager index, not the data index, which is why onCreate applies it after the
        // reversal step.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.ica_image_menu, menu);

        // Both items start hidden here. onPrepareOptionsMenu turns them on each time the menu is
        // about to show, so they stay hidden only until the first prepare.
        menu.findItem(R.id.action_share_image).setVisible(false);
        menu.findItem(R.id.action_save_image).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so updateMenu can change it later.
        optionsMenu = menu;
        optionsMenu.findItem(R.id.action_share_image).setVisible(true);
        optionsMenu.findItem(R.id.action_save_image).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    protected void updateMenu(boolean showItems) {
        // Both actions are toggled together. optionsMenu must already be set, or this throws
        // NullPointerException.
        optionsMenu.findItem(R.id.action_share_image).setVisible(showItems);
        optionsMenu.findItem(R.id.action_save_image).setVisible(showItems);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and save report the event as handled; any other item, such as Home, goes to the
        // superclass.
        boolean result_status = true;
        switch (item.getItemId()) {
            case R.id.action_share_image:
                shareImage();
                break;
            case R.id.action_save_image:
                saveImage();
                break;
            default:
                result_status = super.onOptionsItemSelected(item);
                break;
        }
        return result_status;
    }

    private void shareImage()   {
        // Shares the current page's image as a JPEG. It needs storage permission, dataLoaded and a
        // connection. loadImageSync blocks until the bitmap is decoded from cache or network.
        // Common.saveImageToExStorage writes it under one fixed name for every page: the app name
        // without spaces plus ".jpg". The returned path goes into an ACTION_SEND chooser.
        is_permission_granted = checkPermissions(activity, storagePermission);

        if(is_permission_granted && dataLoaded)
        {
            if (isOnline()) {
                try {
                    Integer currentItem = viewPager.getCurrentItem();
                    // Maps the pager index back to the array index; for example, page 7 of 10
                    // gives item 2.
                    if(getResources().getInteger(R.integer.grid_order)==1)
                    {
                        currentItem = (mItemsData.length() - (currentItem+1));
                    }

                    String downloadedImg = Common.saveImageToExStorage(this, "", ImageLoader.getInstance().loadImageSync(mItemsData.getJSONObject(currentItem).getString("src")), getString(R.string.app_name).replace(" ", "")+".jpg");
                    // An empty path from saveImageToExStorage is treated as a failed write.
                    if(downloadedImg == "") {
                        Toast.makeText(this, "Error : Cannot share content :(", Toast.LENGTH_SHORT).show();
                    }   else {
                        final Intent i = new Intent(Intent.ACTION_SEND);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        i.putExtra(Intent.EXTRA_TEXT, "Share and Download application at : http://play.google.com/store/apps/details?id=" + getPackageName());
                        i.setType("image/jpeg");
                        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(downloadedImg));

                        startActivity(Intent.createChooser(i, "Share using : "));
                    }
                } catch (Resources.NotFoundException e) {
                    Toast.makeText(this, "Error NF : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error RE : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(this, "Error JE : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else Toast.makeText(this, mNoteInternetConnect, Toast.LENGTH_SHORT).show();
        }  else {
            Toast.makeText(this, "Image not Loaded, Please try again ...", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage() {
        // Saves the current image into a folder named after the app without spaces. The file name
        // uses the unmapped pager index, so page 3 of an app called "My App" becomes
        // "MyApp_3.jpg".
        is_permission_granted = checkPermissions(activity, storagePermission);

        if(is_permission_granted && dataLoaded) {
            Bitmap downloadedItem = null;
            String downloadedImg;
            try {
                Integer currentItem = viewPager.getCurrentItem();
                if(getResources().getInteger(R.integer.grid_order)==1)
                {
                    currentItem = (mItemsData.length() - (currentItem+1));
                }
                downloadedItem = ImageLoader.getInstance().loadImageSync(mItemsData.getJSONObject(currentItem).getString("src"));
                String tmp_name = getString(R.string.app_name).replace(" ", "")+"_"+viewPager.getCurrentItem();
                downloadedImg = Common.saveImageToExStorage(this, getString(R.string.app_name).replace(" ", ""), downloadedItem, tmp_name+".jpg");

                // The media-scanner broadcast for the returned path lets gallery apps list the new
                // file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(downloadedImg));
                this.sendBroadcast(intent);

                if(downloadedImg == "") {
                    Toast.makeText(getApplicationContext(),"Error : Cannot save content :(", Toast.LENGTH_LONG).show();
                }   else {
                    Toast.makeText(getApplicationContext(),"Successfully saved in " + getString(R.string.app_name).replace(" ", "")+" =)", Toast.LENGTH_LONG).show();
                }
            } catch (Resources.NotFoundException e) {
                Toast.makeText(this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            } catch (RuntimeException e) {
                Toast.makeText(this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Toast.makeText(this, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }   else {
            Toast.makeText(this, "Image not Loaded, Please try again ...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
