/*
 * Follows push messaging end to end against StubServer's python API server. A MainActivity start
 * must obtain a GCM id and register it. A received push must post a notification and then, on the
 * next start, show a dialog. Common keeps static state between activities, so mDeviceRegID is
 * reset first, and the server's output lines are polled to see which registrations reached it.
 */
package ica.general.aqwalezareen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void startRegistersWithGcmAndTheNextStartRegistersTheStoredIdWithTheApi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so the first start counts as not yet registered with the API.
        Common.mDeviceRegID = "";
        try (StubServer server = new StubServer()) {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Registration finishes in the background; the id stored as gcmregkey must also be
            // stored as registration_id.
            StubServer.await(() -> Common.getKeyData(app, "gcmregkey") != null);
            String id = Common.getKeyData(app, "gcmregkey");
            assertEquals(id, Common.getKeyData(app, "registration_id"));
            // The first registration reaches the server with device null and gets id 1; the second
            // start must send the stored id and get id 2.
            StubServer.await(() -> server.output.contains("registered device null for app 1 as id 1"));

            Robolectric.buildActivity(MainActivity.class).setup();
            StubServer.await(() -> Common.mDeviceRegID.equals("2") && server.output.contains("registered device " + id + " for app 1 as id 2"));
            assertEquals(id, Common.getKeyData(app, "registration_id"));
        }
    }

    @Test
    public void pushPostsNotificationAndNextStartShowsItsDialogWhoseUpdateOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer()) {
            // The picture is served by the stub server at service_url, so the notification can
            // fetch it.
            String image = app.getString(R.string.service_url) + "images/1.png";
            // Broadcasts the GCM receive action; the receiver must start a service, awaited below.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "News").putExtra("image", image)
                    .putExtra("message", "New photos").putExtra("link", "http://example.com/new").putExtra("remove_cache", "1"));
            StubServer.await(() -> shadowOf(app).peekNextStartedService() != null);
            // Robolectric only records started services, so the recorded intent is replayed into
            // GcmIntentService by hand.
            Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
            Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(GcmIntentService.NOTIFICATION_ID);
            assertEquals("News", note.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("New photos", note.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(note.extras.getParcelable(Notification.EXTRA_PICTURE));

            // One category row for app 1 is stored; after a push carrying remove_cache "1", the
            // next start must leave zero for app 1.
            new DatabaseHandler(app).saveCats(new JSONArray("[{\"id\":1,\"app_id\":1}]"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(0, main.db.catsCount(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("News", shadowOf(dialog).getTitle());
            assertEquals("New photos", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
            ImageView picture = dialog.findViewById(R.id.image);
            StubServer.await(() -> picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null);
            // A lone ACTION_UP at (1,1) on the update button must toast, open the push link with
            // ACTION_VIEW and dismiss the dialog.
            dialog.findViewById(R.id.btnUpdate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals("Browse to update new data", ShadowToast.getTextOfLatestToast());
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://example.com/new", view.getDataString());
            assertFalse(dialog.isShowing());
        }
    }
}
