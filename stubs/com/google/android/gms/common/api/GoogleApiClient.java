// Stand-in for Play services' API client callbacks.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    /**
     * Both interfaces are empty here, while Play services declares connection and failure
     * callbacks in them.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
