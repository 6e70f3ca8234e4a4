package com.brirovan.StatusCash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ActivityAds extends AppCompatActivity {

    private AdView bannerAdBottom, bannerAdTop;
    AdRequest bannerAdRequest, bannerAdRequest1, interstitialAdRequest;
    Context context;

    Date currDate, clickDate;

    private long clickTime;
    private long TIME_INTERVAL = 20; // # of seconds to wait

    int adClicked, adViews;
    float ratio;

    TextView tv;

    boolean canBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ads);

        context = getApplicationContext();
        bannerAdBottom = (AdView) findViewById(R.id.bannerAdBottom);
        bannerAdTop = (AdView) findViewById(R.id.bannerAdTop);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">Earn Money</font>"));
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bannerAdRequest = new AdRequest.Builder()
                .build();
        bannerAdRequest1 = new AdRequest.Builder()
                .build();
        interstitialAdRequest = new AdRequest.Builder()
                .build();


        addTopBanner(bannerAdRequest1);
        addBottomBanner(bannerAdRequest);



        if(Pref.getBoolean("face", context)) {
            addBottomBanner(bannerAdRequest1);
            addTopBanner(bannerAdRequest);
            bannerAdTop.loadAd(bannerAdRequest);
            Pref.setBoolean("face", false, context);
        }else{
            addTopBanner(bannerAdRequest1);
            addBottomBanner(bannerAdRequest);
            bannerAdBottom.loadAd(bannerAdRequest);
            Pref.setBoolean("face", true, context);
        }

        String currDateString = getCurrentDate();
        String tomorrowDateString = getTomorrowDate();

        if (Pref.getString("CLICK_DATE", context).equals(""))
            Pref.setString("CLICK_DATE", currDateString, context);

        adClicked = Pref.getInt("ADCLICKED",context);
        adViews = Pref.getInt("ADVIEW",context);

        //Moves the click date to tomorrow once the user has clicked 15 ads
        if (adClicked >= 15) {
            Pref.setString("CLICK_DATE", tomorrowDateString, context);
            Pref.setInt("ADCLICKED", 0, context);
            Pref.setInt("ADVIEW", 0, context);
            adClicked = 0;
            adViews = 0;
        }

        adClicked++;
        ratio = adViews/adClicked;



        try {
            currDate = new SimpleDateFormat("yyyy-MM-dd").parse(currDateString);
            clickDate = new SimpleDateFormat("yyyy-MM-dd").parse(Pref.getString("CLICK_DATE", context));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //If the stored click date is later than the current date, no more ads today
        if (currDate.compareTo(clickDate) < 0) showToast("Please Click tomorrow and Earn more");
        else {
            if (ratio >= 15)
                showToast("Please click now");
            if (ActivityDashboard.mInterstitialAd.isLoaded()) {
                ActivityDashboard.mInterstitialAd.show();
            } else
                ActivityDashboard.mInterstitialAd.loadAd(interstitialAdRequest);
        }

        ActivityDashboard.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            /*
             * Checking whether ad is clicked or not
             * if ad is clicked then remember the click time in seconds
             */
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Code to be executed when the user has left app.
                if (ratio >= 15)
                {   showToast("Please wait 40 sec on ad");
                    clickTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());}
                else
                    showToast("Please click after 15 Ads view");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Pref.setInt("ADVIEW", Pref.getInt("ADVIEW",context)+1,context);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ActivityDashboard.mInterstitialAd.show();
            }
        });

        Drawable myDrawable = getResources().getDrawable(R.drawable.circular);

        final ProgressBar mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(myDrawable);

        tv = (TextView) findViewById(R.id.tv);

        //Background thread for updating progress bar
        new Thread(new Runnable() {
            public void run() {
                while (pStatus < 100) {
                    pStatus += 1;

                    handler.post(new Runnable() {
                        public void run() {
                            mProgress.setProgress(pStatus);
                            tv.setText(pStatus + "%");

                        }
                    });
                    try {
                        // Sleep for 100 milliseconds.
                        //  Just to display the progress slowly
                        Thread.sleep(100); //thread will take approx 10 seconds to finish
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                canBack = true;
            }
        }).start();
    }

    private Handler handler = new Handler();
    int pStatus = 0;

    /*
     * Do nothing
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * clickTime value change since the clock is paused while the other app (Web browser)
     * is in the foreground -- onPause() to onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        long currTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (currTime - clickTime >= TIME_INTERVAL  && clickTime != 0) {
            Pref.setInt("ADCLICKED", Pref.getInt("ADCLICKED",context)+1, context);
            Pref.setFloat("BALANCE", Pref.getFloat("BALANCE",context)+0.50f, context);
            showToast("Great Job You Eran 0.50Rs Now Came back");
        } else if (currTime - clickTime < TIME_INTERVAL && clickTime != 0) {
            showToast("You have to wait 20 seconds on website");
        }
        clickTime = 0;
    }

    // the interstitial outlives this screen: let it keep no listener of it
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityDashboard.mInterstitialAd.setAdListener(null);
    }

    /*
    * Restrict the user from going back to the dashboard
    * until the progress bar has completed.
    * */
    @Override
    public void onBackPressed() {
        if(canBack)
            super.onBackPressed();
        else
            showToast("Please wait for 10 seconds");
    }

    private void showToast(String text)
    {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();

    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date cDate = new Date();
        String currDate = sdf.format(cDate);
        return currDate;
    }

    public String getTomorrowDate() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = cal.getTime();
        String tomorrowDate = sdf.format(date);
        return tomorrowDate;
    }

    private void addBottomBanner(AdRequest adRequest) {
        View bannerLayout = findViewById(R.id.bannerAdBottomLayout);
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ((FrameLayout) bannerLayout).addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    private void addTopBanner(AdRequest adRequest) {
        View bannerLayout = findViewById(R.id.bannerAdTopLayout);
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ((FrameLayout) bannerLayout).addView(mAdView);
        mAdView.loadAd(adRequest);
    }
}
