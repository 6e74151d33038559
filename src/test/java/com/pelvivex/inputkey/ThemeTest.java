/*
 * Robolectric tests of theme choice. Picking a built-in style, an asset background or a colour on
 * ThemeActivity, or a gallery photo cropped through CropActivity, must each become the background
 * saved by ShareTheme. The photo tests share the photos screen and cropRequest set by pickAPhoto,
 * and feed activity results back by hand through the Robolectric shadows. The cropped image
 * reaches the photo screen through the static Constance.RESULT_BITMAP, not through the result
 * intent.
 */
package com.pelvivex.inputkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvivex.inputkey.activity.CropActivity;
import com.pelvivex.inputkey.activity.Image_change_activity;
import com.pelvivex.inputkey.activity.ThemeActivity;
import com.pelvivex.inputkey.item.BackgroundKeyboard;
import com.pelvivex.inputkey.util.Constance;
import com.pelvivex.inputkey.util.ShareTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Reads through the same ShareTheme store the screens write, so each call sees the latest
     * pick.
     */
    private static BackgroundKeyboard savedTheme() {
        return ShareTheme.getmIntance(RuntimeEnvironment.getApplication()).getObjectTheme().getBackgroundKeyboard();
    }

    /** A JPEG of that size, as a gallery would give. */
    static File photo(int width, int height) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return photo;
    }

    @Test
    public void eachPickBecomesTheSavedThemeAndIsAnnounced() throws Exception {
        AtomicInteger announced = new AtomicInteger();
        // Counts every "custom_name" local broadcast; delivery is posted to the main looper, so
        // the count is read only after idling it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.incrementAndGet();
            }
        }, new IntentFilter("custom_name"));
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        GridView assets = themes.findViewById(R.id.gvBackgroundFromAssets);
        // The built-in list is filled by a background task, so the adapter may still be null until
        // Waiting.until lets that task post.
        Waiting.until(() -> assets.getAdapter() != null);
        assertEquals(7, assets.getAdapter().getCount());

        // Position 2 is the third style, saved as theme_3 with style_bg3.png.
        assets.performItemClick(null, 2, 2);
        assertEquals("theme_3", savedTheme().getmStyleKeyboard());
        assertEquals("style_demo/style_bg3.png", savedTheme().getmPath_bg());
        assertTrue(savedTheme().isDrawable());
        // The picked cell is marked with a colour background, and the others have none.
        assertTrue(assets.getAdapter().getView(2, null, assets).getBackground() instanceof ColorDrawable);
        assertNull(assets.getAdapter().getView(0, null, assets).getBackground());
        assertTrue(shadowOf(themes.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        // The same grid is reused for the asset backgrounds, so its count changes from 7 to 4.
        themes.findViewById(R.id.chooseBackground).performClick();
        assertEquals(4, assets.getAdapter().getCount());
        assets.performItemClick(null, 1, 1);
        assertEquals("bg_theme/bg_2.png", savedTheme().getmPath_bg());
        assertTrue(savedTheme().isAssets());
        assertFalse(savedTheme().isDrawable());

        themes.findViewById(R.id.chooseColor).performClick();
        ((GridView) themes.findViewById(R.id.gvColor)).performItemClick(null, 35, 35);
        assertEquals(themes.getString(R.color.color448AFF), savedTheme().getmColor_bg());
        // A colour theme is the one with all three source flags false.
        assertFalse(savedTheme().isAssets() || savedTheme().isDrawable() || savedTheme().isBackground());

        shadowOf(Looper.getMainLooper()).idle();
        // One announcement for each pick: style, asset background and colour.
        assertEquals(3, announced.get());
    }

    @Test
    public void aTabTappedBeforeTheListsLoadGetsItsOwnList() {
        List<Runnable> loading = new ArrayList<>();
        // Queuing the AsyncTask runnables instead of running them holds the list loading back
        // until after the tab tap.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.chooseBackground).performClick();
        loading.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The late result must land in the background tab's list of 4, not in the default tab's
        // list of 7.
        assertEquals(4, ((GridView) themes.findViewById(R.id.gvBackgroundFromAssets)).getAdapter().getCount());
    }

    /**
     * Set by pickAPhoto, so that a test can hand the crop result back to the photo screen that
     * asked for it.
     */
    private Image_change_activity photos;
    private Intent cropRequest;

    /** Picks a photo on the Own photo screen and opens the crop screen that this starts. */
    private CropActivity pickAPhoto() throws Exception {
        // The saved crop is expected under Downloads/InputKey, so the Downloads folder must exist
        // first.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        photos = Robolectric.buildActivity(Image_change_activity.class).setup().get();
        photos.findViewById(R.id.choose_gallery).performClick();
        Intent chooser = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answers the chooser as a gallery would, with a file Uri of a 600 by 400 photo; the
        // screen then starts the crop.
        shadowOf(photos).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(600, 400))));
        cropRequest = shadowOf(photos).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CropActivity.class, cropRequest).setup().get();
    }

    @Test
    public void aPickedPhotoIsCroppedSavedAndBecomesTheBackground() throws Exception {
        CropActivity crop = pickAPhoto();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result intent is null because the bitmap travels in Constance.RESULT_BITMAP, which
        // was set when Done was clicked.
        shadowOf(photos).receiveResult(cropRequest, Activity.RESULT_OK, null);

        File saved = new File(savedTheme().getmPath_bg());
        assertTrue(savedTheme().isBackground());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "InputKey"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aCropAfterARotationKeepsFiveToThreeOfTheTurnedImage() throws Exception {
        // With no intent, CropActivity reads the photo from Constance.IMAGE_PATH.
        Constance.IMAGE_PATH = photo(600, 400).getPath();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.buttonDone).performClick();

        // Turned right, 600x400 becomes 400x600. At 5:3, getCroppedBitmap takes width min(400,
        // 600*5/3=1000)=400 and height 400*3/5=240.
        Bitmap cropped = Constance.RESULT_BITMAP;
        assertEquals(400, cropped.getWidth());
        assertEquals(240, cropped.getHeight());
    }

    @Test
    public void cancelOrAMissingCropLeavesTheThemeAsItWas() throws Exception {
        String before = savedTheme().getmPath_bg();
        CropActivity crop = pickAPhoto();
        crop.findViewById(R.id.buttonCancel).performClick();

        assertTrue(crop.isFinishing());
        // The crop's own result code is passed on, so this is what a real cancel returns.
        shadowOf(photos).receiveResult(cropRequest, shadowOf(crop).getResultCode(), null);
        assertEquals(before, savedTheme().getmPath_bg());

        // An OK result with no bitmap left must also change nothing.
        Constance.RESULT_BITMAP = null;
        shadowOf(photos).receiveResult(cropRequest, Activity.RESULT_OK, null);
        assertEquals(before, savedTheme().getmPath_bg());
        assertFalse(savedTheme().isBackground());
    }
}
