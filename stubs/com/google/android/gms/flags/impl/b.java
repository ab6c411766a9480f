// Stand-in for a Play services flags reader: the Integer stored under the key, else the default.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

class b implements Callable<Integer> {
    private final SharedPreferences prefs;
    private final String key;
    private final Integer def;

    b(SharedPreferences prefs, String key, Integer def) {
        this.prefs = prefs;
        this.key = key;
        this.def = def;
    }

    public Integer call() {
        return prefs.contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : def;
    }
}
