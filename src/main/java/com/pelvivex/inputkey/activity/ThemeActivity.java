/*
 * Lets the user restyle the keyboard from three panels (styles, background images from assets and
 * solid colors) or from a gallery photo that is picked and then cropped. Each choice reads the
 * stored theme from ShareTheme, changes its background fields, saves it back and sends a local
 * broadcast. setVisible switches panels and records in selected which list the shared asset grid
 * shows, and onItemClick indexes that list. The style lists load on a background task that also
 * builds the asset grid's adapter; until that task finishes, panel switches leave the adapter
 * alone. A gallery pick is copied to a temp file, cropped by CropActivity, saved under Downloads
 * and then set as the background.
 */
package com.pelvivex.inputkey.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvivex.inputkey.AdsUtils;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.adapter.AdapterGridView;
import com.pelvivex.inputkey.adapter.BackgroundFromAssetsAdapter;
import com.pelvivex.inputkey.item.ItemTheme;
import com.pelvivex.inputkey.item.ObjectTheme;
import com.pelvivex.inputkey.util.Constance;
import com.pelvivex.inputkey.util.MethodUltilts;
import com.pelvivex.inputkey.util.ShareTheme;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One click listener serves both grids; onItemClick tells them apart by which grid is visible, not
 * by the adapterView argument.
 */
public class ThemeActivity extends Activity implements AdapterView.OnItemClickListener {
    private EditText edtTest;
    private AdapterGridView adapterGridView;
    /**
     * listBackground is loaded on the main thread in bindView, while listStyleTheme and listStyle
     * are filled by the background task; onItemClick takes its path from listStyleTheme at a
     * position clicked in a grid showing listStyle, so the two must line up by index.
     */
    private List<String> listBackground, listStyleTheme;
    private GridView gvColor;
    /**
     * Counts item clicks; onItemClick wraps it back to 0 on reaching 5 in color mode and 3 in
     * background mode.
     */
    int clickCount = 0;

    private ArrayList<ItemTheme> arrChooseTheme;
    private GridView gvBackgroundFromAssets;
    private BackgroundFromAssetsAdapter backgroundFromAssetsAdapter;
    private ObjectTheme objectTheme;
    /**
     * Temp copy of the picked gallery image in public Downloads; its path reaches CropActivity
     * through Constance.IMAGE_PATH.
     */
    private File mFileTemp;
    /**
     * Holds "style" or "background", as set by setVisible; it picks the list the task's adapter
     * starts with and the branch onItemClick takes while the color grid is hidden.
     */
    private String selected = "style";
    private List<String> listStyle;
    private MethodUltilts methodUltilts;


    private void bindView() {
        // Must exist before the task starts, because doInBackground calls it.
        methodUltilts = new MethodUltilts(this);

        // Starting the task before the grid is looked up works because onPostExecute runs on the
        // main thread only after bindView and onCreate return, and by then gvBackgroundFromAssets
        // and listBackground are set.
        new getBackgroundFromAssets().execute();
        edtTest = findViewById(R.id.edtTest);
        gvColor = findViewById(R.id.gvColor);
        gvColor.setOnItemClickListener(this);
        gvBackgroundFromAssets = findViewById(R.id.gvBackgroundFromAssets);
        gvBackgroundFromAssets.setOnItemClickListener(this);
        // Needs gvColor assigned above, since it sets the color adapter on it.
        setUpGridViewBackground();
        listBackground = methodUltilts.getAllBackground(this, "bg_theme");
        // The last argument 1 skips updateDataChanges, because the adapter does not exist yet;
        // the task fills it with the selected list.
        this.setVisible(View.VISIBLE,View.GONE,View.GONE,1);

        mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp_photo.jpg");
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.chooseStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisible(View.VISIBLE,View.GONE,View.GONE,0);
            }
        });
        findViewById(R.id.chooseBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisible(View.GONE,View.VISIBLE,View.GONE,0);
            }
        });
        findViewById(R.id.chooseColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisible(View.GONE,View.GONE,View.VISIBLE,0);
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read each time, so
     * a 2500-byte input is written as 1024, 1024 and 452 bytes. Neither stream is closed here; the
     * caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Asks for any image through a chooser with request code 1; onActivityResult answers that code
     * by copying the image to mFileTemp and starting the crop.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        safedk_Activity_startActivityForResult(this, Intent.createChooser(intent, "Complete action using"), 1);
    }

    /**
     * Logs the call and then starts the activity for a result; it does nothing when intent is
     * null.
     */
    public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Notifies receivers registered in this process for the "custom_name" action; the extra is
     * fixed text, so the broadcast only signals that the theme changed.
     */
    private void sendMessage() {
        Intent intent = new Intent("custom_name");
        // You can also include some extra data.
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Fills the palette in display order; onItemClick maps position i to arrChooseTheme.get(i), so
     * reordering entries changes which color a cell applies. Each entry gets a blank label.
     */
    private void setUpGridViewBackground() {
        arrChooseTheme = new ArrayList<>();

        arrChooseTheme.add(new ItemTheme(R.color.theme_default, " "));

        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_red, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_black, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_blue, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_golde, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_lime, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_pink, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_seafoam, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_orange_cream, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_grape, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_midnight, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_rose, " "));

        arrChooseTheme.add(new ItemTheme(R.color.turquoise, " "));
        arrChooseTheme.add(new ItemTheme(R.color.blue_stone, " "));
        arrChooseTheme.add(new ItemTheme(R.color.coral, " "));
        arrChooseTheme.add(new ItemTheme(R.color.peach, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bamboo, " "));

        arrChooseTheme.add(new ItemTheme(R.color.camel, " "));
        arrChooseTheme.add(new ItemTheme(R.color.cotton_candy, " "));
        arrChooseTheme.add(new ItemTheme(R.color.coco, " "));
        arrChooseTheme.add(new ItemTheme(R.color.spring, " "));
        arrChooseTheme.add(new ItemTheme(R.color.rust, " "));
        arrChooseTheme.add(new ItemTheme(R.color.violet, " "));

        arrChooseTheme.add(new ItemTheme(R.color.color546E7A, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFF6D00, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFFAB00, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFFD600, " "));

        arrChooseTheme.add(new ItemTheme(R.color.colorAEEA00, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color64DD17, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color00C853, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorff5252, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color2ebed4, " "));

        arrChooseTheme.add(new ItemTheme(R.color.colorE040FB, " "));

        arrChooseTheme.add(new ItemTheme(R.color.color7C4DFF, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color536DFE, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color448AFF, " "));

        adapterGridView = new AdapterGridView(this, R.layout.adapter_theme, arrChooseTheme);
        gvColor.setAdapter(adapterGridView);
    }

    /**
     * The path travels through the shared Constance field rather than the intent, so it must be
     * set before CropActivity starts; request code 3 brings back the crop.
     */
    private void startCropImage() {
        Constance.IMAGE_PATH = mFileTemp.getPath();
        Intent intent = new Intent(this, CropActivity.class);
        safedk_Activity_startActivityForResult(this, intent, 3);
    }

    /**
     * Posted so it runs after the visibility changes made by the caller.
     */
    public void hideKeyboard() {
        new Handler().post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Uses the test field's window token, so it closes the keyboard shown for that
                // field.
                imm.hideSoftInputFromWindow(edtTest.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            File file;
            if (requestCode == 1) {
                // Both streams are closed however the copy ends.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    // data.getData() is the picked image's content URI; if opening or copying it
                    // fails, the toast shows and the crop is skipped.
                    copyStream(inputStream, fileOutputStream);
                    // Closed before the crop starts, so the copied bytes are on disk when
                    // CropActivity reads the file.
                    fileOutputStream.close();
                    inputStream.close();

                    startCropImage();

                } catch (Exception e) {
                    Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3) {
                // CropActivity leaves its result in this shared static field, not in the result
                // intent.
                Bitmap bitmap = Constance.RESULT_BITMAP;
                // Saved in a folder named after the app under public Downloads; if mkdirs fails,
                // the stream below throws and the catch handles it.
                File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.app_name));
                if (!wallpaperDirectory.exists())
                    wallpaperDirectory.mkdirs();
                // Named with the current time in milliseconds and no extension, so each crop gets
                // a new file instead of overwriting the last one.
                file = new File(wallpaperDirectory, "cropped_" + Calendar.getInstance().getTime().getTime());
                try (FileOutputStream os = new FileOutputStream(file)) {
                    // compress returns false when it cannot write; turning that into an exception
                    // makes the catch skip the theme update.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100/*quality of the compressed image*/, os))
                        throw new IOException("The crop was not written");
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    // A missing crop or a failed write keeps the saved theme as it was.
                    e.printStackTrace();
                    return;
                }
                // The scan runs only once the write above succeeded; its completion callback does
                // nothing.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,new MediaScanCompletedListener(this));

                // Changes only the background fields of the stored theme: it marks a custom image
                // that is not an asset and points it at the saved file, then saves the whole theme
                // back.
                ObjectTheme objectTheme = ShareTheme.getmIntance(this).getObjectTheme();
                objectTheme.getBackgroundKeyboard().setBackground(true);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setmPath_bg(file.getAbsolutePath());
                ShareTheme.getmIntance(this).saveData(objectTheme);

                // Sent after saveData, so the stored theme already holds the new path when the
                // broadcast goes out.
                sendMessage();
                // Shows the keyboard one second after the crop result is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showkeyboard();
                    }
                }, 1000);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, then its ads are torn down.
        super.onBackPressed();
        AdsUtils.destroyAds(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the ad helpers and bindView look up their views.
        setContentView(R.layout.activity_theme);
        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.BannerAd(findViewById(R.id.bannerAd), this);
        adsUtils.FullscreenAd(this);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindView();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        clickCount++;
        // A visible color grid means the click came from it; otherwise it came from the asset
        // grid, in style or background mode according to selected.
        if (gvColor.getVisibility() == View.VISIBLE) {
            if (clickCount  ==5) clickCount = 0;
            // A color choice clears the image, asset and drawable flags so the stored color
            // applies; the color resource is read through getString.
            objectTheme = ShareTheme.getmIntance(this).getObjectTheme();
            objectTheme.getBackgroundKeyboard().setBackground(false);
            objectTheme.getBackgroundKeyboard().setIsAssets(false);
            objectTheme.getBackgroundKeyboard().setIsDrawable(false);
            objectTheme.getBackgroundKeyboard().setmColor_bg(getResources().getString(arrChooseTheme.get(i).getIdTheme()));

            ShareTheme.getmIntance(this).saveData(objectTheme);
        } else {

            if (selected.equalsIgnoreCase("background")) {
                if (clickCount == 3) clickCount = 0;
                objectTheme = ShareTheme.getmIntance(this).getObjectTheme();
                // Background images come from assets, so only isAssets is set, and the path is the
                // list entry at the clicked position.
                objectTheme.getBackgroundKeyboard().setIsAssets(true);
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(false);
                objectTheme.getBackgroundKeyboard().setmPath_bg(listBackground.get(i));
            }
            else{
                objectTheme = ShareTheme.getmIntance(this).getObjectTheme();
                // Positions 0 to 6 map to the style names theme_1 to theme_7; for example, a click
                // at 2 stores "theme_3". A higher position keeps the previous style name but still
                // takes its path from listStyleTheme.
                if (i == 0) {
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_1");
                }else if (i==1){
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_2");
                }
                else if (i==2){
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_3");
                }
                else if (i==3){
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_4");
                }
                else if (i==4){
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_5");
                }
                else if (i==5){
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_6");
                }
                else if (i==6){
                    objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_7");
                }
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                // The position comes from a grid showing listStyle, so listStyleTheme needs the
                // same order and at least as many entries.
                objectTheme.getBackgroundKeyboard().setmPath_bg(listStyleTheme.get(i));
            }

            ShareTheme.getmIntance(this).saveData(objectTheme);

            // Marks the clicked cell in the asset grid; the color branch makes no such call.
            backgroundFromAssetsAdapter.setPositionSelected(i);
        }
        // Opens the keyboard on the test field, then broadcasts the change.
        this.showkeyboard();
        sendMessage();
    }

    /**
     * Arguments are View visibility values. A visible vColor shows the color grid.
     * Otherwise the asset grid is shown and reloaded with listBackground, or with listStyle unless
     * isStyleDontUpdate is non-zero.
     */
    @SuppressLint("WrongConstant")
    public void setVisible(int vStyle,int vBG,int vColor,int isStyleDontUpdate) {
        // Shows the panel for each argument; each of the three panel buttons in bindView passes
        // VISIBLE for exactly one panel.
        findViewById(R.id.viewStyle).setVisibility(vStyle);
        findViewById(R.id.viewBg).setVisibility(vBG);
        findViewById(R.id.viewColor).setVisibility(vColor);

        if (vColor == View.VISIBLE) {
            this.hideKeyboard();
            gvColor.setVisibility(View.VISIBLE);
            gvBackgroundFromAssets.setVisibility(View.GONE);
        } else {
            gvColor.setVisibility(View.GONE);
            this.hideKeyboard();
            gvBackgroundFromAssets.setVisibility(View.VISIBLE);
            if (vStyle == View.VISIBLE) {
                selected = "style";
                // Switching to styles reloads the grid only when the caller allows it and the task
                // has already built the adapter.
                if (isStyleDontUpdate ==0 && backgroundFromAssetsAdapter != null)
                {
                    backgroundFromAssetsAdapter.updateDataChanges(listStyle);
                }
            } else {
                selected = "background";
                // Before the task has made the adapter, it makes it with this list.
                if (backgroundFromAssetsAdapter != null)
                    backgroundFromAssetsAdapter.updateDataChanges(listBackground);
            }
        }
    }

    /**
     * Posts a request that toggles the keyboard for the test field's window and then focuses the
     * field.
     */
    public void showKeyboard() {
        new Handler().post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // SHOW_FORCED toggles the keyboard open even without an explicit request.
                imm.toggleSoftInputFromWindow(edtTest.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                edtTest.requestFocus();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This runs at once, unlike the posted showKeyboard.
        imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * An inner class, so it can fill the activity's list fields and read selected when it
     * finishes.
     */
    public class getBackgroundFromAssets extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // Both style lists load off the main thread; nothing reads them until onPostExecute
            // has built the adapter, since setVisible checks for the adapter first.
            listStyle = methodUltilts.getAllBackground(ThemeActivity.this, "style_theme");
            listStyleTheme = methodUltilts.getAllBackground(ThemeActivity.this, "style_demo");
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Uses whichever list selected names at this moment, so a panel switch made while the
            // task ran is honored.
            backgroundFromAssetsAdapter = new BackgroundFromAssetsAdapter(selected.equals("background") ? listBackground : listStyle, ThemeActivity.this,20);
            gvBackgroundFromAssets.setAdapter(backgroundFromAssetsAdapter);
            super.onPostExecute(aVoid);
        }
    }

}
