package com.cyroBex.E_CashMoney;

import android.graphics.Color;

import c.d.c.h.a_2;
import c.d.c.h.b_2;
import c.d.c.h.e;
import c.d.c.h.h;
import c.d.c.h.s;

import com.google.android.material.snackbar.Snackbar;

public class AccountExistenceListener  implements s {

    public final LoginActivity loginActivity;
    public final String userName;
    public final e userDetailsRef;
    public final String gmailAccount;

    public AccountExistenceListener(LoginActivity loginActivity, String userName, e userDetails, String gmailAccount) {
        this.loginActivity=loginActivity;
        this.userName=userName;
        this.userDetailsRef=userDetails;
        this.gmailAccount=gmailAccount;
    }

    @Override
    public void a(b_2 error) {

    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.a(userName).a("GmailId").b()==null  && snapshot.a(userName).a("DeviceId").b()==null  && snapshot.a("AllDeviceId").a(loginActivity.androidId).b()==null) {
            h.b().c().b(new WorkLimitListener(AccountExistenceListener.this));
        } else {
            loginActivity.signUpDialog.dismiss();
            Snackbar snackbar = Snackbar.h(loginActivity.findViewById(android.R.id.content),"Already Have Account", Snackbar.LENGTH_LONG);
            snackbar.i(Color.RED);
            snackbar.j();
        }
    }


}
