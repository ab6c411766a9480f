// Stand-in for a Play services flags reader of a Integer: see a.
package com.google.android.gms.flags.impl;

import android.content.SharedPreferences;

class b extends a<Integer> {
    b(SharedPreferences prefs, String key, Integer def) {
        super(prefs, key, def);
    }
}
