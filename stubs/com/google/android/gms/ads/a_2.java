// Stand-in for Google Mobile Ads' ad listener: a() loaded, a(int) failed, b(), c(), d() further events.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
