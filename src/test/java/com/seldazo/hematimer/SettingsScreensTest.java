/*
 * Tests the settings, about and instructions screens. A preference switched through the real
 * settings list is read by the result screen. Ten clicks on the about logo turn hard mode on, with
 * toast messages along the way. The instructions scroll view shows the instructions string.
 */
package com.seldazo.hematimer;

import static com.seldazo.hematimer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void aSettingSwitchedOnTheSettingsScreenIsWhatTheResultScreenReads() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the fragment attach and bind its list before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = fragment.getListView();
        // The list is expected to have six rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // Only rows laid out as children can be clicked. The Hide timer row is found by its title
        // text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(android.R.id.title)).getText().toString().equals("Hide timer"))
                row.performClick();
        }

        // The result screen built afterwards reads the stored switch, so 5 shows as ?.
        DisplayMessageActivity result = ResultScreensTest.result("5");
        assertEquals("?", text(result, R.id.textView2));
    }

    @Test
    public void tenLogoClicksTurnHardModeOnAndOneMoreTurnsItOff() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(about);
        View logo = about.findViewById(R.id.imageView);
        for (int i = 1; i <= 4; i++)
            logo.performClick();
        // The first four clicks show no toast. The fifth starts counting down the clicks left, 10
        // − 5 = 5.
        assertEquals(0, ShadowToast.shownToastCount());
        logo.performClick();
        assertEquals("Click 5 more time(s) for HARD MODE", ShadowToast.getTextOfLatestToast());
        for (int i = 6; i <= 10; i++)
            logo.performClick();
        assertEquals("HARD MODE ACTIVATED", ShadowToast.getTextOfLatestToast());
        assertTrue(preferences.getBoolean(SettingsActivity.KEY_HARD_MODE, false));

        // An eleventh click turns hard mode off again.
        logo.performClick();
        assertEquals("Hard mode deactivated", ShadowToast.getTextOfLatestToast());
        // The default here is true, so the assertion passes only if false was stored.
        assertFalse(preferences.getBoolean(SettingsActivity.KEY_HARD_MODE, true));
    }

    @Test
    public void theInstructionsScreenShowsItsText() {
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        ScrollView scroll = instructions.findViewById(R.id.scrollView2);
        // The scroll view's first child is expected to hold the instructions_content string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.instructions_content),
                ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
