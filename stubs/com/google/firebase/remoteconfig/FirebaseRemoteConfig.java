// Stand-in for Firebase Remote Config. There is no server here: the values are read once from the
// local file remote_config.properties next to this class, loaded from the class path. A key that
// is missing (or a value that cannot be read as the asked type) gives 0, false or "".
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String CONFIG_FILE = "remote_config.properties";

    private static FirebaseRemoteConfig instance;

    private final Properties values = new Properties();

    private FirebaseRemoteConfig() {
        InputStream in = FirebaseRemoteConfig.class.getResourceAsStream(CONFIG_FILE);
        if (in == null) {
            Log.w(TAG, CONFIG_FILE + " not found on the class path, every key gives its default");
            return;
        }
        try {
            values.load(in);
        } catch (IOException e) {
            Log.w(TAG, "Could not read " + CONFIG_FILE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public long getLong(String key) {
        String value = values.getProperty(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Only "true" (in any case) reads as true.
     */
    public boolean getBoolean(String key) {
        String value = values.getProperty(key);
        return value != null && Boolean.parseBoolean(value.trim());
    }

    public String getString(String key) {
        String value = values.getProperty(key);
        return value == null ? "" : value.trim();
    }
}
