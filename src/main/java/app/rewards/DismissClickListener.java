/*
 * Dialog button listener that ignores its constructor argument and does nothing on click beyond
 * the dialog's own default dismissal.
 */
package app.rewards;

import android.content.DialogInterface;

/****** This class for dismiss button Work ******/

public class DismissClickListener implements DialogInterface.OnClickListener{
    public DismissClickListener(RedeemFragment context){

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
