/*
 * Wraps a SharedPreferences, key and Long default in a new c and hands it to zzaqf.zzb.
 */
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzaqf;

public class zza$zzc extends zza {
    public static Long zza(final SharedPreferences sharedPreferences, final String key, final Long defaultValue) {
        // A null result passes the cast; a non-Long one throws ClassCastException.
        return (Long)zzaqf.zzb(new c(sharedPreferences, key, defaultValue));
    }
}
