/*
 * Pages through the stored favorites full screen and lets the user remove the one being shown.
 * onCreate loads the favorites, turns the incoming grid index into a pager index (mirrored when
 * the rtl resource is 1), and restores the saved index after a rotation. The options menu's delete
 * action calls removeCurrentFavorite, which maps the pager index back to a data index, deletes
 * that row and closes, so the grid reloads when it resumes. A banner ad and an interstitial with
 * FavoritePagerAdListener are loaded at startup, and Google Analytics is told when the screen
 * starts and stops.
 */
package ica.general.aqwalezareen;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FavoritePagerActivity extends BaseActivity {

  /**
   * Stays null until onPrepareOptionsMenu runs; updateMenu depends on it being set.
   */
  Menu menu = null;
  String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  /**
   * Only a default: onCreate replaces it with the ad_interval resource.
   */
  int adInterval = 5;
  /**
   * Removal goes ahead only while this is true; otherwise the user is asked to try again.
   */
  boolean imageLoaded = false;
  int counter = 0;

  @Override
  public void onAttachedToWindow() {
    // Opening the options menu once the window is attached triggers onPrepareOptionsMenu, which
    // stores the menu and shows the delete action.
    openOptionsMenu();
  }

  ImageView imageView;
  PhotoViewAttacher photoAttacher;
  Bitmap bitmap;

  private Context context;
  DisplayImageOptions displayOptions;
  private ViewPager viewPager;
  InterstitialAd interstitialAd;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getResources().getInteger(R.integer.fullscreen) == 1) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Window features must be requested before setContentView; Android throws if content has
    // already been added.
    requestWindowFeature(Window.FEATURE_ACTION_BAR);
    setContentView(R.layout.ac_image_pager);

    db = new DatabaseHandler(this);
    mItemsData = db.fetchFavorites(mAppID, "", -1, -1);

    // finish() does not stop onCreate, so the pager and ads below are still built.
    if (mItemsData.length() < 1) {
      Toast.makeText(this, "No favorites found", Toast.LENGTH_SHORT).show();
      finish();
    }

    context = this;
    Bundle bundle = getIntent().getExtras();
    assert bundle != null;
    // A missing position opens the first page.
    int pagerPosition = bundle.getInt(Constants.Extra.IMAGE_POSITION, 0);

    // In right-to-left mode the order is mirrored: with 10 favorites, grid index 2 becomes pager
    // index 10 - 3 = 7.
    if (getResources().getInteger(R.integer.rtl) == 1) {
      pagerPosition = mItemsData.length() - (pagerPosition + 1);
    }

    // This runs after the mirroring because the saved value is already a pager index and must not
    // be mirrored a second time.
    if (savedInstanceState != null) {
      pagerPosition = savedInstanceState.getInt("STATE_POSITION");
    }

    // resetViewBeforeLoading clears the previous page's bitmap, EXACTLY scales the image to the
    // view's size, and each image fades in over 300 ms.
    displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
        .showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
        .cacheOnDisk(true).cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(new FavoritePagerAdapter(this));
    viewPager.setCurrentItem(pagerPosition);

    adInterval = getResources().getInteger(R.integer.ad_interval);

    loadAds();
    loadinterAd_n();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(true);
    actionBar.show();

    permission_details = getResources().getString(R.string.dialog_permission_details);
    permission_reject_msg = getResources().getString(R.string.dialog_permission_rejected);
    permission_grant_msg = getResources().getString(R.string.dialog_permission_given);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater mi = getMenuInflater();
    mi.inflate(R.menu.activity_pager_favorite, menu);

    MenuItem item = menu.findItem(R.id.action_delete);
    // The delete action starts hidden and is only shown by onPrepareOptionsMenu.
    item.setVisible(false);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    this.menu = menu;

    MenuItem item = menu.findItem(R.id.action_delete);
    item.setVisible(true);

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case R.id.action_delete:
        removeCurrentFavorite();
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  /**
   * Call only after onPrepareOptionsMenu has stored the menu.
   */
  protected void updateMenu(boolean visible) {
    MenuItem item = menu.findItem(R.id.action_delete);
    item.setVisible(visible);

  }

  private void removeCurrentFavorite()
  {
    if(imageLoaded){
      try {
        int currentItem = viewPager.getCurrentItem();

        // Reverses the mirroring done in onCreate, so pager index 7 of 10 maps back to data index
        // 2.
        if(getResources().getInteger(R.integer.rtl)==1){
          currentItem = mItemsData.length() - (currentItem + 1);
        }
        // The "_id" field of the stored favorite is the key passed to removeFavorite.
        int favID = mItemsData.getJSONObject(currentItem).getInt("_id");

        db.removeFavorite(mAppID, favID);

        Toast.makeText(this, "Removed from Favorite", Toast.LENGTH_SHORT).show();
        // Closing returns to the grid, whose onResume reloads the favorites without the removed
        // one.
        finish();
      } catch (JSONException e) {
        Toast.makeText(this, "Error : " + e.getMessage(),
            Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(this, "Image not Loaded, Please try again ...",
          Toast.LENGTH_SHORT).show();
    }
  }

  public void loadAds() {
    AdView av = (AdView) findViewById(R.id.adViewPager);
    AdRequest ar = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.device_test_ad)).build();
    av.loadAd(ar);
  }

  public void loadinterAd_n() {
    // A new interstitial is built each call; FavoritePagerAdListener receives this activity, so it
    // can act on the ad's events.
    interstitialAd = new InterstitialAd(this);
    AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.device_test_ad)).build();
    interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
    interstitialAd.loadAd(adRequest);

    interstitialAd.setAdListener(new FavoritePagerAdListener(this));
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the pager's own index, which onCreate restores after any rtl mapping.
    outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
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
