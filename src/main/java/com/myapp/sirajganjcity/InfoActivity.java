package com.myapp.sirajganjcity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A page of plain information from the profile tab: a title and a text from string resources, and a
 * back button. AdsDetailsActivity, AppsDetailsActivity and DeveloperActivity name their strings.
 */
abstract class InfoActivity extends AppCompatActivity {

    private final int titleId, textId;

    InfoActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        ((TextView) findViewById(R.id.title)).setText(titleId);
        ((TextView) findViewById(R.id.text)).setText(textId);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
