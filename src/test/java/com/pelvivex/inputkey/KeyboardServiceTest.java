/*
 * Drives KeyboardService under Robolectric: each test builds the service, creates its input view
 * and shows it once, then presses keys by clicking TextViews in that view, or changes saved
 * settings and fires "custom_name". The checks cover typed text, each background mode, font and
 * language, click sound and vibration, and a colour picked on the themes screen.
 */
package com.pelvivex.inputkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvivex.inputkey.activity.ThemeActivity;
import com.pelvivex.inputkey.item.ObjectTheme;
import com.pelvivex.inputkey.util.Prefrences;
import com.pelvivex.inputkey.util.ShareTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardServiceTest.ClickSounds.class)
public class KeyboardServiceTest {

    /** Records the sound effects played, which Robolectric's own shadow drops. */
    @Implements(AudioManager.class)
    public static class ClickSounds extends ShadowAudioManager {
        /**
         * Filled by the overridden playSoundEffect; the instance shadowing the service's
         * AudioManager is reached with Shadow.extract.
         */
        final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            played.add(effectType);
        }
    }

    private KeyboardService service;
    private ViewGroup keyboard;

    @Before
    public void createKeyboard() {
        // create() runs onCreate, which registers the "custom_name" receiver; the input view must
        // then exist before onStartInputView loads rows into it.
        service = Robolectric.buildService(KeyboardService.class).create().get();
        keyboard = (ViewGroup) service.onCreateInputView();
        service.onStartInputView(new EditorInfo(), false);
    }

    /**
     * Row and column index the keyboard's child rows and their keys, in the order loadKeyboard
     * adds them.
     */
    private TextView key(int row, int column) {
        return (TextView) ((ViewGroup) keyboard.getChildAt(row)).getChildAt(column);
    }

    private TextView bottomKey(int column) {
        // The delete, space and enter row is added last, so its columns 0 to 2 are those keys.
        return key(keyboard.getChildCount() - 1, column);
    }

    private void themeChanged() {
        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("custom_name"));
        // Local broadcasts are delivered through the main looper, so idling it runs the keyboard's
        // reload before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typesLettersSpaceDeleteAndEnterIntoTheBoundField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        activity.setContentView(field);
        field.requestFocus();
        List<Integer> keysUp = new ArrayList<>();
        field.setOnKeyListener((view, keyCode, event) -> event.getAction() == KeyEvent.ACTION_UP && keysUp.add(keyCode));
        // Binding the field's own input connection through the service's input method interface
        // gives getCurrentInputConnection a target.
        EditorInfo editorInfo = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(editorInfo), editorInfo);

        // Trace: q and w are typed, space adds a blank, the first key of the second row is typed
        // and at once deleted, then z, so the text reads "qw z" before Enter.
        key(0, 0).performClick();
        key(0, 1).performClick();
        bottomKey(1).performClick();
        key(1, 0).performClick();
        bottomKey(0).performClick();
        key(2, 0).performClick();
        bottomKey(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("qw z", field.getText().toString());
        // Robolectric's key map gives Enter no character, so the field gets the key but no newline.
        assertEquals(List.of(KeyEvent.KEYCODE_ENTER), keysUp);
    }

    @Test
    public void paintsEachOfTheFourBackgroundModes() throws Exception {
        // The default style: the asset at mPath_bg, keys in theme_1's look.
        assertTrue(keyboard.getBackground() instanceof BitmapDrawable);
        assertEquals(service.getColor(R.color.theme_1), ((ColorDrawable) key(0, 0).getBackground()).getColor());

        // One ObjectTheme is edited across the steps, so its flags add up: step two turns the
        // style off, step three adds the asset flag, step four adds the photo flag, which
        // loadBackground checks before the rest.
        ObjectTheme theme = ShareTheme.getmIntance(service).getObjectTheme();
        theme.getBackgroundKeyboard().setIsDrawable(false);
        // getString on a colour resource gives its text form, which Color.parseColor reads back
        // when the keyboard paints the plain colour.
        theme.getBackgroundKeyboard().setmColor_bg(service.getString(R.color.coral));
        ShareTheme.getmIntance(service).saveData(theme);
        themeChanged();
        assertEquals(service.getColor(R.color.coral), ((ColorDrawable) keyboard.getBackground()).getColor());
        assertEquals(service.getColor(R.color.key_default), ((ColorDrawable) key(0, 0).getBackground()).getColor());

        theme.getBackgroundKeyboard().setIsAssets(true);
        theme.getBackgroundKeyboard().setmPath_bg("bg_theme/bg_2.png");
        ShareTheme.getmIntance(service).saveData(theme);
        themeChanged();
        assertEquals(120, ((BitmapDrawable) keyboard.getBackground()).getBitmap().getWidth());

        File photo = ThemeTest.photo(50, 30);
        theme.getBackgroundKeyboard().setBackground(true);
        theme.getBackgroundKeyboard().setmPath_bg(photo.getPath());
        ShareTheme.getmIntance(service).saveData(theme);
        themeChanged();
        assertEquals(50, ((BitmapDrawable) keyboard.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void takesTheSavedFontAndLanguageOnCustomNameAndOnShowing() {
        assertEquals("q", key(0, 0).getText().toString());

        Prefrences.setStringPref(service, "selectedFont", "font3.TTF");
        Prefrences.setStringPref(service, "selectedLang", "Gujarati");
        themeChanged();

        assertEquals("અ", key(0, 0).getText().toString());
        // Robolectric's legacy typeface shadow keeps the asset path the face was made from, which
        // is how the font is checked.
        ShadowLegacyTypeface face = Shadow.extract(key(0, 0).getTypeface());
        assertEquals("fonts/font3.TTF", face.getFontDescription().getFamilyName());
        Prefrences.setStringPref(service, "selectedLang", "Hindi");
        // No broadcast here: showing the keyboard again is enough to pick up the new language.
        service.onStartInputView(new EditorInfo(), false);
        assertEquals("अ", key(0, 0).getText().toString());
    }

    @Test
    public void clicksAndVibratesOnlyWhenSwitchedOn() {
        ClickSounds sounds = Shadow.extract(service.getSystemService(AudioManager.class));
        Vibrator vibrator = service.getSystemService(Vibrator.class);
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(new BaseInputConnection(keyboard, true), new EditorInfo());

        // The presses commit into a BaseInputConnection on the keyboard view; with both flags
        // unset they read false, so nothing plays and nothing vibrates.
        key(0, 0).performClick();
        assertTrue(sounds.played.isEmpty());
        assertFalse(shadowOf(vibrator).isVibrating());

        Prefrences.setBoolPref(service, "sound_enable", true);
        Prefrences.setBoolPref(service, "vibration_enable", true);
        key(0, 0).performClick();
        assertEquals(List.of(AudioManager.FX_KEYPRESS_STANDARD), sounds.played);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void aColourPickedInThemesPaintsTheKeyboard() {
        // Nothing here touches the keyboard directly, so the final check passes only if the colour
        // picked on the themes screen reaches the keyboard already built in createKeyboard.
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.chooseColor).performClick();
        GridView colours = themes.findViewById(R.id.gvColor);
        colours.performItemClick(null, 14, 14);
        // Idling delivers any broadcast the pick sent before the background is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(service.getColor(R.color.coral), ((ColorDrawable) keyboard.getBackground()).getColor());
    }
}
