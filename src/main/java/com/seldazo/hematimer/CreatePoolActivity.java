/*
 * Builds a list of distinct fighter names from a text field and passes it to the pool manager
 * screen. The finish button starts disabled and the first successful add enables it. finish also
 * does nothing while the list is empty.
 */
package com.seldazo.hematimer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class CreatePoolActivity extends AppCompatActivity {

    /**
     * Names in the order they were added; add_fighter keeps duplicates out.
     */
    private ArrayList<String> fighters = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pool);
        setTitle("Create Pool");

        Button finish_button = findViewById(R.id.button15);
        finish_button.setEnabled(false);
    }

    public void add_fighter(View view)
    {
        TextView status_text = findViewById(R.id.textView9);
        EditText fighter_entry = findViewById(R.id.editText2);
        String fighter_name = fighter_entry.getText().toString();
        TextView fighter_count = findViewById(R.id.textView10);

        // Exact String comparison, so names that differ only in case or in spaces count as
        // different fighters.
        if(fighters.contains(fighter_name))
        {
            status_text.setText(String.format("Fighter '%s' already exists", fighter_name));
            status_text.setTextColor(getResources().getColor(R.color.colorAlert));
        }
        else
        {
            status_text.setText(String.format("Fighter '%s' added", fighter_name));
            status_text.setTextColor(getResources().getColor(R.color.colorOK));
            fighter_entry.setText("");
            fighters.add(fighter_name);
            fighter_count.setText(String.format("Fighters: %d", fighters.size()));

            findViewById(R.id.button15).setEnabled(true);
        }
    }

    public void finish(View view)
    {
        if(fighters.size() != 0) {
            Intent intent = new Intent(this, PoolManagerActivity.class);
            intent.putExtra(DisplayMessageActivity.EXTRA_MESSAGE, "1");
            // The list travels under the key "fighters", next to "1" under the shared result key.
            intent.putStringArrayListExtra("fighters", fighters);
            startActivity(intent);
        }
    }
}
