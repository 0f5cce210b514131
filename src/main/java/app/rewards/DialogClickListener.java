/*
 * Click listener whose constructor takes a SpinFragment without keeping it and whose onClick does
 * nothing.
 */
package app.rewards;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener
{
    public DialogClickListener(SpinFragment spinFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
