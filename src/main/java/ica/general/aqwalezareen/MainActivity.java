/*
 * Runs the home screen. On creation it records the screen size, registers the device with the
 * backend when online, sets up the shared image loader and AQuery, shows any pending notification
 * once as a dialog, and starts the tile animations. Tapping a tile calls select, which rewrites
 * the tile's tagged address into an API URL and routes it to browseAppCats or browseAppItems.
 * Those serve rows from the local database when present and otherwise fetch JSON whose reply
 * reaches a callback. Either path stores the JSON text under "catData" or "itemsData" before
 * starting the screen that reads it.
 */
package ica.general.aqwalezareen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Common {

    /**
     * Byte limits passed to AQUtility.cleanCacheAsync: trimming starts once the file cache passes
     * the first (1,000,000,000) and trims down to the second (50,000,000). cacheExpiry is
     * therefore a size, not a time.
     */
    private long cacheSize = 1000000000;
    private long cacheExpiry = 50000000;
    /**
     * Filled from category_per_row at the end of onCreate; nothing else in this class reads it.
     */
    private int gridColumns = 0;
    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        if(getResources().getInteger(R.integer.fullscreenable) == 1)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.ica_activity_main);

        // mAq must exist before registerToHost, which sends its request through it.
        mAq = new AQuery(this);

        db = new DatabaseHandler(this);

        if(isOnline()) {
            // Registration runs only with a connection; the device key comes from the stored
            // "gcmregkey" value.
            mAndroidID = getKeyData(this, "gcmregkey");
            checkPlayServices();
            registerToHost();
        }

        // The ImageLoader singleton is set up here, and image screens such as the pager call
        // ImageLoader.getInstance(), which fails until init has run.
        ImageLoaderConfiguration imageloaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
        ImageLoader.getInstance().init(imageloaderConfig);

        // Caps AQuery at 8 concurrent network requests.
        AjaxCallback.setNetworkLimit(8);

        // Exceptions raised inside AQuery work are handed to CrashHandler.
        AQUtility.setExceptionHandler(new CrashHandler(this));

        // A non-null "notify" key marks a notification waiting to be shown, and notify_alert
        // clears it.
        if(getKeyData(this, "notify") != null) {
            notify_alert();
        }

        AdView adView = (AdView) this.findViewById(R.id.adViewStart);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(this.getResources().getString(R.string.test_device_id)).build();
        adView.loadAd(adRequest);

        tabAnimations();
        gridColumns = getResources().getInteger(R.integer.category_per_row);
    }

    public void browseAppCats(String catURL, int app_id) {

        // ORDER and SORT are set on the shared handler before catsCount and fetchCats run.
        db.ORDER = "order";
        db.SORT = getResources().getString(R.string.cat_order);

        // Prefers cached rows. With at least one stored category for app_id they go straight to
        // the list; otherwise a connection is required and browseCatCallback finishes the work.
        if(db.catsCount(app_id) > 0) {
            JSONArray jsonArrayCats = db.fetchCats("", app_id);

            Intent intent = new Intent(MainActivity.this, ImageListActivity.class);
            intent.putExtra(Constants.Extra.IMAGE_POSITION, 0);
            // The category list reads "catData", so it has to be written before the activity starts.
            clearKeyData(this, "catData");
            setKeyData(this, jsonArrayCats.toString(), "catData");
            startActivity(intent);
        }   else {
            if(!isOnline()) {
                noteInternetConnection();
            }   else {
                AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
                cb.header(Constants.Extra.API_EMAIL_KEY, Constants.Extra.API_EMAIL);
                cb.header(Constants.Extra.API_PASS_KEY, "API_PASSWORD");

                // AQuery invokes the method named "browseCatCallback" on this activity by
                // reflection, through a weak reference. Renaming that method silently breaks the
                // callback, and the request does not keep the activity alive. fileCache(false)
                // sends every miss to the network.
                cb.url(catURL).type(JSONObject.class).weakHandler(this, "browseCatCallback").fileCache(false).expire(0);
                mAq.progress(mProgress).ajax(cb);
            }
        }
    }

    public void browseAppItems(String catURL, int app_id) {
        db.ORDER = "order";
        db.SORT = getResources().getString(R.string.item_order);

        // Same cache-first flow as browseAppCats. itemsCount(app_id, 0) > 0 serves fetchItems
        // straight to ImageGridActivity; otherwise the reply arrives in browseItemsCallback.
        if(db.itemsCount(app_id, 0) > 0) {
            JSONArray jsonArrayItems = db.fetchItems(app_id, "", 0, 0);

            Intent intent = new Intent(MainActivity.this, ImageGridActivity.class);
            intent.putExtra(Constants.Extra.IMAGE_POSITION, 0);
            clearKeyData(this, "itemsData");
            setKeyData(this, jsonArrayItems.toString(), "itemsData");
            startActivity(intent);
        }   else {
            if(!this.isOnline()) {
                this.noteInternetConnection();
            }   else {
                AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
                cb.header(Constants.Extra.API_EMAIL_KEY, Constants.Extra.API_EMAIL);
                cb.header(Constants.Extra.API_PASS_KEY, "API_PASSWORD");

                cb.url(catURL).type(JSONObject.class).weakHandler(this, "browseItemsCallback").fileCache(false).expire(0);
                mAq.progress(mProgress).ajax(cb);
            }
        }
    }

    public void browseCatCallback(String url, JSONObject object, AjaxStatus status) {
        // A null object means the request or JSON parse failed, and status.getError() is shown.
        if(object != null){

            try {
                // A body whose "response" is "error" shows the server's "message"; any other body
                // must carry "data", which is saved and forwarded like a cache hit.
                // status.invalidate() on the failure paths stops AQuery caching that response.
                if(object.getString("response").equals("error")) {
                    status.invalidate();
                    Toast.makeText(mAq.getContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                }   else {
                    JSONArray jsonArrayCats = object.getJSONArray("data");
                    db.saveCats(jsonArrayCats);

                    Intent intent = new Intent(MainActivity.this, ImageListActivity.class);
                    intent.putExtra(Constants.Extra.IMAGE_POSITION, 0);
                    clearKeyData(this, "catData");
                    setKeyData(this, jsonArrayCats.toString(), "catData");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                status.invalidate();
                e.printStackTrace();
                Toast.makeText(this, status.getCode() + ": catData data not found. Try again later.", Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(this, "Error : " + status.getError(), Toast.LENGTH_LONG).show();
        }
    }

    public void browseItemsCallback(String url, JSONObject object, AjaxStatus status) {
        if(object != null){
            try {
                if(object.getString("response").equals("error")) {
                    status.invalidate();
                    Toast.makeText(mAq.getContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                }   else {
                    JSONArray jsonArrayItems = object.getJSONArray("data");
                    // Items are saved under mAppID, which select set just before the request, so
                    // that id must not change while the request is in flight.
                    db.saveItems(mAppID, jsonArrayItems);

                    Intent intent = new Intent(MainActivity.this, ImageGridActivity.class);
                    intent.putExtra(Constants.Extra.IMAGE_POSITION, 0);
                    clearKeyData(this, "itemsData");
                    setKeyData(this, jsonArrayItems.toString(), "itemsData");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                status.invalidate();
                e.printStackTrace();
                Toast.makeText(this, status.getCode() + ": Items data not found. Try again later.", Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(this, "Error : " + status.getError(), Toast.LENGTH_LONG).show();
        }
    }

    // onClick to video section
    public void video(View view) {
    }

    // onClick to browse web
    public void browser1(View view) {

        // Each browser button stores the same fixed address under "web_url" for BrowserActivity to
        // open.
        setKeyData(this, "http://google.com", "web_url");
        startActivity( new Intent( this, BrowserActivity.class ) );
    }
    // onClick to browse web
    public void browser2(View view) {

        setKeyData(this, "http://google.com", "web_url");
        startActivity( new Intent( this, BrowserActivity.class ) );
    }

    // onClick to browse web
    public void browser3(View view) {

        setKeyData(this, "http://google.com", "web_url");
        startActivity( new Intent( this, BrowserActivity.class ) );
    }

    // onClick to share item
    public void shareapp(View view) {
        // Sends a plain-text share pointing to this package's store listing; without a connection
        // only the offline toast appears.
        if(isOnline()) {
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, "Share and Download application at : http://play.google.com/store/apps/details?id=" + getPackageName());
            i.setType("text/plain");

            startActivity(Intent.createChooser(i, "Share using : "));
        }   else Toast.makeText(this, mNoteInternetConnect, Toast.LENGTH_SHORT).show();
    }

    public void remove_cache() {
        // Clears AQuery's file cache asynchronously and its in-memory bitmap cache, then trims
        // getCacheDir() synchronously with limits of 1 and 2 bytes.
        AQUtility.cleanCacheAsync(MainActivity.this);
        BitmapAjaxCallback.clearCache();

        AQUtility.cleanCache(getCacheDir(), 1L, 2L);
    }

    // onClick to open a category or item list
    public void select(View view) {

        // The tag holds an admin-panel address that is rewritten into an API address. For example,
        // "…/administrator/category/?application_id=5" becomes
        // "…/index.php/api/app/cats/?app_id=5" and goes to browseAppCats with mAppID 5.
        // "…/administrator/item/?application_id=5&category_id=2" becomes
        // "…/index.php/api/cat/items/?app_id=5&cat_id=2" for browseAppItems.
        String catURL = view.getTag().toString();

        // Parameter names are renamed first because the app_id= and cat_id= checks below look only
        // for the new names.
        catURL = catURL.replace("application_id", "app_id");
        catURL = catURL.replace("category_id", "cat_id");
        catURL = catURL.replace("administrator/", "index.php/api/");
        catURL = catURL.replace("/item/", "/app/items/");

        Pattern extract_app_cats = Pattern.compile("/category/");
        Matcher find_app_cats = extract_app_cats.matcher(catURL);
        if(find_app_cats.find()) {
            catURL = catURL.replace("/category/", "/app/cats/");
            Uri uri = Uri.parse(catURL);

            // Integer.parseInt throws NumberFormatException when app_id is absent or not numeric.
            mAppID = Integer.parseInt(uri.getQueryParameter("app_id"));
            browseAppCats(catURL, mAppID);
        }   else {
            Pattern extract_cat_items = Pattern.compile("cat_id=");
            Matcher find_cat_items = extract_cat_items.matcher(catURL);
            Pattern extract_app_items = Pattern.compile("app_id=");
            Matcher find_app_items = extract_app_items.matcher(catURL);

            // Only an address naming both an app and a category switches to the per-category item
            // list; an app-only address keeps /app/items/.
            if(find_app_items.find() && find_cat_items.find()) {
                catURL = catURL.replace("/app/items/", "/cat/items/");
            }
            Uri uri = Uri.parse(catURL);

            mAppID = Integer.parseInt(uri.getQueryParameter("app_id"));
            browseAppItems(catURL, mAppID);
        }
    }

    public void favorites(View view) {
        startActivity(new Intent(MainActivity.this, FavoriteGridActivity.class));
    }

    public void moreapps(View view) {
        // Opens the animated_apps address from resources in whatever app handles ACTION_VIEW.
        String url = getResources().getString(R.string.animated_apps);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tile animations each time the screen returns; on first launch this runs
        // right after the call in onCreate.
        tabAnimations();
    }

    @Override
    public void onLowMemory() {
        // remove cache
        BitmapAjaxCallback.clearCache();
        // After in-memory bitmaps are dropped, the file cache is trimmed with the same limits used
        // in onDestroy.
        AQUtility.cleanCacheAsync(MainActivity.this, cacheSize, cacheExpiry);
        Toast.makeText(this, getString(R.string.notify_low_memory), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Only the task's root instance trims the cache, so finishing a non-root copy of this
        // screen leaves it alone.
        if(isTaskRoot()) {
            AQUtility.cleanCacheAsync(MainActivity.this, cacheSize, cacheExpiry);
        }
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

    public void registerToHost() {
        // Reports this device to the backend. The query carries mAppID, the stored registration
        // key, the company and store resource strings and the ANDROID_ID. The reply goes to a
        // method named "createCb" on this activity.
        String m_android_id = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String reg_url = mService_url + "app/get/?app_id=" + mAppID + "&device_type=android&device_id=" + mAndroidID + "&company=" + getResources().getString(R.string.company) + "&store=" + getResources().getString(R.string.store_name) + "&udid=" + m_android_id;

        Log.e("REG_URL", reg_url);

        AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
        cb.header(Constants.Extra.API_EMAIL_KEY, Constants.Extra.API_EMAIL);
        cb.header(Constants.Extra.API_PASS_KEY, "API_PASSWORD");

        cb.url(reg_url).type(JSONObject.class).weakHandler(this, "createCb").fileCache(false).expire(0);
        mAq.ajax(cb);
    }

    public void notify_alert() {
        // prepare the alert box
        String notify_title = getKeyData(this, "notify_title");
        String notify_message = getKeyData(this, "notify_message");
        String send_to_link = getKeyData(this, "send_to_link");
        String notify_image = getKeyData(this, "notify_image");
        String remove_cache = getKeyData(this, "remove_cache");

        setKeyData(this, null, "notify_title");
        setKeyData(this, null, "notify_message");
        setKeyData(this, null, "notify_image");
        setKeyData(this, null, "send_to_link");
        setKeyData(this, null, "remove_cache");
        setKeyData(this, null, "notify");

        // Any non-null "remove_cache" value wipes the in-memory bitmaps, the whole AQuery file
        // cache (limits 0 and 0) and the database.
        if(remove_cache != null) {
            BitmapAjaxCallback.clearCache();
            AQUtility.cleanCacheAsync(MainActivity.this, 0L, 0L);
            db.clearDb();
        }

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ica_ext_notify);
        dialog.setTitle(notify_title);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        Button btnDismiss = (Button) dialog.findViewById(R.id.btnDismiss);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
        text.setText(notify_message);

        // An image is loaded only for a non-empty address. ImageLoader ignores a second init once
        // configured, so the configuration from onCreate stays in force.
        if(notify_image != null && !notify_image.isEmpty()) {
            ImageView image = (ImageView) dialog.findViewById(R.id.image);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            DisplayImageOptions options;
            options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();

            imageLoader.displayImage(notify_image, image, options, new MainImageLoadingListener(this));
        }

        // The update listener receives the remove_cache flag and the link; both listeners are
        // handed the dialog.
        btnDismiss.setOnTouchListener(new DismissDialogTouchListener(MainActivity.this, dialog));
        btnUpdate.setOnTouchListener(new UpdateDialogTouchListener(MainActivity.this, remove_cache, send_to_link, dialog));
        dialog.show();
    }

    public void tabAnimations() {
        // Starts each tile's entrance animation: zoom-in for the first and third, pulse-in for the
        // second. Each call also attaches fresh touch listeners, replacing earlier ones.
        ImageView imageview_n = (ImageView)findViewById(R.id.imageView_1);
        Animation anim_n = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ica_zoom_in );
        imageview_n.startAnimation(anim_n);
        imageview_n.setOnTouchListener(new TouchAnimationListener(MainActivity.this, imageview_n));

        ImageView imageview_n2 = (ImageView)findViewById(R.id.imageView_21);
        Animation anim_n2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ica_pulse_in );
        imageview_n2.startAnimation(anim_n2);
        imageview_n2.setOnTouchListener(new TouchAnimationListener2(MainActivity.this, imageview_n2));

        ImageView imageview_n3 = (ImageView)findViewById(R.id.imageView_31);
        Animation anim_n3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ica_zoom_in );
        imageview_n3.startAnimation(anim_n3);
        imageview_n3.setOnTouchListener(new TouchAnimationListener3(MainActivity.this, imageview_n3));
    }
}
