// Stand-in for a Play services flags reader: the String stored under the key, else the default.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

class d implements Callable<String> {
    private final SharedPreferences prefs;
    private final String key;
    private final String def;

    d(SharedPreferences prefs, String key, String def) {
        this.prefs = prefs;
        this.key = key;
        this.def = def;
    }

    public String call() {
        return prefs.contains(key) ? prefs.getString(key, def) : def;
    }
}
