package com.dorridex.whatslol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a feedback message to an e-mail app, addressed to the support address.
 */
public class FeedbackSender {

    public static void send(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.support_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_contact)));
    }
}
