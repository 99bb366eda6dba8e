// Stand-in for the Appnext SDK's start-up: an ad service is not rebuilt, so it only logs.
package com.appnext.base;

import android.content.Context;
import android.util.Log;

public class Appnext {
    public static void init(Context context) {
        Log.i("Appnext", "init");
    }
}
