/*
 * Stand-in for the EZPermission library, which no registry serves: the default behaviour of
 * PermissionCallback's optional callbacks.
 */
package cn.ezandroid.ezpermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class a_2 {

    /** A refusal needs nothing by default: the caller goes on without the permission. */
    public static void b(PermissionCallback callback, Permission permission, boolean neverAskAgain) {
    }

    /** Opens this app's page of the system settings, where a refused permission can be granted. */
    public static void d(PermissionCallback callback, Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
