/*
 * Robolectric tests at the xhdpi qualifier that measure and lay out a b view. The first expects
 * the visible child to give the size within the measure specs and to be centred. The second
 * expects a size of 0 with no child and, when the only child is gone, the AdSize converted to
 * pixels.
 */
package com.google.android.gms.ads.d;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    @Test
    public void measuresAndCentresItsFirstVisibleChild() {
        b view = new b(context);
        View child = new View(context);
        view.addView(child, new ViewGroup.LayoutParams(320, 50));
        // Width is EXACTLY 400 and height is AT_MOST 30, so the 50-pixel child height is expected
        // to be capped at 30.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30, MeasureSpec.AT_MOST));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(30, view.getMeasuredHeight());

        // Centring in the 400 by 100 box: left is (400 - 320) / 2 = 40, top is (100 - 50) / 2 = 25
        // and right is 40 + 320 = 360.
        view.layout(0, 0, 400, 100);
        assertEquals(40, child.getLeft());
        assertEquals(25, child.getTop());
        assertEquals(360, child.getRight());
    }

    @Test
    public void withoutAVisibleChildTheAdSizeGivesTheSize() {
        b view = new b(context);
        view.measure(unspecified, unspecified);
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());

        View child = new View(context);
        child.setVisibility(View.GONE);
        view.addView(child, new ViewGroup.LayoutParams(10, 10));
        view.setAdSize(new AdSize(320, 50));
        view.measure(unspecified, unspecified);
        assertEquals(640, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }
}
