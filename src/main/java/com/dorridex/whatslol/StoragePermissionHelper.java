/*
 * Reports whether writing to external storage is allowed. Below Android M it returns true straight
 * away. Otherwise, if the permission is not granted, it either shows the system request or, after
 * a lasting denial, opens the app's system settings page with a toast. In both of those cases it
 * returns false. The context must be an Activity for the casts.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class StoragePermissionHelper {

    public static boolean requestStoragePermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The request is shown when the system asks for a rationale after an earlier
                // denial, or on the first ask, which the is_storage_permission_showed flag tracks.
                // Once that flag is set and no rationale is due, the user has declined for good.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, "android.permission.WRITE_EXTERNAL_STORAGE") || !PrefsHelper.getBoolean(context, "is_storage_permission_showed")) {
                    PrefsHelper.putBoolean(context, "is_storage_permission_showed", true);
                    ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                } else {
                    // Permission was denied for good: send the user to the app's system settings
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The "package" URI scheme makes the details screen open for this app's own
                    // package.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    ((Activity) context).startActivityForResult(intent, 500);
                    Toast.makeText(context, R.string.str_allow_storage_permission, Toast.LENGTH_LONG).show();
                }
                // Returning false means the permission is not held yet. After a request, the
                // caller learns the outcome through the requestCode callback.
                return false;
            }
            return true;
        }
    }
}
