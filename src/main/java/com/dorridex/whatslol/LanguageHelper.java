package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageHelper {

    /**
     * Sets lang as the locale and saves it under "app_language". With restart, the activity
     * relaunches, so context must then be an Activity.
     */
    public static void changeLanguage(Context context , String lang , boolean restart) {
        Locale locale = new Locale(lang);
        // The part before the first underscore is the language and the rest the country, so
        // "pt_BR" gives pt-BR. An underscore at index 0 keeps the whole string as the language.
        if (lang.indexOf("_") > 0) {
            String language = lang.substring(0, lang.indexOf("_"));
            String country = lang.substring(lang.indexOf("_") + 1, lang.length());
            locale = new Locale(language, country);
        }
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
        PrefsHelper.putString(context , "app_language" , lang);

        if(restart) {
            Activity activity = (Activity) context;
            context.startActivity(new Intent(context, activity.getClass()));
            activity.finish();
        }

    }
}
