package com.myapp.sirajganjcity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.myapp.sirajganjcity.helper.MyHelper;

/**
 * Shows the page in weburls (set by the service grid before it opens this screen) in a WebView,
 * with a progress view while a page loads and an error text when it fails. Back walks the
 * WebView's history and closes the screen at its start.
 */
public class MainActivity extends AppCompatActivity implements MyHelper {

    public static String weburls = "";

    private WebView web;
    private LottieAnimationView progress;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        web = findViewById(R.id.webView);
        progress = findViewById(R.id.progress);
        errorText = findViewById(R.id.errorText);

        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                finishLoading();
            }

            // The newer overload's default calls this one for the main frame only.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorLoading();
            }
        });

        webLoadUrl(weburls);
    }

    @Override
    public void onBackPressed() {
        webGoBack();
    }

    @Override
    public void webGoBack() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void loading() {
        progress.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void finishLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void errorLoading() {
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void webLoadUrl(String url) {
        web.loadUrl(url);
    }
}
