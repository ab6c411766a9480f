/*
 * Background task that registers the device for Google Cloud Messaging. It saves the returned
 * registration ID and passes a status message back on the UI thread.
 */
package ica.general.aqwalezareen;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask<Void, Void, String>
{
	final Common common;
	GcmRegisterTask(Common common_) { common= common_; }
	
	@Override
	protected String doInBackground(Void... params)
	{
		String msg = "";
        try {
            // The messaging client is created once and kept on the shared Common for later runs.
            if (common.mGcm == null)
            {
                common.mGcm = GoogleCloudMessaging.getInstance(common.context);
            }
            common.registrationId = common.mGcm.register(common.senderId);
            msg = "Device registered, registration ID=" + common.registrationId;
            Log.e("REG_NOW", msg);
            Common.setKeyData(common.context, common.registrationId, "gcmregkey");
             
            // Persist the regID.
            common.storeRegistrationId(common.context, common.registrationId);

        } catch (IOException ex) {
            // On an IOException nothing is stored, and the message carries the error text instead.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
	}
	
	protected void onRegistered(String msg)
	{
		
	}
	
	@Override
	protected void onPostExecute(String msg)
	{
		 // onPostExecute runs on the UI thread; onRegistered is empty here, so the message goes
		 // nowhere unless a subclass overrides it.
		 onRegistered(msg);
	}
}
