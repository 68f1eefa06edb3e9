/*
 * Lists the messaging apps the auto-reply feature can act on, each with its stored on/off setting,
 * in a RecyclerView. onCreate loads app names and package names from resource arrays.
 * buildAppItems pairs them by index with the icon array and drops the apps isAppSupported rejects.
 * AppListAdapter displays the resulting list.
 */
package com.dorridex.whatslol;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.dorridex.whatslol.binding.RecyclerBinding;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class SupportedApps extends AppCompatActivity {

    String[] packageNames;
    String[] appNames;
    /**
     * Read by the same index as the supported_app_names and supported_app_package arrays, so the
     * order must match. The loop runs over this array's length, so both string arrays need at
     * least eight entries.
     */
    int[] appIcons = {
            R.drawable.whatsapp,
            R.drawable.wa_business,
            R.drawable.messenger,
            R.drawable.messenger_lite,
            R.drawable.signal,
            R.drawable.telegram,
            R.drawable.hike,
            R.drawable.viber,
    };


    /**
     * com.facebook.mlite needs Android N or later. com.bsb.hike appears on N or later when the
     * remote config flag hike_users is on, or on any version once its own preference is already
     * true. Every other package is accepted.
     */
    private boolean isAppSupported (String packageName) {
        if (packageName.equals("com.facebook.mlite")) {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
        }
        if (packageName.equals("com.bsb.hike")) {
            return (FirebaseRemoteConfig.getInstance().getBoolean("hike_users") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    || PrefsHelper.getBoolean(this, "com.bsb.hike");
        }
        return true;
    }

    private List<SupportedApp> buildAppItems () {
        List<SupportedApp> list = new ArrayList<>();
        for (int i = 0; i < appIcons.length; i++) {
            if (isAppSupported(packageNames[i])) {
                SupportedApp app = new SupportedApp();
                app.setName(appNames[i]);
                app.setIconRes(appIcons[i]);
                app.setPackageName(packageNames[i]);
                app.setPremium(true);
                // The same per-package boolean that the notification listener's shouldHandle
                // checks before replying.
                app.setEnabled(PrefsHelper.getBoolean(this, packageNames[i]));
                list.add(app);
            }
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(R.string.str_supported_apps);
        // Must be loaded before buildAppItems runs a few lines below, since it indexes both
        // arrays.
        appNames = getResources().getStringArray(R.array.supported_app_names);
        packageNames = getResources().getStringArray(R.array.supported_app_package);
        RecyclerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_supported_apps);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AppListAdapter adapter = new AppListAdapter(this, buildAppItems());
        binding.recyclerView.setAdapter(adapter);
    }
}
