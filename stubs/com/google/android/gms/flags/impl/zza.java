// Stand-in for the Play services flags base class that the typed readers zza$zza..zza$zzd extend.
package com.google.android.gms.flags.impl;

public class zza {
}
