/*
 * Handles push messages received through Google Cloud Messaging and turns them into system
 * notifications. onHandleIntent sorts each intent by message type: send errors and deleted-message
 * notices are posted as plain notifications, while normal messages are saved through
 * Common.setKeyData and, if they contain a "message" key, shown. showNotification builds a
 * big-text notification, swaps in a downloaded big picture when an image URL decodes, and links it
 * to MainActivity with the remove_cache flag. The wake lock taken by GcmBroadcastReceiver is
 * released only after all of this has finished.
 */
package ica.general.aqwalezareen;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GcmIntentService extends IntentService {

	  /**
	   * A fixed id means each new notification replaces the one before it instead of stacking.
	   */
	  public static final int NOTIFICATION_ID = 1;
	  private NotificationManager notificationManager;

	  public static final String TAG = "GCM Demo";

	  public GcmIntentService() {
	    super("GcmIntentService");
	  }

	  @Override
	  protected void onHandleIntent(Intent intent) {
	    Bundle extras = intent.getExtras();
	    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
	    // The getMessageType() intent parameter must be the intent you received
	    // in your BroadcastReceiver.
	    String messageType = gcm.getMessageType(intent);

	    if (!extras.isEmpty()) { // has effect of unparcelling Bundle

	      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
	        // The whole extras bundle becomes the notification text, since these message types
	        // carry no title or body of their own.
	        showNotification("Send error", extras.toString(), false, "");
	      } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
	        showNotification("Deleted messages on server", extras.toString(), false, "");
	      } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

	        // Waits 5 × 5000 ms = 25 seconds on the service's worker thread before handling the
	        // message; an interrupt only ends the current sleep and the loop goes on.
	        int predef = 5;

	        for (int i = 0; i < predef; i++) {
	          try {
	            Thread.sleep(5000);
	          } catch (InterruptedException e) {
	          }
	        }
	        
	        String img = "";
	        boolean remove_cache = false;
	     
	        // The key only has to be present; its value is never read.
	        if(extras.containsKey("remove_cache")){
		        remove_cache= true;
		        Common.setKeyData(this, "true", "remove_cache");
		    }
	        if(extras.containsKey("link")){
	        		    	
		    	Common.setKeyData(this, extras.getString("link"), "send_to_link");
	        }
	        if(extras.containsKey("image")){
		    	img = extras.getString("image");
			    Common.setKeyData(this, extras.getString("image"), "notify_image");
		    }	        
	        if(extras.containsKey("message")){    	
		    	// A notification is only posted when "message" is present; "title" may be missing
		    	// and then is null.
		    	showNotification(extras.getString("title"),extras.getString("message"),remove_cache,img);
		    }
	        
	        // These keys are written even when "title" or "message" is absent, in which case null
	        // values are stored.
	        Common.setKeyData(this, "true", "notify");
	        Common.setKeyData(this, extras.getString("title"), "notify_title");
	        Common.setKeyData(this, extras.getString("message"), "notify_message");
	      }
	    }
	    // Release the wake lock provided by the WakefulBroadcastReceiver.
	    GcmBroadcastReceiver.completeWakefulIntent(intent);
	  }

	  // Put the message into a notification and post it.
	  private void showNotification(String title, String message, boolean remove_cache, String largeIcon) {
		  
		  notificationManager = (NotificationManager)
			        this.getSystemService(Context.NOTIFICATION_SERVICE);
		  
		  NotificationCompat.Builder mBuilder =
       new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_gcm)
       .setContentTitle(title)
       .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
       .setContentText(message);
		  
		  
		  // The image is fetched synchronously, which works here because onHandleIntent runs off
		  // the main thread; if decoding returns null the big-text style stays in place.
		  if(largeIcon != null && !largeIcon.isEmpty()){
			  try {
				    URL url = new URL(largeIcon);
				    
				    InputStream stream = (InputStream)url.getContent();
				    Bitmap bitmap = BitmapFactory.decodeStream(stream);
				    stream.close();
				    if(bitmap != null){
				    	
				    	NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
				    	bps.bigPicture(bitmap);
				    	
				    	mBuilder.setStyle(bps);
				    
				    } 
				    
				} catch (IOException e) {
					e.printStackTrace();
				}  
			 
		 } 

	   // Auto-cancel removes the notification once it is tapped.
	   mBuilder.setAutoCancel(true);
	   mBuilder.setTicker(message);
	   mBuilder.setContentTitle(title);
		    
		    Intent resultIntent = new Intent(this, MainActivity.class);
		    // MainActivity receives the remove_cache flag taken from the push; CLEAR_TOP brings
		    // back an existing MainActivity instead of stacking another.
		    resultIntent.putExtra("remove_cache", remove_cache);
		    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    
		    PendingIntent resultPendingIntent =
		    PendingIntent.getActivity(
		    this,
		     (int) (System.currentTimeMillis() & 0xfffffff),
		    resultIntent,
		    0
		    );
		    
		    mBuilder.setContentIntent(resultPendingIntent);
		    
		    Notification notification = mBuilder.build();
		    // Adds the default sound to whatever defaults the builder already set.
		    notification.defaults |= Notification.DEFAULT_SOUND;
		    
		    notificationManager.notify(NOTIFICATION_ID, notification);
	  }

}
