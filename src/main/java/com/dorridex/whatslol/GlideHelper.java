/*
 * Static shortcuts to Glide.with for a Context or View, cast to AppRequestManager, which holds
 * only when Glide produces that class.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager with (View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
