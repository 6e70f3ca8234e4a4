/*
 * Stand-in for Google's mobile ads (an ad service, not served here and not rebuilt):
 * the interstitial's plain full-screen placeholder. Opening it, a tap on it (the ad's
 * click, which leaves the app for the ad's website) and closing it are told to the ad's listener.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdActivity extends Activity {

    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.showing;
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad");
        placeholder.setTextSize(48);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF1565C0);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always counts as leaving the app, though no website opens, unlike a real
                // ad click.
                ad.adListener.onAdLeftApplication();
            }
        });
        setContentView(placeholder);
        ad.adListener.onAdOpened();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            ad.adListener.onAdClosed();
        }
    }
}
