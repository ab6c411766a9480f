package ica.general.aqwalezareen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the app's activities: stored key data, connectivity, ads, GCM registration, storage
 * permission and the state the screens share.
 */
public class Common extends AppCompatActivity {

    static final int REQUEST_PERMISSION = 1;

    /** Rows of the grid or pager on screen, handed between the activities. */
    public static JSONArray mItemsData = new JSONArray();
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static String mNoteInternetConnect = "No internet connection. Please connect and try again.";
    /** The banner that BannerLoadRunnable reloads. */
    public static AdView mAdView;
    /** Id the API gave this device at registration, sent with item requests. */
    public static String mDeviceRegID = "";

    AQuery mAq;
    ProgressDialog mProgress;
    DatabaseHandler db;
    Context context;
    String mService_url;
    String mAndroidID;
    int mAppID;
    InterstitialAd interstitialAd;
    int mIsInterstitialActive = 0;

    GoogleCloudMessaging mGcm;
    String registrationId;
    String senderId = "YOUR_SENDER_ID";

    boolean is_permission_granted = false;
    String permission_details;
    String permission_reject_msg;
    String permission_grant_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mAq = new AQuery(this);
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("Loading...");
        mService_url = getString(R.string.service_url) + "index.php/api/";
        mAppID = getResources().getInteger(R.integer.app_id);
    }

    private static SharedPreferences keys(Context context) {
        return context.getSharedPreferences("ica_keys", Context.MODE_PRIVATE);
    }

    public static String getKeyData(Context context, String key) {
        return keys(context).getString(key, null);
    }

    /** Stores value under key; a null value removes the key. */
    public static void setKeyData(Context context, String value, String key) {
        if (value == null) {
            clearKeyData(context, key);
        } else {
            keys(context).edit().putString(key, value).commit();
        }
    }

    public static void clearKeyData(Context context, String key) {
        keys(context).edit().remove(key).commit();
    }

    /**
     * Writes bitmap as a JPEG into Pictures/dir on external storage and returns its file URI, or ""
     * when there is no bitmap or the file can't be written.
     */
    public static String saveImageToExStorage(Context context, String dir, Bitmap bitmap, String fileName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
        if (bitmap == null || (!folder.isDirectory() && !folder.mkdirs())) {
            return "";
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return Uri.fromFile(file).toString();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void noteInternetConnection() {
        Toast.makeText(this, mNoteInternetConnect, Toast.LENGTH_LONG).show();
    }

    /** Registers with GCM in the background unless a registration id is stored already. */
    public void checkPlayServices() {
        registrationId = getKeyData(this, "registration_id");
        if (registrationId == null) {
            new GcmRegisterTask(this).execute();
        }
    }

    public void storeRegistrationId(Context context, String regId) {
        setKeyData(context, regId, "registration_id");
    }

    /**
     * True when permission is granted. Otherwise explains why it is needed and asks for it;
     * onRequestPermissionsResult tells the answer.
     */
    public boolean checkPermissions(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Toast.makeText(activity, permission_details, Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            is_permission_granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Toast.makeText(this, is_permission_granted ? permission_grant_msg : permission_reject_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Loads the banner and this screen's interstitial, which shows itself once loaded. */
    public void loadAd(AdView adView, Context context) {
        mAdView = adView;
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.device_test_ad)).build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_id));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd(adRequest);
    }

    /** Reply of the API's app/get: keeps the id it gave this device. */
    public void createCb(String url, JSONObject json, AjaxStatus status) {
        if (json == null) {
            Log.e("REG_HOST", "Error : " + status.getError());
            return;
        }
        try {
            if (json.getString("response").equals("error")) {
                Log.e("REG_HOST", json.getString("message"));
            } else {
                mDeviceRegID = json.getJSONObject("data").getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
