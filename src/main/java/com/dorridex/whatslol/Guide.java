package com.dorridex.whatslol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * How to use: the steps to set the app up.
 */
public class Guide extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        getSupportActionBar().setTitle(R.string.str_how_to_use);
    }
}
