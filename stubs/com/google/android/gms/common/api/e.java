// Stand-in for Play services' API client callbacks: b on connection, c on a failed connection.
package com.google.android.gms.common.api;

public class e {
    public interface b {
    }

    public interface c {
    }
}
