/*
 * Shows SettingsFragment as the whole screen and defines the preference key strings that other
 * screens read the stored settings by.
 */
package com.seldazo.hematimer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    public static final String KEY_HIDE_TIMER = "hide_timer_switch";
    public static final String KEY_USE_BUTTONS = "use_buttons_switch";
    public static final String KEY_JUDGEMENT_CALL_SWITCH = "enable_judgement_calls_switch";
    public static final String KEY_SHOW_CALLS_SWITCH = "show_judgement_calls_switch";
    public static final String KEY_HARD_MODE = "hard_mode_switch";
    public static final String KEY_NAME = "name_field";
    public static final String KEY_PREVENT_OUTLIERS = "prevent_outliers_switch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.options);
        // Replacing into android.R.id.content puts the fragment straight into the window's root,
        // so no layout of its own is set and the fragment supplies the whole screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
