// Stand-in for the Appnext SDK's interstitial: an ad service is not rebuilt. A load reports loaded
// later on the main looper; a show shows nothing and logs it.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final String placementId;
    private boolean mute;
    private OnAdLoaded onAdLoaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setBackButtonCanClose(boolean canClose) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        this.onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
    }

    /**
     * Always reports loaded on the main looper and never errors, unlike the Appnext SDK, which
     * fetches an ad and can fail.
     */
    public void loadAd() {
        Log.i("Appnext", "load " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId);
                }
            }
        });
    }

    public void showAd() {
        Log.i("Appnext", "show " + placementId + (mute ? " muted" : ""));
    }
}
