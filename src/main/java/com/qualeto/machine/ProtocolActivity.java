package com.qualeto.machine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the text of the protocol screen, opened from the consent dialog.
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
    }
}
