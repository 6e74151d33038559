package com.pelvivex.inputkey.item;

/**
 * The keyboard's background: a photo file (isBackground), an asset image (isAssets), a style
 * (isDrawable: the asset image at mPath_bg with the key look mStyleKeyboard), else the colour
 * mColor_bg.
 */
public class BackgroundKeyboard {
    private String mStyleKeyboard;
    private boolean isBackground;
    private boolean isAssets;
    private boolean isDrawable;
    private String mPath_bg;
    private String mColor_bg;

    public String getmStyleKeyboard() {
        return mStyleKeyboard;
    }

    public void setmStyleKeyboard(String mStyleKeyboard) {
        this.mStyleKeyboard = mStyleKeyboard;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setIsAssets(boolean isAssets) {
        this.isAssets = isAssets;
    }

    public boolean isDrawable() {
        return isDrawable;
    }

    public void setIsDrawable(boolean isDrawable) {
        this.isDrawable = isDrawable;
    }

    public String getmPath_bg() {
        return mPath_bg;
    }

    public void setmPath_bg(String mPath_bg) {
        this.mPath_bg = mPath_bg;
    }

    public String getmColor_bg() {
        return mColor_bg;
    }

    public void setmColor_bg(String mColor_bg) {
        this.mColor_bg = mColor_bg;
    }
}
