/*
 * Shows the setup tutorial from its layout; the layBack control closes it with finish, returning
 * to whichever screen opened it.
 */
package com.pelvivex.inputkey.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivex.inputkey.R;

/**
 * The setup tutorial: the three steps of Main2Activity.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
