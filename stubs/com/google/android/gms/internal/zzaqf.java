// Stand-in for the Play services flags internal helper: runs a flag read with disk reads allowed.
package com.google.android.gms.internal;

import android.os.StrictMode;

import java.util.concurrent.Callable;

public class zzaqf {
    public static <T> T zzb(Callable<T> callable) {
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
        try {
            return callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            StrictMode.setThreadPolicy(old);
        }
    }
}
