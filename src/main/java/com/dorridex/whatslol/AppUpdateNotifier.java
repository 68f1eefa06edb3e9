/*
 * Shows dialogs driven by a Bundle payload. handleAction reads its "action" entry and opens one of
 * two dialogs. One is an update prompt whose positive button sends the user to the store through
 * AppLinkOpener. The other is a plain info dialog built from the payload's title and text. A
 * single shared instance from getInstance holds the Context both dialogs are built on, so that
 * context must still belong to a live Activity when handleAction runs.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

public class AppUpdateNotifier {

    /**
     * Created lazily by the first getInstance call and kept for the life of the process, along
     * with whatever context it currently holds.
     */
    public static AppUpdateNotifier instance;
    public Context context;

    public AppUpdateNotifier(Context context) {
        this.context = context;
    }

    /**
     * Keeps one shared instance. The stored context is replaced when its activity is finishing or
     * already destroyed (as after a rotation), so a later caller's context is otherwise ignored.
     * The stored context must be an Activity or the cast throws.
     */
    public static AppUpdateNotifier getInstance(Context context){
        if (instance == null) {
            instance = new AppUpdateNotifier(context);
        }

        if (((Activity) instance.context).isFinishing() || ((Activity) instance.context).isDestroyed()) {
            instance.context = context;
        }
        return instance;
    }

    private void showUpdateDialog(){
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(context.getString(R.string.str_update_app));
        dialogBuilder.setIconResource(R.mipmap.ic_launcher);
        dialogBuilder.setMessage(context.getString(R.string.str_update_app_desc));
        AlertDialog.Builder alertDialog = dialogBuilder.build();
        alertDialog.setPositiveButton(R.string.str_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog,
                    int which) {
                AppLinkOpener.openStore(context);
            }
        });
        alertDialog.setNegativeButton(R.string.str_cancel, null);
        // Back presses and taps outside do not dismiss the prompt, so only the Update or Cancel
        // button closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void showInfoDialog(String title, String message){
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setIconResource(R.mipmap.ic_launcher);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        AlertDialog.Builder alertDialog = dialogBuilder.build();
        alertDialog.setPositiveButton(R.string.str_ok, null);
        alertDialog.show();
    }

    /**
     * A payload without an "action" key shows nothing. The two checks compare against different
     * values, so one call opens at most one dialog.
     */
    public void handleAction(Bundle payload) {
        if (payload.containsKey("action")) {
            String action = payload.getString("action");
            if (action.equals("update_app")) {
                showUpdateDialog();
            }
            if (action.equals("info")) {
                // A payload missing "title" or "text" passes null for that part straight to the
                // dialog builder.
                showInfoDialog(payload.getString("title"), payload.getString("text"));
            }
        }
    }
}
