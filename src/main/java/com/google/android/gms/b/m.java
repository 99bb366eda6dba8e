package com.google.android.gms.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.at;
import com.google.android.gms.internal.xh;

/**
 * Each call builds a new xh from the context, looper, client settings and both callbacks; options
 * is not passed on.
 */
final class m extends com.google.android.gms.common.api.a.b {
    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper, at clientSettings, Object options,
            com.google.android.gms.common.api.e.b connectionCallbacks, com.google.android.gms.common.api.e.c failedListener) {
        return new xh(context, looper, clientSettings, connectionCallbacks, failedListener);
    }
}
