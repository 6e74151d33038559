/*
 * Stand-in for the EZPermission library's callback, which no registry serves. The optional
 * callbacks have a default behaviour.
 */
package cn.ezandroid.ezpermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public interface PermissionCallback {
    void onPermissionGranted(Permission permission);

    /** A refusal needs nothing by default: the caller goes on without the permission. */
    default void onPermissionDenied(Permission permission, boolean neverAskAgain) {
    }

    /** Opens this app's page of the system settings, where a refused permission can be granted. */
    default void onStartSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    default void onAllPermissionsGranted() {
    }
}
