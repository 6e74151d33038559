/*
 * Stand-in for the EZPermission library's callback, which no registry serves. The optional
 * callbacks default to a_2's behaviour.
 */
package cn.ezandroid.ezpermission;

import android.content.Context;

public interface PermissionCallback {
    void onPermissionGranted(Permission permission);

    default void onPermissionDenied(Permission permission, boolean neverAskAgain) {
        a_2.b(this, permission, neverAskAgain);
    }

    default void onStartSetting(Context context) {
        a_2.d(this, context);
    }

    default void onAllPermissionsGranted() {
    }
}
