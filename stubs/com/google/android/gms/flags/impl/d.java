// Stand-in for a Play services flags reader of a String: see a.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

class d extends a<String> {
    d(SharedPreferences prefs, String key, String def) {
        super(prefs, key, def);
    }
}
