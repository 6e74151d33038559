package com.pelvivex.inputkey.item;

/**
 * The keyboard's theme, as ShareTheme saves it.
 */
public class ObjectTheme {
    private BackgroundKeyboard backgroundKeyboard = new BackgroundKeyboard();

    public BackgroundKeyboard getBackgroundKeyboard() {
        return backgroundKeyboard;
    }
}
