/*
 * Declares one accessor that returns an afu video controller.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.afu;

public interface l {
    afu getVideoController();
}
