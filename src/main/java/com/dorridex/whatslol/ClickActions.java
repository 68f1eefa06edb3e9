package com.dorridex.whatslol;

import android.content.Context;
import android.content.Intent;

/**
 * What the action card's buttons do: the primary one opens the app's store page, the secondary one
 * shares the app.
 */
public class ClickActions {

    public static void perform(Context context) {
        AppLinkOpener.openStore(context);
    }

    /**
     * A null text shares the app's own share text, as the settings' share entry does.
     */
    public static void perform(Context context, String text) {
        if (text == null)
            text = context.getString(R.string.str_checkout_whatsauto) + "\n" + context.getString(R.string.play_store_link);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
    }
}
