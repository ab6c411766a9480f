/*
 * Wraps a SharedPreferences, key and Integer default in a new b and hands it to zzaqf.zzb.
 */
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzaqf;

public class zza$zzb extends zza {
    public static Integer zza(final SharedPreferences sharedPreferences, final String key, final Integer defaultValue) {
        // A null result passes the cast; a non-Integer one throws ClassCastException.
        return (Integer)zzaqf.zzb(new b(sharedPreferences, key, defaultValue));
    }
}
