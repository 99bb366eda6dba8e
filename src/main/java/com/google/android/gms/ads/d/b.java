/*
 * A ViewGroup that positions and sizes only its first child, centring it inside its own bounds.
 * When that child is missing or GONE, the view takes its size from the configured ad size instead.
 * Ad listener, ad size and ad unit id are kept in a delegate created in the constructor, and every
 * getter and setter here simply forwards to it.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.agf;
import com.google.android.gms.internal.bk;
import com.google.android.gms.internal.lj;

@bk
public final class b extends ViewGroup {
    /**
     * Created once in the constructor and never replaced; every ad property getter and setter goes
     * through it.
     */
    private agf delegate;

    protected b(Context context) {
        super(context);
        this.delegate = new agf();
    }

    public final AdListener getAdListener() {
        return this.delegate.b();
    }

    public final AdSize getAdSize() {
        return this.delegate.c();
    }

    public final String getAdUnitId() {
        return this.delegate.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only child 0 is laid out; any further children are never positioned.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // The child is centred using this view's width and height. For example, a width of 400
            // and a child 300 wide give left = 50, so the child spans 50 to 350; a child wider
            // than the view gets a negative offset.
            left = ((right - left) - measuredWidth) / 2;
            top = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSize adSize;
        Context context;
        int width = 0;
        View childAt = getChildAt(0);
        int height;
        // With no visible child the size comes from the ad size instead; with no ad size set the
        // content size is 0 x 0 before the minimums below.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                lj.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        } else {
            // The child is measured against this view's own specs, and its measured size becomes
            // the content size.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // Minimums apply first, then resolveSize fits the spec: content of 320 gives 300 under
        // AT_MOST 300, 500 under EXACTLY 500, and stays 320 under UNSPECIFIED.
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener listener) {
        this.delegate.a(listener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is passed on as a one-element array.
        this.delegate.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.delegate.a(adUnitId);
    }
}
