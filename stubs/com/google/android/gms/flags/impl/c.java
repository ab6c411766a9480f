// Stand-in for a Play services flags reader: the Long stored under the key, else the default.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

class c implements Callable<Long> {
    private final SharedPreferences prefs;
    private final String key;
    private final Long def;

    c(SharedPreferences prefs, String key, Long def) {
        this.prefs = prefs;
        this.key = key;
        this.def = def;
    }

    public Long call() {
        return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0L)) : def;
    }
}
