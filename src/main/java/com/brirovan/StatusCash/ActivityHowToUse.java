/*
 * Shows one string resource as the body of a shared info layout and another as the toolbar's
 * title. Both come from fields that a subclass may reset in its constructor before onCreate runs.
 * The toolbar's up arrow acts as the back key, so it closes the screen.
 */
package com.brirovan.StatusCash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class ActivityHowToUse extends AppCompatActivity {

    int title = R.string.how_to_use, text = R.string.how_to_use_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.infoText)).setText(text);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The font tag makes the title white.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(title) + "</font>"));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
