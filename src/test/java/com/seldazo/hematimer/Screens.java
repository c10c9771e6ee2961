/*
 * Reads a view's text by id and presses a button by its visible label. The button is found by a
 * depth-first search from the content view, which returns the first match.
 */
package com.seldazo.hematimer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/** What the tests read and press on a screen. */
class Screens {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button that shows this text, as a person would. */
    static void press(Activity activity, String label) {
        View button = find(activity.findViewById(android.R.id.content), label);
        // The test fails with the label as its message when no button shows that text.
        assertNotNull(label, button);
        button.performClick();
    }

    private static View find(View view, String label) {
        // The label must match exactly, including case.
        if (view instanceof Button && ((Button) view).getText().toString().equals(label))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }
}
