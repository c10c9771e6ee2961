/*
 * Tests the single-fight screen by driving hits with a scripted Random, so each roll's outcome is
 * chosen exactly. scripted gives the values nextInt returns, and setting stores a boolean
 * preference before an activity is built; ResultScreensTest uses setting as well. hit clicks a
 * button and returns the Intent the activity started. The tests cover the launcher entry and
 * button labels, the boundaries of every table row, the judgement-call and outlier settings,
 * merging with remaining seconds in ContinueActivity, the name refresh on resume, and the menu
 * targets.
 */
package com.seldazo.hematimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The ids are in the same order as in MainActivity.hit, so index i matches table row i.
     */
    static final int[] HIT_BUTTONS = {R.id.button, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    /** A Random whose nextInt answers the given values in turn, then 0; each under its bound. */
    static Random scripted(final int... values) {
        return new Random() {
            int next = 0;

            @Override
            public int nextInt(int bound) {
                // Once the script runs out, every call answers 0. A chance of 0 then rolls X for
                // any row whose X chance is above 0.
                int value = next < values.length ? values[next++] : 0;
                // This fails the test if a scripted value could not come from a real Random with
                // that bound, such as a seconds draw beyond the row's range.
                assertTrue(value < bound);
                return value;
            }
        };
    }

    static void setting(String key, boolean on) {
        // commit writes at once, so an activity built afterwards already reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, on).commit();
    }

    static Intent hit(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // getNextStartedActivity takes the Intent off the shadow's queue, so a later call sees the
        // next one, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theStartOpensTheLauncherActivityWithNineHitButtons() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.seldazo.hematimer");
        // Only the first match is checked, so MainActivity has to come first among the launcher
        // entries.
        String first = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), first);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Single Fight", activity.getTitle().toString());
        String[] kinds = {"Cut", "Thrust", "Slice"};
        // The labels repeat Cut, Thrust, Slice for each of the three areas, hence i % 3.
        for (int i = 0; i < 9; i++)
            assertEquals(kinds[i % 3], ((Button) activity.findViewById(HIT_BUTTONS[i])).getText().toString());
    }

    @Test
    public void aHitShowsAResultThatItsRowOfTheTableAllows() {
        // X %, -- %, fewest and most seconds, as the hit table gives them.
        int[][] table = {{40, 10, 1, 10}, {60, 5, 1, 5}, {10, 30, 5, 20}, {20, 10, 5, 20}, {40, 5, 3, 15},
                {5, 30, 10, 30}, {5, 30, 10, 40}, {5, 40, 15, 60}, {0, 60, 20, 60}};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 9; i++) {
            int[] row = table[i];
            // The last X chance, the first and last -- chance, then the fewest and most seconds.
            int[][] rolls = {{row[0] - 1}, {row[0]}, {row[0] + row[1] - 1}, {row[0] + row[1], 0}, {99, row[3] - row[2]}};
            String[] results = {"X", "--", "--", Integer.toString(row[2]), Integer.toString(row[3])};
            // A row with an X chance of 0 has no last X value, since it would script -1, so its X
            // case is skipped.
            for (int r = row[0] == 0 ? 1 : 0; r < rolls.length; r++) {
                activity.rand = scripted(rolls[r]);
                Intent shown = hit(activity, HIT_BUTTONS[i]);
                assertEquals(DisplayMessageActivity.class.getName(), shown.getComponent().getClassName());
                assertEquals(results[r], shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
                // The second message is keyed EXTRA_MESSAGE + "2". With no earlier result it reads
                // "new result: " followed by the roll.
                assertEquals("new result: " + results[r], shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE + "2"));
            }
        }
    }

    @Test
    public void withJudgementCallsTheJudgeGetsThreeResults() {
        setting(SettingsActivity.KEY_JUDGEMENT_CALL_SWITCH, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three head-cut rolls are 99 with a draw of 4, giving 5; then 0, giving X; then 99
        // with a draw of 0, giving 1. Hence "5,X,1".
        activity.rand = scripted(99, 4, 0, 99, 0);
        Intent judge = hit(activity, R.id.button);
        assertEquals(JudgementCallActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals("5,X,1", judge.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
        // On a new fight earlier_result is empty and is passed on as it is.
        assertEquals("", judge.getStringExtra(SetTimerActivity.EXTRA_MESSAGE_2));
    }

    @Test
    public void preventingOutliersKeepsTheMiddleOfThree() {
        setting(SettingsActivity.KEY_PREVENT_OUTLIERS, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // --, X and 7 seconds: in order X, 7, --.
        activity.rand = scripted(45, 0, 99, 6);
        assertEquals("7", hit(activity, R.id.button).getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
    }

    @Test
    public void aContinuedHitKeepsTheLowerOfTheRollAndTheRemainingSeconds() {
        Intent remaining = new Intent(RuntimeEnvironment.getApplication(), ContinueActivity.class)
                .putExtra(DisplayMessageActivity.EXTRA_MESSAGE, "4");
        ContinueActivity activity = Robolectric.buildActivity(ContinueActivity.class, remaining).setup().get();
        assertEquals("Continue Fight", activity.getTitle().toString());

        // A chance of 99 with a draw of 6 rolls 7 seconds, which is above the 4 remaining. So 4 is
        // kept and the second message says so.
        activity.rand = scripted(99, 6);
        Intent shown = hit(activity, R.id.button);
        assertEquals("4", shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
        assertEquals("new result: 7 (keeping 4)", shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE + "2"));

        // A draw of 1 rolls 2 seconds, which is below 4, so the new roll is kept.
        activity.rand = scripted(99, 1);
        assertEquals("2", hit(activity, R.id.button).getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
    }

    @Test
    public void theNameIsFreshEachTimeTheScreenComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The name is written after the screen is already up, so only onResume can show it.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putString(SettingsActivity.KEY_NAME, "Ring 2").commit();
        controller.pause().resume();
        assertEquals("Ring 2", ((TextView) controller.get().findViewById(R.id.nameDisplayer)).getText().toString());
    }

    @Test
    public void theMenuOpensTheTournamentSettingsAboutAndInstructions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.mode, R.id.options, R.id.about, R.id.instructions};
        Class<?>[] screens = {TournamentActivity.class, SettingsActivity.class, AboutActivity.class, InstructionsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem reports whether the item was handled, which is true for each of these
            // four.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
