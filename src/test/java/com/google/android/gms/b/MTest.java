/*
 * Checks that m's buildClient returns an xh holding the very objects it was passed, and builds a
 * new instance on every call.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.xh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MTest {
    @Test
    public void eachCallBuildsANewClientFromItsArguments() {
        Context context = RuntimeEnvironment.getApplication();
        ClientSettings settings = new ClientSettings();
        // These empty anonymous implementations compile only because the interfaces here declare
        // no methods.
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() { };
        GoogleApiClient.OnConnectionFailedListener failed = new GoogleApiClient.OnConnectionFailedListener() { };
        m builder = new m();
        // The cast requires buildClient to return an xh. xh keeps no options, so the "options"
        // argument is not checked.
        xh client = (xh) builder.buildClient(context, Looper.getMainLooper(), settings, "options", callbacks, failed);
        assertSame(context, client.context);
        assertSame(Looper.getMainLooper(), client.looper);
        assertSame(settings, client.clientSettings);
        assertSame(callbacks, client.connectionCallbacks);
        assertSame(failed, client.failedListener);
        // assertNotSame rules out a cached client: a second call with the same arguments must give
        // another object.
        assertNotSame(client, builder.buildClient(context, Looper.getMainLooper(), settings, "options", callbacks, failed));
    }
}
