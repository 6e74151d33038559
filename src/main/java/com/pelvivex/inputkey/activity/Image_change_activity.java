/*
 * Turns an image the user picks into the keyboard background. The pick (request code 1) is copied
 * to a fixed temp file in Downloads, which is then handed to CropActivity (request code 3) through
 * Constance.IMAGE_PATH. The cropped bitmap that comes back in Constance.RESULT_BITMAP is saved as
 * a JPEG under Downloads/<app name>, and the saved theme's background is pointed at that file. A
 * local broadcast then goes out, and one second later the soft keyboard is asked to show for
 * edtTest.
 */
package com.pelvivex.inputkey.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvivex.inputkey.AdsUtils;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.item.ObjectTheme;
import com.pelvivex.inputkey.util.Constance;
import com.pelvivex.inputkey.util.ShareTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class Image_change_activity extends AppCompatActivity {

    Button galleryButton;

    private EditText edtTest;
    private File mFileTemp;

    /**
     * Copies in 1024-byte chunks until read returns -1; for example, 2500 bytes are written as
     * 1024, 1024 and 452. Neither stream is closed here, so the caller owns both.
     */
    public static void copyStream(InputStream inputStream, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead == -1) {
                return;
            } else {
                output.write(buffer, 0, bytesRead);
            }
        }
    }

    private void sendMessage() {
        // Sent right after the theme is saved, so in-process receivers registered with
        // LocalBroadcastManager for "custom_name" learn about it; the extra text is fixed.
        Intent intent = new Intent("custom_name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(Image_change_activity.this)
                .sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdsUtils.destroyAds(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_change_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        galleryButton = findViewById(R.id.choose_gallery);

        edtTest = findViewById(R.id.edtTest);

        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        // The temp name is fixed, so each new pick overwrites the copy from the one before.
        mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp_photo.jpg");


        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls finish() directly rather than onBackPressed, so AdsUtils.destroyAds is not
                // called on this exit.
                finish();
            }
        });


        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.BannerAd(findViewById(R.id.bannerAd), this);
        adsUtils.FullscreenAd(this);

        // The native ad is loaded through a static call, separate from the banner and fullscreen
        // ads above.
        AdsUtils.loadNativeAd(this, findViewById(R.id.native_view_));
    }

    /**
     * Asks any app that can supply image content; the result arrives in onActivityResult with
     * request code 1 and the content Uri in the intent data.
     */
    public void openGallery() {
        Intent gintent = new Intent();
        gintent.setType("image/*");
        gintent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(gintent, "Complete action using"), 1);
    }

    /**
     * Returns false only when the package is not found.
     */
    public boolean appInstalledOrNot(String packageName) {
        try {
            // Success alone is the answer; the flag only decides which details come back.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startCropImage() {
        // CropActivity reads this static path in onCreate, so it must be set before the activity
        // starts.
        Constance.IMAGE_PATH = mFileTemp.getPath();

        Intent intent = new Intent(this, CropActivity.class);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled; a canceled pick or crop does nothing, and super is
        // called only inside this branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The picked content is copied to mFileTemp so the crop screen can load it from a
                // plain file path. Both streams are closed however the copy ends, and a failure
                // skips the crop with a notice.
                try (InputStream openInputStream = getContentResolver().openInputStream(intent.getData());
                     OutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    copyStream(openInputStream, fileOutputStream);
                    // Closing here writes the whole copy out before the crop screen reads the
                    // file; the try block closes both streams again on exit.
                    fileOutputStream.close();
                    openInputStream.close();

                    startCropImage();
                } catch (Exception unused) {
                    Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3) {
                // Set by CropActivity's Done button just before it finished with RESULT_OK.
                Bitmap bitmap = Constance.RESULT_BITMAP;

                // The folder is Downloads/<app_name>; the result of mkdirs is not checked, so a
                // folder that cannot be made shows up as a write failure below.
                File mSaveMediaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.app_name));
                if (!mSaveMediaFile.exists()) {
                    mSaveMediaFile.mkdirs();
                }

                // The suffix is the current time in milliseconds and there is no extension, so
                // each save gets a new file and earlier crops stay on disk.
                File targetFile = new File(mSaveMediaFile, "cropped_" + Calendar.getInstance().getTime().getTime());

                try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                    // Quality 100 is the highest JPEG setting. A false return becomes an
                    // IOException, so it takes the same early return as a failed open or a null
                    // bitmap.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                        throw new IOException("The crop was not written");
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    // A missing crop or a failed write keeps the saved theme as it was.
                    e.printStackTrace();
                    return;
                }

                // Registers the new file with the media store; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(this, new String[]{targetFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

                ObjectTheme objectTheme = ShareTheme.getmIntance(this).getObjectTheme();
                // The background is switched on and marked as not coming from assets, to match the
                // absolute file path stored next.
                objectTheme.getBackgroundKeyboard().setBackground(true);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);


                objectTheme.getBackgroundKeyboard().setmPath_bg(targetFile.getAbsolutePath());

                // The theme is saved before the broadcast, so receivers read the new background
                // path.
                ShareTheme.getmIntance(this).saveData(objectTheme);

                sendMessage();

                // The Handler is created on the main thread, so showkeyboard runs there one second
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showkeyboard();
                    }
                }, 1000);


            }

            // Reached only for RESULT_OK results, since it sits inside that check.
            super.onActivityResult(requestCode, resultCode, intent);

        }
    }

    @SuppressLint("WrongConstant")
    public void showkeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
    }


}
