/*
 * Lists the image categories stored under the "catData" key and, when one is picked, opens its
 * items in ImagePagerActivity. browseItems first counts the album's items in the local
 * DatabaseHandler: if there are any it reads them there, otherwise it requests them from the web
 * service with AQuery and browseItemsCallback saves the reply to the database. Either way the item
 * array is written under the "itemsData" key before the pager starts, which is where
 * ImageGridActivity also reads it. Pressing back clears ItemCache.cache.
 */
package ica.general.aqwalezareen;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListActivity extends AbsListViewBaseActivity {

  InterstitialAd interstitialAd;

  DisplayImageOptions displayOptions;
  /**
   * Starts as an empty array, so it stays empty rather than unset when "catData" fails to parse.
   */
  JSONArray categories;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getResources().getInteger(R.integer.fullscreen) == 1) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    setContentView(R.layout.ac_image_list);

    db = new DatabaseHandler(this);

    // mAppID scopes every database count, fetch and save made by this screen.
    mAppID = getResources().getInteger(R.integer.app_id);

    categories = new JSONArray();
    try {
      categories = new JSONArray(Common.getKeyData(getApplicationContext(), "catData"));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_stub)
        .showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
        .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
        .build();

    listView = (ListView) findViewById(android.R.id.list);
    listView.setAdapter(new CategoryAdapter(this));
    listView.setOnItemClickListener(new ImageListItemClickListener(this));

    AdView av = (AdView) findViewById(R.id.adView);
    // Keeps the banner drawn above the list if the layout overlaps them.
    av.bringToFront();
    loadAd(av, this);

  }

  /**
   * The local database comes first; the network is used only when it holds no items for this
   * album.
   */
  public void browseItems(int albumID) {
    // ORDER and SORT are set before the count and fetch and are also sent in the request URL, so
    // local and remote ordering match.
    db.ORDER = "order";
    db.SORT = getResources().getString(R.string.sort);

    int nItems = db.itemsCount(mAppID, albumID);

    if (nItems > 0) {

      JSONArray items = db.fetchItems(mAppID, "", albumID, 0);

      Intent intent = new Intent(ImageListActivity.this, ImagePagerActivity.class);
      intent.putExtra(Constants.Extra.IMAGE_POSITION, 0);
      // The key is cleared before writing so no data from a previously opened album is left
      // behind.
      clearKeyData(this, "itemsData");
      setKeyData(this, items.toString(), "itemsData");
      startActivity(intent);
    } else {
      String albumApiUrl = mService_url + "cat/items/?cat_id=" + albumID
          +
          "&device_reg_id=" + mDeviceRegID + "&order=" + db.ORDER + "&sort=" + db.SORT;
      // When separate_by_email is 1, the company mail is added as a query parameter, e.g.
      // "…&sort=asc&company=…".
      if (getResources().getInteger(R.integer.separate_by_email) == 1) {
        albumApiUrl =
            mService_url + "cat/items/?cat_id=" + albumID + "&device_reg_id=" + mDeviceRegID +
                "&order=" + db.ORDER + "&sort=" + db.SORT + "&company=" + getResources().getString(
                R.string.company_mail);
      }

      if (!isOnline()) {
        noteInternetConnection();
      } else {
        AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
        // Every request sends the API email and password as HTTP headers.
        cb.header(Constants.Extra.API_EMAIL_KEY, Constants.Extra.API_EMAIL);
        cb.header(Constants.Extra.API_PASS_KEY, Constants.Extra.API_PASS);
        // The weak handler calls browseItemsCallback by its name, so renaming that method stops
        // replies from being delivered.
        cb.url(albumApiUrl).type(JSONObject.class).weakHandler(this, "browseItemsCallback")
            .fileCache(false).expire(0);
        mAq.progress(mProgress).ajax(cb);
      }
    }
  }

  /**
   * A null json means the request itself failed, and status.getError() is shown; otherwise the
   * "response" field decides between the server's error message and the item data.
   */
  public void browseItemsCallback(String url, JSONObject json, AjaxStatus status) {
    if (json != null)
        {
      try {
        if (json.getString("response").equals("error")) {
          // Invalidating the status stops AQuery from keeping this reply in its cache.
          status.invalidate();
          Toast.makeText(mAq.getContext(), json.getString("message"),
              Toast.LENGTH_LONG).show();
        } else {
          JSONArray items = json.getJSONArray("data");
          // Saved items make the next browseItems for this album take the local path.
          db.saveItems(mAppID, items);

          Intent intent = new Intent(ImageListActivity.this, ImagePagerActivity.class);
          intent.putExtra(Constants.Extra.IMAGE_POSITION, 0);
          clearKeyData(this, "itemsData");
          setKeyData(this, items.toString(), "itemsData");
          startActivity(intent);
        }
      } catch (JSONException e) {
        status.invalidate();
        e.printStackTrace();
        // Missing "response" or "data" fields end up here, and the HTTP status code is shown with
        // the message.
        Toast.makeText(this,
            status.getCode() + ": Items data not found. Try again later.",
            Toast.LENGTH_LONG).show();
      }
    } else {
      Toast.makeText(this, "Error : " + status.getError(), Toast.LENGTH_LONG).show();
    }
  }

  public void loadinterAd_n() {
    interstitialAd = new InterstitialAd(this);
    AdRequest adRequest =
        new AdRequest.Builder().addTestDevice(getResources().getString(R.string.device_test_ad))
            .build();
    // The ad unit id must be set before loadAd; this method attaches no ad listener.
    interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));

    interstitialAd.loadAd(adRequest);
  }

  @Override
  public void onBackPressed() {
    // Clears the shared item cache before the screen is left.
    ItemCache.cache.clear();
    super.onBackPressed();
  }
}
