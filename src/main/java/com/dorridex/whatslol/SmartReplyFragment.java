/*
 * Presents three reply-mode checkboxes that act as a single choice. Tapping an unchecked box
 * checks it. selectReplyMode then stores true for that mode's key and false for the other two, and
 * updateCheckedState clears the other boxes based on the stored flags. The continuous and
 * time-delay summaries embed the response_wait_time value from Firebase Remote Config.
 */
package com.dorridex.whatslol;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SmartReplyFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    CheckBoxPreference replyContinuouslyPref;
    CheckBoxPreference replyOncePref;
    CheckBoxPreference timeDelayPref;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Index order matters: 0 is time delay, 1 is reply once, and 2 is reply continuously. These
     * keys must match the preference keys in the XML exactly, spelling included, since they are
     * read and written under these names.
     */
    private String[] prefKeys = {
            "time_delay",
            "reply_once",
            "reply_continously"
    };

    /**
     * time_delay wins first, then reply_once. If neither is stored true, reply_continously counts
     * as selected, even before anything has been saved. This method only unchecks boxes; it never
     * checks one.
     */
    private void updateCheckedState(){
        if(PrefsHelper.getBoolean(getActivity(), prefKeys[0])){
            replyOncePref.setChecked(false);
            replyContinuouslyPref.setChecked(false);
        } else if(PrefsHelper.getBoolean(getActivity(), prefKeys[1])){
            timeDelayPref.setChecked(false);
            replyContinuouslyPref.setChecked(false);
        } else{
            replyOncePref.setChecked(false);
            timeDelayPref.setChecked(false);
        }
    }

    private void selectReplyMode(String key){
        for (String prefKey : prefKeys) {
            if (prefKey.equals(key)) {
                PrefsHelper.putBoolean(getActivity(), prefKey, true);
            } else {
                PrefsHelper.putBoolean(getActivity(), prefKey, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_smart_reply);

        replyContinuouslyPref = (CheckBoxPreference) findPreference("reply_continously");
        replyOncePref = (CheckBoxPreference) findPreference("reply_once");
        timeDelayPref = (CheckBoxPreference) findPreference("time_delay");

        remoteConfig = FirebaseRemoteConfig.getInstance();

        long verifyWaitTime = remoteConfig.getLong("response_wait_time");
        // The resource's format placeholder is filled with the wait time as a long. A remote value
        // of 30, for example, puts 30 into both summaries.
        replyContinuouslyPref.setSummary(String.format(getString(R.string.str_reply_continously_desc), verifyWaitTime));
        timeDelayPref.setSummary(String.format(getString(R.string.str_time_delay_desc), verifyWaitTime));

        updateCheckedState();

        timeDelayPref.setOnPreferenceChangeListener(this);
        replyOncePref.setOnPreferenceChangeListener(this);
        replyContinuouslyPref.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        // Tapping a box that is already checked does nothing, so the user cannot switch every mode
        // off.
        if(!checkBoxPreference.isChecked()){
            checkBoxPreference.setChecked(true);

            if(preference.equals(replyContinuouslyPref)){
                selectReplyMode(prefKeys[2]);
            }

            if(preference.equals(replyOncePref)){
                selectReplyMode(prefKeys[1]);
            }

            if(preference.equals(timeDelayPref)){
                selectReplyMode(prefKeys[0]);
            }

            updateCheckedState();

        }
        // Returning false stops the framework from toggling or persisting the box itself, since
        // the state has already been set by hand above.
        return false;
    }
}
