/*
 * Stand-in for the EZPermission library, which no registry serves: it checks Android runtime
 * permissions and requests the missing ones through PermissionActivity, which calls back.
 */
package cn.ezandroid.ezpermission;

import android.content.Context;

public class EZPermission {
    private final Permission[] permissions;

    private EZPermission(Permission[] permissions) {
        this.permissions = permissions;
    }

    public static EZPermission permissions(Permission... permissions) {
        return new EZPermission(permissions);
    }

    /** True when every permission asked for is granted. */
    public boolean available(Context context) {
        for (Permission permission : permissions) {
            if (!permission.isGranted(context)) {
                return false;
            }
        }
        return true;
    }

    /** Asks the user for the permissions; the callback hears how each one ended. */
    public void apply(Context context, PermissionCallback callback) {
        PermissionActivity.request(context, permissions, callback);
    }
}
