package com.cyroBex.E_CashMoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.g.f2;

import app.rewards.LoginRedirectTimer;
import app.rewards.HomeRedirectTimer;

import com.github.ybq.android.spinkit.SpinKitView;

public class  MainActivity extends AppCompatActivity {
    public SpinKitView spinner;
    public TextView statusText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final f2.g builder = f2.I(MainActivity.this);
        builder.i = false;
        builder.j = f2.s.Notification;
        builder.g = true;
        f2.g currentBuilder = f2.L;
        if (currentBuilder.i) {
            builder.j = currentBuilder.j;
        }
        f2.L = builder;
        Context context = builder.a;
        builder.a = null;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            f2.v(context, projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), f2.L.b, f2.L.c_4);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        spinner=findViewById(R.id.spin_kit1);
        statusText=findViewById(R.id.TexiId);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //data store in sharepreference
        SharedPreferences getSharedPreferencesId = getSharedPreferences("SaveUserName", MODE_PRIVATE);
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
