/*
 * Stand-in for SafeDK's ad-monitoring Logger, which no registry serves: writes to the debug log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
