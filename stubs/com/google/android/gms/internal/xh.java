// Stand-in for a Play services API client: keeps what it is built from.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.internal.at;

public class xh implements a.f {
    public final Context context;
    public final Looper looper;
    public final at clientSettings;
    public final e.b connectionCallbacks;
    public final e.c failedListener;

    public xh(Context context, Looper looper, at clientSettings, e.b connectionCallbacks, e.c failedListener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }
}
