/*
 * Launch screen that starts OneSignal push by filling its init builder by hand, then picks the
 * next screen from stored login state. If SharedPreferences "SaveUserName" holds "UserName", it
 * shows "AutoLogin...." and starts HomeRedirectTimer. Otherwise it shows "Checking info...." and
 * starts LoginRedirectTimer. Both timers get this activity.
 */
package com.cyroBex.E_CashMoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.rewards.LoginRedirectTimer;
import app.rewards.HomeRedirectTimer;

import com.github.ybq.android.spinkit.SpinKitView;
import com.onesignal.OneSignal;

public class  MainActivity extends AppCompatActivity {
    public SpinKitView spinner;
    public TextView statusText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final OneSignal.Builder builder = OneSignal.startInit(MainActivity.this);
        builder.mDisplayOptionCarryOver = false;
        builder.mDisplayOption = OneSignal.OSInFocusDisplayOption.Notification;
        builder.mUnsubscribeWhenNotificationsAreDisabled = true;
        OneSignal.Builder currentBuilder = OneSignal.mInitBuilder;
        // The display option of the previous builder is kept only when that builder's carry-over
        // flag is set.
        if (currentBuilder.mDisplayOptionCarryOver) {
            builder.mDisplayOption = currentBuilder.mDisplayOption;
        }
        OneSignal.mInitBuilder = builder;
        Context context = builder.mContext;
        // The context is taken out of the builder before the builder is kept in the static
        // OneSignal.mInitBuilder.
        builder.mContext = null;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // A project number longer than 4 characters loses its first four; for example, 10
            // characters keep the last 6. Shorter or null values pass unchanged.
            OneSignal.init(context, projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), OneSignal.mInitBuilder.mNotificationOpenedHandler, OneSignal.mInitBuilder.mNotificationReceivedHandler);
        } catch (Throwable e) {
            // Any failure, such as missing meta-data, is only printed, and startup goes on to the
            // redirect.
            e.printStackTrace();
        }
        spinner=findViewById(R.id.spin_kit1);
        statusText=findViewById(R.id.TexiId);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //data store in sharepreference
        SharedPreferences getSharedPreferencesId = getSharedPreferences("SaveUserName", MODE_PRIVATE);
        // Only the key's presence is tested; LoginActivity and WorkLimitListener write it after
        // sign-in or sign-up.
        if (getSharedPreferencesId.contains("UserName")){
            String UserId=getSharedPreferencesId.getString("UserName","");
            statusText.setText("AutoLogin....");
            spinner.setVisibility(View.VISIBLE);
            new HomeRedirectTimer(MainActivity.this,1000L,1000L).start();

        }else{
                statusText.setText("Checking info....");
                spinner.setVisibility(View.VISIBLE);
                new LoginRedirectTimer(MainActivity.this,2000L,1000L).start();
        }




    }


    }
