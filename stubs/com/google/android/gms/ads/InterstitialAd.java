/*
 * Stand-in for Google's mobile ads (an ad service, not served here and not rebuilt):
 * an ad loads on the main thread after loadAd returns (a request while one loads is dropped),
 * and show() opens AdActivity, a plain full-screen placeholder; nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    static InterstitialAd showing;

    private final Context context;
    AdListener adListener = new AdListener() {
    };
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignored here; the real one keeps the unit ID to choose the ad.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener != null ? adListener : new AdListener() {
        };
    }

    public void loadAd(AdRequest adRequest) {
        if (loading) {
            return;
        }
        loading = true;
        // Loading here always succeeds, so onAdFailedToLoad is never called, unlike a real ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showing = this;
            context.startActivity(new Intent(context, AdActivity.class));
        }
    }
}
