package com.pelvivex.inputkey.util;

import android.graphics.Bitmap;

/**
 * Hands the photo to crop and the cropped result between the photo screens and CropActivity.
 */
public class Constance {
    public static String IMAGE_PATH;
    public static Bitmap RESULT_BITMAP;
}
