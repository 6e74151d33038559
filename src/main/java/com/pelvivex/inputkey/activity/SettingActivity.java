/*
 * Lets the user switch key sound and vibration on or off. The choices are stored as boolean
 * preferences under sound_enable and vibration_enable through Prefrences. Each switch shows its
 * stored value when the screen opens and writes any change back at once. The screen also shows
 * banner and full-screen ads and offers a store rating link and a privacy page. Ads are destroyed
 * when the user goes back.
 */
package com.pelvivex.inputkey.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.pelvivex.inputkey.AdsUtils;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.util.Prefrences;

public class SettingActivity extends AppCompatActivity {
    private SwitchCompat switchSound;
    private SwitchCompat switchVibration;

    private void bindView() {
        switchSound = findViewById(R.id.switchSound);
        switchVibration = findViewById(R.id.switchVibration);

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back control through onBackPressed, so it destroys ads the
                // same way a system back press does.
                onBackPressed();
            }
        });

        // Prefrences returns a Boolean, and the == true comparisons below unbox it to decide each
        // switch's starting state.
        Boolean isSound = Prefrences.getBoolPref(this,"sound_enable");
        Boolean isVibration = Prefrences.getBoolPref(this,"vibration_enable");
        // The switches are set before their listeners are attached, so these initial setChecked
        // calls do not trigger a write back to the preferences.
        if (isSound== true) {
            switchSound.setChecked(true);
        } else {
            switchSound.setChecked(false);
        }
        if (isVibration== true) {
            switchVibration.setChecked(true);
        } else {
            switchVibration.setChecked(false);
        }

        // Each toggle stores the new state immediately, so no separate save step is needed when
        // leaving the screen.
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Prefrences.setBoolPref(SettingActivity.this, "sound_enable", true);

                } else {
                    Prefrences.setBoolPref(SettingActivity.this, "sound_enable", false);


                }
            }
        });
        switchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Prefrences.setBoolPref(SettingActivity.this, "vibration_enable", true);

                } else {
                    Prefrences.setBoolPref(SettingActivity.this, "vibration_enable", false);


                }
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdsUtils.destroyAds(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // FLAG_FULLSCREEN is used here as both value and mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs before the ad setup, so the switches show the stored values as soon as the layout
        // appears.
        bindView();

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.BannerAd(findViewById(R.id.bannerAd), this);
        adsUtils.FullscreenAd(this);


        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The market scheme asks the installed store app to open this package's
                    // listing. When no app handles it, startActivity throws
                    // ActivityNotFoundException, which is caught below to show a toast instead of
                    // crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this,
                        Priavcy_Webview.class));

            }
        });
    }
}
