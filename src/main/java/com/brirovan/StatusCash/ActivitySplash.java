/*
 * Shows an animated splash and then routes the user. With a connected network it opens the
 * dashboard after 1.5 s when `Pref` holds a non-empty name and phone, as sign-up saves them, and
 * opens login otherwise. It finishes itself at 1.7 s. Without a network it only shows a toast and
 * stays. Both delayed tasks sit on one `Handler`, so `onDestroy` can cancel them together.
 */
package com.brirovan.StatusCash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("Registered")
public class ActivitySplash extends AppCompatActivity {
    ImageView imageView;
    Handler handler;
    Context context;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = getApplicationContext();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.fade);

        imageView = (ImageView) findViewById(R.id.splashImageView);
        imageView.startAnimation(animation);
        TextView splashTextView = (TextView) findViewById(R.id.splashTextView);
        splashTextView.startAnimation(animation1);

        // Created on the main thread, so the posted runnables run there too.
        handler = new Handler();
        proceedAfterSplash();
    }

    private void proceedAfterSplash() {
        if (isNetworkAvailable()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(ActivitySplash.this, ActivityLogin.class);
                    // Both values must be non-empty; if either is missing the login screen is
                    // opened.
                    if (!Pref.getString("name", context).equals("") && !Pref.getString("phone", context).equals("")) {
                        intent = new Intent(ActivitySplash.this, ActivityDashboard.class);
                    }

                    startActivity(intent);
                }
            }, 1500);
            // Finishing is scheduled separately, 200 ms after the next screen starts, so the
            // splash leaves the back stack and Back from that screen does not return to it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivitySplash.this.finish();
                }
            }, 1700);
        }else{
            // No retry is scheduled, so the splash stays until the activity is opened again.
            Toast.makeText(context, "Please Connect To Internet", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so leaving early neither starts the next
        // screen nor calls `finish` later.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // `getActiveNetworkInfo` returns null when there is no active network; both null and a
        // not-connected network count as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
