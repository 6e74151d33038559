/*
 * Shows the bundled privacy page in a WebView built in code and set as the whole content, so it is
 * the content view's only child.
 */
package com.pelvivex.inputkey.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy, a page shipped in assets.
 */
public class Priavcy_Webview extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
