/*
 * Walks the app's screens under Robolectric, checking each by what it starts, shows or saves: the
 * setup flow and its double back to exit, the help and home screens, the storage request in front
 * of the themes screen, the settings switches, the rate and privacy links, and the font and
 * language pickers. Started screens are read from the shadow application's queue of started
 * intents, which tests clear before the tap they care about so earlier starts don't get in the
 * way.
 */
package com.pelvivex.inputkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvivex.inputkey.activity.HelpActivity;
import com.pelvivex.inputkey.activity.Image_change_activity;
import com.pelvivex.inputkey.activity.Main2Activity;
import com.pelvivex.inputkey.activity.MainActivity;
import com.pelvivex.inputkey.activity.Priavcy_Webview;
import com.pelvivex.inputkey.activity.Select_font_Style_activity;
import com.pelvivex.inputkey.activity.Select_lang_Activity;
import com.pelvivex.inputkey.activity.SettingActivity;
import com.pelvivex.inputkey.activity.ThemeActivity;
import com.pelvivex.inputkey.util.Prefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ezandroid.ezpermission.PermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the started class for an explicit intent and the action for an implicit one, such as
     * the system input method settings, and takes that intent off the queue.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * The first id must be visible and every other one gone, not merely invisible.
     */
    private static void assertShown(Activity activity, int shown, int... hidden) {
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        for (int id : hidden) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void setupLeadsFromEnableThroughSwitchToFinish() throws Exception {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity setup = controller.get();
        // Before the keyboard is enabled only the enable step shows.
        assertShown(setup, R.id.btn_enable, R.id.btn_switch, R.id.btn_finish);
        setup.findViewById(R.id.btn_enable).performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", nextStarted());
        setup.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted());

        // The keyboard, as its manifest entry declares it, turned on in the system's settings.
        InputMethodInfo keyboard = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).get(0));
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(keyboard));
        // Pausing and resuming makes the screen look at the enabled list again, after which only
        // the switch step shows.
        controller.pause().resume();
        assertShown(setup, R.id.btn_switch, R.id.btn_enable, R.id.btn_finish);

        setup.findViewById(R.id.btn_switch).performClick();
        // Making the keyboard the default method and then losing and regaining focus, as when the
        // system picker closes, moves the screen to the finish step.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", keyboard.getId());
        setup.onWindowFocusChanged(false);
        setup.onWindowFocusChanged(true);
        assertShown(setup, R.id.btn_finish, R.id.btn_enable, R.id.btn_switch);
        setup.findViewById(R.id.btn_finish).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void setupExitsOnTheSecondBack() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Main2Activity setup = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The first back only warns with a toast; the second finishes both this screen and the
        // home screen built before it.
        setup.onBackPressed();
        assertFalse(setup.isFinishing() || home.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        setup.onBackPressed();
        assertTrue(setup.isFinishing() && home.isFinishing());
    }

    @Test
    public void helpShowsTheStepsAndGoesBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.layBack).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void eachHomeTileOpensItsScreen() {
        // With storage granted up front, the Themes tile opens ThemeActivity directly rather than
        // the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever the home screen started while being set up, so each tap is checked
        // against its own start.
        shadowOf(app).clearNextStartedActivities();
        // tiles and screens are parallel arrays: the tile at each index should start the screen at
        // the same index.
        int[] tiles = {R.id.ivSelectTheme, R.id.laySetting, R.id.layGallery, R.id.change_lang, R.id.select_font};
        Class<?>[] screens = {ThemeActivity.class, SettingActivity.class, Image_change_activity.class,
                Select_lang_Activity.class, Select_font_Style_activity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    /** Taps Themes without storage, and answers the request with the permission given or not. */
    private void askForThemes(boolean grant) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.ivSelectTheme).performClick();
        // Without storage the tap starts the permission library's PermissionActivity, which is
        // then built from that very intent.
        Intent request = shadowOf(app).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked));
        // Cleared again so only what follows the answer is seen by the caller's check.
        shadowOf(app).clearNextStartedActivities();
        if (grant) {
            // Granting in the shadow as well keeps later permission checks in line with the answer
            // given below.
            shadowOf(app).grantPermissions(asked);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The answer goes straight to the permission screen, which finishes in both cases.
        permission.onRequestPermissionsResult(1, asked, new int[]{result, result});
        assertTrue(permission.isFinishing());
    }

    @Test
    public void themesOpenOnceStorageIsGranted() {
        askForThemes(true);
        assertEquals(ThemeActivity.class.getName(), nextStarted());
    }

    @Test
    public void refusedStorageStaysOnTheHomeScreen() {
        askForThemes(false);
        // A refusal starts nothing, leaving the home screen in front.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsKeepTheSwitchesAcrossARestart() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.switchVibration)).setChecked(true);
        // Flipping one switch saves at once, and only that switch's key changes.
        assertTrue(Prefrences.getBoolPref(app, "vibration_enable"));
        assertFalse(Prefrences.getBoolPref(app, "sound_enable"));

        // A second, fresh screen reads both switches back from the saved flags.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchVibration)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchSound)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.switchSound)).setChecked(true);
        assertTrue(Prefrences.getBoolPref(app, "sound_enable"));
    }

    @Test
    public void rateWithNoStoreShowsItsToastAndPrivacyLoadsItsPage() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With activity checks on, starting an intent no installed app answers throws, which is
        // how the missing store is produced and why the rate button shows its toast.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Priavcy_Webview.class.getName(), privacy.getComponent().getClassName());
        // The started intent is replayed to build the page screen exactly as it was asked for.
        Priavcy_Webview page = Robolectric.buildActivity(Priavcy_Webview.class, privacy).setup().get();
        // The WebView is the content view's only child because the page screen sets it as its
        // whole content.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset throws if privacy.html is not packaged, so the test also proves the
        // loaded page exists.
        app.getAssets().open("privacy.html").close();
    }

    /** Checks row position's radio in a font or language grid, and gives the grid's adapter. */
    private static ListAdapter pick(Activity screen, int grid, int position) {
        GridView gridView = screen.findViewById(grid);
        ListAdapter adapter = gridView.getAdapter();
        // The row view is made fresh from the adapter, not taken from the grid, and clicking its
        // radio is what saves the pick.
        adapter.getView(position, null, gridView).findViewById(R.id.radio_font).performClick();
        return adapter;
    }

    private static boolean checked(ListAdapter adapter, int position, Activity screen, int grid) {
        // Builds yet another fresh row, so the radio state shown reflects what the adapter now
        // holds, not an old view.
        return ((RadioButton) adapter.getView(position, null, screen.findViewById(grid)).findViewById(R.id.radio_font)).isChecked();
    }

    @Test
    public void aFontPickIsSavedAndChecked() {
        Select_font_Style_activity fonts = Robolectric.buildActivity(Select_font_Style_activity.class).setup().get();
        GridView grid = fonts.findViewById(R.id.gridFont);
        // Each row loads its own font file, and would throw on a missing one.
        for (int i = 0; i < 12; i++) {
            grid.getAdapter().getView(i, null, grid);
        }
        // With nothing saved, Prefrences reads the position as 0, matching the first row being
        // checked.
        assertTrue(checked(grid.getAdapter(), 0, fonts, R.id.gridFont));

        ListAdapter adapter = pick(fonts, R.id.gridFont, 5);
        assertEquals("font5.TTF", Prefrences.getStringPref(fonts, "selectedFont"));
        assertEquals(5, Prefrences.getPref(fonts, "fpos"));
        assertTrue(checked(adapter, 5, fonts, R.id.gridFont));
        assertFalse(checked(adapter, 0, fonts, R.id.gridFont));
    }

    @Test
    public void aLanguagePickIsSavedAndChecked() {
        Select_lang_Activity languages = Robolectric.buildActivity(Select_lang_Activity.class).setup().get();
        // Three rows, matching the three row sets KeyboardService chooses among.
        assertEquals(3, ((GridView) languages.findViewById(R.id.gridLang)).getAdapter().getCount());

        // Row 2 saves "Gujarati", the same name KeyboardService compares against to load the
        // Gujarati rows.
        ListAdapter adapter = pick(languages, R.id.gridLang, 2);
        assertEquals("Gujarati", Prefrences.getStringPref(languages, "selectedLang"));
        assertEquals(2, Prefrences.getPref(languages, "lpos"));
        assertTrue(checked(adapter, 2, languages, R.id.gridLang));
        assertFalse(checked(adapter, 0, languages, R.id.gridLang));
    }
}
