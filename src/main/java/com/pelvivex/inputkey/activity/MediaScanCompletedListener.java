/*
 * Completion callback for a media scan started by ThemeActivity; it keeps the activity it was
 * built with but does nothing when the scan finishes.
 */
package com.pelvivex.inputkey.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final ThemeActivity outerActivity;

        MediaScanCompletedListener(ThemeActivity activity) {
            outerActivity = activity;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }
