// Stand-in for Play services' API description: b builds a client, f is a client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.at;

public class a {
    public abstract static class b {
        public abstract f a(Context context, Looper looper, at clientSettings, Object options, e.b connectionCallbacks, e.c failedListener);
    }

    public interface f {
    }
}
