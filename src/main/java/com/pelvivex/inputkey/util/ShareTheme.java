/*
 * Reads and writes the six fields of BackgroundKeyboard under keys named after them in the private
 * "theme" preferences file. getObjectTheme builds a fresh ObjectTheme on each call, filling unset
 * keys with defaults, and saveData writes all six back at once, so fields left untouched keep the
 * values they were read with.
 */
package com.pelvivex.inputkey.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvivex.inputkey.item.BackgroundKeyboard;
import com.pelvivex.inputkey.item.ObjectTheme;

/**
 * Saves the keyboard's theme in the "theme" preferences. Until one is saved, the theme is style
 * theme_1 on style_demo/style_bg1.png.
 */
public class ShareTheme {
    private final SharedPreferences preferences;

    private ShareTheme(Context context) {
        preferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call; all of them share the same named preferences file, so
     * reads see any earlier save.
     */
    public static ShareTheme getmIntance(Context context) {
        return new ShareTheme(context);
    }

    public ObjectTheme getObjectTheme() {
        ObjectTheme objectTheme = new ObjectTheme();
        BackgroundKeyboard background = objectTheme.getBackgroundKeyboard();
        background.setmStyleKeyboard(preferences.getString("mStyleKeyboard", "theme_1"));
        background.setBackground(preferences.getBoolean("isBackground", false));
        background.setIsAssets(preferences.getBoolean("isAssets", false));
        // Style is the only flag on by default, which with the path and style defaults gives the
        // asset-backed theme_1 look.
        background.setIsDrawable(preferences.getBoolean("isDrawable", true));
        background.setmPath_bg(preferences.getString("mPath_bg", "style_demo/style_bg1.png"));
        background.setmColor_bg(preferences.getString("mColor_bg", null));
        return objectTheme;
    }

    public void saveData(ObjectTheme objectTheme) {
        BackgroundKeyboard background = objectTheme.getBackgroundKeyboard();
        // commit writes synchronously before returning, unlike apply.
        preferences.edit()
                .putString("mStyleKeyboard", background.getmStyleKeyboard())
                .putBoolean("isBackground", background.isBackground())
                .putBoolean("isAssets", background.isAssets())
                .putBoolean("isDrawable", background.isDrawable())
                .putString("mPath_bg", background.getmPath_bg())
                .putString("mColor_bg", background.getmColor_bg())
                .commit();
    }
}
