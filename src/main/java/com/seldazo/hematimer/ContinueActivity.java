package com.seldazo.hematimer;

import android.os.Bundle;

/**
 * MainActivity's hits, merged with the seconds that remained of the last result, so the lower
 * result wins.
 */
public class ContinueActivity extends MainActivity {

    public ContinueActivity() {
        super(R.string.continue_title, R.layout.activity_continue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        earlier_result = getIntent().getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE);
    }
}
