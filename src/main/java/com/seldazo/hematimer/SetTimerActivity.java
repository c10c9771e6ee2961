/*
 * Reads a number typed into a text field and, when it lies from 1 to 99, opens
 * DisplayMessageActivity with that text and a "custom result" label as two extras; any other input
 * shows a red warning on this screen instead. The back handler returns to MainActivity.
 */
package com.seldazo.hematimer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class SetTimerActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "com.example.hemableedouttimer.MESSAGE";
    public static final String EXTRA_MESSAGE_2 = "com.example.hemableedouttimer.MESSAGE2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.set_timer_title);
        setContentView(R.layout.activity_set_timer);
    }

    public void click_go(View view) {
        String message = ((TextView) findViewById(R.id.editText)).getText().toString();
        int msg;
        // Empty input and text that parseInt rejects (letters, or a value too large for an int)
        // both become 0, so they fail the 1–99 check below rather than crashing.
        if (message.equals("")){
            msg = 0;
        } else {
            try {
                msg = Integer.parseInt(message);
            } catch (NumberFormatException e) {
                // not a representable number: treat as out of range
                msg = 0;
            }
        }
        if (msg < 1 || msg > 99) {
            TextView warning = findViewById(R.id.textView4);
            warning.setText("Choose a number between 1 and 99");
            warning.setTextColor(getResources().getColor(R.color.colorAlert));
        } else {
            Intent intent = new Intent(this, DisplayMessageActivity.class);
            // The raw typed text is passed on, not the parsed int, so input such as "07" passes
            // the check as 7 but arrives as "07".
            intent.putExtra(EXTRA_MESSAGE, message);
            intent.putExtra(EXTRA_MESSAGE_2, String.format("custom result: %s", message));
            startActivity(intent);
        }
    }

    public void click_back(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
