// Stand-in for a Play services flags reader: the value stored under the key, else the default.
// b, c and d are the same read for their types.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

class a<T> implements Callable<T> {
    private final SharedPreferences prefs;
    private final String key;
    private final T def;

    a(SharedPreferences prefs, String key, T def) {
        this.prefs = prefs;
        this.key = key;
        this.def = def;
    }

    @SuppressWarnings("unchecked")
    public T call() {
        return prefs.contains(key) ? (T) prefs.getAll().get(key) : def;
    }
}
