/*
 * Checks two small pieces in isolation. The typed flag readers return a stored SharedPreferences
 * value or the given default. ToastAdListener must toast each ad event, driven through
 * InterstitialAd, whose loadAd posts onAdLoaded to the main looper and whose show reports opened
 * and then closed.
 */
package ica.general.aqwalezareen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.flags.impl.zza$zza;
import com.google.android.gms.flags.impl.zza$zzb;
import com.google.android.gms.flags.impl.zza$zzc;
import com.google.android.gms.flags.impl.zza$zzd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlagsAndAdListenerTest {

    @Test
    public void flagReadsGiveStoredValuesElseTheDefault() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before the reads below.
        prefs.edit().putBoolean("b", true).putInt("i", 7).putLong("l", 9L).putString("s", "on").commit();

        assertEquals(true, zza$zza.zza(prefs, "b", false));
        assertEquals(Integer.valueOf(7), zza$zzb.zza(prefs, "i", 1));
        assertEquals(Long.valueOf(9L), zza$zzc.zza(prefs, "l", 1L));
        assertEquals("on", zza$zzd.zza(prefs, "s", "off"));

        // Key "none" is never stored, so every reader falls back to the default passed in.
        assertEquals(false, zza$zza.zza(prefs, "none", false));
        assertEquals(Integer.valueOf(1), zza$zzb.zza(prefs, "none", 1));
        assertEquals(Long.valueOf(1L), zza$zzc.zza(prefs, "none", 1L));
        assertEquals("off", zza$zzd.zza(prefs, "none", "off"));
    }

    @Test
    public void toastAdListenerToastsEachEventOfItsAd() {
        Context context = RuntimeEnvironment.getApplication();
        ToastAdListener listener = new ToastAdListener(context);
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdListener(listener);
        ad.loadAd(new AdRequest.Builder().build());
        // Idling runs the posted onAdLoaded; show only fires opened and closed because loadAd
        // marked the ad loaded.
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        // Failures are called directly: code 3 (ERROR_CODE_NO_FILL) must name its reason "No
        // fill", while 42, outside the known codes, gives the bare message.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        listener.onAdFailedToLoad(42);

        // showedToast looks at every toast shown, not only the latest, so the order of events does
        // not matter here.
        for (String toast : new String[]{"onAdLoaded()", "onAdOpened()", "onAdClosed()", "onAdFailedToLoad(No fill)", "onAdFailedToLoad()"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
    }
}
