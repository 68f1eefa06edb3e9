/*
 * Builds the main settings screen from R.xml.pref_settings and wires up its entries. The language
 * list is filled from two parallel string arrays, and a choice is applied through LanguageHelper.
 * The app-lock checkbox warns when the device has no secure lock screen. Taps on share run
 * ClickActions, while automatic and smart reply open the Settings activity with a title and a page
 * number. The key constants must match the keys in that XML, because every later step uses the
 * references looked up in onCreate.
 */
package com.dorridex.whatslol;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;

import java.util.Arrays;

public class MainSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * Reassigned on every onCreate. Index i of languageNames labels index i of languageCodes, and
     * every lookup in this class relies on that pairing.
     */
    public static String[] languageNames;
    public static String[] languageCodes;
    Preference shareAppPref;
    ListPreference languagePref;
    Preference automaticPref;
    Preference smartReplyPref;
    CheckBoxPreference appLockPref;
    public final String shareAppKey = "share_app";
    public final String languageKey = "app_language";
    public final String automaticKey = "automatic_on_off";
    public final String smartReplyKey = "smart_reply";
    public final String appLockKey = "app_lock";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_settings);

        shareAppPref = findPreference(shareAppKey);
        languagePref = (ListPreference) findPreference(languageKey);
        automaticPref = findPreference(automaticKey);
        smartReplyPref = findPreference(smartReplyKey);
        appLockPref = (CheckBoxPreference) findPreference(appLockKey);

        languageNames = getResources().getStringArray(R.array.language_name);
        languageCodes = getResources().getStringArray(R.array.language_code);

        languagePref.setEntries(languageNames);
        languagePref.setEntryValues(languageCodes);

        // The stored code defaults to "en" when unset. If the code is not in languageCodes,
        // indexOf returns -1 and the summary falls back to the first name; a stored "xx", for
        // example, shows languageNames[0].
        String currLang = PrefsHelper.getStringWithDefault(getActivity(), "app_language", "en");
        int langIndex = Arrays.asList(languageCodes).indexOf(currLang);
        languagePref.setSummary(languageNames[langIndex == -1 ? 0 : langIndex]);

        shareAppPref.setOnPreferenceClickListener(this);
        automaticPref.setOnPreferenceClickListener(this);
        smartReplyPref.setOnPreferenceClickListener(this);

        // This listener stores the value itself with setValue and updates the summary before
        // LanguageHelper applies the language. It returns false so the framework does not also
        // persist newValue.
        languagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // findIndexOfValue searches the entry values set above, so the returned index
                // matches both parallel arrays.
                int index = languagePref.findIndexOfValue(newValue.toString());
                String selectedLang = languageCodes[index];
                languagePref.setValue(selectedLang);
                languagePref.setSummary(languageNames[index]);
                LanguageHelper.changeLanguage(getActivity(), selectedLang, true);
                return false;
            }
        });

        appLockPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                // isChecked still reports the old state at this point, so this branch runs when
                // the box is being switched on.
                if(!checkBoxPreference.isChecked()) {
                    KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                    // This is only a warning: the listener still returns true, so the lock is
                    // enabled anyway.
                    if (!keyguardManager.isKeyguardSecure()) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
                        alertDialog.setTitle(R.string.str_warning);
                        alertDialog.setMessage(R.string.str_app_lock_will_not_work_screen_none);
                        alertDialog.setPositiveButton(R.string.str_ok, null);
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if(preference.equals(shareAppPref)) {
            ClickActions.perform(getActivity(), null);
        }

        if(preference.equals(automaticPref)) {
            Intent intent = new Intent(getActivity(), Settings.class);
            intent.putExtra(Settings.TITLE_KEY, getString(R.string.str_automatic_on));
            // The integer in EXTRA_TEXT tells Settings which page to show: 2 here and 3 for smart
            // reply below.
            intent.putExtra(Intent.EXTRA_TEXT, 2);
            startActivity(intent);
        }

        if(preference.equals(smartReplyPref)) {
            Intent intent = new Intent(getActivity(), Settings.class);
            intent.putExtra(Settings.TITLE_KEY, getString(R.string.str_smart_reply));
            intent.putExtra(Intent.EXTRA_TEXT, 3);
            startActivity(intent);
        }

        // Returning false leaves the framework's default click handling in place for every
        // preference.
        return false;
    }
}
