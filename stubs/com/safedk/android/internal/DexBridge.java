/*
 * Stand-in for SafeDK's ad-monitoring DexBridge, which no registry serves: there is no ad SDK to
 * watch here, so the application's start has nothing to register.
 */
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
