package com.dorridex.whatslol;

import android.content.Context;
import android.view.View;

import com.a.a.e_2;

/**
 * The casts throw ClassCastException if the returned manager is not an AppRequestManager.
 */
public final class GlideHelper {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) e_2.b(context);
    }

    public static AppRequestManager with (View view) {
        return (AppRequestManager) e_2.a(view);
    }
}
