/*
 * Fills the settings screen from the preferences XML resource, with rootKey choosing which part of
 * it to show.
 */
package com.seldazo.hematimer;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
