/*
 * Wraps a SharedPreferences, key and String default in a new d and hands it to zzaqf.zzb.
 */
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzaqf;

public class zza$zzd extends zza {
    public static String zza(final SharedPreferences sharedPreferences, final String key, final String defaultValue) {
        // A null result passes the cast; a non-String one throws ClassCastException.
        return (String)zzaqf.zzb(new d(sharedPreferences, key, defaultValue));
    }
}
