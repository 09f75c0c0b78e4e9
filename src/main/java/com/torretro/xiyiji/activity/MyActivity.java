/*
 * Shows one web view and three buttons: two load a page bundled in the app's assets into the same
 * view, replacing whatever it showed, and the third closes the screen.
 */
package com.torretro.xiyiji.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torretro.xiyiji.R;

/**
 * "My" page: shows the user agreement or the privacy policy from the assets.
 */
public class MyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        WebView webView = findViewById(R.id.webView);
        findViewById(R.id.btn_user).setOnClickListener(v ->
                webView.loadUrl("file:///android_asset/agreements/user_agreement.html"));
        findViewById(R.id.btn_pri).setOnClickListener(v ->
                webView.loadUrl("file:///android_asset/agreements/privacy_policy.html"));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
