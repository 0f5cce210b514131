/*
 * Runs the main screen. Five cards each swap a reward fragment into the FrameLayout container and
 * hide the home layout, while the bottom navigation swaps in other fragments or restarts this
 * activity. pageOpenFlag records which kind of screen is showing, and onBackPressed reads it to
 * decide whether Back returns home, offers to exit or does nothing. onCreate reads the saved user
 * name and attaches a one-time ReferListener and a continuous BalanceListener to the database
 * root; onDestroy detaches the BalanceListener.
 */
package com.cyroBex.E_CashMoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.rewards.BalanceListener;
import app.rewards.HomeButtonListener;
import app.rewards.NavigationListener;
import app.rewards.RedeemFragment;
import app.rewards.ReferFragment;
import app.rewards.ReferListener;
import app.rewards.ScratchFragment;
import app.rewards.SpinFragment;
import app.rewards.SurveyFragment;
import app.rewards.VideoRewardFragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class HomeActivity extends AppCompatActivity {

    /**
     * Screen state: "0" means the home layout is showing, "1" a fragment opened from a card, "2" a
     * bottom-navigation fragment; each new instance starts at "0".
     */
    public String pageOpenFlag = "0";
    public String userName;
    public BottomNavigationView bottomNavigation;
    public CardView spinPageButton,watchPageButton,scratchPageButton,surveyPageButton,offerPageButton;
    public TextView mainPointsText;
    public NavigationView navView;
    public ImageView drawerToggle;
    public DrawerLayout drawerLayout;
    public LinearLayout homeLayout;
    public Animation animation;
    /**
     * Held in a field so onDestroy can remove the same instance it registered.
     */
    public BalanceListener balanceListener;

    /**
     * Replaces whatever fragment the container holds without adding to the back stack, so Back
     * never pops a fragment here and onBackPressed handles it from pageOpenFlag instead; commit
     * schedules the transaction rather than running it at once.
     */
    public static void showFragment(HomeActivity homeActivity, Fragment fragment)
    {
        FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.FrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        // Flag "1" restarts this activity instead of removing the fragment, because the card
        // handlers hid homeLayout; the fresh instance shows the home layout again with the flag
        // back at "0". Flag "2" matches neither branch, so Back is ignored on bottom-navigation
        // screens.
        if (pageOpenFlag.equals("1"))
        {
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }
        else if (pageOpenFlag.equals("0"))
        {
            // Exit needs confirmation: the snackbar stays up for LENGTH_LONG, and only its Yes
            // action leaves, while ignoring it keeps the app open.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Are you sure you want to exit?", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor( Color.RED);
            ColorStateList colorStateList = ColorStateList.valueOf(getColor(R.color.blue));
            snackbar.getView().setBackgroundTintList(colorStateList);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitApp(HomeActivity.this);
                }
            };
            String actionText = "Yes";
            snackbar.setAction(actionText, listener);
            snackbar.show();

        }

    }

    public static void exitApp(HomeActivity homeActivity)
    {
        // Goes through the back-pressed dispatcher, so any enabled callback registered with it,
        // such as one from a fragment, receives this press first.
        homeActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);




        //initializing AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });



        bottomNavigation = findViewById(R.id.BottomNavigationId);
        mainPointsText = findViewById(R.id.HomePageMainPointId);
        navView = findViewById(R.id.NavViewId);
        drawerLayout = findViewById(R.id.DrawerLayout);
        drawerToggle = findViewById(R.id.HomeDrawerOpenClose);
        spinPageButton = findViewById(R.id.SpinPageOpenButton);
        watchPageButton = findViewById(R.id.WatchPageOpenButton);
        scratchPageButton = findViewById(R.id.ScratchPageOpenButton);
        surveyPageButton = findViewById(R.id.SurveyPageOpenButton);
        offerPageButton = findViewById(R.id.OfferPageOpenButton);
        homeLayout = findViewById(R.id.homelayout);
        animation = AnimationUtils.loadAnimation(this,R.anim.animation);






        // Single-value listener on the whole database root: it delivers one snapshot and is then
        // detached by Firebase, so it needs no removal in onDestroy.
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ReferListener(this));

        drawerToggle.setOnClickListener(new HomeButtonListener(this));

        navView.setNavigationItemSelectedListener(new NavigationListener(this));

        SharedPreferences sharedPrefs = getSharedPreferences("SaveUserName", MODE_PRIVATE);

        // Falls back to the literal "value not find" when the key was never saved.
        userName = sharedPrefs.getString("UserName","value not find");

        Query mBase = FirebaseDatabase.getInstance().getReference();

        balanceListener = new BalanceListener(this);

        // Unlike the refer listener, this one stays attached and fires again on every change
        // anywhere under the root until onDestroy removes it.
        mBase.addValueEventListener(balanceListener);


//show fragment

        spinPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card sets flag "1" and hides homeLayout so only the fragment shows, and the
                // flag is what lets Back restore the home screen; each click builds a new fragment
                // instance.
                pageOpenFlag = "1";
                showFragment(HomeActivity.this, new SpinFragment());
                homeLayout.setVisibility(View.GONE);
            }
        });

        scratchPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageOpenFlag = "1";
                showFragment(HomeActivity.this, new ScratchFragment());
                homeLayout.setVisibility(View.GONE);
            }
        });


        watchPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageOpenFlag = "1";
                showFragment(HomeActivity.this, new VideoRewardFragment());
                homeLayout.setVisibility(View.GONE);
            }
        });

        surveyPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageOpenFlag = "1";
                showFragment(HomeActivity.this, new SurveyFragment());
                homeLayout.setVisibility(View.GONE);
            }
        });


        offerPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageOpenFlag = "1";
                showFragment(HomeActivity.this, new offerWallFragment());
                homeLayout.setVisibility(View.GONE);
            }
        });

        // Bottom items set flag "2" and leave homeLayout visible, unlike the cards. The Home item
        // instead starts a new HomeActivity and finishes this one, which resets every field and
        // listener; returning true marks the tapped item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.HomePage:
                        pageOpenFlag = "0";
                        startActivity(new Intent(HomeActivity.this,HomeActivity.class));
                        finish();
                        break;

                    case R.id.WhatsappPage:
                        pageOpenFlag = "2";
                        showFragment(HomeActivity.this, new ReferFragment());
                        break;

                    case R.id.WalletPage:
                        pageOpenFlag = "2";
                        showFragment(HomeActivity.this, new RedeemFragment());
                        break;

                    case R.id.HistoryPage:
                        pageOpenFlag = "2";
                        showFragment(HomeActivity.this, new historyFragment());
                        break;

                    case R.id.setting:
                        pageOpenFlag = "2";
                        showFragment(HomeActivity.this, new settingFragment());
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal must use the same root reference and listener instance that were passed to
        // addValueEventListener, or the BalanceListener keeps receiving updates after the activity
        // is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(balanceListener);
    }
}
