/*
 * Help screen built from R.xml.pref_help, whose preferences open a version dialog or other
 * activities. onCreate looks up the five preferences, points the community one's intent at a
 * Remote Config link, and registers this fragment as click listener for the other four.
 * onPreferenceClick then compares the clicked preference with each stored one.
 */
package com.dorridex.whatslol;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class HelpPreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceClickListener {

    public final String appInfoKey = "app_info";
    private String howToUseKey = "how_to_use";
    private String doesntWorkKey = "doesnt_work";
    private String contactKey = "contact";
    private String communityKey = "telegram_community";

    Preference appInfoPref , howToUsePref , doesntWorkPref , contactPref , communityPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_help);

        appInfoPref = findPreference(appInfoKey);
        howToUsePref = findPreference(howToUseKey);
        doesntWorkPref = findPreference(doesntWorkKey);
        contactPref = findPreference(contactKey);
        communityPref = findPreference(communityKey);

        // Whatever value Remote Config holds for "community_link" becomes the intent's data URI;
        // the community preference gets no listener and relies on that intent.
        String community_link = FirebaseRemoteConfig.getInstance().getString("community_link");
        communityPref.getIntent().setData(Uri.parse(community_link));

        appInfoPref.setOnPreferenceClickListener(this);
        howToUsePref.setOnPreferenceClickListener(this);
        doesntWorkPref.setOnPreferenceClickListener(this);
        contactPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if(preference.equals(appInfoPref)) {
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setIconResource(R.mipmap.ic_launcher);
            builder.setTitle(getString(R.string.app_name));
            // The version text is fixed here and filled into the str_version format string.
            builder.setMessage(getString(R.string.str_version, "1.0.44"));

            AlertDialog.Builder dialog = builder.build();
            dialog.setPositiveButton(getString(R.string.str_ok), null);
            dialog.show();

        }

        if(preference.equals(contactPref)) {
            startActivity(new Intent(getActivity(), ContactUsActivity.class));
        }

        if(preference.equals(howToUsePref)) {
            startActivity(new Intent(getActivity() , Guide.class));
        }

        // The "NotWorking" action makes WhatsNew load its troubleshooting pages instead of the
        // what's-new pages.
        if(preference.equals(doesntWorkPref)) {
            startActivity(new Intent(getActivity(),
                    WhatsNew.class).setAction("NotWorking"));
        }


        // Returning false leaves the click unhandled, so the framework can still act on it, such
        // as starting a preference's own intent.
        return false;
    }
}
