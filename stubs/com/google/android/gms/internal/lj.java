// Stand-in for the ads SDK's logger.
package com.google.android.gms.internal;

import android.util.Log;

public class lj {
    public static void b(String message, Throwable th) {
        Log.w("Ads", message, th);
    }
}
