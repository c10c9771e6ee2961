/*
 * Shows the instructions screen with its title; it holds no state and no logic.
 */
package com.seldazo.hematimer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class InstructionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.instructions);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
    }
}
