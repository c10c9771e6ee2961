/*
 * Tests the screens that show and count down a result, that let a judge pick among results, and
 * that take a custom result. shown builds DisplayMessageActivity from an Intent carrying a result
 * and its "new result: " message, and result returns only the activity. pass moves the main
 * looper's clock forward so the timer's ticks run. Preferences are stored with
 * MainActivityTest.setting before a screen is built. The tests cover counting, stopping and
 * resuming, leaving the screen, the X and -- cases, volume keys, the hidden timer, hard mode, the
 * judgement screen and the custom-result range.
 */
package com.seldazo.hematimer;

import static com.seldazo.hematimer.MainActivityTest.setting;
import static com.seldazo.hematimer.Screens.press;
import static com.seldazo.hematimer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * The controller has already run setup, so the returned screen is resumed.
     */
    static DisplayMessageActivity result(String message) {
        return shown(message).get();
    }

    static ActivityController<DisplayMessageActivity> shown(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayMessageActivity.class)
                .putExtra(DisplayMessageActivity.EXTRA_MESSAGE, message)
                .putExtra(DisplayMessageActivity.EXTRA_MESSAGE + "2", "new result: " + message);
        return Robolectric.buildActivity(DisplayMessageActivity.class, intent).setup();
    }

    /** Lets this much time pass on Robolectric's clock, with the timer's ticks in it. */
    static void pass(long millis) {
        // idleFor runs, in order, every task that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aCountdownPausesResumesAndEndsAtX() {
        DisplayMessageActivity activity = result("5");
        assertEquals("5", text(activity, R.id.textView2));
        assertEquals("seconds", text(activity, R.id.textView3));
        press(activity, "Start");
        // The extra 50 ms puts the clock just past the second tick, so 5 has counted down to 3.
        pass(2050);
        assertEquals("3", text(activity, R.id.textView2));
        // While the timer is counting, back_button is expected to be disabled.
        assertFalse(activity.findViewById(R.id.back_button).isEnabled());

        press(activity, "Stop");
        // The ten seconds spent stopped must not count.
        pass(10000);
        assertEquals("3", text(activity, R.id.textView2));
        assertTrue(activity.findViewById(R.id.button11).isEnabled());

        press(activity, "Start");
        // Counting resumes from 3. Two more seconds give 1, shown with the singular "second", and
        // one more gives X.
        pass(2000);
        assertEquals("1", text(activity, R.id.textView2));
        assertEquals("second", text(activity, R.id.textView3));
        pass(1000);
        assertEquals("X", text(activity, R.id.textView2));
        assertEquals("incapacitated", text(activity, R.id.textView3));
        assertTrue(activity.findViewById(R.id.back_button).isEnabled());
        assertFalse(activity.findViewById(R.id.button11).isEnabled());
        assertFalse(activity.findViewById(R.id.timer_button).isEnabled());
    }

    @Test
    public void aResultOverAMinuteStillEndsAtX() {
        DisplayMessageActivity activity = result("75");
        press(activity, "Start");
        // After 61 seconds of a 75-second count, 14 remain, so a count above 60 runs straight past
        // the minute.
        pass(61050);
        assertEquals("14", text(activity, R.id.textView2));
        pass(14000);
        assertEquals("X", text(activity, R.id.textView2));
    }

    @Test
    public void leavingTheScreenKeepsTheTimeCountedSoFar() {
        ActivityController<DisplayMessageActivity> screen = shown("9");
        DisplayMessageActivity activity = screen.get();
        // Five seconds pass before Start, and leaving and returning must not count them. From 9,
        // two counted seconds give 7.
        pass(5000);
        screen.pause().resume();
        press(activity, "Start");
        pass(2050);
        assertEquals("7", text(activity, R.id.textView2));

        press(activity, "Stop");
        // Time spent stopped and away is again not counted, so from 7 one more second gives 6.
        pass(5000);
        screen.pause().resume();
        press(activity, "Start");
        pass(1000);
        assertEquals("6", text(activity, R.id.textView2));

        // Leaving while stopped brings the screen back stopped, with button11 still enabled.
        screen.pause().resume();
        assertEquals("Start", text(activity, R.id.timer_button));
        assertTrue(activity.findViewById(R.id.button11).isEnabled());
    }

    @Test
    public void leavingTheScreenKeepsADeadFighterDead() {
        ActivityController<DisplayMessageActivity> dead = shown("X");
        dead.pause().resume();
        assertFalse(dead.get().findViewById(R.id.button11).isEnabled());

        // A count of 1 reaches X just after one second. After pause and resume the screen must
        // still show X with button11 disabled, the same as a result that was X from the start.
        ActivityController<DisplayMessageActivity> bledOut = shown("1");
        press(bledOut.get(), "Start");
        pass(1050);
        bledOut.pause().resume();
        assertEquals("X", text(bledOut.get(), R.id.textView2));
        assertFalse(bledOut.get().findViewById(R.id.button11).isEnabled());
    }

    @Test
    public void deadAndNoEffectDisableWhatCannotRun() {
        DisplayMessageActivity dead = result("X");
        assertEquals("dead", text(dead, R.id.textView3));
        assertFalse(dead.findViewById(R.id.timer_button).isEnabled());
        assertFalse(dead.findViewById(R.id.button11).isEnabled());

        // -- has nothing to time, so the timer button is off, but Continue still opens
        // ContinueActivity with "0" as its message.
        DisplayMessageActivity naught = result("--");
        assertEquals("no effect", text(naught, R.id.textView3));
        assertFalse(naught.findViewById(R.id.timer_button).isEnabled());
        assertTrue(naught.findViewById(R.id.button11).isEnabled());
        press(naught, "Continue");
        Intent next = shadowOf(naught).getNextStartedActivity();
        assertEquals(ContinueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
    }

    @Test
    public void aVolumeKeyStartsAndStopsTheTimerWhenSet() {
        setting(SettingsActivity.KEY_USE_BUTTONS, true);
        DisplayMessageActivity activity = result("9");
        // With KEY_USE_BUTTONS on, volume down's key-down starts the timer and its key-up is taken
        // without stopping it again. Volume up's key-down stops the timer.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals("Stop", text(activity, R.id.timer_button));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals("Stop", text(activity, R.id.timer_button));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("Start", text(activity, R.id.timer_button));
    }

    @Test
    public void aHiddenTimerShowsAQuestionMark() {
        setting(SettingsActivity.KEY_HIDE_TIMER, true);
        DisplayMessageActivity activity = result("5");
        assertEquals("timer hidden", text(activity, R.id.status_text));
        press(activity, "Start");
        // After two seconds of counting, textView2 is expected to read ? instead of 3.
        pass(2000);
        assertEquals("?", text(activity, R.id.textView2));
    }

    @Test
    public void hardModeShowsYouDied() {
        setting(SettingsActivity.KEY_HARD_MODE, true);
        // In hard mode a 12-second result is expected to show X and YOU DIED, with the timer
        // button disabled.
        DisplayMessageActivity activity = result("12");
        assertEquals("X", text(activity, R.id.textView2));
        assertEquals("YOU DIED", text(activity, R.id.textView3));
        assertFalse(activity.findViewById(R.id.timer_button).isEnabled());
    }

    @Test
    public void theJudgeSeesTheResultsInOrderAndAPickKeepsTheLower() {
        setting(SettingsActivity.KEY_SHOW_CALLS_SWITCH, true);
        // The judge gets --, 5 and X with 8 remaining. With KEY_SHOW_CALLS_SWITCH on, they are
        // expected to be listed as X, 5, --.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JudgementCallActivity.class)
                .putExtra(DisplayMessageActivity.EXTRA_MESSAGE, "--,5,X")
                .putExtra(SetTimerActivity.EXTRA_MESSAGE_2, "8");
        JudgementCallActivity activity = Robolectric.buildActivity(JudgementCallActivity.class, intent).setup().get();
        assertEquals("X", text(activity, R.id.result1));
        assertEquals("5", text(activity, R.id.result2));
        assertEquals("--", text(activity, R.id.result3));

        // Moderate gives 5, which is below 8, so it replaces 8. Light is expected to leave 8 in
        // place, and Severe gives X.
        press(activity, "Moderate");
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
        assertEquals("new result: 5 (replaces 8)", shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE + "2"));
        press(activity, "Light");
        assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
        press(activity, "Severe");
        assertEquals("X", shadowOf(activity).getNextStartedActivity().getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
    }

    @Test
    public void theCustomResultSendsOneToNinetyNineAndWarnsOtherwise() {
        SetTimerActivity activity = Robolectric.buildActivity(SetTimerActivity.class).setup().get();
        EditText seconds = activity.findViewById(R.id.editText);
        // 1 and 99 are accepted, and each is sent with a "custom result: " message.
        for (String accepted : new String[]{"1", "99"}) {
            seconds.setText(accepted);
            press(activity, "Go");
            Intent shown = shadowOf(activity).getNextStartedActivity();
            assertEquals(accepted, shown.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE));
            assertEquals("custom result: " + accepted, shown.getStringExtra(SetTimerActivity.EXTRA_MESSAGE_2));
        }
        // Empty input and 100 start nothing and show the range hint. A null Intent means the press
        // started no activity.
        for (String refused : new String[]{"", "100"}) {
            seconds.setText(refused);
            press(activity, "Go");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Choose a number between 1 and 99", text(activity, R.id.textView4));
        }
    }
}
