/*
 * Setup screen that guides the user to enable this app's keyboard and then make it the default.
 * checkIfEnabledAndDefaultKB scans the enabled input methods, sets the static isEnabledKB and
 * isDefaultKB flags, and then enableOrDisableOptions shows one of three states: enable, switch or
 * finish. The check runs in onCreate, in onResume, after the switch click, and once the input
 * method picker closes, which mState tracks through window focus changes. The first launch seeds a
 * default keyboard theme. Back must be pressed twice within two seconds, and the second press also
 * finishes the activity held in MainActivity.activity.
 */
package com.pelvivex.inputkey.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.item.ObjectTheme;
import com.pelvivex.inputkey.util.ShareTheme;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends AppCompatActivity {

    /**
     * Set to this screen in onCreate; static, so other classes can reach it.
     */
    public static Activity activity;
    /**
     * Rewritten by each checkIfEnabledAndDefaultKB call; true when any enabled input method
     * belongs to this package.
     */
    public static boolean isEnabledKB;
    /**
     * True only when the system default input method is an enabled one from this package.
     */
    public static boolean isDefaultKB;
    /**
     * Set when input settings are opened from the enable button and cleared in onResume.
     */
    public static boolean EnableKeyboardRequest;
    ImageView switchButton, finishButton, tutorialButton, enableButton, numberImage, popupImage;
    ImageLoader imageLoader;

    RelativeLayout mainBackground;

    /**
     * Each focus change moves the state on: 0 at rest, 1 right after the picker is shown, 2 once
     * the picker takes focus; when focus returns in state 2, the flags are checked again and the
     * state goes back to 0.
     */
    private int mState;

    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    boolean backPressedOnce = false;


    /**
     * On API 23 and up, collects the storage permissions not yet granted.
     */
    private void checkPermission() {
        // checkSelfPermission exists only from API 23, so older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheckRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    private void designViews() {
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();

    }

    @SuppressLint({"WrongConstant"})
    private void enableOrDisableOptions() {

        // Three states: not enabled shows only the enable button on the s_1 background; enabled
        // but not default shows switch; enabled and default shows finish. Both enabled states use
        // the s_2 background.
        if (isEnabledKB) {
            enableButton.setVisibility(View.GONE);
            if (isDefaultKB) {

                switchButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.s_2));

                numberImage.setImageResource(R.drawable.number_finish);
                popupImage.setImageResource(R.drawable.popup_finish);
            } else {
                switchButton.setVisibility(View.VISIBLE);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.s_2));

                numberImage.setImageResource(R.drawable.number_switch);
                popupImage.setImageResource(R.drawable.popup_switch);
                finishButton.setVisibility(View.GONE);
            }
        } else {
            enableButton.setVisibility(View.VISIBLE);

            mainBackground.setBackground(getResources().getDrawable(R.drawable.s_1));
            numberImage.setImageResource(R.drawable.number);
            popupImage.setImageResource(R.drawable.popup);
            switchButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);
        }
    }

    private void initImageLoader() {
        try {
            // Any exception from getting or setting up the shared loader is ignored.
            this.imageLoader = ImageLoader.getInstance();
            this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        } catch (Exception unused) {
        }
    }


    private void initializeVariables() {
        isEnabledKB = false;
        isDefaultKB = false;
    }

    public void checkIfEnabledAndDefaultKB() {
        List<InputMethodInfo> enabledInputMethodList = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        // Both flags are reset before the scan, so a keyboard that was disabled since the last
        // check is not still reported as enabled.
        isEnabledKB = false;
        isDefaultKB = false;
        for (int i = 0; i < enabledInputMethodList.size(); i++) {
            InputMethodInfo inputMethodInfo = enabledInputMethodList.get(i);
            if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                isEnabledKB = true;
            }
            // The system default is read from secure settings and compared by id. If that default
            // is not among the enabled methods, isDefaultKB stays false.
            if (inputMethodInfo.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                    isDefaultKB = true;
                } else {
                    isDefaultKB = false;
                }
            }


        }
        // The views are refreshed from the new flags, so callers must have looked up the views
        // first.
        enableOrDisableOptions();
    }

    public void initializeKeyboard() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();

        // The key is missing on first launch, so the default true seeds the theme once; afterwards
        // it is stored as false.
        if (defaultSharedPreferences.getBoolean("isFirstTime", true)) {

            ObjectTheme objectTheme = ShareTheme.getmIntance(this).getObjectTheme();

            objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_1");
            objectTheme.getBackgroundKeyboard().setBackground(false);
            objectTheme.getBackgroundKeyboard().setIsAssets(false);
            objectTheme.getBackgroundKeyboard().setIsDrawable(true);
            // This relative path is stored together with isDrawable true and isAssets false.
            objectTheme.getBackgroundKeyboard().setmPath_bg("style_demo/style_bg1.png");


            ShareTheme.getmIntance(this).saveData(objectTheme);

            edit.putBoolean("isFirstTime", false);
            // commit writes at once, so the flag is stored before the screen goes on.
            edit.commit();
        }
    }


    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // The main screen is finished too, through its static reference, which is null if it
            // was never set.
            Activity mainActivityReference = MainActivity.activity;
            if (mainActivityReference != null) {
                mainActivityReference.finish();
            }

            // finish activity when back pressed  twice
            super.onBackPressed();
        } else {
            // A second press within the 2000 ms below exits; after that the first press has to be
            // repeated.
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // call handler to handle reset valiable
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        // Both listener methods are empty, so the grant result is not acted on here.
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            }
        }).check();

        // The theme is seeded before any views are looked up; the keyboard check then waits until
        // after the lookups because enableOrDisableOptions uses them.
        initializeKeyboard();
        initializeVariables();
        // Starts the picker state machine at rest.
        mState = 0;

        numberImage = findViewById(R.id.img_number);
        popupImage = findViewById(R.id.img_popup);
        enableButton = findViewById(R.id.btn_enable);
        switchButton = findViewById(R.id.btn_switch);
        finishButton = findViewById(R.id.btn_finish);
        tutorialButton = findViewById(R.id.btn_tutorial);
        mainBackground = findViewById(R.id.mainbg);
        checkIfEnabledAndDefaultKB();

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnableKeyboardRequest = true;
                // Opens the system input method settings; onResume checks the flags again when the
                // user comes back.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });


        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                    // Marks that the picker is showing so onWindowFocusChanged can catch the
                    // user's choice.
                    mState = 1;
                } else {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }

                // Runs while the picker dialog is still open, before the user has chosen, so the
                // new choice is caught by the focus-driven check.
                checkIfEnabledAndDefaultKB();

            }
        });



        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity starts on top of this screen, which stays in the back stack.
                startActivity(new Intent(Main2Activity.this, MainActivity.class));

            }
        });

        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
            }
        });

        initImageLoader();
        designViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches changes made in the settings screen opened by the enable button.
        checkIfEnabledAndDefaultKB();
        if (EnableKeyboardRequest) {
            EnableKeyboardRequest = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first.
        checkPermission();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus change after the picker opens only moves to state 2; the next one, when
        // focus comes back, checks the flags again and resets the state to 0.
        if (mState == 1) {
            mState = 2;
        } else if (mState == 2) {
            checkIfEnabledAndDefaultKB();
            mState = 0;
        }
    }

}
