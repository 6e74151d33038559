/*
 * Stand-in for the EZPermission library, which no registry serves: the screen that asks the
 * system for the permissions, since only an Activity can, and hands each result to the callback.
 */
package cn.ezandroid.ezpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionActivity extends Activity {
    private static Permission[] permissions;
    private static PermissionCallback callback;

    static void request(Context context, Permission[] permissions, PermissionCallback callback) {
        PermissionActivity.permissions = permissions;
        PermissionActivity.callback = callback;
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (Permission permission : permissions) {
            Collections.addAll(names, permission.names);
        }
        ActivityCompat.requestPermissions(this, names.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        boolean allGranted = true;
        for (Permission permission : permissions) {
            if (permission.isGranted(this)) {
                callback.onPermissionGranted(permission);
            } else {
                allGranted = false;
                callback.onPermissionDenied(permission,
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permission.names[0]));
            }
        }
        if (allGranted) {
            callback.onAllPermissionsGranted();
        }
        finish();
    }
}
