/*
 * Builds a plain on-screen keyboard and keeps it in step with saved settings. onCreate registers
 * themeReceiver, onCreateInputView makes the empty vertical container, and both onStartInputView
 * and the receiver call loadKeyboard, which clears that container and rebuilds every row. Each key
 * is a TextView whose own label onClick reads to choose what to send through the current input
 * connection, so the container must exist before any load and a field must be bound before any
 * press.
 */
package com.pelvivex.inputkey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvivex.inputkey.item.BackgroundKeyboard;
import com.pelvivex.inputkey.util.Prefrences;
import com.pelvivex.inputkey.util.ShareTheme;

import java.io.IOException;
import java.io.InputStream;

/**
 * The keyboard. Its letter rows come from the resources of selectedLang, its keys' face from
 * assets/fonts/selectedFont and its look from ShareTheme's theme; a key press clicks when
 * sound_enable is on and vibrates when vibration_enable is on. The screens that change any of
 * these send the local broadcast "custom_name", on which the keyboard reads them all again, as it
 * does each time it shows.
 */
public class KeyboardService extends InputMethodService implements View.OnClickListener {
    /**
     * Labels of the fixed bottom row and the cases onClick switches on; keys are told apart only
     * by their text, so a letter row holding one of these words would act as that key.
     */
    private static final String DELETE = "del";
    private static final String SPACE = "space";
    private static final String ENTER = "enter";

    private LinearLayout keyboardView;

    private final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive after onCreate but before the input view exists; skipping it
            // then loses nothing, since onStartInputView loads again anyway.
            if (keyboardView != null) {
                loadKeyboard();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, new IntentFilter("custom_name"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        keyboardView = new LinearLayout(this);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        return keyboardView;
    }

    /** The font and language screens send no "custom_name", so each showing reads them again. */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        loadKeyboard();
    }

    private void loadKeyboard() {
        String lang = Prefrences.getStringPref(this, "selectedLang");
        String font = Prefrences.getStringPref(this, "selectedFont");
        // An unset font reads null from Prefrences and gives the default face; a set one, e.g.
        // "font3.TTF", is loaded from assets/fonts/font3.TTF.
        Typeface typeface = font == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + font);
        BackgroundKeyboard background = ShareTheme.getmIntance(this).getObjectTheme().getBackgroundKeyboard();
        // A style names its key look, the colours theme_1 to theme_7.
        int keyColor = background.isDrawable()
                ? getResources().getIdentifier(background.getmStyleKeyboard(), "color", getPackageName())
                : R.color.key_default;

        // Without this each reload would append a second full set of rows below the old ones.
        keyboardView.removeAllViews();
        keyboardView.setBackground(loadBackground(background));
        // Example: "Hindi" picks keys_hindi, "Gujarati" keys_gujarati, and anything else,
        // including an unset null, falls to English; calling equals on the literal keeps null from
        // throwing.
        int rows = "Hindi".equals(lang) ? R.array.keys_hindi
                : "Gujarati".equals(lang) ? R.array.keys_gujarati : R.array.keys_english;
        // Each array entry is one row whose keys are split on single spaces, so an entry "a b c"
        // gives three keys.
        for (String row : getResources().getStringArray(rows)) {
            addRow(row.split(" "), typeface, keyColor);
        }
        addRow(new String[]{DELETE, SPACE, ENTER}, typeface, keyColor);
    }

    private Drawable loadBackground(BackgroundKeyboard background) {
        // Checked in order: a photo file wins over every other flag, then a plain colour when
        // neither the asset nor the style flag is set, and last the asset at mPath_bg, shared by
        // the asset and style cases.
        if (background.isBackground()) {
            return Drawable.createFromPath(background.getmPath_bg());
        }
        if (!background.isAssets() && !background.isDrawable()) {
            return new ColorDrawable(Color.parseColor(background.getmColor_bg()));
        }
        // Try-with-resources closes the stream on both paths; a missing asset gives null, and
        // setBackground(null) leaves no background.
        try (InputStream inputStream = getAssets().open(background.getmPath_bg())) {
            return Drawable.createFromStream(inputStream, background.getmPath_bg());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void addRow(String[] keys, Typeface typeface, int keyColor) {
        LinearLayout row = new LinearLayout(this);
        for (String key : keys) {
            TextView keyView = new TextView(this);
            keyView.setText(key);
            keyView.setTypeface(typeface);
            keyView.setTextSize(20);
            keyView.setTextColor(Color.BLACK);
            keyView.setGravity(Gravity.CENTER);
            keyView.setPadding(0, 24, 0, 24);
            keyView.setBackgroundResource(keyColor);
            keyView.setOnClickListener(this);
            // Zero width with weights shares the row by weight: in the bottom row space has 4 and
            // the other two keys 1 each, so space gets 4/6 of the room left after margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, key.equals(SPACE) ? 4 : 1);
            params.setMargins(3, 3, 3, 3);
            row.addView(keyView, params);
        }
        keyboardView.addView(row);
    }

    @Override
    public void onClick(View view) {
        String key = ((TextView) view).getText().toString();
        switch (key) {
            case DELETE:
                getCurrentInputConnection().deleteSurroundingText(1, 0);
                break;
            case SPACE:
                getCurrentInputConnection().commitText(" ", 1);
                break;
            case ENTER:
                // Enter goes out as a key event through sendKeyChar, not as committed text like
                // the other keys.
                sendKeyChar('\n');
                break;
            default:
                getCurrentInputConnection().commitText(key, 1);
        }
        // Both flags are read again on every press, so a change in settings applies to the next
        // key without reloading the keyboard.
        if (Prefrences.getBoolPref(this, "sound_enable")) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        if (Prefrences.getBoolPref(this, "vibration_enable")) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
    }
}
