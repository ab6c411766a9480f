// Stand-in for a Play services flags reader of a Long: see a.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

class c extends a<Long> {
    c(SharedPreferences prefs, String key, Long def) {
        super(prefs, key, def);
    }
}
