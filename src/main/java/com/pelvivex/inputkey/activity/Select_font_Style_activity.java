/*
 * Lets the user pick a keyboard font from a grid. onCreate shows a banner and a full-screen ad,
 * switches to full screen and wires the back control to finish. It then builds a fixed list of
 * twelve font file names and hands it to ListFontAdapters on a MyGridView. A system back press
 * also destroys the ads.
 */
package com.pelvivex.inputkey.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivex.inputkey.AdsUtils;
import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.adapter.ListFontAdapters;
import com.pelvivex.inputkey.util.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class Select_font_Style_activity extends AppCompatActivity {

    private MyGridView gridFont;
    private List<String> listFont;
    private ListFontAdapters bgAdapter;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so ads are released as the screen closes.
        AdsUtils.destroyAds(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_font__style_activity);

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.BannerAd(findViewById(R.id.bannerAd), this);
        adsUtils.FullscreenAd(this);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must come before the adapter is created, because the adapter is built from listFont and
        // would otherwise receive null.
        addFonttoList();

        gridFont = findViewById(R.id.gridFont);
        bgAdapter = new ListFontAdapters(this, listFont);
        gridFont.setAdapter(bgAdapter);


    }


    /**
     * Names are kept exactly as spelled, including the upper-case .TTF extensions, because the
     * adapter receives these strings unchanged. List order is the order passed to the grid.
     */
    private void addFonttoList() {
        listFont = new ArrayList<>();

        listFont.add("Roboto-Regular.ttf");
        listFont.add("font1.ttf");
        listFont.add("font2.ttf");
        listFont.add("font3.TTF");
        listFont.add("font4.ttf");
        listFont.add("font5.TTF");
        listFont.add("font6.ttf");
        listFont.add("font7.TTF");
        listFont.add("font8.TTF");
        listFont.add("font9.TTF");
        listFont.add("font10.ttf");
        listFont.add("font11.ttf");


    }

}
