/*
 * Wraps a SharedPreferences, key and Boolean default in a new a and hands it to zzaqf.zzb.
 */
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzaqf;

public class zza$zza extends zza {
    public static Boolean zza(final SharedPreferences sharedPreferences, final String key, final Boolean defaultValue) {
        // A null result passes the cast; a non-Boolean one throws ClassCastException.
        return (Boolean)zzaqf.zzb(new a(sharedPreferences, key, defaultValue));
    }
}
