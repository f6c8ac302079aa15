package com.app.evderix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity for displaying help screen of app.
 */
public final class HelpActivity extends AppCompatActivity {

    /**
     * @param savedInstanceState Saved state from store bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set only after super.onCreate has run; this screen has no other
        // logic.
        setContentView(R.layout.activity_help);
    }

}
