/*
 * Handles the OK click of the sign-up-closed alert; both constructor and onClick are empty, so
 * only the dialog's own dismissal happens.
 */
package com.cyroBex.E_CashMoney;

import android.content.DialogInterface;

public class FailedDialogListener implements DialogInterface.OnClickListener {


    public FailedDialogListener(WorkLimitListener workLimitListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {


    }



}
