package com.brirovan.StatusCash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityDashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private Toolbar toolbar;

    //Navigation view components
    private NavigationView navigationView;
    View inflatedView;
    private TextView name;
    private TextView phoneNo;
    private TextView adViewCount;
    private TextView adClickCount;
    private TextView toRead;
    private TextView toClick;
    private TextView rupee;

    Handler handler;

    private AdView bannerAdBottom;
    AdRequest bannerAdRequest, interstitialAdRequest;

    private CardView showAds;

    public static InterstitialAd mInterstitialAd;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        context = getApplicationContext();
        initialize();

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) { super.onDrawerOpened(drawerView); }
            public void onDrawerClosed(View drawerView) { super.onDrawerClosed(drawerView); }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        setListeners();
    }

    private void setListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        showAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityDashboard.this, ActivityAds.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cash, menu);
        return true;
    }

    @SuppressLint("ResourceType")
    private void initialize() {
        context = getApplicationContext();
        handler = new Handler();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        showAds = (CardView) findViewById(R.id.showAds);

        //Navigation view components
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        inflatedView=navigationView.getHeaderView(0);

        //Linking IDs with layout variables
        name = (TextView) inflatedView.findViewById(R.id.profileName);
        phoneNo = (TextView) inflatedView.findViewById(R.id.profileEmail);
        adViewCount = (TextView) findViewById(R.id.adViewCount);
        adClickCount = (TextView) findViewById(R.id.adClickCount);
        toRead = (TextView) findViewById(R.id.toRead);
        toClick = (TextView) findViewById(R.id.toClick);
        rupee = (TextView) findViewById(R.id.rupee);

        name.setText(Pref.getString("name", context));
        phoneNo.setText(Pref.getString("phone", context));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.home) + "</font>"));
        setSupportActionBar(toolbar);

        bannerAdBottom = (AdView) findViewById(R.id.bannerAdBottom);

        bannerAdRequest = new AdRequest.Builder()
                .build();
        interstitialAdRequest = new AdRequest.Builder()

                .build();
        bannerAdBottom.loadAd(bannerAdRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(interstitialAdRequest);
        }

        adViewCount.setText(""+Pref.getInt("ADVIEW",context));
        toRead.setText(String.valueOf(225-Pref.getInt("ADVIEW",context)));
        adClickCount.setText(""+Pref.getInt("ADCLICKED",context));
        toClick.setText(String.valueOf(15-Pref.getInt("ADCLICKED",context)));
        rupee.setText("Rs."+Pref.getFloat("BALANCE", context)+"/-");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (actionBarDrawerToggle.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {
            case R.id.itemCash:
                startActivity(new Intent(this, ActivityAds.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.itemHome:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);
                break;
            case R.id.itemWallet:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Intent intent = new Intent(ActivityDashboard.this, ActivityWallet.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);

                break;
            case R.id.itemHowToUse:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Intent intent = new Intent(ActivityDashboard.this, ActivityHowToUse.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.itemShare:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareApp(context);
                    }
                }, 200);
                break;
            case R.id.itemContactUs:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Intent intent = new Intent(ActivityDashboard.this, ActivityContactUs.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.Logout:
                drawerLayout.closeDrawer(Gravity.LEFT);
                Pref.setString("name", "", context);
                Pref.setString("phone", "", context);
                startActivity(new Intent(this, ActivityLogin.class));
                overridePendingTransition(0,0);
                break;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Status Cash Make Money at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }else{
            super.onBackPressed();
            overridePendingTransition(0,0);
            finish();
        }
    }
}
