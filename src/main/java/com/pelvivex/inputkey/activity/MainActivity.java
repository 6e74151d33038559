/*
 * The home screen of an input-method app. On creation it goes full screen, stores itself in a
 * static field, asks for storage read and write permissions through Dexter, and wires buttons to
 * the settings, gallery, language, font and theme screens. On first run it also saves a default
 * keyboard theme. Ads are loaded in onResume and destroyed in onPause, so every return to the
 * screen loads them again. Each window focus change re-checks whether this package's input method
 * is enabled.
 */
package com.pelvivex.inputkey.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.ezandroid.ezpermission.EZPermission;
import cn.ezandroid.ezpermission.Permission;
import cn.ezandroid.ezpermission.PermissionCallback;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pelvivex.inputkey.AdsUtils;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.item.ObjectTheme;
import com.pelvivex.inputkey.util.ShareTheme;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned this instance in onCreate, so it refers to the most recently created MainActivity.
     */
    public static Activity activity;

    RelativeLayout googleBannerContainer;
    private RelativeLayout nativeBannerAdContainer;
    LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Holds the result of the latest EZPermission storage check made in setTheme.
     */
    private boolean available;

    private int backgroundColor;
    private int rowBackgroundColor;
    private int titleColor;
    private int linkColor;
    private int contentColor;

    private boolean doubleBackToExitPressedOnce = false;



    private BroadcastReceiver mReceiver;

    /**
     * Refreshed on every window focus change by KeyboardIsEnabled.
     */
    boolean keyboardEnabled;

    /**
     * Converts the enabled input method list to one string and tests whether the package name
     * occurs anywhere in it, so this is a substring match rather than a per-entry comparison.
     */
    private boolean KeyboardIsEnabled() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        String enabledInputMethods = inputMethodManager.getEnabledInputMethodList().toString();
        return enabledInputMethods.contains(getApplicationContext().getPackageName());
    }


    /**
     * Must run after setContentView, because every findViewById here would otherwise return null.
     * The theme button goes through the permission gate in setTheme, while the other buttons start
     * their activities directly.
     */
    private void bindView() {
        findViewById(R.id.ivSelectTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTheme();
            }
        });

        findViewById(R.id.laySetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            }
        });
        findViewById(R.id.layGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Image_change_activity.class));

            }
        });
        findViewById(R.id.change_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Select_lang_Activity.class));

            }
        });
        findViewById(R.id.select_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Select_font_Style_activity.class));

            }
        });

        // Runs once the listeners are attached, so the default theme is in place before the user
        // can open any screen that reads it.
        initializeKeyboard();

    }


    /**
     * Called from onStart, so the grant state is read again each time the activity becomes
     * visible. It collects the storage permissions that are not yet granted into a local list.
     */
    private void checkPermission() {



        // Runtime permission checks exist only from API 23 (Android 6.0). Earlier versions grant
        // manifest permissions at install, so nothing is checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheckRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<String>();

            if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Passing FLAG_FULLSCREEN as both value and mask turns full screen on and leaves every
        // other window flag untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        // Requests both storage permissions in one dialog. The result is not acted on here, and
        // setTheme checks storage again before opening the theme screen.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                    }
                }).check();

        nativeAdContainer = findViewById(R.id.native_ad_container);

        backgroundColor =Color.LTGRAY;
        rowBackgroundColor = Color.WHITE;
        titleColor = Color.argb(255, 78, 86, 101);
        linkColor = Color.argb(255, 59, 89, 152);
        contentColor = Color.argb(255, 78, 86, 101);


        googleBannerContainer = findViewById(R.id.google_banner);

        // Comes after every findViewById above and after setContentView, since bindView looks up
        // views in the same layout.
        bindView();


    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which loads the ads again, so ads are rebuilt on each resume rather
        // than kept while the screen is hidden.
        AdsUtils.destroyAds(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsUtils.loadNativeAd(this, findViewById(R.id.native_view_));
        new AdsUtils(this).BannerAd(findViewById(R.id.bannerAd), this);

    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermission();

    }

    public void onClick(View view) {
        view.getId();

    }


    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // The default back handling finishes this activity first. Main2Activity is then finished
        // through its static reference when one is set.
        super.onBackPressed();
        if (Main2Activity.activity != null) {
            Main2Activity.activity.finish();
        }
    }

    /**
     * DEFAULT_INPUT_METHOD holds a component string of the form package/class. regionMatches
     * compares only the first packageName.length() characters. For example, package
     * com.pelvivex.inputkey against the setting com.pelvivex.inputkey/.Service returns true.
     */
    public boolean checkDefaultKeyboardIsMine() {
        String packageName = getPackageName();
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInputMethod.regionMatches(0, packageName, 0, packageName.length());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus returns here when the user comes back from system screens such as input method
        // settings, so the flag reflects changes made there.
        this.keyboardEnabled = KeyboardIsEnabled();
    }


    @SuppressLint("WrongConstant")
    public void gotoTheme() {
        startActivity(new Intent(getApplicationContext(), ThemeActivity.class));

    }

    /**
     * When storage is already available, ThemeActivity opens at once. Otherwise storage is
     * requested and the screen opens only from onPermissionGranted. Denial and the settings
     * callbacks fall back to the interface defaults, so the user stays on this screen.
     */
    public void setTheme() {
        available = EZPermission.permissions(Permission.STORAGE)
                .available(getApplicationContext());
        if (available) {
            gotoTheme();
        } else {
            EZPermission.permissions(Permission.STORAGE)
                    .apply(getApplicationContext(), new PermissionCallback() {
                        @Override
                        public void onPermissionDenied(Permission permission, boolean neverAskAgain) {
                            PermissionCallback.super.onPermissionDenied(permission, neverAskAgain);

                        }

                        @Override
                        public void onPermissionGranted(Permission permission) {
                            gotoTheme();
                        }


                        @Override
                        public void onStartSetting(Context context) {
                            PermissionCallback.super.onStartSetting(context);

                        }

                        @Override
                        public void onAllPermissionsGranted() {

                        }
                    });
        }

    }

    /**
     * isFirstTime defaults to true when absent, so only the first call on a fresh install writes
     * the theme: style theme_1, with a drawable background taken from the given path rather than
     * from assets.
     */
    public void initializeKeyboard() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        if (defaultSharedPreferences.getBoolean("isFirstTime", true)) {
            ObjectTheme objectTheme = ShareTheme.getmIntance(this).getObjectTheme();
            objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_1");
            objectTheme.getBackgroundKeyboard().setBackground(false);
            objectTheme.getBackgroundKeyboard().setIsAssets(false);
            objectTheme.getBackgroundKeyboard().setIsDrawable(true);
            objectTheme.getBackgroundKeyboard().setmPath_bg("style_demo/style_bg1.png");
            // The theme is saved before the flag is cleared. If saving fails, isFirstTime stays
            // true and the default is written again on the next launch.
            ShareTheme.getmIntance(this).saveData(objectTheme);
            edit.putBoolean("isFirstTime", false);
            // commit writes synchronously, so the flag is stored before this method returns.
            edit.commit();
        }
    }

}
