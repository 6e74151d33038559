/*
 * Lets the user pick the keyboard language from a grid. onCreate switches to full screen and
 * builds a fixed list of three language names. It shows them through ListLangAdapters on a
 * MyGridView and wires the back control to finish. It also assigns colour values and looks up a
 * horizontal scroll container.
 */
package com.pelvivex.inputkey.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.adapter.ListLangAdapters;
import com.pelvivex.inputkey.util.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class Select_lang_Activity extends AppCompatActivity {

    private MyGridView gridLang;
    private List<String> listLang;
    private ListLangAdapters langAdapter;

    private LinearLayout scrollViewContainer;
    private int backgroundColor;
    private int rowBackgroundColor;
    private int titleColor;
    private int linkColor;
    private int contentColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lang_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must precede the adapter construction, since ListLangAdapters is given listLang and
        // would otherwise receive null.
        addLangtoList();

        gridLang = findViewById(R.id.gridLang);
        langAdapter = new ListLangAdapters(this, listLang);
        gridLang.setAdapter(langAdapter);


        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        backgroundColor = Color.LTGRAY;
        rowBackgroundColor = Color.WHITE;
        titleColor = Color.argb(255, 78, 86, 101);
        linkColor = Color.argb(255, 59, 89, 152);
        contentColor = Color.argb(255, 78, 86, 101);

        scrollViewContainer = findViewById(R.id.hscroll_container);


    }


    /**
     * Adding a language means appending its name here. The adapter receives this list as built, in
     * this order: English, Hindi, Gujarati.
     */
    private void addLangtoList() {
        listLang = new ArrayList<>();

        listLang.add("English");
        listLang.add("Hindi");
        listLang.add("Gujarati");


    }


}
