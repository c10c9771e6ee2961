/*
 * Rolls a fight result for one of nine hit buttons and opens the next screen with it. hit finds
 * the pressed button's HIT_TABLE row and rolls three times with roll. It then reads the
 * preferences to decide what to send: all three results go to a judge, or the middle of the three,
 * or only the first. earlier_result is passed along in every case. Subclasses choose the title and
 * layout through the two-argument constructor, and the options menu opens the other screens.
 */
package com.seldazo.hematimer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

/**
 * The single-fight screen. Each hit button rolls a result for its area (head, torso, limbs) and kind
 * (cut, thrust, slice): "X", "--" or whole seconds.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * One row a hit button, in button order: chance of X %, chance of "--" %, then the range of
     * seconds. Head cut, thrust, slice, then torso, then limbs.
     */
    private static final int[][] HIT_TABLE = {
            {40, 10, 1, 10}, {60, 5, 1, 5}, {10, 30, 5, 20},
            {20, 10, 5, 20}, {40, 5, 3, 15}, {5, 30, 10, 30},
            {5, 30, 10, 40}, {5, 40, 15, 60}, {0, 60, 20, 60}};

    /**
     * Tests replace this with a scripted Random. Each roll draws one value from it, plus a second
     * value only when it returns seconds.
     */
    Random rand = new Random();
    private final int title, layout;
    /**
     * The result that a hit merges with: none on a new fight.
     */
    String earlier_result = "";

    public MainActivity() {
        this(R.string.main_title, R.layout.activity_main);
    }

    /**
     * The values are stored here and applied in onCreate. The public constructor passes the
     * single-fight title and layout, and ContinueActivity passes its own.
     */
    MainActivity(int title, int layout) {
        this.title = title;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView name_displayer = findViewById(R.id.nameDisplayer);
        // Only the single-fight layout shows the name.
        if (name_displayer != null) {
            // The name is read on every resume rather than once in onCreate, so a name changed in
            // settings shows as soon as this screen comes back. A name that was never set shows as
            // empty.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            name_displayer.setText(sharedPref.getString(SettingsActivity.KEY_NAME, ""));
        }
    }

    /**
     * Rolls one result for a row of HIT_TABLE.
     */
    String roll(int[] row) {
        // The value runs from 0 to 99, so each table percentage is a share of 100.
        int chance = rand.nextInt(100);
        // For head cut {40, 10, 1, 10}: 0–39 gives X, 40–49 gives --, and 50–99 gives 1 plus a
        // draw of 0 to 9, which is 1 to 10 seconds. A row whose X chance is 0 never gives X.
        if (chance < row[0])
            return "X";
        else if (chance < row[0] + row[1])
            return "--";
        else
            return Integer.toString(row[2] + rand.nextInt(row[3] - row[2] + 1));
    }

    public void hit(View view) {
        // The ids are in the same order as the HIT_TABLE rows, so the position i of the pressed id
        // picks row i. The view must be one of these nine buttons.
        int[] buttons = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        int[] row = null;
        for (int i = 0; i < buttons.length; i++) {
            if (view.getId() == buttons[i])
                row = HIT_TABLE[i];
        }

        // All three rolls happen before any setting is read, so every path draws the same values
        // from rand in the same order, first roll first.
        String[] results = {roll(row), roll(row), roll(row)};
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The judgement-call switch is checked first, so with both switches on the judge still
        // gets all three results.
        if (sharedPref.getBoolean(SettingsActivity.KEY_JUDGEMENT_CALL_SWITCH, false)) {
            Intent intent = new Intent(this, JudgementCallActivity.class);
            // The results travel as one comma-joined string, such as "5,X,1".
            intent.putExtra(DisplayMessageActivity.EXTRA_MESSAGE, TextUtils.join(",", results));
            intent.putExtra(SetTimerActivity.EXTRA_MESSAGE_2, earlier_result);
            startActivity(intent);
        } else if (sharedPref.getBoolean(SettingsActivity.KEY_PREVENT_OUTLIERS, false)) {
            // Index 1 of the ordered results is the middle one. The tests expect --, X and 7 to
            // order as X, 7, --, which keeps 7.
            startActivity(JudgementCallActivity.merge(this, earlier_result, JudgementCallActivity.order(results)[1]));
        } else {
            // With neither switch on, only the first roll counts. merge builds the Intent to start
            // from earlier_result and that roll.
            startActivity(JudgementCallActivity.merge(this, earlier_result, results[0]));
        }
    }

    public void custom_result(View view) {
        startActivity(new Intent(this, SetTimerActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mode) {
            startActivity(new Intent(this, TournamentActivity.class));
            return true;
        } else if (item.getItemId() == R.id.options) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        } else if (item.getItemId() == R.id.instructions) {
            startActivity(new Intent(this, InstructionsActivity.class));
            return true;
        }
        // Any other item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
