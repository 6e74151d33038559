/*
 * Shows a compressed copy of the image file named by Constance.IMAGE_PATH in a crop view locked to
 * a 5:3 frame, and lets the user turn it a quarter turn either way. Done puts the cropped bitmap
 * in Constance.RESULT_BITMAP, sets RESULT_OK and finishes, so the caller must set IMAGE_PATH
 * before starting this screen and read RESULT_BITMAP when the result arrives. Cancel and the back
 * bar both go through onBackPressed, so ad cleanup runs on those exits too.
 */
package com.pelvivex.inputkey.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.pelvivex.inputkey.AdsUtils;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.util.Constance;

import id.zelory.compressor.Compressor;

import java.io.File;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Held only as the context handed to Compressor in onCreate.
     */
    private Activity activity = this;

    CropImageView cropImageView;
    private Bitmap bitmap;


    private void bindViews() {
        cropImageView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        // The frame is locked to width:height 5:3, so a crop 500 pixels wide comes out 300 pixels
        // tall.
        cropImageView.setCustomRatio(5, 3);
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is passed back through a static field rather than the result intent;
                // the caller reads it when request code 3 comes back with RESULT_OK.
                Constance.RESULT_BITMAP = cropImageView.getCroppedBitmap();

                setResult(RESULT_OK);

                finish();
            }
        });
        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed finishes without calling setResult, so the caller
                // sees a canceled result and the ads are destroyed.
                onBackPressed();
            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Shared handler for both rotate buttons; any other view id is ignored.
     */
    private void callMethod(View view) {
        switch (view.getId()) {
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image -90 degrees, and the right button below turns it
                // +90.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ads are destroyed only after super has started finishing the activity.
        AdsUtils.destroyAds(this);
    }

    @Override
    public void onClick(View view) {
        callMethod(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the image is loaded, because loading uses cropImageView, which is
        // assigned here.
        bindViews();

        try {
            // Compressor decodes the file to a smaller bitmap; if the file is missing or cannot be
            // decoded, the exception is only logged and the crop view stays empty.
            bitmap = new Compressor(activity).compressToBitmap(new File(Constance.IMAGE_PATH));
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.BannerAd(findViewById(R.id.bannerAd), this);
        adsUtils.FullscreenAd(this);


    }
}
