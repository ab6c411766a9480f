// Stand-in for a Play services flags reader: the Boolean stored under the key, else the default.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

class a implements Callable<Boolean> {
    private final SharedPreferences prefs;
    private final String key;
    private final Boolean def;

    a(SharedPreferences prefs, String key, Boolean def) {
        this.prefs = prefs;
        this.key = key;
        this.def = def;
    }

    public Boolean call() {
        return prefs.contains(key) ? Boolean.valueOf(prefs.getBoolean(key, false)) : def;
    }
}
