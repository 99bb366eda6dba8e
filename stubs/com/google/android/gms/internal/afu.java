// Stand-in for the ads SDK's video controller.
package com.google.android.gms.internal;

public class afu {
}
