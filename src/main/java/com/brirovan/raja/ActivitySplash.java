/*
 * Shows an animated logo and text. Only when a network is connected does it pick a destination
 * after 1.5 seconds and close itself 0.2 seconds later. The destination is the dashboard when Pref
 * holds both a name and a phone, as sign-up saves them, and the login screen otherwise. Both
 * delayed tasks go through one Handler so that onDestroy can cancel them together.
 */
package com.brirovan.raja;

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

import com.brirovan.StatusCash.ActivityDashboard;
import com.brirovan.StatusCash.ActivityLogin;
import com.brirovan.StatusCash.Pref;

@SuppressLint("Registered")
public class ActivitySplash extends AppCompatActivity {
    ImageView imageView;
    Intent intent;
    Handler handler;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = getApplicationContext();
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.fade);

        imageView = (ImageView) findViewById(R.id.splashImageView);
        imageView.startAnimation(myAnim);

        ((TextView) findViewById(R.id.splashTextView)).startAnimation(myAnim2);
        // Created on the main thread, so the posted runnables run there and can start activities.
        handler = new Handler();
        checkConnectionAndContinue();
    }

    private void checkConnectionAndContinue() {
        if (isNetworkAvailable()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(ActivitySplash.this, ActivityLogin.class);
                    // Both stored values must be non-empty; a saved name with an empty phone still
                    // leads to login.
                    if (!Pref.getString("name", context).equals("") && !Pref.getString("phone", context).equals("")) {
                        intent = new Intent(ActivitySplash.this, ActivityDashboard.class);
                    }
                    startActivity(intent);
                }
            }, 1500);

            // Posted for 1700 ms, 200 ms after the launch, so this screen finishes only once the
            // next one has been started.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1700);
        } else {
            // Without a connection nothing is scheduled and the splash stays open; no retry
            // happens.
            Toast.makeText(context, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so leaving before 1.5 s cancels both the
        // navigation and the finish.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
