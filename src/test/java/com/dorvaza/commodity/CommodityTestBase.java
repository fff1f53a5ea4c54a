package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.AppTestBase;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the commodity area's tests: tapping a row by its text, the next started intent. */
public abstract class CommodityTestBase extends AppTestBase {

    /** The visible TextView showing exactly this text under the view, or null. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the activity shows the text, after a frame has had time to lay lists out. */
    protected boolean shows(Activity activity, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row showing the text: the nearest clickable view around it. */
    protected void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    protected Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
