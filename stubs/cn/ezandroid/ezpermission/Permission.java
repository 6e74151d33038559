/*
 * Stand-in for the EZPermission library's Permission, which no registry serves: a group of
 * Android permissions that is granted when all of them are.
 */
package cn.ezandroid.ezpermission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permission {
    public static final Permission STORAGE = new Permission(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    final String[] names;

    private Permission(String... names) {
        this.names = names;
    }

    boolean isGranted(Context context) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
