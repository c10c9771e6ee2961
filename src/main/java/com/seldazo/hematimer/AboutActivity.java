/*
 * Shows the about screen and lets taps on the logo switch hard mode, a preference the other
 * screens also read. The value is read once in onCreate and kept in a field, so each switch writes
 * the preference and flips the field together.
 */
package com.seldazo.hematimer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class AboutActivity extends AppCompatActivity {
    SharedPreferences sharedPref;
    /**
     * Taps since the last switch; it goes back to 0 whenever the mode changes.
     */
    private int logoClicks = 0;
    private boolean hard_mode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.about);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        hard_mode = sharedPref.getBoolean(SettingsActivity.KEY_HARD_MODE, false);
    }

    public void LogoClicked(View view){
        logoClicks++;

        // With hard mode on, one tap turns it off. Otherwise the tenth tap turns it on, and taps
        // five to nine show what is left, e.g. the sixth tap shows 4 more.
        if(hard_mode){
            Toast.makeText(getApplicationContext(), "Hard mode deactivated", Toast.LENGTH_SHORT).show();
            logoClicks = 0;
            sharedPref.edit().putBoolean(SettingsActivity.KEY_HARD_MODE, !hard_mode).apply();
            hard_mode = !hard_mode;
        }
        else if(logoClicks >= 10)
        {
            Toast.makeText(getApplicationContext(), "HARD MODE ACTIVATED", Toast.LENGTH_SHORT).show();
            logoClicks = 0;
            sharedPref.edit().putBoolean(SettingsActivity.KEY_HARD_MODE, !hard_mode).apply();
            hard_mode = !hard_mode;
        }
        else if(logoClicks >= 5)
        {
            Toast.makeText(getApplicationContext()
                    , "Click "+(10-logoClicks)+" more time(s) for HARD MODE"
                    , Toast.LENGTH_SHORT).show();
        }
    }
}
