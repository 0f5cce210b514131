/*
 * Closes the dialog it is attached to, whatever button fires it, by cancelling it.
 */
package app.rewards;

import android.content.DialogInterface;

public class SurveyCancelListener implements DialogInterface.OnClickListener {
    public SurveyCancelListener(NavigationListener navigationListener) {

  }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
