/*
 * Hosts one preference screen, chosen by an integer in the launching intent, under an optional
 * title taken from the same intent. onCreate reads both extras and replaces the content view with
 * the fragment that createFragment returns; the home button finishes the activity.
 */
package com.dorridex.whatslol;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class Settings extends AppCompatActivity {

    private static String TAG = "Settings";
    public static String TITLE_KEY = "title";

    /**
     * Index 0 and any unknown index both give the main settings screen, so a caller that sends no
     * index lands there too.
     */
    private PreferenceFragment createFragment(int index) {
        switch (index) {
            case 0: {
                return new MainSettingsFragment();
            }
            case 1: {
                return new HelpPreferenceFragment();
            }
            case 2: {
                return new AutomaticTurnOnFragment();
            }
            case 3: {
                return new SmartReplyFragment();
            }
            default:
                return new MainSettingsFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       Intent intent = getIntent();
       String title = intent.getStringExtra(TITLE_KEY);
       if (title == null) title = getString(R.string.str_settings);
       // EXTRA_TEXT carries an int here, not text. getIntExtra yields 0 when the extra is absent,
       // which maps to the main settings screen.
       int index = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
       ActionBar bar = getSupportActionBar();
       bar.setTitle(title);
       bar.setDisplayHomeAsUpEnabled(true);
       getFragmentManager().beginTransaction().replace(android.R.id.content, createFragment(index)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
