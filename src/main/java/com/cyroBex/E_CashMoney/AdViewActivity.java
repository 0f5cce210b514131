/*
 * Shows a fullscreen screen with a banner ad and a seven-second countdown, then opens HomeActivity
 * and shows the interstitial ad if it has finished loading by then. onCreate initializes the
 * mobile ads SDK, starts both ad requests and starts the timer, which onDestroy cancels.
 */
package com.cyroBex.E_CashMoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdViewActivity extends AppCompatActivity {


    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public TextView countdownText;
    /**
     * Kept in a field so onDestroy can cancel the running timer.
     */
    public CountDownTimer countdown;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view);

        //initializing AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //Loading AdMob interstitial ad
        MobileAds.initialize(this, getResources().getString(R.string.AdmobAppId));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitalADADmob));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so the interstitial has only the countdown's seven seconds to
        // finish before it is checked.
        interstitialAd.loadAd(adRequest);

        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest1);

        countdownText = findViewById(R.id.AddViewPageTextId);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIntent().getStringExtra("ActivityName");
        // The timer runs 7000 ms in total with 1000 ms ticks; onTick gets the milliseconds left
        // and integer division drops the fraction, so 6980 ms shows as 6.
        countdown = new CountDownTimer(7000,1000) {
            @Override
            public void onTick(long l) {
                countdownText.setText("" + (l/1000) );
            }
            @Override
            public void onFinish() {
                cancel();
                // HomeActivity is started before the loaded check, so the user reaches home
                // whether or not the ad is ready.
                startActivity(new Intent(AdViewActivity.this,HomeActivity.class));
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a closed ad screen opens nothing later
        countdown.cancel();
    }
}
