/*
 * Lets the user settle three judges' calls by picking the high, middle or low one. The calls
 * arrive comma-separated in EXTRA_MESSAGE and are sorted with order. They are shown only if the
 * show-calls setting is on, but the buttons work either way. on_click takes one sorted call, and
 * merge combines it with the earlier result from EXTRA_MESSAGE+"2" into the intent for the result
 * screen. Both static helpers take all their input as arguments, so they need no activity.
 */
package com.seldazo.hematimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import static com.seldazo.hematimer.DisplayMessageActivity.EXTRA_MESSAGE;

public class JudgementCallActivity extends AppCompatActivity {

    /**
     * Sorted calls: index 0 is the worst for the fighter (X if any) and index 2 the best ("--" if
     * any).
     */
    String[] result_list;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judgement_call);
        setTitle(R.string.judgement_call_title);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean show_judg_calls = sharedPref.getBoolean(SettingsActivity.KEY_SHOW_CALLS_SWITCH, false);

        // The extra must hold at least three comma-separated entries; any entries after the third
        // are left unsorted.
        result_list = order(getIntent().getStringExtra(EXTRA_MESSAGE).split(","));

        if(show_judg_calls){
            ((TextView)findViewById(R.id.result1)).setText(result_list[0]);
            ((TextView)findViewById(R.id.result2)).setText(result_list[1]);
            ((TextView)findViewById(R.id.result3)).setText(result_list[2]);
        } else {
            findViewById(R.id.result1).setVisibility(View.INVISIBLE);
            findViewById(R.id.result2).setVisibility(View.INVISIBLE);
            findViewById(R.id.result3).setVisibility(View.INVISIBLE);
            // The heading is hidden too, so no trace of the calls is visible.
            findViewById(R.id.resultsview).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sorts the first three results in place, from X through fewer seconds to "--", and returns
     * them.
     */
    static String[] order(String[] result_list)
    {
        // Each call is mapped to an int: X is 0 and sorts first, "--" is 999 and sorts last, and
        // numbers fall between. E.g. {"12","X","--"} becomes {0,12,999}, then {"X","12","--"}.
        int[] values = new int[3];

        for(int i=0; i<3; i++) {
            String result = result_list[i];
            if (result.equals("X"))
                values[i] = 0;
            else if (result.equals("--"))
                values[i] = 999;
            else
                values[i] = Integer.parseInt(result);
        }

        Arrays.sort(values);

        for(int i=0; i<3; i++) {
            int value = values[i];
            // Mapping back, any 0 becomes X and any 999 becomes "--", including numeric calls of
            // those values.
            if (value == 0)
                result_list[i] = "X";
            else if (value == 999)
                result_list[i] = "--";
            else
                result_list[i] = Integer.toString(values[i]);
        }
        return result_list;
    }

    public void on_click(View v)
    {
        Intent src_intent = getIntent();
        String orig_message = src_intent.getStringExtra(EXTRA_MESSAGE + "2");
        String new_message = "";

        // button_high takes index 0 and button_mid index 1; any other view takes index 2.
        if(v.getId() == R.id.button_high)
            new_message = result_list[0];
        else if(v.getId() == R.id.button_mid)
            new_message = result_list[1];
        else
            new_message = result_list[2];

        startActivity(merge(this, orig_message, new_message));
    }

    /**
     * The intent that shows new_message merged with the earlier result orig_message.
     */
    static Intent merge(Context context, String orig_message, String new_message)
    {
        Intent intent = new Intent(context, DisplayMessageActivity.class);

        // An empty earlier result means this is the first call, so the new call is used as it is.
        if(orig_message.equals(""))
        {
            intent.putExtra(EXTRA_MESSAGE, new_message);
            intent.putExtra(EXTRA_MESSAGE+"2", String.format("new result: %s", new_message));
        }
        else if(orig_message.equals("0"))
        {
            intent.putExtra(EXTRA_MESSAGE, new_message);
            intent.putExtra(EXTRA_MESSAGE+"2", String.format("new result: %s (replaces --)", new_message));
        }
        else {
            // Otherwise the worse outcome wins: X always replaces, and "--" keeps the earlier
            // result. Of two numbers the smaller stays: earlier 8 and new 5 gives diff -3, so 5
            // replaces 8; new 12 gives +4, so 8 is kept. Equal values count as a replacement.
            switch (new_message) {
                case "X":
                    intent.putExtra(EXTRA_MESSAGE, new_message);
                    intent.putExtra(EXTRA_MESSAGE + "2", String.format("new result: %s (replaces %s)", new_message, orig_message));
                    break;
                case "--":
                    intent.putExtra(EXTRA_MESSAGE, orig_message);
                    intent.putExtra(EXTRA_MESSAGE + "2", String.format("new result: %s (keeping %s)", new_message, orig_message));
                    break;
                default:
                    int diff = Integer.parseInt(new_message) - Integer.parseInt(orig_message);
                    if (diff > 0) {
                        intent.putExtra(EXTRA_MESSAGE, orig_message);
                        intent.putExtra(EXTRA_MESSAGE + "2", String.format("new result: %s (keeping %s)", new_message, orig_message));
                    } else {
                        intent.putExtra(EXTRA_MESSAGE, new_message);
                        intent.putExtra(EXTRA_MESSAGE + "2", String.format("new result: %s (replaces %s)", new_message, orig_message));
                    }
                    break;
            }
        }
        return intent;
    }
}
