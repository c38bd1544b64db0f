package com.qualeto.machine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the text of the privacy screen, opened from the consent dialog and the home screen.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
