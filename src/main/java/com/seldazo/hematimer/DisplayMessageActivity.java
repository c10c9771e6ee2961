/*
 * Shows one bleed-out result and, when it is a number of seconds, counts it down to zero. The
 * result arrives as an intent extra ("X", "--" or a number) together with a status line.
 * Preferences decide whether the count is hidden, whether the volume keys drive the timer, and
 * whether hard mode replaces everything with a death screen. While the timer runs, a Handler
 * re-posts a runnable every 20 ms. The button, the volume keys and onPause all share start_time
 * and pause_time, so the count resumes where it stopped. Back and continue are enabled only while
 * the timer is stopped.
 */
package com.seldazo.hematimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class DisplayMessageActivity extends AppCompatActivity {

    /**
     * Key for the result string; the same key with "2" appended carries the status line shown
     * under it.
     */
    public final static String EXTRA_MESSAGE = "com.example.hemableedouttimer.MESSAGE";

    TextView timer_text, subtext, status_text;
    Button back_button, continue_button, timer_button;
    Context context = this;
    /**
     * Stored shifted back by pause_time, so now minus start_time is the total running time across
     * all pauses.
     */
    long start_time = 0;
    /**
     * Running time in ms at the last stop; 0 until the timer has been stopped once.
     */
    long pause_time = 0;
    /**
     * Seconds the fighter has in total. 1337 marks a hidden "--" result: the display then stays
     * "?" and never reaches X.
     */
    int result_int = 0;
    /**
     * Whole seconds elapsed, updated on each tick; click_continue subtracts it from result_int.
     */
    int seconds = 0;
    boolean use_volume_buttons = false;
    boolean hide_timer = false;
    boolean hard_mode = false;

    Handler timer_handler = new Handler();
    Runnable timer_runnable = new Runnable() {
        @Override
        public void run() {
            // E.g. result 10 and 3400 ms elapsed gives seconds = 3, so the display shows 7.
            long millis = System.currentTimeMillis() - start_time;
            seconds = (int) (millis / 1000);

            if(hide_timer && result_int == 1337)
            {
                timer_text.setText("?");
            }
            else if((result_int-seconds) > 0)
            {
                if(hide_timer)
                    timer_text.setText("?");
                else
                {
                    timer_text.setText(String.format("%d", (result_int - seconds)));
                    // The unit switches to singular at 1; it never switches back because the count
                    // only falls.
                    if (result_int - seconds == 1)
                    {
                        subtext.setText("second");
                    }
                }
            }
            else if(timer_text.getText() != "X")
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                timer_text.setText("X");
                timer_handler.removeCallbacks(timer_runnable);
                subtext.setText("incapacitated");
                back_button.setEnabled(true);
                continue_button.setEnabled(false);
                timer_button.setEnabled(false);
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(1000);
            }

            // Re-posted on every path, so ticks keep coming every 20 ms until a stop or onPause
            // removes them.
            timer_handler.postDelayed(this, 20);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.result_title);
        setContentView(R.layout.activity_display_message);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        use_volume_buttons = sharedPref.getBoolean(SettingsActivity.KEY_USE_BUTTONS, false);
        hide_timer = sharedPref.getBoolean(SettingsActivity.KEY_HIDE_TIMER, false);
        hard_mode = sharedPref.getBoolean(SettingsActivity.KEY_HARD_MODE, false);

        // Get the Intent that started this activity and extract the string
        Intent intent = getIntent();
        if(intent == null)
        {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        String message = intent.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE);
        // The status line, e.g. "new result: 7 (replaces 12)" from JudgementCallActivity.merge.
        String message2 = intent.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE+"2");

        // Capture the layout's TextView and set the string as its text
        timer_text = findViewById(R.id.textView2);
        // An "X" is shown even when hiding, since there is nothing left to count.
        if(hide_timer && !message.equals("X"))
            timer_text.setText("?");
        else
            timer_text.setText(message);

        status_text = findViewById(R.id.status_text);
        // When hidden, a live result only says "timer hidden", and a death shows no status at all.
        if(hide_timer && !message.equals("X"))
            status_text.setText("timer hidden");
        else if(hide_timer)
            status_text.setText("");
        else
            status_text.setText(message2);

        back_button = findViewById(R.id.back_button);
        continue_button = findViewById(R.id.button11);
        timer_button = findViewById(R.id.timer_button);
        timer_button.setText(R.string.button_start);

        timer_button.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                final Button b = (Button) v;
                // The button label holds the running state: Stop means the timer is running.
                if(b.getText().equals(getResources().getString(R.string.button_stop)))
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    timer_handler.removeCallbacks(timer_runnable);
                    // Saves the running time so the next start resumes it; e.g. stopping after
                    // 4200 ms makes the first tick after a restart show 4 s already gone.
                    pause_time = System.currentTimeMillis() - start_time;
                    back_button.setEnabled(true);
                    continue_button.setEnabled(true);
                    b.setText(R.string.button_start);
                } else {
                    // Keeps the screen awake while counting; every stop path clears this flag
                    // again.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    start_time = System.currentTimeMillis() - pause_time;
                    timer_handler.postDelayed(timer_runnable, 0);
                    back_button.setEnabled(false);
                    continue_button.setEnabled(false);
                    b.setText(R.string.button_stop);
                }
            }
        });

        subtext = findViewById(R.id.textView3);
        if(hide_timer)
        {
            // With the timer hidden, "--" still gets a running timer using the 1337 marker, so it
            // looks the same as a numeric result. A number is parsed, and parseInt throws on
            // anything else.
            switch(message) {
                case "X":
                    subtext.setText(R.string.message_dead);
                    timer_button.setEnabled(false);
                    continue_button.setEnabled(false);
                    break;
                case "--":
                    subtext.setText(R.string.message_time);
                    result_int = 1337;
                    break;
                default:
                    result_int = Integer.parseInt(message);
                    subtext.setText(R.string.message_time);
                    break;
            }
        }
        else
        {
            switch(message) {
                case "X":
                    subtext.setText(R.string.message_dead);
                    timer_button.setEnabled(false);
                    continue_button.setEnabled(false);
                    break;
                // A visible "--" has nothing to count, so start is disabled, but continue stays
                // enabled with result_int at 0.
                case "--":
                    subtext.setText(R.string.message_naught);
                    timer_button.setEnabled(false);
                    break;
                default:
                    result_int = Integer.parseInt(message);
                    subtext.setText(R.string.message_time);
                    break;
            }
        }

        // Runs last, so it overrides whatever the result set up above: every outcome becomes a
        // death with a random taunt, and only back stays usable.
        if(hard_mode)
        {
            String[] messages = {"git gud"
                    , "lol git gud"
                    , "rekt"
                    , "yeeted"
                    , "dumpstered"
                    , "ruined"
                    , "rumbled"
                    , "gg ez"
                    , "gg"};
            Random rand = new Random();
            // nextInt(9) returns 0 to 8, one index for each message.
            int randInt = rand.nextInt(messages.length);

            status_text.setText(messages[randInt]);
            timer_text.setText("X");
            subtext.setText("YOU DIED");
            subtext.setTextColor(Color.RED);
            subtext.setTypeface(null, Typeface.BOLD);
            timer_button.setEnabled(false);
            continue_button.setEnabled(false);
        }
    }

    /**
     * Leaving the screen stops the tick and drops the keep-screen-on flag. While the timer runs, it
     * also takes the Stop button's other steps, so the count resumes where it stopped.
     */
    @Override
    public void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        timer_handler.removeCallbacks(timer_runnable);
        if (timer_button.getText().equals(getResources().getString(R.string.button_stop)) && timer_button.isEnabled()) {
            pause_time = System.currentTimeMillis() - start_time;
            back_button.setEnabled(true);
            continue_button.setEnabled(true);
            timer_button.setText(R.string.button_start);
        }
        super.onPause();
    }

    public void go_back(View view)
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void click_continue(View view)
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = new Intent(this, ContinueActivity.class);
        // Sends the seconds left at the stop, e.g. 10 - 3 = 7. A visible "--" never ran, so it
        // sends "0".
        intent.putExtra(EXTRA_MESSAGE, Integer.toString(result_int-seconds));
        startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        // Only with the setting on are the volume keys taken over. Both act like a tap on the
        // timer button on key down. They are consumed on key up too, so the volume does not
        // change.
        if(use_volume_buttons)
        {
            Button b = findViewById(R.id.timer_button);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (b.getText().equals(getResources().getString(R.string.button_stop)) && b.isEnabled()) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            timer_handler.removeCallbacks(timer_runnable);
                            pause_time = System.currentTimeMillis() - start_time;
                            back_button.setEnabled(true);
                            continue_button.setEnabled(true);
                            b.setText(R.string.button_start);
                        } else {
                            // A disabled button (death, visible "--", hard mode) makes key presses
                            // do nothing.
                            if(b.isEnabled()) {
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                start_time = System.currentTimeMillis() - pause_time;
                                timer_handler.postDelayed(timer_runnable, 0);
                                back_button.setEnabled(false);
                                continue_button.setEnabled(false);
                                b.setText(R.string.button_stop);
                            }
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (b.getText().equals(getResources().getString(R.string.button_stop)) && b.isEnabled()) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            timer_handler.removeCallbacks(timer_runnable);
                            pause_time = System.currentTimeMillis() - start_time;
                            back_button.setEnabled(true);
                            continue_button.setEnabled(true);
                            b.setText(R.string.button_start);
                        } else {
                            if(b.isEnabled()) {
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                start_time = System.currentTimeMillis() - pause_time;
                                timer_handler.postDelayed(timer_runnable, 0);
                                back_button.setEnabled(false);
                                continue_button.setEnabled(false);
                                b.setText(R.string.button_stop);
                            }
                        }
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the timer runs, the same as the disabled back button.
        if(back_button.isEnabled())
            super.onBackPressed();
    }
}
