package com.cyroBex.E_CashMoney;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertController;

import b.b.k.g;

import c.d.c.h.a_2;
import c.d.c.h.b_2;
import c.d.c.h.s;

import java.util.Calendar;

public class WorkLimitListener implements s{

        public final AccountExistenceListener accountExistenceListener;
        public WorkLimitListener(AccountExistenceListener accountExistenceListener) {
              this.accountExistenceListener=accountExistenceListener;
        }



    @Override
    public void a(b_2 error) {

    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.a("AllWorkLimitSet").a("NewAccountCreate").b()==null){
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("GmailId").g(accountExistenceListener.gmailAccount);
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("DeviceId").g(accountExistenceListener.loginActivity.androidId);
            accountExistenceListener.userDetailsRef.d("AllDeviceId").d(accountExistenceListener.loginActivity.androidId).g(accountExistenceListener.loginActivity.androidId);
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("ReferCode").g(accountExistenceListener.userName);
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("CurrentAppVersion").g("1.1.1");
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            String date= day+"|"+month+"|"+year;
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("AccountCreateDate").g(date);
            SharedPreferences savePreferences =accountExistenceListener.loginActivity.getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=savePreferences.edit();
            editor.putString("UserName",accountExistenceListener.userName);
            editor.commit();
            accountExistenceListener.loginActivity.signUpDialog.dismiss();
            LoginActivity.showReferCodeDialog(accountExistenceListener.loginActivity);



        }else if (snapshot.a("AllWorkLimitSet").a("NewAccountCreate").b().equals("Yes")){

            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("GmailId").g(accountExistenceListener.gmailAccount);
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("DeviceId").g(accountExistenceListener.loginActivity.androidId);
            accountExistenceListener.userDetailsRef.d("AllDeviceId").d(accountExistenceListener.loginActivity.androidId).g(accountExistenceListener.loginActivity.androidId);
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("ReferCode").g(accountExistenceListener.userName);
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("CurrentAppVersion").g("1.1.1");
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            String date= day+"|"+month+"|"+year;
            accountExistenceListener.userDetailsRef.d(accountExistenceListener.userName).d("AccountCreateDate").g(date);
            SharedPreferences savePreferences =accountExistenceListener.loginActivity.getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=savePreferences.edit();
            editor.putString("UserName",accountExistenceListener.userName);
            editor.commit();
            accountExistenceListener.loginActivity.signUpDialog.dismiss();
            LoginActivity.showReferCodeDialog(accountExistenceListener.loginActivity);


        }else if (snapshot.a("AllWorkLimitSet").a("NewAccountCreate").b().equals("No")){
            accountExistenceListener.loginActivity.signUpDialog.dismiss();
            g.a_2 alert = new g.a_2(accountExistenceListener.loginActivity);
            AlertController.b_2 alertParams = alert.a;
            alertParams.f = "Failed!";
            alertParams.h = " The option to create a new account is temporarily closed." +
                    "You will be informed of all the information through the notice." +
                    "So do not uninstall the app";
            alertParams.i = "Ok";
            alertParams.j = new FailedDialogListener(WorkLimitListener.this);
            alert.a().show();

        }
    }
}
